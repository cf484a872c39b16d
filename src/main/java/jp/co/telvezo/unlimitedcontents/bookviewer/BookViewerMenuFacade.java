/*
 * Builds and drives the book viewer's overlay menu. The constructor connects the thumbnail list,
 * seek bar, download progress bar, buttons and touch listeners to views under rootView, and then
 * closes the menu. The next, previous and seek bar listeners compute a 1-based page and pass it to
 * requestPageUpdate, which stores it in targetPage and posts a task on the handler. updatePageInfo
 * moves the viewer and syncs the seek bar, page text, thumbnails and bookmark button. Whether the
 * menu is open is read from view visibility. pendingPage tracks the page the open menu points at,
 * and lastInteractionTime feeds the auto-hide task.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.bookviewer.bitmap.BitmapLoadManager;
import jp.co.telvezo.unlimitedcontents.bookviewer.download.PageProgressListener;
import jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication.PersonalCommunicationActivity;
import jp.co.telvezo.unlimitedcontents.bookviewer.thumbnail.ButtonHandler;
import jp.co.telvezo.unlimitedcontents.bookviewer.thumbnail.ThumbnailArrayAdapter;
import jp.co.telvezo.unlimitedcontents.bookviewer.thumbnail.ThumbnailEntry;
import jp.co.telvezo.unlimitedcontents.businesslogic.SpecChecker;
import jp.co.telvezo.unlimitedcontents.database.BookIndexDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.database.ContentAbilityFacade;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.BookIndex;
import jp.co.telvezo.unlimitedcontents.model.BookInfo;

/**
 * ブックビューアのメニュー UI（ボタン、シークバー、サムネイル）を制御するクラス
 */
public class BookViewerMenuFacade implements PageProgressListener {
  private static final String LOG_TAG = "BookViewerMenuFacade";

  /**
   * Delay before each AutoHideMenuTask runs. The task then applies its own 2000 ms idle threshold.
   */
  private static final long HIDE_DELAY_MILLIS = 2000;
  static final int[] PROGRESS_ARGB = {255, 239, 129, 15};
  /**
   * When true, the slider bar stays visible with the menu closed, and the thumbnail strip can be
   * hidden separately by AutoHideMenuTask or hideThumbnailsIfShown.
   */
  final boolean sliderAlwaysVisible;

  final ViewerControls viewerCallback;
  final Book book;
  final BookInfo bookInfo;
  private final Activity activity;
  private final View rootView;
  private final CurrentPageProvider pageState;
  private final Handler handler;
  /**
   * When true, hideMenuViews hides the download bar once the book directory holds at least
   * getPageNum() entries.
   */
  private final boolean hideProgressWhenComplete;
  final PageCountProvider viewerSettings;

  CustomSeekBar pageSeekBar;
  CustomProgressBar downloadProgressBar;
  private ThumbnailArrayAdapter thumbnailAdapter;
  private RecyclerView thumbnailsRecyclerView;
  private TextView pageInfoTextView;

  private final ButtonHandler closeButton;
  ButtonHandler bookmarkAddButton;
  private final ButtonHandler indexButton;
  private final ButtonHandler nextPageButton;
  private final ButtonHandler previousPageButton;
  ButtonHandler rotateButton;
  ButtonHandler favoriteAddButton;

  private ImageView rotateImageView;
  private TextView rotateTextView;
  /**
   * Drawable that restoreProgressDrawable puts back onto the download bar. Null means there is
   * nothing to restore.
   */
  BitmapDrawable savedProgressDrawable = null;
  private Runnable thumbnailPositionTask = new ThumbnailPositionTask(this);

