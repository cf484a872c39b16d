/*
 * Shows a ten-page swipeable tutorial with next, back and close buttons and a row of page dots.
 * TutorialPagerAdapter supplies the pages, and the small listener classes call back into gotoPage,
 * onPageSelected, onCloseButtonClicked and the dismiss methods through package-private access.
 * Closing before the last page opens a confirmation dialog whose buttons either store true or
 * false under the tutorial preference key and finish, or just close the dialog. The back key is
 * swallowed, so it cannot leave the tutorial.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.tutorial;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.bookviewer.thumbnail.ButtonHandler;

/**
 * チュートリアルダイアログのActivity。
 */
public class TutorialDialogActivity extends Activity {

    /**
     * Read by the button listeners to find the current page; assigned in setupViews.
     */
    ViewPager pager;
    /**
     * Created only in onCloseButtonClicked; dismissForever, dismissForNow and
     * BackToTutorialListener dereference it, so they rely on that dialog having been shown.
     */
    Dialog tutorialDialog;

    /**
     * Time of the last accepted page move; 0 lets the first move through at once.
     */
    private long lastPageChangeTime;
    /**
     * Minimum gap between two accepted page moves.
     */
    private static final long PAGE_CHANGE_DELAY_MS = 500;

    // チュートリアル下部のページ（○●）表示。
    private static final int[] pageImageIds = new int[] {
            R.id.page_imageView_1,
            R.id.page_imageView_2,
            R.id.page_imageView_3,
            R.id.page_imageView_4,
            R.id.page_imageView_5,
            R.id.page_imageView_6,
            R.id.page_imageView_7,
            R.id.page_imageView_8,
            R.id.page_imageView_9,
            R.id.page_imageView_10,
    };

    /**
     * チュートリアルを表示する。
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_main);
        // ページ移動に関する判定値を初期化。
        lastPageChangeTime = 0;
        // Must follow setContentView, since setupViews looks up views in that layout.
        setupViews();
    }

    private void setupViews() {

        // 各ページ背景
        pager = (ViewPager)findViewById(R.id.pager);
        TutorialPagerAdapter adapter = new TutorialPagerAdapter(this);
        pager.setAdapter(adapter);
        // Only onPageSelected is forwarded, which keeps dots and navigation buttons in step with
        // swipes as well as button taps.
        pager.setOnPageChangeListener(new PageChangeForwarder(this));

        // Nextボタン
        new ButtonHandler(
                findViewById(R.id.next_button_container),
                R.id.next_button_imageView,
                R.drawable.icn_tuto_next_btn, R.drawable.icn_tuto_next_btn_tapped, null).setActionListener(new NextButtonListener(this));

        // Backボタン
        new ButtonHandler(
                findViewById(R.id.back_button_container),
                R.id.back_button_imageView,
                R.drawable.icn_tuto_back_btn, R.drawable.icn_tuto_back_btn_tapped, null).setActionListener(new BackButtonListener(this));
        // updateNavButtons runs only from onPageSelected, so the first page's state is set here;
        // GONE removes the button from layout, while updateNavButtons later uses INVISIBLE, which
        // keeps its space.
        findViewById(R.id.back_button_container).setVisibility(View.GONE);

        // 閉じるボタン
        new ButtonHandler(
                findViewById(R.id.tutorial_dialog_close_button_container),
                R.id.tutorial_dialog_close_button,
                R.drawable.icn_tuto_close_btn, R.drawable.icn_tuto_close_btn_tapped, null).setActionListener(new CloseButtonListener(this));
    }

    /**
     * 戻るキーを無効にする。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it neither finishes the activity nor reaches
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Debounced move: with the 500 ms gap, moves at 1000 and 1500 ms pass while one at 1300 ms is
     * ignored. The target page is not range-checked here.
     */
    void gotoPage(int page) {
        // ページ移動処理
        // クリック処理を考慮して指定時間内は移動しない。
        if (System.currentTimeMillis() - lastPageChangeTime >= PAGE_CHANGE_DELAY_MS) {
            lastPageChangeTime = System.currentTimeMillis();
            pager.setCurrentItem(page, true);
        }
    }

