/*
 * Hosts AuthFragment for external-provider sign-in beneath a custom action bar and reports the
 * outcome through its result code. RESULT_CANCELED is set at creation and replaced by RESULT_OK
 * only in onSuccess. Activity results are forwarded to the displayed AuthFragment. A configuration
 * change swaps in a new AuthFragment. When that change arrives while paused, isPaused and
 * pendingReload postpone the swap until onResume.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.TextView;

import jp.co.telvezo.unlimitedcontents.AttributeInfoRegistActivity;
import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.ProfileStore;

/**
 * 外部認証を行うActivity
 */
public class ExtAuthActivity extends Activity implements ExtAuthCallbacks {

    private static final String logTag = "ExtAuthActivity";

    /**
     * isPaused is true between onPause and onResume; pendingReload records a fragment replacement
     * requested in that window.
     */
    private boolean isPaused;
    private boolean pendingReload;

    public static Intent createIntent(Context context) {
        return new Intent(context, ExtAuthActivity.class);
    }

    private void setActionBarTitle(final int resId) {
        // The title is written into the TextView of the custom layout installed by setupActionBar,
        // not into the hidden default title.
        if (getActionBar() != null) {
            ((TextView) getActionBar().getCustomView().findViewById(R.id.actionbar_title))
                    .setText(resId);
        }
    }

    private boolean isLoggedIn() {
        return (new ProfileStore(this)).isProfileSaved();
    }

    private void setupActionBar() {

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);

            actionBar.setCustomView(R.layout.ext_auth_action_bar);
            actionBar.setDisplayShowCustomEnabled(true);

            setActionBarTitle(R.string.app_name);

            // 戻るボタンで画面を閉じる
            getActionBar().getCustomView().findViewById(R.id.action_bar_back)
                    .setOnClickListener(new BackButtonListener(ExtAuthActivity.this));
        }
    }

    private void replaceFragment() {
        // Committing a fragment transaction after the state has been saved throws
        // IllegalStateException, so the replacement waits for onResume.
        if (isPaused) {
            pendingReload = true;
            return;
        }

        Fragment fragment = getFragmentManager().findFragmentById(android.R.id.content);
        // Only an AuthFragment is expected in the content container; anything else ends in
        // IllegalStateException.
        if (fragment instanceof AuthFragment) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new AuthFragment()).commit();
        } else {
            throw new IllegalStateException("Unknown fragment: " + fragment.toString());
        }
    }

    // ExtAuthCallbacks Methods
    // ----------------------------------------------------------------------------

    @Override
    public void onCancel() {
        /* NOP */
    }

    @Override
    public void onSuccess() {
        setResult(Activity.RESULT_OK);
        // A user without a saved profile is sent on to AttributeInfoRegistActivity. Either way
        // this screen finishes with RESULT_OK.
        if (!isLoggedIn()) {
            startActivity(AttributeInfoRegistActivity.newIntent(this));
        }
        finish();
    }


    // Overrides
    // ----------------------------------------------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.debug(logTag, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getFragmentManager().findFragmentById(android.R.id.content);

        try {
            ((AuthFragment) fragment).handleActivityResult(requestCode, resultCode, data);
        }catch (ClassCastException e){
            // AuthFragment以外が表示されている場合
            AppLog.error(logTag, e.getMessage());
        }

    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppLog.debug(logTag, "onConfigurationChanged");
        replaceFragment();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the FragmentManager restores the existing fragment, so a new AuthFragment
        // is added only on first creation.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new AuthFragment())
                    .commit();
        }
        setupActionBar();
        // Both flags start cleared, so a replacement requested before any pause runs at once.
        isPaused = false;
        pendingReload = false;
        //認証失敗時は0を返り値にする。
        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // Runs a replacement deferred by replaceFragment while paused, then clears the flag so it
        // runs only once.
        if (pendingReload) {
            replaceFragment();
        }
        pendingReload = false;
    }

    @Override
    public void setTitle(int titleId) {
        // Keeps the custom action-bar title in step with the activity title, because
        // setupActionBar hides the default one.
        super.setTitle(titleId);
        setActionBarTitle(titleId);
    }
}