  /**
   * Page waiting to be scrolled to once a running thumbnail scroll has been stopped. -1 means
   * nothing is pending, and ThumbnailPositionTask checks for that value.
   */
  int pendingThumbnailPage = -1;
  /**
   * Time in milliseconds of the last seek bar or thumbnail scroll event. AutoHideMenuTask measures
   * idle time from it.
   */
  long lastInteractionTime;
  /**
   * Last page handed to requestPageUpdate, for the posted task to read.
   */
  int targetPage = 0;
  /**
   * A single instance, so requestPageUpdate can remove an earlier posting before posting it again.
   */
  private Runnable seekBarSyncTask = new PageUpdateRunnable(this);

  BookViewerMenuFacade(boolean sliderAlwaysVisible, ViewerControls viewerCallback, Book book, BookInfo bookInfo, Activity activity, View rootView, CurrentPageProvider pageState, boolean hideProgressWhenComplete
      , PageCountProvider viewerSettings) {
    this.sliderAlwaysVisible = sliderAlwaysVisible;
    this.viewerCallback = viewerCallback;
    this.book = book;
    this.bookInfo = bookInfo;
    this.activity = activity;
    this.rootView = rootView;
    this.pageState = pageState;
    this.handler = new Handler();
    this.hideProgressWhenComplete = hideProgressWhenComplete;
    this.viewerSettings = viewerSettings;

    // One entry per page, numbered 1 to getPageNum(). A book reporting zero pages gives an empty
    // adapter.
    List<ThumbnailEntry> entries = new ArrayList<>();

    for (int i = 1; i <= bookInfo.getPageNum(); i++) {
      ThumbnailEntry entry = new ThumbnailEntry(i, BookStorage.getThumbnailFileForBook(getActivity(), book, i));
      entries.add(entry);
    } // for

    thumbnailAdapter = new ThumbnailArrayAdapter(entries, getResources());
    thumbnailAdapter.addListener(new PageIndexListener(this));

    // メニュー上のジェスチャー処理
    GestureDetector detector = new GestureDetector(getActivity(), new FlingGestureListener(this));
    // Taps and flings on the upper menu area go to FlingGestureListener through the detector.
    this.rootView.findViewById(R.id.above_menu_linear_layout).setOnTouchListener(new GestureTouchListener(this, detector));

    // スライダーバー周辺のタッチ処理
    this.rootView.findViewById(R.id.book_viewer_slider_bar_linearLayout).setOnTouchListener(new TouchConsumeListener(this));

    // メニュー外エリアのタッチ処理
    this.rootView.findViewById(R.id.outside_menu_view).setOnClickListener(new MenuClickListener(this));

    // パーソナルレビュー
    ButtonHandler personalCommunicationButtonHandler = new ButtonHandler(this.rootView.findViewById(R.id.personal_communication_container)
        , R.id.personal_communication_imageView
        , R.drawable.viewer_icon_personal_communication, R.drawable.viewer_icon_personal_communication_tap, this);
    personalCommunicationButtonHandler.setActionListener(new PageModeCallback(this));

    // 閉じるボタン
    closeButton = new ButtonHandler(this.rootView.findViewById(R.id.book_close_container), R.id.book_close_imageView, R.drawable.viewer_icon_close, R.drawable.viewer_icon_close_tap, this);
    closeButton.setActionListener(new NotifyCallback(this));

    // Indexボタン（目次）
    indexButton = new ButtonHandler(this.rootView.findViewById(R.id.bookmark_show_container), R.id.bookmark_show_imageView, R.drawable.viewer_icon_index, R.drawable.viewer_icon_index_tap, this);
    indexButton.setActionListener(new BookmarkShowListener(this));

    thumbnailsRecyclerView = (RecyclerView) this.rootView.findViewById(R.id.book_viewer_menu_thumbnails_recyclerview);
    thumbnailsRecyclerView.setHasFixedSize(true);

    // 横方向（0）のレイアウト
    ThumbnailLayoutManager thumbnailLayoutManager = new ThumbnailLayoutManager(getActivity(),
        0, !bookInfo.getBind().isLeft());
    // Right-to-left order is turned on only in two-page mode (getPageCount() == 2), separately
    // from the binding flag passed to the constructor.
    thumbnailLayoutManager.setRtl((viewerSettings.getPageCount() == 2));
    thumbnailsRecyclerView.setLayoutManager(thumbnailLayoutManager);
    thumbnailsRecyclerView.setAdapter(thumbnailAdapter);
    // Adapter positions are 0-based, so page 1 is position 0.
    thumbnailsRecyclerView.scrollToPosition(getClampedPage() - 1);

    // サムネイル（RecyclerView）のスクロール処理
    thumbnailsRecyclerView.setOnScrollListener(new ThumbnailScrollListener(this));

    {
      downloadProgressBar = (CustomProgressBar) this.rootView.findViewById(R.id.download_progress_bar);
      // The bar runs reversed unless the book is bound on the left, like the seek bar below.
      downloadProgressBar.setReverse(!bookInfo.getBind().isLeft());

    }

    {
      // NEXTボタン.
      nextPageButton = new ButtonHandler(getRootView().findViewById(R.id.book_viewer_goto_right_page_container), R.id.book_viewer_goto_right_page_imageView, R.drawable.viewer_icon_next, R.drawable.viewer_icon_next_tap, this);
      nextPageButton.setActionListener(new NextPageClickListener(this));
    }

    {
      // Backボタン
      previousPageButton = new ButtonHandler(getRootView().findViewById(R.id.book_viewer_goto_left_page_container), R.id.book_viewer_goto_left_page_imageView, R.drawable.viewer_icon_back, R.drawable.viewer_icon_back_tap, this);
      previousPageButton.setActionListener(new PreviousPageClickListener(this));
    }


    {
      pageSeekBar = (CustomSeekBar) getRootView().findViewById(R.id.book_viewer_seekBar);
      // pageNumと同じに
      pageSeekBar.setMax(bookInfo.getPageNum());
      // Progress holds page - 1, so page 1 is 0. onStopTrackingTouch adds 1 and clamps, so for 10
      // pages a thumb at the max of 10 gives 11, which is clamped to page 10.
      pageSeekBar.setReverse(!bookInfo.getBind().isLeft());
      setSeekBarProgress(pageSeekBar, getClampedPage() - 1);
      pageSeekBar.setOnSeekBarChangeListener(new PageSeekBarListener(this));
    }

    {
      StringBuilder builder = new StringBuilder();
      // Newlines in the title become spaces so the text stays on one line.
      builder.append(book.getText().replaceAll("\n", " "));

      // モバイルの場合は加盟店名を表示しない
      if (SpecChecker.isTablet(getActivity())) {
        builder.append(" （");
        builder.append(getActivity().getText(R.string.provider_name_src));
        builder.append(book.getProviderName());
        builder.append("）");
      }

      ((TextView)this.rootView.findViewById(R.id.title_publisher_textView)).setText(builder.toString());
    }

    // 最後にメニューを隠す
    hideMenuViews();
  }

