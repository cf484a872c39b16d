/*
 * Shows a book's reader comments in three tabs, recent, favorites and history, each with its own
 * ListView and empty view. On first creation it loads comment categories through loader 1.
 * loadReviews asks the host activity to fetch reviews and report to a ReviewsResultHandler.
 * loadTab then backs the chosen tab's list with a new ReviewListAdapter fed by loader 0. Row taps
 * go to the host through ReviewListListener, and on tablets the tapped comment is kept as
 * selectedReview. The root view is inflated once and reused, so tab and list bindings survive view
 * re-creation.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.businesslogic.SpecChecker;
import jp.co.telvezo.unlimitedcontents.extauth.AuthLogout;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.BookInfo;
import jp.co.telvezo.unlimitedcontents.model.PersonalCommunication;
import jp.co.telvezo.unlimitedcontents.model.ReviewCategory;

/**
 * 読者の声メイン画面のコメント一覧部分.
 *
 */
public class PersonalCommunicationListFragment extends Fragment {

    private static final String TAG = "PersonalCommunicationListFragment";

    private static final String TAB_RECENT = "tab_recent";
    private static final String TAB_FAVORITES = "tab_favorites";
    private static final String TAB_HISTORY = "tab_history";

    /**
     * Field initializers and instance blocks run in textual order, so listIdByTab already exists
     * when the block below fills it. The other two finals get their only assignment in that block.
     * All three maps use the three tab tags as keys.
     */
    final Map<String, Integer> listIdByTab = new HashMap<>();
    final Map<String, Integer> emptyIdByTab;
    final Map<String, ReviewListType> typeByTab;
    {
        listIdByTab.put(TAB_RECENT, R.id.listView_recent);
        listIdByTab.put(TAB_FAVORITES, R.id.listView_favorites);
        listIdByTab.put(TAB_HISTORY, R.id.listView_history);

        emptyIdByTab = new HashMap<>();
        emptyIdByTab.put(TAB_RECENT, R.id.emptyView_recent);
        emptyIdByTab.put(TAB_FAVORITES, R.id.emptyView_favorites);
        emptyIdByTab.put(TAB_HISTORY, R.id.emptyView_history);

        typeByTab = new HashMap<>();
        typeByTab.put(TAB_RECENT, ReviewListType.RECENT);
        typeByTab.put(TAB_FAVORITES, ReviewListType.FAVORITES);
        typeByTab.put(TAB_HISTORY, ReviewListType.HISTORY);
    }

    private static final String SELECTED_BOOK_KEY = "selected_book";
    private static final String BOOK_INFO_KEY = "book_info";

    Book book;
    private BookInfo bookInfo;

    private ProgressDialog progressDialog;

    /**
     * Set only on tablets, by handleItemClick. It is cleared in onDestroyView and, on the history
     * tab, when it is not the user's own comment.
     */
    PersonalCommunication selectedReview;

    // Container Activity must implement this interface
    ReviewListListener listener;

    /**
     * Inflated once in onCreateView and reused on later calls, which keeps the tabs and the
     * current list binding.
     */
    private View rootView;

    /**
     * When true, onActivityCreated skips the category load.
     */
    boolean reloadPending = false;