    /**
     * 閉じるボタンの処理。
     */
    final void onCloseButtonClicked() {
        // Index 9 is the last page, TutorialPagerAdapter.MAX_COUNT minus one.
        if (pager.getCurrentItem() == 9) {
            // 最終ページではそのまま終了。
            finishTutorial();
        } else {
            // ダイアログを表示
            final View content = getLayoutInflater().inflate(R.layout.tutorial_warning, null, false);

            // リスナー
            content.findViewById(R.id.no_show_at_now_button).setOnClickListener(new NoShowButtonListener(this));
            // Together with the no-show button above, these three buttons are the dialog's only
            // ways out, since it cannot be cancelled.
            content.findViewById(R.id.skip_button).setOnClickListener(new SkipButtonListener(this));
            content.findViewById(R.id.back_to_tutorial_button).setOnClickListener(new BackToTutorialListener(this));

            // A new dialog replaces the field each time close is used on a page other than the
            // last.
            tutorialDialog = new Dialog(this);
            // requestFeature has to come before setContentView; the window rejects feature
            // requests once content is set.
            tutorialDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            tutorialDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            tutorialDialog.setContentView(content);
            // 90% of the dimension, e.g. 600 px gives 540 px; the cast truncates any fraction.
            int width = (int)(getResources().getDimensionPixelSize(R.dimen.tutorial_dialog_width) * 0.9);
            tutorialDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            // Neither the back key nor a tap outside can close the dialog.
            tutorialDialog.setCancelable(false);
            tutorialDialog.setCanceledOnTouchOutside(false);
            // Replaces the default dialog background so only the inflated layout is drawn.
            tutorialDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            tutorialDialog.show();
        }
    }

    /**
     * ページ選択時のページ変更処理。
     * @param page 選択されたページ
     */
    final void onPageSelected(int page) {
        // Both updates need page in 0..9, the range of the ten indicator ids.
        updateIndicators(page);
        updateNavButtons(page);
    }

    /**
     * チュートリアルを終了する。
     */
    final void finishTutorial() {
        finish();
    }

    /**
     * Resets all ten dots to passive, then marks the selected one; a page outside 0..9 throws
     * ArrayIndexOutOfBoundsException.
     */
    private void updateIndicators(int page) {
        // チュートリアル下部のページ（○●）表示を更新。
        for (int id : pageImageIds) {
            ImageView imageView = (ImageView)findViewById(id);
            imageView.setImageResource(R.drawable.icn_tuto_page_passive);
        }

        ImageView imageView = (ImageView)findViewById(pageImageIds[page]);
        imageView.setImageResource(R.drawable.icn_tuto_page_act);
    }

    /**
     * Stores true, then finishes and dismisses the dialog; finish() does not destroy the activity
     * at once, so the dismiss still runs while its window exists.
     */
    final void dismissForever() {
        saveNoShowPreference(true);
        finishTutorial();
        tutorialDialog.dismiss();
    }

    private void updateNavButtons(int page) {
        View leftButton = findViewById(R.id.back_button_container);
        View rightButton = findViewById(R.id.next_button_container);
        View next_button = findViewById(R.id.next_button_imageView);
        TextView next_button_label = (TextView)findViewById(R.id.tutorial_next_textView);

        // Page 0 hides the back button but keeps its space, page 9 hides the next arrow and
        // relabels the button as finish, and other pages show both.
        if (page == 0) {
            leftButton.setVisibility(View.INVISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            next_button.setVisibility(View.VISIBLE);
            next_button_label.setText(getText(R.string.tutorial_next));
        } else if (page == 9) {
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            next_button.setVisibility(View.GONE);
            next_button_label.setText(getText(R.string.tutorial_finish));
        } else {
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            next_button.setVisibility(View.VISIBLE);
            next_button_label.setText(getText(R.string.tutorial_next));
        }
    }

    /**
     * 設定を保存する
     */
    void saveNoShowPreference(boolean enable) {
        // Same preferences file and key that TutorialPagerAdapter reads for the last-page switch,
        // so both strings must change together.
        SharedPreferences prefs = getSharedPreferences("help_preferences", Activity.MODE_PRIVATE);
        // commit writes to storage before returning.
        prefs.edit().putBoolean("key help_book_viewer_basic", enable).commit();
    }

    /**
     * Stores false, then finishes and closes the dialog in the same order as dismissForever.
     */
    final void dismissForNow() {
        saveNoShowPreference(false);
        finishTutorial();
        tutorialDialog.dismiss();
    }
}