  /**
   * Uses the lock2 drawables when locked and lock1 otherwise. The caller must attach the action
   * listener.
   */
  ButtonHandler createRotateButton(View container, boolean isLocked) {
    return new ButtonHandler(container, R.id.book_rotate_imageView, isLocked ? R.drawable.viewer_icon_lock2 : R.drawable.viewer_icon_lock1, isLocked ? R.drawable.viewer_icon_lock2_tap : R.drawable.viewer_icon_lock1_tap, this);
  }

  /**
   * Uses R.string.page as a suffix. For example, page 3 of 10 gives "3" + suffix + " / 10" +
   * suffix.
   */
  private static void setPageText(Activity activity, TextView pageTextView, int currentPage, int maxPage) {
    // pageTextView は null の場合がある
    if (pageTextView != null) {
      final String pageString = activity.getString(R.string.page);
      pageTextView.setText(currentPage + pageString + " / " + maxPage + pageString);
    }
  }

  /**
   * The icon shows the "already" variant when ContentAbilityFacade already holds this book. The
   * listener captures the page at creation, so a different page needs a new button.
   */
  void createFavoriteButton(int page) {
    boolean isContentAdded = ContentAbilityFacade.getInstance().containsContentStatus(book);
    favoriteAddButton = new ButtonHandler(getRootView().findViewById(R.id.favorite_add_container), R.id.favorite_add_imageView, isContentAdded ? R.drawable.viewer_icon_favorite_already : R.drawable.viewer_icon_favorite, isContentAdded ? R.drawable.viewer_icon_favorite_already_tap : R.drawable.viewer_icon_favorite_tap, this);
    favoriteAddButton.setActionListener(new BookmarkToggleByIdCallback(this, page));
  }

