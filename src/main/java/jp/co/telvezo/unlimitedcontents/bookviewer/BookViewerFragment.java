/*
 * Runs a page-curl book reader. It sizes the CurlView so the page images fit the screen, gives the
 * view a texture whenever it asks for a page, and swaps in full-size images as the shared
 * BitmapLoadManager finishes decoding them. Orientation sets viewMode in onCreate: 1 shows single
 * pages in portrait and 2 shows two-page spreads in landscape, and the index and page conversions
 * below branch on it. The fragment also tracks reading. Per-page view times, viewports, searches,
 * bookmarks and favorites collect in pendingLogs and are merged on pause, while read-page flags
 * and progress go to the database. onCreate must run first to load the arguments and the loader,
 * then onCreateView builds curlView and menuFragment, which the later callbacks dereference and
 * which onDestroyView clears.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import fi.norvotra.curl.CurlPage;
import fi.norvotra.curl.CurlProgressListener;
import fi.norvotra.curl.CurlProvider;
import fi.norvotra.curl.CurlSizeListener;
import fi.norvotra.curl.CurlView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

import jp.co.telvezo.unlimitedcontents.FavoriteManager;
import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.bookviewer.bitmap.BitmapLoadListener;
import jp.co.telvezo.unlimitedcontents.bookviewer.bitmap.BitmapLoadManager;
import jp.co.telvezo.unlimitedcontents.businesslogic.SpecChecker;
import jp.co.telvezo.unlimitedcontents.database.BookReadPageDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.database.BookReadStateFacade;
import jp.co.telvezo.unlimitedcontents.database.ContentAbilityFacade;
import jp.co.telvezo.unlimitedcontents.database.ContentCodeFacade;
import jp.co.telvezo.unlimitedcontents.database.ContentListItemFacade;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.BookInfo;
import jp.co.telvezo.unlimitedcontents.model.BookReadPage;
import jp.co.telvezo.unlimitedcontents.model.BookReadState;
import jp.co.telvezo.unlimitedcontents.model.BookRegistInfo;
import jp.co.telvezo.unlimitedcontents.model.Favorite;
import jp.co.telvezo.unlimitedcontents.model.PageUtilization;
import jp.co.telvezo.unlimitedcontents.model.ProfileStore;
import jp.co.telvezo.unlimitedcontents.model.profile.LeadingDialogStore;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves CurlView as its page provider, size observer and progress listener, and serves
 * BitmapLoadManager as its load listener, so most methods here are callbacks whose timing is set
 * by those objects.
 */
