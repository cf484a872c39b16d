/*
 * Hosts the settings screen: a SettingsListFragment in the list container, plus a detail container
 * beside it on tablets. On phones a chosen detail replaces the list and goes on the back stack.
 * The back/close icon in the action bar carries a tag that records which of the two is showing.
 * Subscription purchases also pass through here: onPurchaseRequested stores the helper and starts
 * the flow. onActivityResult routes results either to the external-auth fragment or to
 * BillingHelper, and account-creation tasks report back through listener objects that call
 * showPurchaseResult or showRestoreResult. Model-change notifications are received only while
 * resumed and refresh the topic list.
 */
package jp.co.telvezo.unlimitedcontents;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.telvezo.unlimitedcontents.billing.BillingHelper;
import jp.co.telvezo.unlimitedcontents.billing.ConsumeFinishedListener;
import jp.co.telvezo.unlimitedcontents.billing.CreateAccountResult;
import jp.co.telvezo.unlimitedcontents.billing.CreateAccountTask;
import jp.co.telvezo.unlimitedcontents.billing.PurchaseListener;
import jp.co.telvezo.unlimitedcontents.businesslogic.Authentication;
import jp.co.telvezo.unlimitedcontents.businesslogic.BannerLauncher;
import jp.co.telvezo.unlimitedcontents.businesslogic.SpecChecker;
import jp.co.telvezo.unlimitedcontents.businesslogic.TopicProvider;
import jp.co.telvezo.unlimitedcontents.error.InternalException;
import jp.co.telvezo.unlimitedcontents.extauth.AuthFragment;
import jp.co.telvezo.unlimitedcontents.extauth.ExtAuthCallbacks;
import jp.co.telvezo.unlimitedcontents.fragment.billing.BuyInterface;
import jp.co.telvezo.unlimitedcontents.fragment.billing.FragmentSelectedListener;
import jp.co.telvezo.unlimitedcontents.fragment.billing.OnLoginCompleteListener;
import jp.co.telvezo.unlimitedcontents.fragment.billing.SettingsListFragment;
import jp.co.telvezo.unlimitedcontents.fragment.billing.SettingsLoginInfoFragment;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.ContentCatalog;
import jp.co.telvezo.unlimitedcontents.model.ProfileStore;
import jp.co.telvezo.unlimitedcontents.model.Topic;