  /**
   * A null seek bar is ignored.
   */
  static void setSeekBarProgress(SeekBar seekBar, int pageNum) {
    if (seekBar != null) {
      seekBar.setProgress(pageNum);
    }
  }

  /**
   * Does nothing until toggleMenu has looked up both views the first time the menu opens.
   */
  void updateRotateLock(boolean isLocked) {
    if (rotateImageView != null && rotateTextView != null) {
      rotateImageView.setImageResource(isLocked ? R.drawable.viewer_icon_lock2 : R.drawable.viewer_icon_lock1);
      rotateTextView.setText(isLocked ? R.string.rotate_on : R.string.rotate_off);
    }
  }

  /**
   * Limits a 1-based page to 1..getPageNum(). For 10 pages, 0 becomes 1 and 11 becomes 10. With
   * zero pages the second check wins and 0 is returned.
   */
  final int clampPage(int pageNumber1Based) {
    if (pageNumber1Based < 1) {
      pageNumber1Based = 1;
    }
    if (pageNumber1Based > bookInfo.getPageNum()) {
      pageNumber1Based = bookInfo.getPageNum();
    }

    return pageNumber1Based;
  }

  /**
   * Removing before posting merges rapid calls into one pending run that reads the latest
   * targetPage.
   */
  final void requestPageUpdate(int targetPage) {
    this.targetPage = targetPage;
    handler.removeCallbacks(seekBarSyncTask);
    handler.post(seekBarSyncTask);
  }

  /**
   * The viewer receives the 0-based index page - 1. The page text, thumbnails and bookmark button
   * are synced only while the menu is open. With the menu closed, SeekBarSyncTask positions the
   * thumbnails.
   */
  final void updatePageInfo(int page) {
    AppLog.log(LOG_TAG, "updatePageInfoProcess page : " + page);

    if (getRootView() != null) {
    }

    if (viewerCallback != null) {
      // メインのBitmapを表示
      viewerCallback.setPage(page - 1);
    }

    setSeekBarProgress(pageSeekBar, page - 1);

    // メニュー表示中は Viewer 以外も同期
    if (isMenuVisible()) {
      // Text
      setPageText(getActivity(), pageInfoTextView, page, bookInfo.getPageNum());
      // サムネイルView
      if (thumbnailsRecyclerView != null) {
        setThumbnailPosition(page);
      }
      // Index
      updateBookmarkButton(page);
    }
  }

  /**
   * Each call builds a fresh handler over the same container. The icon shows the "already" variant
   * when an index exists for this page, and the listener is bound to that page.
   */
  final void updateBookmarkButton(int page) {
    // ボタンは、表示されていればページが変わっても追従する
    if (getRootView() != null) {
      BookIndex index = BookIndexDatabaseFacade.getInstance().getBookIndex(book, page);

      bookmarkAddButton = new ButtonHandler(getRootView().findViewById(R.id.bookmark_add_container), R.id.bookmark_add_imageView, index == null ? R.drawable.viewer_icon_index_plus : R.drawable.viewer_icon_index_plus_already, index == null ? R.drawable.viewer_icon_index_plus_tap : R.drawable.viewer_icon_index_plus_already_tap, this);
      bookmarkAddButton.setActionListener(new BookmarkToggleCallback(this, page));
    }
  }

