/*
 * Supplies the ten tutorial pages to the ViewPager, inflating each page view on demand. Position 0
 * and position 9 use their own layouts, and positions 1 to 8 share one layout filled from three
 * maps built in the constructor. The last page carries a switch whose state is read from and
 * written to the same shared preference that TutorialDialogActivity stores. Each page view is
 * itself the key object returned to the pager.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.tutorial;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.log.AppLog;

/**
 * チュートリアルのViewPager用。
 */
public class TutorialPagerAdapter extends PagerAdapter{

    private static final String TAG = "TutorialPagerAdapter";

    /**
     * TutorialDialogActivity and NextButtonListener hard-code 9 as the last index and the activity
     * holds ten dot ids, so these must change together.
     */
    static final int MAX_COUNT = 10;

    /**
     * Package-visible so NoShowSwitchListener can reach saveNoShowPreference.
     */
    final TutorialDialogActivity activity;

    private final LayoutInflater inflater;

    // 2枚目以降の画像リソースID
    private final Map<Integer, Integer> imageResIds;

    // 2枚目以降のタイトルテキスト
    private final Map<Integer, String> titleTexts;

    // 2枚目以降のタイトル説明分
    private final Map<Integer, String> descriptionTexts;

    /**
     * チュートリアルのViewPager用コンストラクタ
     * @param activity チュートリアルダイアログのActivity
     */
    TutorialPagerAdapter(TutorialDialogActivity activity) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();

        // 2枚目以降の画像
        this.imageResIds = new HashMap<Integer, Integer>();
        // Keys are page positions 1 to 8, and position n uses the resource numbered n+1, e.g.
        // position 3 uses img04 and the page_04 strings.
        imageResIds.put(1, R.drawable.tuto_andsp_img02);
        imageResIds.put(2, R.drawable.tuto_andsp_img03);
        imageResIds.put(3, R.drawable.tuto_andsp_img04);
        imageResIds.put(4, R.drawable.tuto_andsp_img05);
        imageResIds.put(5, R.drawable.tuto_andsp_img06);
        imageResIds.put(6, R.drawable.tuto_andsp_img07);
        imageResIds.put(7, R.drawable.tuto_andsp_img08);
        imageResIds.put(8, R.drawable.tuto_andsp_img09);

        // 2枚目以降のタイトルテキスト
        this.titleTexts = new HashMap<Integer, String>();
        // Strings are resolved once, when the adapter is built, and reused for every inflation.
        titleTexts.put(1, activity.getString(R.string.tutorial_page_02_title));
        titleTexts.put(2, activity.getString(R.string.tutorial_page_03_title));
        titleTexts.put(3, activity.getString(R.string.tutorial_page_04_title));
        titleTexts.put(4, activity.getString(R.string.tutorial_page_05_title));
        titleTexts.put(5, activity.getString(R.string.tutorial_page_06_title));
        titleTexts.put(6, activity.getString(R.string.tutorial_page_07_title));
        titleTexts.put(7, activity.getString(R.string.tutorial_page_08_title));
        titleTexts.put(8, activity.getString(R.string.tutorial_page_09_title));

        // 2枚目以降のタイトル説明文
        this.descriptionTexts = new HashMap<Integer, String>();
        descriptionTexts.put(1, activity.getString(R.string.tutorial_page_02_description));
        descriptionTexts.put(2, activity.getString(R.string.tutorial_page_03_description));
        descriptionTexts.put(3, activity.getString(R.string.tutorial_page_04_description));
        descriptionTexts.put(4, activity.getString(R.string.tutorial_page_05_description));
        descriptionTexts.put(5, activity.getString(R.string.tutorial_page_06_description));
        descriptionTexts.put(6, activity.getString(R.string.tutorial_page_07_description));
        descriptionTexts.put(7, activity.getString(R.string.tutorial_page_08_description));
        descriptionTexts.put(8, activity.getString(R.string.tutorial_page_09_description));
    }

    /**
     * ViewPager上での表示内容を生成する。
     * @param position ページ位置
     * @return 生成したページ
     */
    private View createPage(int position) {

        // Each branch inflates with no parent and without attaching; instantiateItem adds the view
        // to the container.
        View page;
        if (position == 0) {
            //------------------------------
            // 初期ページ
            //------------------------------
            page = inflater.inflate(R.layout.tutorial_dialog_first_page, null, false);
        } else if (position == 9) {
            //------------------------------
            // 最終ページ
            //------------------------------
            page = inflater.inflate(R.layout.tutorial_dialog_last_page, null, false);
            Switch sw = (Switch)page.findViewById(R.id.tutorial_dialog_last_page_switch);
            // The listener is attached before setChecked, so restoring a state that differs from
            // the layout default triggers it and writes the same value back.
            sw.setOnCheckedChangeListener(new NoShowSwitchListener(this));
            SharedPreferences prefs = activity.getSharedPreferences("help_preferences", Activity.MODE_PRIVATE);
            // Defaults to true when nothing has been stored yet.
            boolean enable = prefs.getBoolean("key help_book_viewer_basic", true);
            sw.setChecked(enable);

        } else {
            //------------------------------
            // 2枚目以降
            //------------------------------
            page = inflater.inflate(R.layout.tutorial_dialog_2nd_9th_page, null, false);

            // 画像設定
            ImageView picImg = (ImageView)page.findViewById(R.id.tutorial_dialog_2nd_page_imageView);
            // get returns an Integer that is unboxed for setImageResource; positions 1 to 8 all
            // have entries, so no null reaches it here.
            picImg.setImageResource(imageResIds.get(position));

            // タイトル文字列
            TextView title = (TextView) page.findViewById(R.id.tutorial_dialog_2nd_page_title_textView);
            title.setText(titleTexts.get(position));

            // タイトル説明文
            TextView description = (TextView) page.findViewById(R.id.tutorial_dialog_2nd_page_description_textView);
            description.setText(descriptionTexts.get(position));
        }

        return page;
    }

    @Override
    public int getCount() {
        // Must agree with the ten indicator ids in TutorialDialogActivity.
        return MAX_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AppLog.debug(TAG, "instantiateItem");
        AppLog.debug(TAG, "position = " + position);

        View page = null;
        // Out-of-range positions are logged and return null without adding a view.
        if (position < 0) {
            // ありえないはず
            AppLog.error(TAG, "position < 0");
        } else if (position >= MAX_COUNT) {
            // ありえないはず
            AppLog.error(TAG, "position >= MAX_COUNT");
        } else {
            page = createPage(position);
            // Added before being returned, since destroyItem later removes this same view from the
            // container.
            container.addView(page);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view from instantiateItem; a page removed here is inflated afresh if the
        // pager needs it again, and the last page then re-reads the preference.
        container.removeView((View) object);
    }
}
