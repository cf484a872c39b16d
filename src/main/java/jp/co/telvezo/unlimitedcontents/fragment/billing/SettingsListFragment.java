/*
 * Builds the settings menu as a list of FragmentTab items, each pairing a title with the fragment
 * to show, and reports the chosen item's fragment to the host activity through
 * FragmentSelectedListener. The fixed items come from the settings_menu_names array, matched by
 * index to the POSITION constants, and Topic banner items are appended after them.
 * selectedPosition is the shared state: onCreate sets it from the arguments or the saved state,
 * clicks and the select methods change it, onSaveInstanceState saves it, and onResume sends it to
 * the listener again when the two-pane detail container exists.
 */
package jp.co.telvezo.unlimitedcontents.fragment.billing;

import android.app.Activity;
import android.app.Fragment;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.businesslogic.BusinessLogic;
import jp.co.telvezo.unlimitedcontents.businesslogic.SpecChecker;
import jp.co.telvezo.unlimitedcontents.extauth.AuthFragment;
import jp.co.telvezo.unlimitedcontents.fragment.AttributeInfoInputFragment;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.FragmentTab;
import jp.co.telvezo.unlimitedcontents.model.Topic;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;

/**
 * The SettingsListFragment
 *
 * 設定画面のリスト表示用フラグメント。
 *
 */
public class SettingsListFragment extends ListFragment {

    /** logger */
    private static final String TAG = "SettingsListFragment";

    /** arguments / instanceState key */
    private static final String KEY_SHOW_BILLING = "show in app billing";

    /**
     * Argument flag read in onCreate; when it is true and the billing flag is not set, a fresh
     * start selects the terms item.
     */
    private static final String KEY_SHOW_TERMS = "show terms";

    /**
     * Saved-state key for selectedPosition, written in onSaveInstanceState and read in onCreate.
     */
    private static final String KEY_POSITION = "position";

    /**
     * Argument key for the Topic list that is appended as banner items; a null list adds nothing.
     */
    private static final String KEY_TOPIC_LIST = "KEY_SHOW_ON_SETTING_LIST";

    /* リスト項目の固定選択位置 */
    public static final int POSITION_DATA_DELETE = 0;
    /**
     * Each constant is both an index into settings_menu_names and the adapter position of that
     * item. createMenuItems maps fragments by these values, so POSITION_BANNER opens
     * ReadingHelpFragment and POSITION_HELP opens SettingsLoginInfoFragment.
     */
    public static final int POSITION_BILLING = 1;
    public static final int POSITION_OPTIONS = 2;
    private static final int POSITION_HELP = 3;
    private static final int POSITION_BANNER = 4;
    public static final int POSITION_TERMS = 5;
    /**
     * The last two items appear only with a subscription. Because they come last, dropping them
     * shifts no fixed position, only the banner items that follow.
     */
    public static final int POSITION_EXTERNAL_AUTH = 6;
    public static final int POSITION_EXTRA = 7;

    /** リスト項目選択時の通知 */
    private FragmentSelectedListener listener;

    /** 選択されているメニュー項目の位置 */
    private int selectedPosition;

    /** メニュー項目リスト */
    private List<FragmentTab> menuItems;

    /**
     * Result of hasSubscription, null until first computed; resetSubscriptionCache clears it so
     * that setTopics reads the login again.
     */
    private Boolean subscriptionCache = null;

    /**
     * トピックをタブ情報リストに追加する
     *
     * @param menus メニュー項目リスト
     * @param topics トピック情報リスト
     * @return 更新されたメニュー項目リスト。元リストがnullだったときはnull。
     */
    private List<FragmentTab> addTopicItems(List<FragmentTab> menus, ArrayList<Topic> topics) {
        // A null menus or topics leaves the list unchanged; otherwise each Topic becomes a
        // FragmentTab with its own BannerFragment, added after the fixed items.
        if ((menus != null) && (topics != null)) {
            Iterator<Topic> it = topics.iterator();
            while (it.hasNext()) {
                Topic topic = it.next();
                menus.add(new FragmentTab(topic.getText(), BannerFragment.newInstance(topic)));
            }
        }
        return menus;
    }

    /**
     * Settings Menuのインスタンスを生成する
     *
     * @param topics トピック情報リスト。null可。
     * @return
     */
    public static SettingsListFragment newInstanceWithTopics(ArrayList<Topic> topics) {
        SettingsListFragment fragment = new SettingsListFragment();

        Bundle args = new Bundle();
        // onCreate checks the billing flag first, so this instance starts on the billing item.
        args.putBoolean(KEY_SHOW_BILLING, true);
        args.putParcelableArrayList(KEY_TOPIC_LIST, topics);
        fragment.setArguments(args);

        return fragment;
    }