  /**
   * Positioning a list that is still scrolling would be overridden by the ongoing scroll. So the
   * scroll is stopped and the page is recorded, and ThumbnailPositionTask calls back here on a
   * later loop. Once the list is idle, the pending page is cleared and the list scrolls directly.
   */
  final void setThumbnailPosition(int page) {
    // スクロール中はスクロールを止めて、位置の設定を後で行う
    if (thumbnailsRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
      AppLog.log(LOG_TAG, "setThumbnailPositionWithDelayed delayed.");
      thumbnailsRecyclerView.stopScroll();
      pendingThumbnailPage = page;
      handler.removeCallbacks(thumbnailPositionTask);
      handler.post(thumbnailPositionTask);
    } else {
      pendingThumbnailPage = -1;
      scrollThumbnailsToPage(page);
    }
  }

  /**
   * Both INVISIBLE and GONE count as hidden.
   */
  private boolean isThumbnailsVisible() {
    View thumbnailsContainer = getRootView().findViewById(R.id.menu_thumbnails_recyclerview_container);
    return thumbnailsContainer.getVisibility() == View.VISIBLE;
  }

  private void scrollThumbnailsToPage(int page) {
    AppLog.log(LOG_TAG, "setThumbnailPosition page : " + page);
    // Callers in this class check for null first, or run after the constructor has assigned the
    // list.
    if (thumbnailsRecyclerView == null) {
      throw new IllegalStateException("このメソッドはmThumbnailsRecyclerViewがnullの状態で呼び出しては" +
          "いけません。開発中に修正されるべき問題です。");
    }

    int position = page - 1;
    // In two-page mode an even position moves back by one to pair positions. For example, page 5
    // gives position 4, which becomes 3. Page 4 stays at 3. Page 1 gives -1, which clampPage
    // raises to page 1, position 0.
    if (viewerSettings.getPageCount() == 2) {
      position -= (position % 2 == 0) ? 1 : 0;
    }

    int pageInRange = clampPage(position + 1);

    // The scroll is animated only when the strip can be seen. Otherwise the list jumps straight to
    // the position.
    if (isThumbnailsVisible()) {
      thumbnailsRecyclerView.smoothScrollToPosition(pageInRange - 1);

    } else {
      thumbnailsRecyclerView.scrollToPosition(pageInRange - 1);
    }
  }

  /**
   * There is no separate open flag. The menu counts as open exactly when the upper menu layout is
   * VISIBLE.
   */
  final boolean isMenuVisible() {
    return this.getRootView().findViewById(R.id.above_menu_linear_layout).getVisibility() == View.VISIBLE;
  }

  private Activity getActivity() {
    return activity;
  }

  final Resources getResources() {
    return activity.getResources();
  }

  final View getRootView() {
    return rootView;
  }

