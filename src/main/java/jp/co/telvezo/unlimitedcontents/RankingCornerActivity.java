package jp.co.telvezo.unlimitedcontents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.model.ReviewCategory;
import jp.co.telvezo.unlimitedcontents.model.Topic;
import jp.co.telvezo.unlimitedcontents.model.ranking.PvRankingContent;
import jp.co.telvezo.unlimitedcontents.model.ranking.ReviewsRankingContent;

/**
 * The ranking corner screen, started from the home screen's ranking icon and "more" button.
 * Only its start is written here (the launch work needs it); the screen itself belongs to the
 * rankings work.
 */
public class RankingCornerActivity extends Activity {

    static final String KEY_PV_RANKINGS = "key_pv_rankings";
    static final String KEY_TOPICS = "key_topics";

    /**
     * The review rankings by category. ReviewCategory is not Parcelable, so the map is handed
     * over in this field, as SearchResultActivity receives its results.
     */
    static Map<ReviewCategory, ArrayList<ReviewsRankingContent>> reviewsRankings;

    public static Intent createIntent(Context context, ArrayList<PvRankingContent> pvRankings,
            Map<ReviewCategory, ArrayList<ReviewsRankingContent>> reviewsRankingMap,
            ArrayList<Topic> topics) {
        reviewsRankings = reviewsRankingMap;
        Intent intent = new Intent(context, RankingCornerActivity.class);
        intent.putParcelableArrayListExtra(KEY_PV_RANKINGS, pvRankings);
        intent.putParcelableArrayListExtra(KEY_TOPICS, topics);
        return intent;
    }
}