    public static SettingsListFragment newInstanceWithTerms(boolean processor, ArrayList<Topic> topics) {
        SettingsListFragment fragment = new SettingsListFragment();

        Bundle args = new Bundle();
        // The flag is stored as given; with false, onCreate falls back to the data delete item.
        args.putBoolean(KEY_SHOW_TERMS, processor);
        args.putParcelableArrayList(KEY_TOPIC_LIST, topics);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * 選択したメニュー項目を通知する。
     *
     * @throws ClassCastException
     */
    private void notifySelectedItem() {
        // The item comes from the adapter, so the position must be within the current item count,
        // banner items included.
        Object selectedItem = super.getListAdapter().getItem(selectedPosition);
        try {
            // ListViewに組み込まれているのはメニュー項目のはずである。
            FragmentTab menu = (FragmentTab) selectedItem;
            if (this.listener != null) {
                this.listener.onFragmentSelected(menu.getFragment());
            }
        } catch (ClassCastException e) {
            throw new ClassCastException("item"+ "が" + "SettingsMenuではありません。");
        }
        // The row is checked after the listener is notified, so the list highlight follows the
        // selection.
        this.getListView().setItemChecked(selectedPosition, true);
    }

    /**
     * メニュー項目リストを生成する（ResourceからnewInstance）
     *
     * @return メニュー項目リスト
     */
    private List<FragmentTab> createMenuItems() {
        // The array length decides how many fixed items are built; an index above POSITION_EXTRA
        // reaches the default branch and throws.
        String[] menuTitles = super.getResources().getStringArray(R.array.settings_menu_names); // R.arrayから取得
        List<FragmentTab> items = new ArrayList<FragmentTab>();       // アイテムリスト

        for (int i=0; i < menuTitles.length; ++i) {
            Fragment fragment;
            switch(i) {
            case POSITION_BILLING:
                fragment = new InAppBillingFragment();
                break;
            case POSITION_BANNER:
                fragment = new ReadingHelpFragment();
                break;
            case POSITION_OPTIONS:
                fragment = new LicenseFragment();
                break;
            case POSITION_HELP:
                fragment = new SettingsLoginInfoFragment();
                break;
            case POSITION_TERMS:
                fragment = new TermsFragment();
                break;
            case POSITION_DATA_DELETE:
                fragment = new DataDeletePreferenceFragment();
                break;
            case POSITION_EXTERNAL_AUTH:
                // continue skips the add at the end of the loop, so without a subscription this
                // item is left out entirely.
                if (hasSubscription()) {
                    fragment = new AuthFragment();
                } else {
                    continue;
                }
                break;
            case POSITION_EXTRA:
                if (hasSubscription()) {
                    fragment = new AttributeInfoInputFragment();
                } else {
                    continue;
                }
                break;
            default:
                throw new IllegalStateException("SettingsListFragment.createMenus() i is illegal. i = " + i);
            }
            // Titles come from the array by the same index. For example, with eight titles and no
            // subscription the list has six fixed items, at positions 0 to 5.
            items.add(new FragmentTab(menuTitles[i], fragment));
        }

        return items;
    }

    /**
     * Counts as subscribed when a login exists and its guid is not blank; StringUtils.isBlank
     * treats null, empty and whitespace-only values as blank. The answer is cached, so the login
     * is fetched at most once until the cache is reset.
     */
    private boolean hasSubscription() {
        if (subscriptionCache != null) {
            return subscriptionCache;
        }

        UserLogin login = BusinessLogic.fetchUserLogin();
        if (login != null && !org.apache.commons.lang3.StringUtils.isBlank(login.getGuid())) {
            subscriptionCache = true;
        } else {
            subscriptionCache = false;
        }
        return subscriptionCache;
    }

    private void resetSubscriptionCache() {
        subscriptionCache = null;
    }

    public void selectTermsItem() {
        this.selectedPosition = POSITION_TERMS;
        this.notifySelectedItem();
    }

    public void selectPosition(int position) {
        this.selectedPosition = position;
        this.notifySelectedItem();
    }

    /**
     * Puts a new SettingsLoginInfoFragment into the tab at POSITION_HELP before notifying, so the
     * listener receives this fresh instance rather than the one built with the menu.
     */
    public void selectDefaultItem() {
        this.selectedPosition = POSITION_HELP;
        FragmentTab tab = (FragmentTab) getListAdapter().getItem(POSITION_HELP);
        tab.setFragment(new SettingsLoginInfoFragment());
        this.notifySelectedItem();
    }

    public void setTopics(ArrayList<Topic> topics) {
        // The cache is cleared first so that createMenuItems reads the login again and can add or
        // drop the subscription items.
        resetSubscriptionCache();
        menuItems = createMenuItems();
        menuItems = addTopicItems(menuItems, topics);

        // Replaces the adapter with the rebuilt list; here the row layout depends on
        // SpecChecker.isTablet, while onCreate decides by the detail container.
        super.setListAdapter(new ArrayAdapter<FragmentTab>(this.getActivity(),
                SpecChecker.isTablet(this.getActivity()) ?
                        android.R.layout.simple_list_item_activated_1 :
                            R.layout.list_item_activated,
                menuItems));

        if (SpecChecker.isTablet(this.getActivity())) {
            // On tablets the earlier selectedPosition stays checked in the new adapter.
            this.getListView().setItemChecked(selectedPosition, true);
        }
    }

    public Fragment getBillingFragment() {
        // Returns the fragment currently stored in the tab at POSITION_BILLING.
        return ((FragmentTab) getListAdapter().getItem(POSITION_BILLING)).getFragment();
    }

    public Fragment getTermsFragment() {
        return ((FragmentTab) getListAdapter().getItem(POSITION_TERMS)).getFragment();
    }

    public String getSelectedTitle() {
        // Reads menuItems, the same list the adapter was built from, so the title matches the row
        // at selectedPosition.
        return menuItems.get(selectedPosition).getTitle();
    }

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);