public class BookViewerFragment
        extends Fragment
        implements CurlProvider, CurlSizeListener, CurlProgressListener, BitmapLoadListener, PageCountProvider, CurrentPageProvider {
    final static String MENU_TAG = "MENU_BookViewerMenuFragment";
    private final static String LOG_TAG = "BookViewerFragment";
    /**
     * Baseline density for converting pixels to dp, where dp = px / (dpi / 160). For example, 1080
     * px at 480 dpi gives 1080 / 3 = 360 dp, which just meets MIN_WIDTH_DP.
     */
    private final static float DPI_BASE = 160.0f;
    private final static int MIN_WIDTH_DP = 360;
    private static final int PAGES_PER_SPREAD = 2;
    /**
     * Direction of the last page change seen by updatePage. It picks which way the thumbnail
     * preload runs.
     */
    private boolean forward = true;
    private static final String KEY_BOOK = "selected book";
    private static final String KEY_BOOK_INFO = "book info";
    private static final String KEY_CURRENT_PAGE = "current page";
    private static final String KEY_IMAGE_WIDTH = "image_width";
    private static final String KEY_IMAGE_HEIGHT = "image_height";
    private static final String KEY_ROTATE = "rotate?";
    private static final String KEY_SELECT_PAGE = "select_page";
    private static final String KEY_SEARCH_RESULT = "search_result";
    /**
     * 1 for single pages or 2 for spreads. It is set once in onCreate from the orientation and is
     * not changed afterwards in this class.
     */
    int viewMode;
    BitmapLoadManager pageLoader;
    BookViewerMenuFacade menuFragment;
    private CurlView curlView;
    private Book book;
    private BookInfo bookInfo;
    private BookRegistInfo bookMark;
    /**
     * Maps each view index to the CurlPage most recently textured for it in updatePage.
     * onPageLoaded looks pages up here, and a missing key or a cleared reference makes it recycle
     * the incoming bitmap instead of drawing it.
     */
    private HashMap<Integer, WeakReference<CurlPage>> pageViews;
    /**
     * View index last passed to updatePage. The next call compares against it to set forward.
     */
    private int currentPage;
    private int imageWidth;
    private int imageHeight;
    /*
     * 閲覧時間計測の基準時刻(ミリ秒)
     */
    private long startTime;
    private long currentTime;
    /**
     * Slider bar height as a fraction of the viewport height. It is nonzero only when
     * adjustSliderLayout moved the page, and onPageSizeChanged uses it as a vertical margin in
     * portrait.
     */
    private float sliderRatio;
    /**
     * ページ更新時に本画像の読み込みを要求する残り回数.
     */
    private int pendingSkips = 0;
    /**
     * Makes sure the download bar hide is scheduled only on the first onResume.
     */
    private boolean started = false;

    /**
     * {@link #onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)} で確定された重力.
     */
    private int gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
    private ArrayList<PageUtilization> pendingLogs = new ArrayList<>();
    /**
     * Page numbers whose full image reached the screen most recently, trimmed to the visible
     * count. onProgress logs viewports only for pages in this list.
     */
    private LinkedList<Integer> recentPages = new LinkedList<>();
    /**
     * 閲覧開始時刻を記録する.
     */
    private HashMap<Integer, Long> pageViewStartTimes;
    /**
     * Fraction of the display width left blank on each side when the page is fitted by height. It
     * stays 0 when the page fills the width. addPageShadow and fillBlankPage use it to draw the
     * shadow band.
     */
    private double blankRatio = 0;
    /**
     * Pages newly marked as read since the count was last moved into the page-view total in
     * onPause. saveReadState and saveAllPageStates increment it.
     */
    private int unsavedPageCount = 0;

    /**
     * ステータスバーの高さを取得する.
     *
     * @param activity アクティビティ
     * @return ステータスバーの高さ
     */
    private static int getStatusBarHeight(Activity activity) {
        // getWindowVisibleDisplayFrame fills rect with the part of the window that is visible, and
        // its top edge is what gets returned.
        Rect rect = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    /**
     * 実際の画面サイズを返す.
     *
     * <p>APIレベルに応じて画面サイズを求める。
     *
     * @param display ディスプレイ
     * @return サイズ
     */
    private Point getRealDisplaySize(Display display) {
        // On API 17 and later, getRealSize gives the full display size. On API 14 to 16,
        // getRawWidth and getRawHeight are found by reflection. If reflection fails, or the API
        // level is lower, the result is (0, 0), which hasTallAspect treats as no match.
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(point);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                point.set(
                        (Integer) mGetRawW.invoke(display),
                        (Integer) mGetRawH.invoke(display));
            } catch (Exception e) {
                point.x = 0;
                point.y = 0;
            }
        }
        return point;
    }


    /**
     * フラグメントを作成する.
     *
     * @param book     書籍
     * @param bookInfo 書籍情報
     * @param width    画像の幅
     * @param height   画像の高さ
     * @param rotate   回転したかどうか
     * @return フラグメントのインスタンス
     */
    static BookViewerFragment newInstance(Book book, BookInfo bookInfo,
                                          int width, int height, boolean rotate) {
        // onCreate and onCreateView read these arguments. KEY_SELECT_PAGE is left unset here, so
        // getInt returns 0 and the viewer opens at the saved reading position.
        BookViewerFragment fragment = new BookViewerFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_BOOK, book);
        args.putParcelable(KEY_BOOK_INFO, bookInfo);
        args.putInt(KEY_IMAGE_WIDTH, width);
        args.putInt(KEY_IMAGE_HEIGHT, height);
        args.putBoolean(KEY_ROTATE, rotate);
        fragment.setArguments(args);
        return fragment;
    }

    static BookViewerFragment newInstanceWithSearch(Book book, BookInfo bookInfo,
                                                    int width, int height, boolean rotate,
                                                    int page, String searchWord) {
        // page is a 1-based page number. If it falls outside 1 to the page count, the viewer opens
        // at the saved position and the search word is logged against the page shown there.
        BookViewerFragment fragment = new BookViewerFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_BOOK, book);
        args.putParcelable(KEY_BOOK_INFO, bookInfo);
        args.putInt(KEY_IMAGE_WIDTH, width);
        args.putInt(KEY_IMAGE_HEIGHT, height);
        args.putBoolean(KEY_ROTATE, rotate);
        args.putInt(KEY_SELECT_PAGE, page);
        args.putString(KEY_SEARCH_RESULT, searchWord);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * ページ閲覧ビューワの検索記録.
     *
     * @param page ページ
     * @param word 検索ワード
     */
    private void addSearchResult(int page, String word) {
        // The record is only queued here. It reaches ContentListItemFacade when onPause merges
        // pendingLogs.
        AppLog.log(LOG_TAG, String.format("onSearchWord page : %d, searchword : %s", page, word));
        PageUtilization item = newPageRecord(page);
        item.setSearchWords(word);
        pendingLogs.add(item);
    }

    private void recycleBitmap(Bitmap loadImage) {
        if ((loadImage != null) && (!loadImage.isRecycled())) {
            loadImage.recycle();
        }
    }

    /**
     * Fills the back side (2) when there is no image for it. If blankRatio is positive, a white
     * bitmap with the shadow band is used so it matches the shadowed backs of other pages;
     * otherwise a plain white colour is used.
     */
    private void fillBlankPage(CurlPage page) {
        if (0 < blankRatio) {
            // 元画像が中央からずれている場合、空白の部分に影を描く
            Bitmap blank = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.RGB_565);
            blank.eraseColor(Color.rgb(0xff, 0xff, 0xff));
            page.setTexture(addPageShadow(blank), 2);
        } else {
            page.setColor(Color.rgb(0xff, 0xff, 0xff), 2);
        }
    }

    /**
     * Marks the current page as read in the stored flag array, and in spread mode its facing page
     * too. Element i holds an object whose key is the page number i + 1. Each page that changes
     * from false to true raises both count and unsavedPageCount, and the row is rewritten only
     * when something changed.
     */
    private void saveReadState(BookReadPage read) {
        int id = book.getId();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.JAPANESE);
        String now = sdf.format(new Date());

        int count = read.getReadCount();
        Boolean frontPage = true;
        Boolean backPage = true;
        JSONObject flag;
        // 1-based page from getCurrentPage2. In spread mode this is the odd page 2i + 1 of spread
        // i, capped at the page count.
        int pageFlag = getCurrentPage2();
        /**
         * APPデータベースより、JSONOBJECTを取り出し、既読データの判定をする
         */
        JSONArray flags = new JSONArray();
        JSONObject flag_front = new JSONObject();
        JSONObject flag_back = new JSONObject();
        try {
            String readpagetemp = read.getPageFlags();
            flags = new JSONArray(readpagetemp);
            AppLog.log(LOG_TAG, "*---------- " + id + " 取得 " + flags.toString());

            // For page 5 this reads element 4, whose key is "5". An array shorter than the page,
            // or a missing key, throws JSONException and ends up in the catch below.
            flag = flags.getJSONObject(pageFlag - 1);
            if (!flag.getBoolean(String.valueOf(pageFlag))) { //現在のページ
                flag_front.accumulate(String.valueOf(pageFlag), new Boolean(true));
                flags.put(pageFlag - 1, flag_front);
                count++;
                unsavedPageCount++;
            } else {
                frontPage = false;
            }
            if (viewMode == 2) {
                // 表紙と、単独表示される偶数ページ数の最終ページにはもう片方のページがない
                if (pageFlag != 1 && //表紙以外
                        !(pageFlag == bookInfo.getPageNum() && bookInfo.getPageNum() % 2 == 0)) {
                    flag = flags.getJSONObject(pageFlag - 2);
                    if (!flag.getBoolean(String.valueOf(pageFlag - 1))) {  //もう片方
                        flag_back.accumulate(String.valueOf(pageFlag - 1), new Boolean(true));
                        flags.put(pageFlag - 2, flag_back);
                        count++;
                        unsavedPageCount++;
                    } else {
                        backPage = false;
                    }
                }
            }
        } catch (JSONException e) {
            // On a parse or lookup failure both flags are cleared, so neither branch below writes
            // the row.
            frontPage = false;
            backPage = false;
            AppLog.log(LOG_TAG, "*---------- JSONException " + e.getMessage());
        }
        // backPage starts true, but single mode decides on frontPage alone.
        if (viewMode == 1) { //1枚モード
            if (frontPage) {
                String updFlag = flags.toString();
                BookReadPage bp = BookReadPage.builder().contentId(id).pageFlags(updFlag).lastSendDate(now).readCount(count).build();
                BookReadPageDatabaseFacade.getInstance().insertOrUpdateReadPage(bp);
                AppLog.log(LOG_TAG, "*---------- " + id + " 更新 " + flags.toString());
            }
        } else {  //2枚モード
            if (frontPage || backPage) {
                String updFlag = flags.toString();
                BookReadPage bp = BookReadPage.builder().contentId(id).pageFlags(updFlag).lastSendDate(now).readCount(count).build();
                BookReadPageDatabaseFacade.getInstance().insertOrUpdateReadPage(bp);
                AppLog.log(LOG_TAG, "*---------- " + id + " 更新 " + flags.toString());
            }

            AppLog.log(LOG_TAG, "*----------*----------*カウント数");
        }
    }

    private void recycleBitmaps(Bitmap[] loadImages) {
        if (loadImages[0] != null) {
            if (!loadImages[0].isRecycled()) {
                loadImages[0].recycle();
                loadImages[0] = null;
            }
        }
        if (viewMode == 2) {
            if (loadImages[1] != null) {
                if (!loadImages[1].isRecycled()) {
                    loadImages[1].recycle();
                }
            }
            loadImages[1] = null;
        }
    }

    /**
     * スライダーバーの下に余白があるなら、その半分をメイン画面の下に移す.
     *
     * @param params         レイアウト
     * @param viewportHeight ビューポート高さ
     * @return 参照渡しレイアウトを変更したかどうか
     */
    private boolean adjustSliderLayout(LinearLayout.LayoutParams params, int viewportHeight) {
        // Applies only to portrait phones with room for the page above the slider bar. Example:
        // viewport 1800, slider 150, page height 1200 gives space 450, so the bottom margin is 150
        // + 225 = 375 and the page sits halfway between the top and the slider.
        boolean sliderLayout = false;

        if (isPortraitPhone() &&
                viewportHeight - getSliderBarHeight() >= params.height) {
            params.gravity |= Gravity.BOTTOM;

            int space = viewportHeight - params.height - getSliderBarHeight();
            AppLog.log(LOG_TAG, "space = " + space);
            int margin = getSliderBarHeight();
            params.setMargins(0, 0, 0, margin + (int) (space / 2));
            sliderLayout = true;
        }
        return sliderLayout;
    }

    /**
     * 空白のあるページに影を付ける.
     *
     * @param bitmap ビットマップ
     * @return ビットマップ
     */
    private Bitmap addPageShadow(Bitmap bitmap) {
        // Canvas drawing needs a mutable bitmap. A recycled source cannot be copied, so a white
        // page of the image size is used in its place.
        Bitmap mutable;
        if (!bitmap.isRecycled()) {
            // Drawing with a Canvas needs a mutable bitmap, so the source is copied as RGB_565.
            mutable = bitmap.copy(Bitmap.Config.RGB_565, true);
        } else {
            mutable = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.RGB_565);
            mutable.eraseColor(Color.rgb(0xff, 0xff, 0xff));
        }

        Canvas canvas = new Canvas(mutable);
        Paint blur = new Paint();
        // The semi-opaque white layer fades the whole image before the band is drawn.
        blur.setColor(0xccffffff);
        canvas.drawRect(0, 0, mutable.getWidth(), mutable.getHeight(), blur);

        Paint p = new Paint();
        p.setColor(0xff000000);
        if (0 < blankRatio) {
            // Example: a 1000 px wide page with blankRatio 0.1 gets a 120 px black band, at the
            // left edge when the book is left-bound and at the right edge otherwise.
            int w = (int) (((double) mutable.getWidth()) * blankRatio * 1.2);
            if (bookInfo.getBind().isLeft()) {
                canvas.drawRect(0, 0, w, mutable.getHeight(), p);
            } else {
                canvas.drawRect(mutable.getWidth() - w, 0, mutable.getWidth(), mutable.getHeight(), p);
            }
        }

        return mutable;
    }

    /**
     * Bitmap読み込みが完了した場合に呼び出される.
     *
     * @param index  ページのインデックス
     * @param side   読み込まれた画像の面(1:表面,2:裏面)
     * @param bitmap 読み込んだ画像
     */
    final void onPageLoaded(int index, int side, Bitmap bitmap) {
        // Resetting startTime here means the next updateViewTime call measures from the moment the
        // full image was delivered.
        startTime = System.currentTimeMillis();
        AppLog.log(LOG_TAG, "startTime:" + startTime);

        // A bitmap for an index that updatePage never registered, or whose page was collected, is
        // recycled. While the curl animation runs, the bitmap is only logged and not drawn.
        if (!pageViews.containsKey(index)) {
            AppLog.log(LOG_TAG, "!mPages.containsKey(index)");
            recycleBitmap(bitmap);
        } else {
            if (curlView == null) {
                throw new IllegalStateException("mCurlViewがnullです。チケット#1401");
            }

            if (curlView.isDuringAnimation()) {
                AppLog.log(LOG_TAG, "isDuringAnimation");
            } else {
                CurlPage p = pageViews.get(index).get();
                if (p == null) {
                    AppLog.log(LOG_TAG, "onFinishedLoad page == null");
                    recycleBitmap(bitmap);
                } else {
                    // Cached thumbnails for this index. They supply the face that the full decode
                    // did not cover.
                    Bitmap[] bitmaps = pageLoader.loadSpread(book, viewMode, getActivity(), index);
                    // Single mode puts the full image on the front. The back gets a shadowed copy
                    // of the thumbnail, or else of a fresh decode, or else of the full image
                    // itself.
                    if (viewMode == 1) {
                        //1枚表示
                        if (bitmap != null) {
                            p.setTexture(bitmap, 1);
                            p.setColor(Color.rgb(0xff, 0xff, 0xff), 1);
                            Bitmap shadowSource;
                            if ((bitmaps[0] != null) && (!bitmaps[0].isRecycled())) {
                                shadowSource = bitmaps[0];
                            } else {
                                int flag = getSideForPage(1);
                                shadowSource = pageLoader.decodeBitmap(imageWidth, imageHeight, book, index, viewMode, 1, flag, getActivity(), getResources());
                                if (shadowSource == null) {
                                    shadowSource = bitmap;
                                }
                            }
                            p.setTexture(addPageShadow(shadowSource), 2);
                            AppLog.log(LOG_TAG, "set SIDE_FRONT index=" + index);
                            requestCurlRender();
                        }
                    } else {
                        //2枚表示
                        if (side == 1) {
                            if (bitmap != null) {
                                p.setTexture(bitmap, 1);
                                AppLog.log(LOG_TAG, "set SIDE_FRONT index=" + index);

                                if ((bitmaps[1] != null) && (!bitmaps[1].isRecycled())) {
                                    p.setTexture(bitmaps[1], 2);
                                    AppLog.log(LOG_TAG, "set SIDE_FRONT backside thumbnail");

                                } else {
                                    int flag = getSideForPage(2);
                                    Bitmap abitmap = pageLoader.decodeBitmap(imageWidth, imageHeight, book, index, viewMode, 2, flag, getActivity(), getResources());
                                    if (abitmap != null) {
                                        p.setTexture(abitmap, 2);
                                    } else {
                                        // ダミー画像読み込み
                                        p.setTexture(loadPlaceholderBitmap(), 2);
                                    }
                                }
                                requestCurlRender();
                            }
                        } else {
                            if (bitmap != null) {
                                p.setTexture(bitmap, 2);
                                AppLog.log(LOG_TAG, "set SIDE_BACK index=" + index);

                                if ((bitmaps[0] != null) && (!bitmaps[0].isRecycled())) {
                                    p.setTexture(bitmaps[0], 1);
                                    AppLog.log(LOG_TAG, "set SIDE_FRONT back frontside thumbnail");
                                } else {
                                    int flag = getSideForPage(1);
                                    Bitmap abitmap = pageLoader.decodeBitmap(imageWidth, imageHeight, book, index, viewMode, 1, flag, getActivity(), getResources());
                                    if (abitmap != null) {
                                        p.setTexture(abitmap, 1);
                                    } else {
                                        p.setTexture(loadPlaceholderBitmap(), 1);
                                    }
                                }
                                requestCurlRender();
                            }
                        }
                    }

                    if (bitmap != null) {
                        int pagesPerSpread = viewMode == 2 ? PAGES_PER_SPREAD : 1;
                        // Example: spread index 3, side 2 gives 3 * 2 + 1 + 1 = page 8.
                        // Single-mode index 3 gives page 4.
                        int pageNum = index * pagesPerSpread + 1 + (side == 2 ? 1 : 0);
                        recentPages.offer(pageNum);
                        // Keeps only the pages now on screen, one in single mode and two in spread
                        // mode. onProgress logs a viewport only for these.
                        while (recentPages.size() > pagesPerSpread) {
                            recentPages.poll();
                        }
                        // Starts timing this page unless a timer is already running for it.
                        // flushViewTimes turns it into a log record.
                        startViewTimer(pageNum);
                    }
                }
            }
        }
    }

    // 見開き単位のインデックスに変換する(切り上げ)
    private int toSpreadIndex(int value) {
        // Halves with rounding up: 0 gives 0, 1 and 2 give 1, 3 and 4 give 2.
        return (value / 2) + (value % 2);
    }

    /**
     * 横向きの画面上のx座標からページ番号を算出する.
     *
     * @param x x座標
     * @return ページ番号
     */
    final int getPageForX(int x) {
        // Applies only to inner spreads. getCurrentPage2 returns the odd page 2i + 1, and its
        // partner is one lower. Example: spread 3 gives page 7. A tap in the left half of a
        // left-bound book, or in the right half of a right-bound book, yields 6. The cover and the
        // last page are returned unchanged.
        int result = getCurrentPage2();
        if (viewMode == 2 && 1 < result && result < bookInfo.getPageNum()) {
            Point point = AppUtils.getDisplaySize(getActivity());
            AppLog.log(LOG_TAG, "x = " + x);
            AppLog.log(LOG_TAG, "point.x = " + point.x);
            if (x < point.x / 2) {
                AppLog.log(LOG_TAG, "LEFT");
                if (bookInfo.getBind().isLeft()) {
                    result--;
                }
            } else {
                AppLog.log(LOG_TAG, "RIGHT");
                if (!bookInfo.getBind().isLeft()) {
                    result--;
                }
            }
        }
        AppLog.log(LOG_TAG, "result = " + result);
        return result;
    }

    /**
     * Gives the flag passed with decode requests. It is 0 in single mode. In spread mode it is 2
     * for side 1 of a left-bound book or side 2 of a right-bound book, and 1 in the other cases.
     */
    private int getSideForPage(int side) {
        int flag = 2;
        boolean bind = bookInfo.getBind().isLeft();
        if (viewMode == 2) {
            flag = ((bind && side == 1) || (!bind && side == 2)) ?
                    2 : 1;
        } else {
            flag = 0;
        }
        return flag;
    }

    private PageUtilization newPageRecord(int page) {
        // Every log record carries the current time in seconds, the content code and the 1-based
        // page. Callers then add the one field they report.
        return PageUtilization.builder()
                .ymd(AppUtils.currentTimeSeconds())
                .contentCode(book.getContentId())
                .pageNo(page)
                .build();
    }

    private void startViewTimer(int page) {
        // Only the first start is kept, so a page that loads again before the next flush keeps its
        // original start time.
        if (!pageViewStartTimes.containsKey(page)) {
            AppLog.log(LOG_TAG, String.format("startViewTimer page : %d", page));
            pageViewStartTimes.put(page, AppUtils.currentTimeSeconds());
        }
    }

    /**
     * Tablets never qualify. A phone must be in portrait, at least 360 dp wide, and close to 9:16.
     */
    private boolean isPortraitPhone() {
        if (SpecChecker.isTablet(getActivity())) {
            return false;
        } else {
            return isPortrait() && isWideEnough() && hasTallAspect();
        }
    }

    private boolean isWideEnough() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int dpi = metrics.densityDpi;
        AppLog.log(LOG_TAG, "DPI = " + dpi);
        // Uses the real display size, including system bars, divided by the density scale.
        return (int) (getDisplaySize().x / (dpi / DPI_BASE)) >= MIN_WIDTH_DP;
    }

    private boolean hasTallAspect() {
        boolean tall = false;
        Point point = getDisplaySize();
        if (!(point.x == 0 && point.y == 0)) {
            // Width times 16 over height equals 9 for an exact 9:16 screen. Example: 1080 x 1920
            // gives 9.0 and passes, while 1080 x 2160 gives 8.0 and fails. A (0, 0) size never
            // matches.
            float aspect = (float) (point.x * 16) / (float) point.y;
            if (8.9 < aspect && aspect < 9.1) {
                tall = true;
            }
        }
        return tall;
    }

    private int getSliderBarHeight() {
        int height = getResources().getDimensionPixelSize(R.dimen.book_viewer_menu_progressbar_height);
        height += getResources().getDimensionPixelSize(R.dimen.book_viewer_menu_progressbar_below_space_height);
        AppLog.log(LOG_TAG, "getSliderBarHeight = " + height);
        return height;
    }

    /**
     * 現在閲覧中ページの保存.
     */
    private void saveCurrentPage() {
        // Stores the 1-based page, which onCreateView reads back through toViewIndex. Example in
        // spread mode: index 3 is saved as page 7, and toViewIndex(7) = toSpreadIndex(6) = 3.
        int pos = getCurrentPage2();
        BookReadState read = BookReadState.builder().progress(pos).contentId(book.getId()).lastRead(System.currentTimeMillis()).deleteFlag(false).build();
        BookReadStateFacade.getInstance().insertOrUpdateBookReadState(read);
    }

    /**
     * Returns true and uses up one pending request while any remain. Otherwise it returns false
     * and leaves the count at 0.
     */
    private boolean consumePendingSkip() {
        boolean rendering;
        if (pendingSkips > 0) {
            pendingSkips--;
            rendering = true;
        } else {
            rendering = false;
        }
        return rendering;
    }

    // 閲覧時間更新
    private void updateViewTime() {
        // Time since the last full-image load or the last call. startTime moves forward even for
        // short stays, so a brief glance is not carried into the next page's time.
        currentTime = System.currentTimeMillis();
        long diff = (currentTime - startTime);
        startTime = currentTime;
        // Only a stay of at least 2 seconds counts the page as read. With no row for the book,
        // saveAllPageStates creates one; otherwise saveReadState updates the existing row.
        if (diff >= 2000L) {
            BookReadPage read = BookReadPageDatabaseFacade.getInstance().getReadPage(book.getId());
            if (read == null) {
                //新規登録の処理を行う
                saveAllPageStates();
            } else {
                saveReadState(read);
            }
        }
    }

    /**
     * Builds a fresh flag array with one entry per page, in the same format saveReadState reads.
     * Only the current page is true, plus the page before it in spread mode. Example: 10 pages in
     * spread mode at page 5 gives true for keys "4" and "5" only.
     */
    private void saveAllPageStates() {
        int id = book.getId();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.JAPANESE);
        String now = sdf.format(new Date());

        Boolean frontPage = true;

        int pageFlag = getCurrentPage2();
        JSONObject flag;

        flag = new JSONObject();
        JSONArray flags = new JSONArray();

        // まだ閲覧したことがなければページの状態を記録する
        int readcount = 0;
        for (int i = 1; i <= bookInfo.getPageNum(); i++) {
            Boolean value;
            if (viewMode == 1) {
                value = (i == pageFlag) ? true : false;
            } else {
                value = ((i == pageFlag) || (i == pageFlag - 1)) ? true : false;
            }
            try {
                flag = new JSONObject();
                flag.accumulate(String.valueOf(i), new Boolean(value));
                flags.put(flag);
            } catch (JSONException e) {
                frontPage = false;
                AppLog.log(LOG_TAG, "*---------- JSONException " + e.getMessage());
            }
        }
        String updFlag = flags.toString();

        //閲覧ページ記録に使用するカウントを作成
        if (viewMode != 1) {
            if (pageFlag != 1 && //表紙以外
                    !(pageFlag == bookInfo.getPageNum() && bookInfo.getPageNum() % 2 == 0)) {
                readcount = 2;
            } else {
                readcount = 1;
            }
        } else {
            readcount = 1;
        }

        //未保存の閲覧ページ数への加算
        unsavedPageCount += readcount;

        if (frontPage) {
            BookReadPage bp = BookReadPage.builder().contentId(id).pageFlags(updFlag).lastSendDate(now).readCount(readcount).build();
            BookReadPageDatabaseFacade.getInstance().insertOrUpdateReadPage(bp);
            AppLog.log(LOG_TAG, "*---------- " + id + " 追加 " + updFlag.toString());
        }

    }

    /**
     * 縦向きかどうかの判定.
     *
     * @return 縦向きの場合true
     */
    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * @return ダミー画像のBitmap
     */
    private Bitmap loadPlaceholderBitmap() {
        // Decoded fresh on each call in RGB_565, the same format as the page textures made here.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        return BitmapFactory.decodeResource(getResources(), R.drawable.icon_book_loarding, options);
    }

    /**
     * 画面サイズを取得する.
     *
     * @return 画面サイズ
     */
    private Point getDisplaySize() {
        // Returns the real size, including system decorations. This differs from Display.getSize,
        // which onCreateView uses for layout.
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display disp = windowManager.getDefaultDisplay();
        return getRealDisplaySize(disp);
    }

    private void flushViewTimes() {
        // Each running timer is measured in seconds. Only stays of 2 seconds or more become a
        // record with one view. Clearing the map afterwards means each start is logged at most
        // once, and pages loaded later start new timers.
        for (Integer page : pageViewStartTimes.keySet()) {
            Long spent = AppUtils.currentTimeSeconds() - pageViewStartTimes.get(page);
            if (spent >= 2L) {
                PageUtilization item = newPageRecord(page);
                item.setTimes(spent);
                item.setViews(1);
                pendingLogs.add(item);

                AppLog.log(LOG_TAG, String.format("storeViewTime page : %d, times %d, views %d", page, spent, 1));
            }
        }
        pageViewStartTimes.clear();
    }

    /**
     * ページ数(見開き表示では見開きの数)を返す.
     */
    @Override
    public int getPageCount2() {
        // Counts spreads by rounding up, for example 11 pages gives 6.
        if (viewMode == 1) {
            return bookInfo.getPageNum();
        } else {
            return (bookInfo.getPageNum() / 2) + (bookInfo.getPageNum() % 2);
        }
    }

    /**
     * ページの倍率を設定する.
     *
     * @param factor 倍率
     */
    public void setZoom(float factor) {
        curlView.setPageScale(factor);
    }

    /**
     * 指定のindexにページを変更する.
     *
     * @param index 変更先のindex
     */
    void goToIndex(int index) {
        // Takes a 0-based page index. Spread mode converts it the same way toViewIndex does.
        // Setting pendingSkips first lets the updatePage calls triggered by the move schedule full
        // decodes.
        if (curlView != null) {
            if (viewMode == 1) {
                pendingSkips = 1;
                curlView.setCurrentIndex(index);
            } else {
                pendingSkips = 2;
                curlView.setCurrentIndex(toSpreadIndex(index));
            }
        }
    }

    /**
     * ページが閲覧中のユーザ操作.
     *
     * @param pageNum ページ番号 1,2,...
     * @param x       表示位置のx座標(ページ幅に対する割合)
     * @param y       表示位置のy座標(ページ高さに対する割合)
     * @param zoom    画像の倍率
     */
    @Override
    public void onProgress(int pageNum, float x, float y, float zoom) {
        // x and y arrive as fractions of the page. getPageRect supplies inset fractions, which are
        // removed so the point is relative to the content area. Example: left and right insets of
        // 0.1 and x = 0.2 give 0.1 / 0.8 = 0.125.
        if (1 <= pageNum && pageNum <= bookInfo.getPageNum()) {
            RectF rect = pageLoader.getPageRect(pageNum);
            if (rect != null) {
                x = (x - rect.left) / (1 - (rect.left + rect.right));
                y = (y - rect.top) / (1 - (rect.top + rect.bottom));
            }
            // Points outside the content area, or pages not currently shown, are not logged.
            if (0 <= x && x <= 1 && 0 <= y && y <= 1) {
                if (recentPages.contains(pageNum)) {
                    PageUtilization item = newPageRecord(pageNum);
                    // Position is scaled to a 0 to 200 grid and zoom to a percentage. Example: x =
                    // 0.125 gives 25, and zoom 1.5 gives 150.
                    int viewX = (int) (x * 200);
                    int viewY = (int) (y * 200);
                    int viewZoom = (int) (zoom * 100);
                    item.setViewport(viewX, viewY, viewZoom, 200);
                    pendingLogs.add(item);
                    AppLog.log(LOG_TAG, String.format("onWatching page : %d, xpos : %d, ypos : %d, zoom : %d", pageNum, viewX, viewY, viewZoom));
                }
            }
        }
    }

    /**
     * ページサイズの変更処理.
     *
     * @param w 横サイズ
     * @param h 縦サイズ
     */
    @Override
    public void onPageSizeChanged(int w, int h) {
        // Bind is passed as 1 for left-bound and 2 otherwise. A landscape size shows spreads
        // centred with no margins. Portrait shows single pages with sliderRatio as opposite
        // vertical margins and the gravity chosen in onCreateView.
        int bind = bookInfo.getBind().isLeft() ? 1 : 2;
        curlView.setBind(bind);
        if (w > h) {
            curlView.setViewMode(2);
            curlView.setMargins(0, 0, 0, 0);
            curlView.setGravity(Gravity.CENTER);
        } else {
            curlView.setViewMode(1);
            curlView.setMargins(0, -sliderRatio, 0, sliderRatio);
            curlView.setGravity(gravity);
        }
    }

    /**
     * 画像の読み込み完了時に呼ばれ、表示中のページであれば描画を予約する.
     */
    @Override
    public void onBitmapLoaded(int pssageNum, int side, Bitmap loadImage) {
        if (curlView != null) {
            int currentIndex = curlView.getCurrentIndex();

            AppLog.log(LOG_TAG, String.format("onFinishLoad currentIndex : %d, index : %d, viewSide : %d", currentIndex, pssageNum, side));
            // Only images for what is on screen get drawn: side 1 of the current index, or side 2
            // of the index before it. Example: with current index 4, a side-2 image for index 3 is
            // accepted. Others are logged and dropped.
            if (side == 1 && currentIndex == pssageNum ||
                    side == 2 && --currentIndex == pssageNum) {
                // The bitmap is handed to curlView's event queue instead of being applied on the
                // calling thread.
                curlView.queueEvent(new PageBitmapRunnable(this, pssageNum, side, loadImage));
            } else {
                AppLog.log(LOG_TAG, "onFinishLoad no draw.");
            }

        } else {
            AppLog.log(LOG_TAG, "onFinishLoad : curlView is null.");
        }
    }

    public void onChangeBookIndex(int page, boolean add) {
        // Only adding a bookmark to an unmarked page is recorded, once per page. Calls with add
        // false do nothing. bookMark itself is saved in onPause.
        if (add && !bookMark.isBookmarked(page)) {
            bookMark.setBookmarked(page);
            AppLog.log(LOG_TAG, String.format("onChangeBookIndex page : %d, isBookIndex : %b", page, add));
            PageUtilization item = newPageRecord(page);
            item.setBookmark(add ? 1 : 0);
            pendingLogs.add(item);
        }
    }

    /**
     * ページのテクスチャを更新する.
     */
    @Override
    public void updatePage(CurlPage page, int width, int height, int index) {
        AppLog.log(LOG_TAG, "▼==================================================▼");
        AppLog.log(LOG_TAG, "updatePage index=" + index);
        AppLog.log(LOG_TAG, "updatePage width=" + width + " height=" + height);
        AppLog.log(LOG_TAG, "getCurrentPage=" + getCurrentPage2());

        // These run before the textures change: sync the seek bar, settle read time for the page
        // being left, then flush its view timers.
        menuFragment.syncSeekBarWithPage();
        updateViewTime();
        flushViewTimes();

        // An equal index counts as backward.
        if (currentPage < index) {
            forward = true;
        } else {
            forward = false;
        }
        currentPage = index;

        // Cached thumbnails for the index. Each face falls back to a synchronous decode when its
        // thumbnail is missing or recycled.
        Bitmap[] loadImages = pageLoader.loadSpread(book, viewMode, getActivity(), index);


        if (viewMode == 1) {
            Bitmap bitmap;

            if ((loadImages[0] != null) && (!loadImages[0].isRecycled())) {
                bitmap = loadImages[0];
            } else {
                bitmap = pageLoader.decodeBitmap(imageWidth, imageHeight, book, index, viewMode, 1, 0, getActivity(), getResources());
                if (bitmap != null) {
                    AppLog.log(LOG_TAG, "load thumbnail");
                }
            }

            Bitmap placeholder;
            if (bitmap != null) {
                placeholder = bitmap;
            } else {
                // ダミー画像読み込み
                placeholder = loadPlaceholderBitmap();
                bitmap = null;
            }

            // The front always gets a texture. If no decode succeeded it is the placeholder, and
            // the back is then filled by fillBlankPage instead of a shadowed copy.
            page.setTexture(placeholder, 1);
            if (bitmap != null) {
                page.setTexture(addPageShadow(bitmap), 2);
            } else {
                fillBlankPage(page);
            }

            if (pageViews.containsKey(index)) {
                pageViews.remove(index);
            }
            // Registers the page so onPageLoaded can find it when the full image for this index
            // arrives.
            pageViews.put(index, new WeakReference<>(page));

            // 本画像の読み込みが要求されている場合
            if (consumePendingSkip()) {
                int sequential = 0;
                pageLoader.scheduleDecodeTask(imageWidth, imageHeight, book, index, viewMode, 1, sequential, getActivity(), getResources());
            }
        } else {
            Bitmap bitmapHead;
            // Spread mode textures both faces independently, each from thumbnail, decode, or
            // placeholder in that order.
            if ((loadImages[0] != null) && (!loadImages[0].isRecycled())) {
                bitmapHead = loadImages[0];
            } else {
                int flag = getSideForPage(1);
                bitmapHead = pageLoader.decodeBitmap(imageWidth, imageHeight, book, index, viewMode, 1, flag, getActivity(), getResources());
                if (bitmapHead != null) {
                    AppLog.log(LOG_TAG, "load thumbnail front");
                } else {
                    // ダミー画像読み込み
                    bitmapHead = loadPlaceholderBitmap();
                }
            }
            page.setTexture(bitmapHead, 1);

            // 裏面
            Bitmap bitmapBack;
            if ((loadImages[1] != null) && (!loadImages[1].isRecycled())) {
                bitmapBack = loadImages[1];
            } else {
                int flag = getSideForPage(2);
                bitmapBack = pageLoader.decodeBitmap(imageWidth, imageHeight, book, index, viewMode, 2, flag, getActivity(), getResources());
                if (bitmapBack != null) {
                    AppLog.log(LOG_TAG, "load thumbnail back");
                } else {
                    bitmapBack = loadPlaceholderBitmap();
                }
            }
            page.setTexture(bitmapBack, 2);

            if (pageViews.containsKey(index)) {
                pageViews.remove(index);
            }
            pageViews.put(index, new WeakReference<>(page));

            if (consumePendingSkip()) {
                // In spread mode the update for index current-1 is the back side of the visible
                // spread, so side 2 is decoded for it and side 1 otherwise. This is the same
                // pairing used in onBitmapLoaded and releaseResources().
                if (index == (curlView.getCurrentIndex() - 1)) {
                    int flag = getSideForPage(2);
                    pageLoader.scheduleDecodeTask(imageWidth, imageHeight, book, index, viewMode, 2, flag, getActivity(), getResources());
                } else {
                    int flag = getSideForPage(1);
                    pageLoader.scheduleDecodeTask(imageWidth, imageHeight, book, index, viewMode, 1, flag, getActivity(), getResources());
                }
            }
        }

        // preload 10 pages in desired direction
        if (forward) {
            int preIndex = index - 1;
            if (preIndex >= 0) {
                pageLoader.scheduleThumbnailTask(width, height, book, preIndex, viewMode, bookInfo.getBind(), getActivity(), getResources());
            }

            int iMax = index + 10 + 1;
            for (int nextIndex = index + 1; nextIndex < iMax; nextIndex++) {
                if (nextIndex < bookInfo.getPageNum()) {
                    pageLoader.scheduleThumbnailTask(width, height, book, nextIndex, viewMode, bookInfo.getBind(), getActivity(), getResources());
                }
            }
        } else {
            int nextIndex = index + 1;
            if (nextIndex <= bookInfo.getPageNum()) {
                pageLoader.scheduleThumbnailTask(width, height, book, nextIndex, viewMode, bookInfo.getBind(), getActivity(), getResources());
            }

            int iMin = index - 10 - 1;
            for (int preIndex = index - 1; preIndex > iMin; preIndex--) {
                if (preIndex > 0) {
                    pageLoader.scheduleThumbnailTask(width, height, book, preIndex, viewMode, bookInfo.getBind(), getActivity(), getResources());
                }
            }
        }
    }

    /**
     * 画面上のページ番号からビューのインデックスを算出する.
     *
     * @param page 画面上のページ番号
     * @return インデックス
     */
    int toViewIndex(int page) {
        int ret = -1;

        if (viewMode == 1) {
            // Single mode subtracts one. Spread mode maps page 1 to 0, pages 2 and 3 to 1, and
            // pages 4 and 5 to 2, which is the reverse of getCurrentPage2's 2i + 1.
            ret = page - 1;
        } else {
            ret = toSpreadIndex(page - 1);
        }
        return ret;
    }

    /**
     * ページめくりアニメーションの開始時に呼ばれる.
     */
    @Override
    public void resetPages() {
        AppLog.log(LOG_TAG, "animationStartNotify");
        // Navigation stays disabled while the curl runs and is turned back on in releaseResources.
        menuFragment.setNavigationEnabled(false);
    }

    public void onChangeFavorite(int page, boolean isFavorite) {
        // Only a change to favorite is recorded, and only the first one, since bookMark remembers
        // it. Clearing a favorite is not logged.
        if (isFavorite && !bookMark.isFavorite()) {
            bookMark.setFavorite(isFavorite);
            AppLog.log(LOG_TAG, String.format("onChangeFavorite page : %d, isFavorite : %b", page, isFavorite));
            PageUtilization item = newPageRecord(page);
            item.setFavorite(isFavorite ? 1 : 0);
            pendingLogs.add(item);
        }
    }

    /**
     * ページめくりアニメーションの終了時に呼ばれ、表示中のページの画像読み込みを要求する.
     */
    @Override
    public void releaseResources() {
        AppLog.log(LOG_TAG, "animationTerminateNotify");
        menuFragment.setNavigationEnabled(true);
        // Once the curl settles, full decodes are requested for the visible faces. In spread mode
        // these are side 1 of the current index and side 2 of the previous index, and index 0 (the
        // cover) has no previous one.
        int index = curlView.getCurrentIndex();

        if (viewMode == 1) {
            pageLoader.scheduleDecodeTask(imageWidth, imageHeight, book, index, viewMode, 1, getSideForPage(1), getActivity(), getResources());
        } else {
            // 1枚目
            pageLoader.scheduleDecodeTask(imageWidth, imageHeight, book, index, viewMode, 1, getSideForPage(1), getActivity(), getResources());
            // 2枚目
            if (index > 0) {
                pageLoader.scheduleDecodeTask(imageWidth, imageHeight, book, index - 1, viewMode, 2, getSideForPage(2), getActivity(), getResources());
            }
        }
    }

    /**
     * ページの再描画を要求する.
     */
    void requestCurlRender() {
        if (curlView != null) {
            curlView.requestRender();
        }
    }

    /**
     * 現在表示中のページ番号を返す.
     *
     * @return ページ番号
     */
    public int getCurrentPage2() {
        // Returns -1 when curlView does not exist. Example: 10 pages in spread mode at index 5
        // gives 11, capped to 10.
        int ret = -1;
        if (curlView != null) {
            if (viewMode == 1) {
                ret = curlView.getCurrentIndex() + 1;
            } else {
                ret = (curlView.getCurrentIndex()) * 2 + 1;
                if (ret > bookInfo.getPageNum()) {
                    ret = bookInfo.getPageNum();
                }
            }
        }
        return ret;
    }


    @Override
    public int getCurrentPage() {
        // Same mapping as getCurrentPage2, but based on the index that includes a curl in
        // progress, so the value follows the page being turned.
        int ret = -1;
        if (curlView != null) {
            if (viewMode == 1) {
                // index is animation page index
                ret = curlView.getCurrentIndexIncludeAnimIndex() + 1;
            } else {
                ret = (curlView.getCurrentIndexIncludeAnimIndex()) * 2 + 1;
                if (ret > bookInfo.getPageNum()) {
                    ret = bookInfo.getPageNum();
                }
            }
        }

        return ret;
    }

    /* ==============================================
     *      Activity Event Handlers
     * ============================================== */

    @Override
    public int getPageCount() {
        return viewMode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout mode is fixed here from the current orientation and is read by everything
        // after.
        boolean portrait = isPortrait();
        viewMode = portrait ? 1 : 2;
        currentPage = 0;

        Bundle args = getArguments();
        book = args.getParcelable(KEY_BOOK);
        bookInfo = args.getParcelable(KEY_BOOK_INFO);
        imageWidth = args.getInt(KEY_IMAGE_WIDTH);
        imageHeight = args.getInt(KEY_IMAGE_HEIGHT);

        // The loader is a shared instance. It is prepared for this book, and this fragment is
        // registered as its load listener.
        pageLoader = BitmapLoadManager.getInstance();
        pageLoader.initialize(book, bookInfo);
        pageLoader.setLoadListener(this);

        pageViews = new HashMap<>();
        startTime = System.currentTimeMillis();

        pendingLogs = new ArrayList<>();
        pageViewStartTimes = new HashMap<>();

        // bookMark is never null after this. A book with no stored record gets a new one with an
        // empty bookmark object.
        bookMark = ContentCodeFacade.getInstance().findContentByCode(book.getContentId());
        if (bookMark == null) {
            bookMark = BookRegistInfo.builder().contentCode(book.getContentId()).bookmarks(new JSONObject().toString()).build();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The posted runnable runs only after this method returns, so it sees curlView and
        // menuFragment already set.
        new Handler().post(new OpenViewerRunnable(this));

        View rootView = inflater.inflate(R.layout.book_viewer, container, false);
        curlView = (CurlView) rootView.findViewById(R.id.curl);

        curlView.setPageSize(imageWidth, imageHeight);

        // In spread mode with an even page count, the last page is shown alone, and the view is
        // told it may curl it.
        if (viewMode == 2 && bookInfo.getPageNum() % 2 == 0) {
            curlView.setAllowLastPageCurl(true);
        } else {
            curlView.setAllowLastPageCurl(false);
        }

        Display disp = getActivity().getWindowManager().getDefaultDisplay();

        Point point = new Point();
        disp.getSize(point);

        AppLog.log(LOG_TAG, String.format("display width=%d height=%d", point.x, point.y));
        AppLog.log(LOG_TAG, String.format("imageWidth=%d imageHeight=%d", imageWidth, imageHeight));
        int statusHeight = getStatusBarHeight(getActivity());
        // Aspect ratio of the area below the status bar. A spread doubles the content width before
        // the two are compared.
        double dispasp = (double) point.x / (double) (point.y - statusHeight);

        double contentAsp = (double) imageWidth / (double) imageHeight;
        if (viewMode == 2) {
            contentAsp = (double) (imageWidth * 2) / (double) imageHeight;
        }
        LinearLayout.LayoutParams params;
        // Example: 1920 x 1080 with a 60 px status bar gives a display aspect of 1920 / 1020 ≈
        // 1.88. A 700 x 1000 spread gives 1.4, so it is fitted by height: w = 1428, and blankRatio
        // = 246 / 1920 ≈ 0.128.
        if (contentAsp > dispasp) {
            //横幅いっぱい
            params = new LinearLayout.LayoutParams(point.x, (int) ((1.0 / contentAsp) * point.x));
        } else {
            //縦幅を合わせる
            int w = (int) (contentAsp * (point.y - statusHeight));
            params = new LinearLayout.LayoutParams(w, point.y - statusHeight);
            blankRatio = ((double) (point.x - w) / 2.0) / (double) point.x;
        }
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

        //スライダーバーの下に余白がある場合
        boolean sliderLayoutAdjusted = adjustSliderLayout(params, point.y - statusHeight);
        if (sliderLayoutAdjusted) {
            sliderRatio = (float) getSliderBarHeight() / (float) (point.y - statusHeight);
            gravity = Gravity.BOTTOM;
        }

        curlView.setPageProvider(this);
        curlView.setSizeChangedObserver(this);

        float refreshRate = disp.getRefreshRate();
        curlView.setRefreshRate(refreshRate);
        curlView.setPageUtilizationProvider(this);

        // 初期ページ指定
        // 範囲外の指定では直近閲覧位置から開始する
        int selectpage = getArguments().getInt(KEY_SELECT_PAGE);
        int currentIndex = 0;
        if (selectpage > 0 && selectpage <= bookInfo.getPageNum()) {
            currentIndex = toViewIndex(selectpage);
        } else {
            // 直近閲覧位置から開始
            BookReadState read = BookReadStateFacade.getInstance().getBookReadState(book);
            if (read != null) {
                AppLog.log(LOG_TAG, "load BookReadState");
                currentIndex = toViewIndex(read.getProgress());
            }
        }
        curlView.setCurrentIndex(currentIndex);
        // On the first spread only the cover is visible, so one decode is enough.
        if (viewMode == 1) {
            pendingSkips = 1;
        } else {
            if (currentIndex == 0) {
                // 初めのページは2枚目のページを読み込まない
                pendingSkips = 1;
            } else {
                pendingSkips = 2;
            }
        }

        curlView.setBackgroundColor(getResources().getColor(android.R.color.black));

        curlView.setOnSingleTapListener(new CurlTapListener(this));
        // The host activity must implement ViewerControls, or this cast throws.
        menuFragment = new BookViewerMenuFacade(sliderLayoutAdjusted, (ViewerControls) getActivity(), book, bookInfo, getActivity(), rootView, this, getArguments().getBoolean(KEY_ROTATE, false), this);

        String searchWord = getArguments().getString(KEY_SEARCH_RESULT);
        if (!TextUtils.isEmpty(searchWord)) {
            // The search is logged on the selected page when it is valid, and otherwise on the
            // page the viewer actually opened.
            addSearchResult(selectpage > 0 && selectpage <= bookInfo.getPageNum() ? selectpage : getCurrentPage2(), searchWord);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unhooks every listener set in onCreateView and cancels pending loads. curlView is null
        // from here on, which getCurrentPage2 and requestCurlRender check for.
        curlView.setPageProvider(null);
        curlView.setSizeChangedObserver(null);
        curlView.setOnSingleTapListener(null);
        curlView.setPageUtilizationProvider(null);
        curlView = null;
        pageLoader.cancelAllTasks();
        menuFragment.detachListeners();
        menuFragment = null;

        // Timers still running are moved into pendingLogs.
        flushViewTimes();

        AppLog.log(LOG_TAG, "onDestroyView");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLog.log(LOG_TAG, "onPause save progress");
        // Progress is saved before anything else so the reading position is kept even if a later
        // step fails.
        curlView.onPause();

        // 現在閲覧中のページ位置を永続化する
        saveCurrentPage();

        // View times are flushed before mergeItems below so that they are written with this pause.
        flushViewTimes();

        // Runs before the page-view total is updated, so a page read long enough just now is
        // already counted in unsavedPageCount.
        updateViewTime();
        /**
         * 統計情報にて会員と非会員でPV算出方法を分ける
         */
        if (!new ProfileStore(getActivity()).isProfileSaved()) {  //非会員を対象
            LeadingDialogStore store = new LeadingDialogStore(getActivity());
            if (!store.isDenied()) { //拒否がない場合PVを加算する
                store.savePvCount(store.getPvCount() + unsavedPageCount);
                unsavedPageCount = 0;
            }
        }

        // お気に入りの最終閲覧時刻を更新する
        Long statusId = ContentAbilityFacade.getInstance().getContentStatusId(book);
        if (statusId != null) {
            Favorite favortie = Favorite
                    .builder()
                    .setId(statusId)
                    .setContent(book)
                    .setLastReadTime(System.currentTimeMillis())
                    .build();
            FavoriteManager.getInstance().insertOrUpdate(favortie);
        }
        // All queued records are merged in one call and then cleared, so each record is merged at
        // most once.
        ContentListItemFacade.getInstance().mergeItems(pendingLogs);
        pendingLogs.clear();

        ContentCodeFacade.getInstance().saveContentCode(bookMark);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.log(LOG_TAG, "onResume");
        // Same rule as in onCreateView, so returning to the viewer triggers full decodes for the
        // visible faces on the next updatePage.
        if (viewMode == 1) {
            pendingSkips = 1;
        } else {
            if (curlView.getCurrentIndex() == 0) {
                // 初めのページは2枚目のページを読み込まない
                pendingSkips = 1;
            } else {
                pendingSkips = 2;
            }
        }

        curlView.onResume();

        if (!started) {
            menuFragment.scheduleDownloadBarHide();
        }
        started = true;
    }

}