public class SettingsActivity extends Activity implements ModelChangeListener
    , TopicProvider, ExtAuthCallbacks, OnLoginCompleteListener, FragmentSelectedListener, BuyInterface {

    /**
     * Boolean extra that makes onCreate build the list fragment with newInstanceWithTopics instead
     * of newInstanceWithTerms.
     */
    public static final String SHOW_IN_APP_BILLING_EXTRA = "show in app billing";
    /**
     * Boolean extra passed to newInstanceWithTerms.
     */
    public static final String SHOW_TERMS_EXTRA = "show terms";
    /**
     * Extra holding the topic list read in onCreate and returned by getTopics.
     */
    public static final String SHOW_ON_SETTING_LIST_EXTRA_KEY = "KEY_SHOW_ON_SETTING_LIST";

    /**
     * Log tag, and also the tag under which the list fragment is added, so findFragmentByTag(TAG)
     * retrieves it.
     */
    private static final String TAG = "SettingsActivity";
    /**
     * Tag values stored on the action bar back image: close while the list shows, back after a
     * detail is pushed on a phone; dispatchKeyEvent reads them.
     */
    private static final String TAG_CLOSE = "close";
    private static final String TAG_BACK = "back";

    /**
     * Request code passed to the purchase flow along with the result listener.
     */
    private static final int PURCHASE_REQUEST_CODE = 10001;

    // The helper object
    BillingHelper billingHelper;
    /**
     * Payload of the most recent purchase request, stored together with the helper.
     */
    String pendingPayload;

    ArrayList<Topic> topics;

    boolean paused = false;
    boolean pendingTopicsUpdate = false;

    /**
     * Set by onCancel so the next activity result goes to AuthFragment rather than to billing;
     * cleared in onCreate and onResume.
     */
    private boolean fragmentResultPending = false;

    ConsumeFinishedListener billingListener = new SettingsConsumeFinishedListener(this);

    PurchaseListener purchaseListener = new PurchaseFinishedListener(this);

    /**
     * Phone-only; it throws on tablets. It returns early if the fragment already fills the list
     * container. Otherwise it pushes the replacement with a back-stack entry so the back key
     * returns to the list, and swaps the icon and tag to back. dispatchKeyEvent reverts that
     * change.
     */
    private void replaceListFragment(Fragment fragment, String title) {
        if (SpecChecker.isTablet(this)) {
            throw new IllegalStateException("これはスマートフォン用のメソッドです");
        }
        FragmentManager fm = getFragmentManager();
        if (fragment.equals(fm.findFragmentById(R.id.settings_list_container))) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.replace(R.id.settings_list_container, fragment);
        ft.addToBackStack(null);
        ft.commit();
        ((ImageView)getActionBar().getCustomView().findViewById(R.id.action_bar_back).
                findViewById(R.id.image_back)).setImageResource(R.drawable.viewer_icon_back);
        ((ImageView)getActionBar().getCustomView().findViewById(R.id.action_bar_back).
                findViewById(R.id.image_back)).setTag(TAG_BACK);
        ((TextView)getActionBar().getCustomView().findViewById(R.id.title_text_view)).setText(title);
    }

    /**
     * Success offers OK, and failure offers retry with the failed result. The dialog cannot be
     * cancelled or dismissed by touching outside, so one of these buttons must be pressed.
     */
    void showPurchaseResult(CreateAccountResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AppLog.info(TAG, "showBuyResult");
        if (result.isSuccess()) {
            builder.setMessage(R.string.success_in_app_billing).
                setPositiveButton(R.string.ok, new SettingsDialogPositiveListener(this));
        } else {
            builder.setTitle(R.string.error_id_error_in_app_billing).setMessage(R.string.error_in_app_billing)
                    .setPositiveButton(R.string.retry, new PurchaseRetryDialogListener(this, result));
        }
        AlertDialog dialog = builder.setCancelable(false).create();

        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    /**
     * Starts an account-creation task for the purchase's signed data under the
     * "android-subscription" type; its completion listener is given the task itself.
     */
    void verifySubscription(String signedData) {
        CreateAccountTask task2 = new CreateAccountTask(this,"android-subscription",signedData,
                this.getString(R.string.purchase_progress_title));
        task2.setListener(new CreateAccountCompleteListener(this, task2));
        task2.execute();
    }

    /**
     * Both outcomes share one OK button and listener; only the message differs.
     */
    void showRestoreResult(CreateAccountResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (result.isSuccess()) {
            builder.setMessage(R.string.success_restore);
        }else{
            builder.setMessage(R.string.error_restore);
        }
        AlertDialog dialog = builder.setPositiveButton(R.string.ok, new SettingsDialogNegativeListener(this))
                .setCancelable(false).create();

        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    /**
     * Login and list refresh are handed entirely to the BannerLauncher popup.
     */
    final void loginAndUpdateContentList() {
        AppLog.info(TAG, "loginAndUpdateContentList");
        BannerLauncher bannerLauncher = new BannerLauncher();
        bannerLauncher.showPopup(this);
    }

    /**
     * A saved profile decides whether onSuccess opens the attribute registration screen.
     */
    private boolean isAttributeInfoRegistered() {
        return new ProfileStore(this).isProfileSaved();
    }

    private void updateListFromTopics() {
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise, so this can be called from any thread.
        runOnUiThread(new SettingsFragmentRefreshTask(this));
    }

    /**
     * Replaces the default title with a custom view. On phones it also shows the back area with
     * the close icon and tag, because the first screen there is the list itself.
     */
    private void setupActionBar() {
        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.setDisplayShowTitleEnabled(false);
            bar.setDisplayShowHomeEnabled(false);
            bar.setCustomView(R.layout.custom_action_bar);
            bar.setDisplayShowCustomEnabled(true);

            //タイトルの変更
            ((TextView) getActionBar().getCustomView().findViewById(R.id.title_text_view)).setText(R.string.menu_title_setting);
            ((ImageView)getActionBar().getCustomView().findViewById(R.id.logo_imageView)).setVisibility(View.GONE);

            if(!SpecChecker.isTablet(this)) {
                View bartitle = getActionBar().getCustomView().findViewById(R.id.action_bar_back);
                bartitle.setVisibility(View.VISIBLE);
                bartitle.setOnClickListener(new SettingsBackKeyClickListener(this));
                ImageView img = (ImageView) getActionBar().getCustomView().findViewById(
                        R.id.action_bar_back).findViewById(R.id.image_back);
                img.setTag(TAG_CLOSE);
                img.setImageResource(R.drawable.viewer_icon_close);
            }
        }
    }

    @Override
    public void onCancel() {
        // Routes the next onActivityResult to the auth fragment.
        fragmentResultPending = true;
    }

    void showMessageDialog(int titleResId, int messageResId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titleResId);
        builder.setMessage(messageResId);
        // A null listener means the button only dismisses the dialog.
        builder.setNeutralButton("OK", null);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Two-pane mode is detected by whether the layout has a detail container, not by isTablet. On
     * a single pane the title comes from the SettingsListFragment currently in the list container.
     */
    @Override
    public void onFragmentSelected(Fragment fragment) {
        AppLog.info(TAG, "onSelected");
        FragmentManager fm = getFragmentManager();
        if(findViewById(R.id.settings_detail_container) != null) {
            if (fragment.equals(fm.findFragmentById(R.id.settings_detail_container))) {
                return;
            }
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.settings_detail_container, fragment);
            ft.commit();
        }
        else{
            Fragment listFragment = fm.findFragmentById(R.id.settings_list_container);
            if(fragment.equals(listFragment)) {
                return;
            }
            else{
                replaceListFragment(fragment,((SettingsListFragment)listFragment).getSelectedTitle());
            }

        }
    }

    /**
     * Same task type as a purchase, but shows the restore progress title and reports through a
     * listener that leads to showRestoreResult.
     */
    @Override
    public void onPurchaseTokenRestored(String purchaseToken) {
        AppLog.info(TAG, "call restore");
        CreateAccountTask task2 = new CreateAccountTask(this, "android-subscription",
                purchaseToken, getString(R.string.restore_progress_title));
        task2.setListener(new AccountRequestCompleteListener(this, task2));
        task2.execute();
    }

    @Override
    public void onPurchaseRequested(BillingHelper billingHelper, String productId, String developerPayload) {
        AppLog.info(TAG, "Launching purchase flow for subscription.");
        String identify = Authentication.getIdentify();
        // A missing or empty identify stops the request before any state is stored.
        if(identify == null || identify.equals("")){
            AppLog.warn(TAG, "invalid identify");
            throw new InternalException("invalid identify");
        }

            // Helper and payload are kept so onActivityResult can hand the result to this helper.
            this. billingHelper = billingHelper;
            this.pendingPayload = developerPayload;
            this.billingHelper.launchPurchaseFlow(this, productId, developerPayload, PURCHASE_REQUEST_CODE, purchaseListener, identify);
    }

    @Override
    public void onModelChanged(ContentCatalog catalog) {
        // Catalogs that are null or empty are ignored; no pause check is needed because the
        // listener is registered only while resumed.
        if (catalog != null && catalog.getAllContents() != null && !catalog.getAllContents().isEmpty()) {
            topics = catalog.getPinnedTopics();


                updateListFromTopics();

        }
    }

    @Override
    public void onTermsAgreedRequested() {
        // Tablets select the terms item in the list. Phones pop the current detail and push the
        // terms fragment obtained from the list fragment by TAG, titled with entry 5 of
        // settings_menu_names.
        if (SpecChecker.isTablet(this)) {
            SettingsListFragment listFrag = (SettingsListFragment) getFragmentManager().findFragmentById(R.id.settings_list_container);
            if (listFrag != null) {
                listFrag.selectTermsItem();
            }
        } else {
            getFragmentManager().popBackStack();
            replaceListFragment(((SettingsListFragment)getFragmentManager().findFragmentByTag(TAG)).getTermsFragment(),getResources().getStringArray(R.array.settings_menu_names)[5]);
        }
    }

    @Override
    public void onLoginComplete() {
        // Tablets go back to the default list item; on phones the login-info fragment in the list
        // container refreshes itself.
        if (SpecChecker.isTablet(this)) {
            SettingsListFragment listFrag = (SettingsListFragment) getFragmentManager().findFragmentById(R.id.settings_list_container);
            if (listFrag != null) {
                listFrag.selectDefaultItem();
            }
        } else {
            SettingsLoginInfoFragment frag = (SettingsLoginInfoFragment) getFragmentManager().findFragmentById(R.id.settings_list_container);
            if (frag != null) {
                frag.refresh();
            }
        }
    }

    @Override
    public void onSuccess() {
        // Phones pop the detail that led here; on any device with no saved profile, the attribute
        // registration screen opens next.
        if(!SpecChecker.isTablet(this)) {
            getFragmentManager().popBackStack();
        }

        if(!isAttributeInfoRegistered()) {
            startActivity(new Intent(this, AttributeInfoRegistActivity.class));
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Phones only: on back-key release, a null icon tag rebuilds the action bar. A back tag
        // switches to the close icon and settings title. The event is then always passed to super,
        // so normal back handling still pops the stack or finishes.
        if(!SpecChecker.isTablet(this)){
            boolean isActionUp = (event.getAction() == KeyEvent.ACTION_UP);
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    if (isActionUp) {
                        ImageView img = (ImageView) getActionBar().getCustomView().findViewById(
                                R.id.action_bar_back).findViewById(R.id.image_back);
                        if(img.getTag()== null){
                            setupActionBar();
                            break;
                        }
                        if(img.getTag().equals(TAG_BACK)){
                            img.setTag(TAG_CLOSE);
                            img.setImageResource(R.drawable.viewer_icon_close);
                            ((TextView) getActionBar().getCustomView().findViewById(R.id.title_text_view)).setText(R.string.menu_title_setting);
                        }
                    }
                break;
                default:
                    break;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    public void showSettingsMenuEntry() {
        // Tablets select list position 1; phones pop the current detail and push the billing
        // fragment titled with entry 1 of settings_menu_names.
        if (SpecChecker.isTablet(this)) {
            SettingsListFragment listFrag = (SettingsListFragment) getFragmentManager().findFragmentById(R.id.settings_list_container);
            if (listFrag != null) {
                listFrag.selectPosition(1);
            }
        } else {
            getFragmentManager().popBackStack();
            replaceListFragment(((SettingsListFragment)getFragmentManager().findFragmentByTag(TAG)).getBillingFragment(),
                        getResources().getStringArray(R.array.settings_menu_names)[1]);

        }
    }

    @Override
    public ArrayList<Topic> getTopics() {
        return topics;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.info(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // An auth result is handled by the AuthFragment in the detail container on tablets and the
        // list container on phones. Otherwise the billing helper gets the first chance. With
        // neither in play, the result is not passed to super.
        if (fragmentResultPending) {
            FragmentManager fm = getFragmentManager();
            // タブレット/スマートフォンでフラグメントの位置が違う
            int fragmentId =  SpecChecker.isTablet(this) ?  R.id.settings_detail_container :  R.id.settings_list_container;
            AuthFragment authFrag = (AuthFragment) fm.findFragmentById(fragmentId);
            authFrag.handleActivityResult(requestCode, resultCode, data);
        } else if (billingHelper != null) {
            // Pass on the activity result to the helper for handling
            if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
                // not handled, so handle it ourselves
                super.onActivityResult(requestCode, resultCode, data);
            }
            else {
                AppLog.info(TAG, "onActivityResult handled by IABUtil.");
            }
        }
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.settings);

        paused = false;
        pendingTopicsUpdate = false;

        // Both flags default to false, so a plain launch builds the list with
        // newInstanceWithTerms(false, topics).
        boolean showInitialBillingFragment = getIntent().getBooleanExtra(SHOW_IN_APP_BILLING_EXTRA, false);
        boolean showTermsByDefault = getIntent().getBooleanExtra(SHOW_TERMS_EXTRA, false);

        topics = getIntent().getParcelableArrayListExtra(SettingsActivity.SHOW_ON_SETTING_LIST_EXTRA_KEY);
        if(showInitialBillingFragment) {
            // 強制的にBillingFragmentを表示させる
            getFragmentManager().beginTransaction().add(R.id.settings_list_container,
                    SettingsListFragment.newInstanceWithTopics(topics), TAG).commit();
        }
        else {
            getFragmentManager().beginTransaction().add(R.id.settings_list_container,
                    SettingsListFragment.newInstanceWithTerms(showTermsByDefault, topics), TAG).commit();
        }

        setupActionBar();
        // Starts with results routed to billing until onCancel says otherwise.
        fragmentResultPending = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // Unregistered while paused, so no model updates arrive when the screen is not visible.
        ModelChangeNotifier.getInstance().removeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;


            ModelChangeNotifier.getInstance().addListener(this);

        if (pendingTopicsUpdate) {
            updateListFromTopics();
        }
        pendingTopicsUpdate = false;
        // The flag can be cleared here because Android delivers onActivityResult before onResume,
        // so a pending auth result has already been routed.
        fragmentResultPending = false;
    }
}