        try {
            // A host that does not implement FragmentSelectedListener fails here with a
            // ClassCastException naming the activity.
            this.listener = (FragmentSelectedListener) act;
        } catch (ClassCastException e) {
            throw new ClassCastException(act.toString() +
                    " must implement OnSelectedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        menuItems = createMenuItems();
        ArrayList<Topic> benners = this.getArguments().getParcelableArrayList(KEY_TOPIC_LIST);
        menuItems = addTopicItems(menuItems, benners);

        // A settings_detail_container view in the activity marks the two-pane layout, which gets
        // the platform activated row layout; otherwise the app's own row layout is used.
        if (getActivity().findViewById(R.id.settings_detail_container) != null) {
            setListAdapter(new ArrayAdapter<FragmentTab>(
                    getActivity(),
                    android.R.layout.simple_list_item_activated_1, // シングルタップで選択状態になるListView
                    menuItems));
        } else {
            setListAdapter(new ArrayAdapter<FragmentTab>(
                    getActivity(),
                    R.layout.list_item_activated,
                    menuItems));
        }

        // On a fresh start the flags are checked in order, billing then terms, with data delete as
        // the fallback. On a restored start only the saved position is read, and the listener is
        // not notified here.
        if(savedInstanceState == null) {
            AppLog.debug(TAG, "onCreate: savedInstanceState == null");
            // 新規起動時、引数によりListView初期位置を決める
            if (this.getArguments().getBoolean(KEY_SHOW_BILLING, false)) {
                selectedPosition = POSITION_BILLING;

            } else if (this.getArguments().getBoolean(KEY_SHOW_TERMS, false)) {
                selectedPosition = POSITION_TERMS;

            } else {
                selectedPosition = POSITION_DATA_DELETE;
            }

            // On a tablet nothing is sent here, and onResume notifies when the detail container
            // exists. On a phone a choice other than data delete is shown at once, while data
            // delete leaves only the list visible.
            if (SpecChecker.isTablet(this.getActivity())) {
                // 2ペインは次の処理へ

            } else {
                if (selectedPosition == POSITION_DATA_DELETE) {
                    // 何もしない
                } else {
                    // 単独ペインで表示するフラグメント表示
                    if (listener != null) {
                        listener.onFragmentSelected(menuItems.get(selectedPosition).getFragment());
                    }
                }
            }
        } else {
            AppLog.debug(TAG, "onCreate: savedInstanceState != null");
            // When the key is missing the result is 0, the data delete position.
            selectedPosition = savedInstanceState.getInt(KEY_POSITION);
            AppLog.debug(TAG, "onCreate: position = "+selectedPosition);
        }
    }



    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        this.selectPosition(position);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Single choice mode lets setItemChecked highlight exactly one row.
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // In two-pane mode every resume sends the current selection again, so the detail pane
        // shows its fragment.
        if (getActivity().findViewById(R.id.settings_detail_container) != null) {
            // 2タブペインの場合
            if (listener != null) {
                listener.onFragmentSelected(menuItems.get(selectedPosition).getFragment());
            }
            getListView().setItemChecked(selectedPosition, true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_POSITION, selectedPosition);
        super.onSaveInstanceState(outState);
    }
}