    /**
     * インスタンスを生成します.
     *
     * @param book 読書対象の作品
     * @param bookInfo 作品情報
     * @return インスタンス
     */
    public static PersonalCommunicationListFragment newInstance(Book book, BookInfo bookInfo) {
        PersonalCommunicationListFragment fragment = new PersonalCommunicationListFragment();
        Bundle args = new Bundle();
        args.putParcelable(SELECTED_BOOK_KEY, book);
        args.putParcelable(BOOK_INFO_KEY, bookInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /** リスト. */
    private ListView listView;


    // cursor from db
    CursorAdapter cursorAdapter;

    /** comment categories.  */
    List<ReviewCategory> reviewCategories;



    /** アダプタ監視用. */
    private ReviewCursorObserver categoryObserver = null;

    /**
     * Both the post button and the action bar's post layout end here, and the host decides what
     * posting needs.
     */
    final void onPostClick() {

        if (listener != null) {
            listener.onPostRequested();
        }

    }

    void showCategoryError(int errorCode) {

        int title = R.string.error_id_personal_communication_get_category_failed;
        int message = R.string.personal_communication_get_category_failed;

        // The dialog cannot be dismissed by Back or by touching outside. The OK button, whose
        // listener is given this fragment, is the only way out.
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.ok, new FinishActivityClickListener(this))
                .setCancelable(false)
                .create();
        // 外側タッチでCANCELしない
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    private void setupTabs(View rootView) {

        TabHost tabHost = (TabHost) rootView.findViewById(android.R.id.tabhost);
        // setup must run before tabs are added when the TabHost is not hosted in a TabActivity.
        tabHost.setup();
        tabHost.setOnTabChangedListener(new ListTabChangeListener(this));

        TabHost.TabSpec tabRecent = tabHost.newTabSpec(TAB_RECENT);
        tabRecent.setIndicator(getString(R.string.personal_communication_sort_by_recent));
        tabRecent.setContent(R.id.tab_recent);
        tabHost.addTab(tabRecent);

        TabHost.TabSpec tabFavorites = tabHost.newTabSpec(TAB_FAVORITES);
        tabFavorites.setIndicator(getString(R.string.personal_communication_sort_by_favorites));
        tabFavorites.setContent(R.id.tab_favorites);
        tabHost.addTab(tabFavorites);

        TabHost.TabSpec tabHistory = tabHost.newTabSpec(TAB_HISTORY);
        tabHistory.setIndicator(getString(R.string.personal_communication_sort_by_history));
        tabHistory.setContent(R.id.tab_history);
        tabHost.addTab(tabHistory);

        // Tab 0 is the recent tab, which matches the list bound in onCreateView before setupTabs
        // runs.
        tabHost.setCurrentTab(0);
    }

    /** apply to listview. */
    final void bindListView(View rootView, int listId, int emptyId) {
        // The adapter is cleared from the previous tab's list before the reference moves, so only
        // the current tab's list stays attached to an adapter.
        if (listView != null) {
            listView.setAdapter(null);
        }
        listView = (ListView) rootView.findViewById(listId);
        // Each tab has its own ListView and empty view, looked up in rootView by the ids in the
        // tab maps.
        listView.setEmptyView(rootView.findViewById(emptyId));
        listView.setOnItemClickListener(new ListItemClickListener(this));
    }

    void loadTab(ReviewListType type) {
        // Precondition: categories must already be loaded, since the adapter is built from them.
        if (reviewCategories == null) {
            throw new IllegalStateException("reviewCategoriesがnullの場合、このメソッドは使えません。開発期間中に修正すべき問題です。");
        }
        // add special highlighter
        ReviewHighlightChecker checker = new ReviewHighlightChecker(this);

        // The observer is removed from the old adapter before a new adapter replaces it, so each
        // tab switch leaves exactly one registered observer.
        detachObserver();
        cursorAdapter = new ReviewListAdapter(getActivity(), reviewCategories, book, bookInfo, checker);
        categoryObserver = new ReviewCursorObserver(this);
        cursorAdapter.registerDataSetObserver(categoryObserver);
        listView.setAdapter(cursorAdapter);

        // Loader 0 is restarted with the tab's type, so a load for a previously selected tab is
        // replaced rather than delivered.
        getLoaderManager().restartLoader(
                0, null, new ReviewCursorLoaderCallbacks(this, type));
    }

    void handleItemClick(int position) {
        if (listView == null) {
            AppLog.w(TAG, "onItemClickImpl: listView is null...");
            return;
        }

        // カーソルからコメントを生成
        PersonalCommunication clickedReview = PersonalCommunication
                .fromCursor((Cursor) listView.getItemAtPosition(position), reviewCategories);

        long communicationId = clickedReview.getPersonalCommunicationId();

        // 詳細画面に反映
        if (listener != null) {
            listener.onReviewSelected(communicationId, reviewCategories);
        }

        // On phones nothing is kept as selected, and the host alone handles the tap.
        if (isTablet()) {
            // 選択状態を反映
            setSelectedReview(clickedReview);
        }
    }

    private void setSelectedReview(PersonalCommunication clickedReview) {
        selectedReview = clickedReview;
        // notifyDataSetChanged makes the list redraw its rows with the new selection in place.
        cursorAdapter.notifyDataSetChanged();
    }

    /**
     * 指定したコメントが選択中かどうかを返します.
     *
     * @param reviewId              検査対象review
     * @return 選択中ならtrue
     */
    boolean isSelectedReview(long reviewId) {
        // With no selection nothing matches. Otherwise rows are matched by comment id, not by
        // object identity.
        return selectedReview != null
                && selectedReview.getPersonalCommunicationId() == reviewId;
    }

    private void bindCloseButton(View view) {
        View linearLayout = view.findViewById(R.id.close_button_linear_layout);
        linearLayout.setOnClickListener(new CloseButtonClickListener(this));
    }

    private void bindPostLayout(View customView) {

        View postCommentLayout = customView.findViewById(R.id.post_linear_layout);

        if (postCommentLayout != null) {
            postCommentLayout.setOnClickListener(new PostLayoutClickListener(this));
        }

    }

    /**
     * アクションバーを設定します.
     */
    private void updateActionBar() {
        // Does nothing while the fragment is detached or when the activity has no action bar.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        ActionBar actionBar = activity.getActionBar();
        if (actionBar == null) {
            return;
        }
        // important to show custom view.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);

        actionBar.setCustomView(R.layout.personal_communication_list_actionbar);
        actionBar.setDisplayShowCustomEnabled(true);

        // The custom view is replaced on every resume, so its close and post listeners are bound
        // again each time.
        bindCloseButton(actionBar.getCustomView());
        bindPostLayout(actionBar.getCustomView());
    }

    void handleLoadError(int errorCode) {
        // Example: a 401 logs out and calls loadReviews at once. The progress dialog is still
        // showing, so showProgress keeps it instead of opening another. Any other code hides the
        // progress and shows an error that finishes the activity when dismissed.
        if (401 == errorCode) {
            AppLog.e(TAG, "errorHandling: 401");

            // 401の場合はログアウトする
            AuthLogout.logout(getActivity());
            // 再取得する
            loadReviews();
        } else {
            hideProgress();
            // エラーダイアログを表示
            Dialog dialog = new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.personal_communication_transmitting_network_data_error)
                    .setNegativeButton(R.string.close, null)
                    .create();
            dialog.setOnDismissListener(new ListDismissFinishListener(this));
            dialog.show();
        }
    }

    /**
     * 投稿ボタンにリスナを設定します.
     */
    private void bindPostButton(View rootView) {
        Button postButton = (Button) rootView.findViewById(R.id.post_button);
        if (postButton != null) {
            postButton.setOnClickListener(new PostButtonClickListener(this));
        }
    }

    private void start() {
        loadCategories();
    }

    /**
     * コメントカテゴリのリストを取得します.
     */
    private void loadCategories() {
        // initLoader reuses a loader already running under id 1, so a recreated view does not
        // start a second category load.
        showProgress();
        // 起動時のみInitLoaderを使用
        getLoaderManager().initLoader(1,
                null,
                new ReviewCategoriesLoaderCallbacks(this));
    }

    /**
     * Requires loaded categories. The host performs the fetch and reports to a new
     * ReviewsResultHandler bound to this fragment.
     */
    final void loadReviews() {
        if (reviewCategories == null) {
            throw new IllegalStateException("reviewCategoriesがnullの場合、このメソッドは使えません。開発期間中に修正すべき問題です。");
        }
        // コメントのリストを表示
        showProgress();
        ReviewsLoadListener resultHandler = new ReviewsResultHandler(this);
        if (listener != null) {
            listener.loadReviews(reviewCategories, resultHandler);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // カテゴリデータ取得
        if (!reloadPending) {
            start();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The host must implement ReviewListListener; a failed cast is rethrown with a message
            // naming the activity.
            listener = (ReviewListListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ReviewListListener");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // book and bookInfo come from the arguments set by newInstance, so they survive fragment
        // re-creation.
        book = getArguments().getParcelable(SELECTED_BOOK_KEY);
        bookInfo = getArguments().getParcelable(BOOK_INFO_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView;
        // ListViewは再作成しない
        if (this.rootView != null) {
            rootView = this.rootView;
        } else {
            // 2回目以降作成されないレイアウト
            this.rootView = inflater.inflate(R.layout.personal_communication_list,
                    container,
                    false);
            // listviewをbind
            bindListView(this.rootView,
                    listIdByTab.get(TAB_RECENT),
                    emptyIdByTab.get(TAB_RECENT));
            // タブを初期化
            setupTabs(this.rootView);
            bindPostButton(this.rootView);

            rootView = this.rootView;
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The selection, the adapter observer and the progress dialog are released with the view,
        // while the cached rootView itself is kept.
        selectedReview = null;
        detachObserver();
        hideProgress();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on each resume, so the action bar shows this screen's custom view again after a
        // return from other screens.
        updateActionBar();
    }

    final void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showProgress() {
        // At most one progress dialog shows at a time; a call made while one is showing does
        // nothing.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(
                    getString(R.string.personal_communication_transmitting_network_data));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    private void detachObserver() {
        // Acts only when both exist, and nulls the observer so that a second call does nothing.
        if (cursorAdapter != null && categoryObserver != null) {
            cursorAdapter.unregisterDataSetObserver(categoryObserver);
            categoryObserver = null;
        }
    }

    /**
     * 現在の端末がタブレットかどうかを返します.
     *
     * @return タブレットならtrue
     */
    final boolean isTablet() {
        // False while detached, since there is no activity to check.
        return getActivity() != null && SpecChecker.isTablet(getActivity());
    }

}
