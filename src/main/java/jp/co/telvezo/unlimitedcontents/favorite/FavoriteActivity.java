/*
 * Hosts the favorites screen by placing one tagged FavoriteFragment in R.id.container and serving
 * it topics, content taps and terms agreement. Topics come first from the launching intent. They
 * are replaced by pinned topics whenever ModelChangeNotifier reports a non-empty catalog. The
 * activity registers with the notifier in onCreate and unregisters in onDestroy. A configuration
 * change rebuilds the fragment at once, or on the next onResume if it arrives while paused.
 */
package jp.co.telvezo.unlimitedcontents.favorite;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;

import jp.co.telvezo.unlimitedcontents.ModelChangeListener;
import jp.co.telvezo.unlimitedcontents.ModelChangeNotifier;
import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.businesslogic.BusinessLogic;
import jp.co.telvezo.unlimitedcontents.businesslogic.ContentAgreeListener;
import jp.co.telvezo.unlimitedcontents.businesslogic.TermsAgreeListener;
import jp.co.telvezo.unlimitedcontents.businesslogic.TopicProvider;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.ContentCatalog;
import jp.co.telvezo.unlimitedcontents.model.Topic;

/**
 * This is Favorite Activity.
 */
public class FavoriteActivity extends Activity implements ModelChangeListener, TopicProvider, ContentAgreeListener, TermsAgreeListener {
    /**
     * Intent extra key for the initial topic list.
     */
    private static final String SHOW_LIST_KEY = "KEY_SHOW_ON_SETTING_LIST";
    private static final String FRAGMENT_TAG_KEY = "TAG_FAVORITE_FRAGMENT";

    private ArrayList<Topic> topics;
    /**
     * paused and reload defer a fragment rebuild: reload is set while paused and consumed in
     * onResume.
     */
    private boolean paused = false;
    private boolean reload = false;

    private void reloadFragment() {
        // Nothing is rebuilt when no fragment is attached; otherwise the edit action mode ends
        // before the fragment is replaced.
        final FavoriteFragment fragment = (FavoriteFragment) getFragmentManager().findFragmentByTag(FRAGMENT_TAG_KEY);
        if (fragment != null) {
            fragment.dismissActionMode();
            showFragment();
        }
    }

    void showFragment() {
        // replace discards the old fragment and registers a fresh one under the same tag, so later
        // tag lookups find the new one.
        getFragmentManager().beginTransaction().replace(R.id.container, new FavoriteFragment(), FRAGMENT_TAG_KEY).commit();
    }

    @Override
    public void onAgreeSelected(final AbstractContent content) {
        BusinessLogic.onContentsTap(this, content);
    }

    @Override
    public void onModelChanged(final ContentCatalog catalog) {
        // A missing or empty catalog leaves the current topics, such as those from the intent,
        // untouched.
        if (!isFinishing() && catalog != null && catalog.getAllContents() != null && !catalog.getAllContents().isEmpty()) {
            topics = catalog.getPinnedTopics();
        }
    }

    @Override
    public void onTermsAgreed() {
        final FavoriteFragment fragment = (FavoriteFragment) getFragmentManager().findFragmentByTag(FRAGMENT_TAG_KEY);
        // Replays the tap on the content the fragment holds as selected; with no fragment or no
        // selection nothing happens.
        if (fragment != null && fragment.getSelectedContent() != null) {
            BusinessLogic.onContentsTap(this, fragment.getSelectedContent());
        }
    }

    @Override
    public ArrayList<Topic> getTopics() {
        return topics;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // While paused, the rebuild is only flagged and runs in onResume.
        if (paused) {
            reload = true;
        } else {
            reloadFragment();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        // On restore the fragment manager re-creates the saved fragment itself, so adding one here
        // would give two.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new FavoriteFragment(), FRAGMENT_TAG_KEY).commit();
        }

        ModelChangeNotifier.getInstance().addListener(this);

        // Null if the intent lacks the extra; getTopics then returns null until onModelChanged
        // sets topics.
        topics = getIntent().getParcelableArrayListExtra(SHOW_LIST_KEY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ModelChangeNotifier.getInstance().removeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if (reload) {
            reloadFragment();
        }
        // Cleared after the check so the rebuild runs once per deferred change.
        reload = false;
    }
}
