package jp.co.telvezo.unlimitedcontents;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import jp.co.telvezo.unlimitedcontents.businesslogic.BusinessLogic;
import jp.co.telvezo.unlimitedcontents.businesslogic.ContentAgreeListener;
import jp.co.telvezo.unlimitedcontents.businesslogic.SpecChecker;
import jp.co.telvezo.unlimitedcontents.businesslogic.TermsAgreeListener;
import jp.co.telvezo.unlimitedcontents.businesslogic.TopicProvider;
import jp.co.telvezo.unlimitedcontents.fragment.ContentClickListener;
import jp.co.telvezo.unlimitedcontents.fragment.RankingContentsFragment;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.ReviewCategory;
import jp.co.telvezo.unlimitedcontents.model.Topic;
import jp.co.telvezo.unlimitedcontents.model.ranking.AbsRankingContent;
import jp.co.telvezo.unlimitedcontents.model.ranking.PvRankingContent;
import jp.co.telvezo.unlimitedcontents.model.ranking.ReviewsRankingContent;

/**
 * The ranking corner screen, started from the home screen's ranking icon and "more" button: the
 * page-view ranking first, then the review ranking of each category in ascending category id, one
 * RankingContentsFragment per row. A tapped item opens through BusinessLogic.onContentsTap.
 */
public class RankingCornerActivity extends Activity implements TopicProvider, ContentAgreeListener, TermsAgreeListener, ContentClickListener {

    private static final String TAG = "RankingCornerActivity";

    static final String KEY_PV_RANKINGS = "key_pv_rankings";
    static final String KEY_TOPICS = "key_topics";

    /**
     * The review rankings by category. ReviewCategory is not Parcelable, so the map is handed
     * over in this field, as SearchResultActivity receives its results. It is a copy ordered by
     * category id, because the home screen clears its own map when the rankings reload.
     */
    static Map<ReviewCategory, ArrayList<ReviewsRankingContent>> reviewsRankings;

    private ArrayList<Topic> topics;

    /**
     * Kept so that onTermsAgreed can repeat the tap once the terms are accepted.
     */
    private AbstractContent selectedContent;

    public static Intent createIntent(Context context, ArrayList<PvRankingContent> pvRankings,
            Map<ReviewCategory, ArrayList<ReviewsRankingContent>> reviewsRankingMap,
            ArrayList<Topic> topics) {
        reviewsRankings = new TreeMap<ReviewCategory, ArrayList<ReviewsRankingContent>>(new RankingItemValueComparator());
        if (reviewsRankingMap != null) {
            reviewsRankings.putAll(reviewsRankingMap);
        }
        Intent intent = new Intent(context, RankingCornerActivity.class);
        intent.putParcelableArrayListExtra(KEY_PV_RANKINGS, pvRankings);
        intent.putParcelableArrayListExtra(KEY_TOPICS, topics);
        return intent;
    }

    /**
     * Adds one row titled title to contents, with a fragment of the ranking in its container. A
     * null or empty ranking adds nothing.
     */
    private void addRow(LinearLayout contents, FragmentTransaction ft, String title,
            ArrayList<? extends AbsRankingContent> rankings) {
        if (rankings == null || rankings.isEmpty()) {
            return;
        }
        View row = View.inflate(this, R.layout.ranking_corner_content_row, null);
        contents.addView(row);
        ((TextView) row.findViewById(R.id.category_name_textView)).setText(title);

        // Every row carries the same container id from the layout, so each gets its own id for
        // the transaction to target, taken from its position so that it is the same when the
        // activity is recreated.
        View container = row.findViewById(R.id.ranking_container);
        container.setId(contents.getChildCount());
        ft.replace(container.getId(), RankingContentsFragment.newInstance2(rankings));
    }

    @Override
    public void onItemClick(View view, AbstractContent content) {
        selectedContent = content;
        BusinessLogic.onContentsTap(this, content);
    }

    @Override
    public void onAgreeSelected(AbstractContent content) {
        selectedContent = content;
        BusinessLogic.onContentsTap(this, content);
    }

    @Override
    public void onTermsAgreed() {
        BusinessLogic.onContentsTap(this, selectedContent);
    }

    @Override
    public ArrayList<Topic> getTopics() {
        return topics;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLog.info(TAG, "onCreate IN");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ranking_corner);
        findViewById(R.id.btn_close_imageView).setOnClickListener(new RankingCornerCloseListener(this));

        ArrayList<PvRankingContent> pvRankings = getIntent().getParcelableArrayListExtra(KEY_PV_RANKINGS);
        topics = getIntent().getParcelableArrayListExtra(KEY_TOPICS);

        LinearLayout contents = (LinearLayout) findViewById(R.id.ranking_corner_contents);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        addRow(contents, ft, getString(R.string.ranking_favorite), pvRankings);

        if (reviewsRankings != null) {
            // The rows are keyed by their title; RankingKeyComparator orders the titles by the
            // category each one stands for.
            Map<String, ReviewCategory> categories = new HashMap<String, ReviewCategory>();
            TreeMap<String, ArrayList<ReviewsRankingContent>> rows =
                    new TreeMap<String, ArrayList<ReviewsRankingContent>>(new RankingKeyComparator(this, categories));
            for (Map.Entry<ReviewCategory, ArrayList<ReviewsRankingContent>> entry : reviewsRankings.entrySet()) {
                String title = getString(R.string.ranking_something, entry.getKey().getName());
                categories.put(title, entry.getKey());
                rows.put(title, entry.getValue());
            }
            for (Map.Entry<String, ArrayList<ReviewsRankingContent>> row : rows.entrySet()) {
                addRow(contents, ft, row.getKey(), row.getValue());
            }
        }
        ft.commit();

        // The divider is hidden under the last row only.
        if (contents.getChildCount() > 0) {
            contents.getChildAt(contents.getChildCount() - 1).findViewById(R.id.line).setVisibility(View.GONE);
        }

        // Phones are locked to portrait. Tablets follow the device orientation.
        if (!SpecChecker.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