  /**
   * Closes the menu without touching pendingPage. The slider bar follows sliderAlwaysVisible.
   */
  private void hideMenuViews() {
    rootView.findViewById(R.id.above_menu_linear_layout).setVisibility(View.GONE);
    rootView.findViewById(R.id.outside_menu_view).setVisibility(View.INVISIBLE);

    rootView.findViewById(R.id.menu_thumbnails_recyclerview_container).setVisibility(View.INVISIBLE);

    rootView.findViewById(R.id.book_viewer_slider_bar_linearLayout).setVisibility(sliderAlwaysVisible ?
        View.VISIBLE : View.INVISIBLE);

    if (hideProgressWhenComplete) {
      // 保存先ディレクトリがまだ無い場合は null
      Integer cachedPages = countCachedPages();
      // Every entry in the book's main directory counts, whatever the file is.
      if (cachedPages != null && cachedPages >= bookInfo.getPageNum()) {
        downloadProgressBar.setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * Takes the viewer's current page from pageState. Negative values become 1, and values above the
   * page count become the count.
   */
  final int getClampedPage() {
    int page = pageState.getCurrentPage();

    if (page < 0) {
      page = 1;
    } else if (page > bookInfo.getPageNum()) {
      page = bookInfo.getPageNum();
    }

    return page;
  }

  /**
   * Each call posts a new task without removing earlier ones, so several tasks can be queued at
   * once.
   */
  final void scheduleAutoHide() {
    handler.postDelayed(new AutoHideMenuTask(this), HIDE_DELAY_MILLIS);
  }

  /**
   * Clamps pendingPage in place and returns it, so callers can use either the field or the return
   * value.
   */
  final int normalizePendingPage() {
    pendingPage = clampPage(pendingPage);
    return pendingPage;
  }

  /**
   * Returns the number of entries in the book's main directory. It returns null when book or
   * activity is null, the directory is missing, or listing fails.
   */
  final Integer countCachedPages() {
    Integer pageCountString = null;

    if (book != null && getActivity() != null) {
      File fileBookDir = BookStorage.getMainDir(getActivity(), book);
      if (fileBookDir.exists()) {
        String[] lists = fileBookDir.list();
        if (lists != null) {
          pageCountString = lists.length;
        }
      }
    }

    return pageCountString;
  }

  /**
   * Starts a new PageLoadTask on every call, including one per downloaded page through
   * onPageDownloaded.
   */
  final void loadThumbnailsAsync() {
    new PageLoadTask(this).execute();
  }

  final void restoreProgressDrawable() {
    if (savedProgressDrawable != null && downloadProgressBar != null) {
      // Copies the current bounds onto the restored drawable, so it occupies the same area as the
      // drawable it replaces.
      Rect oldBounds = downloadProgressBar.getProgressDrawable().getBounds();
      downloadProgressBar.setProgressDrawable(savedProgressDrawable);
      downloadProgressBar.getProgressDrawable().setBounds(oldBounds);
    }
  }

  final void fadeOutProgressBar() {
    // Fades from full opacity to 0.01 over 2000 ms. HideAnimationListener receives the animation's
    // events.
    final AlphaAnimation anim = new AlphaAnimation(1.0f, 0.01f);
    anim.setDuration(2000);
    anim.setAnimationListener(new HideAnimationListener(this));
    downloadProgressBar.startAnimation(anim);
  }

  final void openPersonalCommunication() {
    // pendingPage is clamped before it is passed on. Request code 1 identifies the result when
    // this activity receives it.
    int page = normalizePendingPage();
    Intent intent = PersonalCommunicationActivity.newIntent(activity, book, bookInfo, page);
    activity.startActivityForResult(intent, 1);
  }

  final void showReviewsDisabledDialog() {
    new AlertDialog.Builder(activity)
        .setMessage(R.string.disable_reviews)
        .setPositiveButton(R.string.ok, null)
        .show();
  }

  /**
   * Closes the menu views when rootView is present.
   */
  public void refreshMenu() {
    if (getRootView() != null) {
      hideMenuViews();
    }
  }

  @Override
  public void onPageDownloaded(int page) {
    // Every downloaded page triggers another thumbnail reload.
    loadThumbnailsAsync();
  }

  /**
   * Page the open menu points at. toggleMenu sets it on open, the next and previous buttons step
   * it, and the seek bar sets it. normalizePendingPage keeps it within 1..getPageNum().
   */
  int pendingPage;

  /**
   * Flips the menu according to its current visibility. Only opening rebuilds the rotate, bookmark
   * and favorite buttons and repositions the thumbnails. page and isLocked are used only on open.
   */
  void toggleMenu(int page, boolean isLocked) {
    if (getRootView() != null) {
      final boolean wasVisible = isMenuVisible();
      final View aboveMenuView = getRootView().findViewById(R.id.above_menu_linear_layout);
      final View outsideArea = getRootView().findViewById(R.id.outside_menu_view);
      final View thumbnailsContainer = getRootView().findViewById(R.id.menu_thumbnails_recyclerview_container);
      final View sliderBar = getRootView().findViewById(R.id.book_viewer_slider_bar_linearLayout);

      aboveMenuView.setVisibility(wasVisible ? View.GONE : View.VISIBLE);
      outsideArea.setVisibility(wasVisible ? View.GONE : View.VISIBLE);
      if (sliderAlwaysVisible) {
        sliderBar.setVisibility(View.VISIBLE);
      } else {
        sliderBar.setVisibility(wasVisible ? View.GONE : View.VISIBLE);
      }

      // メニューを開いた場合
      if (!wasVisible) {

        // lock button
        rotateImageView = (ImageView) getRootView().findViewById(R.id.book_rotate_imageView);
        rotateTextView = (TextView) getRootView().findViewById(R.id.book_rotate_textView);
        updateRotateLock(isLocked);

        rotateButton = createRotateButton(getRootView().findViewById(R.id.book_rotate_container), isLocked);
        rotateButton.setActionListener(new RotateLockClickListener(this));

        // Reset from the caller's page and clamped before the thumbnails, bookmark button and
        // favorite button read it.
        pendingPage = page;
        normalizePendingPage();
        setThumbnailPosition(pendingPage);
        thumbnailsContainer.setVisibility(wasVisible ? View.GONE : View.VISIBLE);

        updateBookmarkButton(pendingPage);
        createFavoriteButton(pendingPage);
      }
    } //if getRootView != null
  }

  /**
   * The constructor assigns pageSeekBar, so this relies on the constructor having run.
   */
  public void setNavigationEnabled(boolean enabled) {
    pageSeekBar.setEnabled(enabled);
    getRootView().findViewById(R.id.book_viewer_goto_right_page_container).setEnabled(enabled);
    getRootView().findViewById(R.id.book_viewer_goto_left_page_container).setEnabled(enabled);
  }

  /**
   * Posts DelayedReloadTask on a new Handler after 300 ms, only while the download bar is VISIBLE.
   * The task reloads thumbnails and registers this menu again as the main progress listener.
   */
  void scheduleDownloadBarHide() {
    // 非表示になっていなければタスクを登録
    if (downloadProgressBar.getVisibility() == View.VISIBLE) {
      Handler handler = new Handler();
      handler.postDelayed(new DelayedReloadTask(this), 300);
    }
  }

  /**
   * Unregisters both BitmapLoadManager listeners and the adapter listeners, then disables each
   * button handler and removes its listener. Handlers that are still null, such as rotateButton
   * before the menu first opens, are skipped.
   */
  void detachListeners() {
    thumbnailAdapter.clearListeners();
    BitmapLoadManager.getInstance().setMainProgressListener(null);
    BitmapLoadManager.getInstance().setThumbnailProgressListener(null);

    ButtonHandler[] buttonHandlers = new ButtonHandler[]{closeButton, indexButton, nextPageButton, previousPageButton, rotateButton, bookmarkAddButton, favoriteAddButton};
    for (ButtonHandler bh : buttonHandlers) {
      if (bh != null) {
        bh.setEnabled(false);
        bh.setActionListener(null);
      }
    }
  }

  void syncSeekBarWithPage() {
    // シークバーとサムネイルを現在ページに同期.
    handler.post(new SeekBarSyncTask(this));
  }

  /**
   * Returns true only when it actually hid the strip. That happens only with sliderAlwaysVisible
   * set, so the caller can tell whether the event was used.
   */
  boolean hideThumbnailsIfShown() {
    boolean isThumbnailsShown = isThumbnailsVisible();
    if (isThumbnailsShown && sliderAlwaysVisible) {
      getRootView().findViewById(R.id.menu_thumbnails_recyclerview_container).setVisibility(View.INVISIBLE);
      return true;
    } else {
      return false;
    }
  }
}
