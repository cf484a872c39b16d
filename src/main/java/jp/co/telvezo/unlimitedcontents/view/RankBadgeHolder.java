/*
 * Switches one badge view between a rank display and a new badge. Its child views are looked up on
 * first use and cached. showRank maps a position to a drawable through the shared RankDrawableMap,
 * and positions outside 1 to 10 fall back to a generic image labelled 10.
 */
package jp.co.telvezo.unlimitedcontents.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import jp.co.telvezo.unlimitedcontents.R;

public class RankBadgeHolder {

    private ImageView newBadgeView;
    private ImageView rankImageView;
    private TextView pvRankTextView;
    private final View view;
    /**
     * Shared by all holders and filled once with positions 1 to 10.
     */
    private static final Map<Integer, Integer> rankDrawables = new RankDrawableMap();

    public RankBadgeHolder(View view) {
        this.view = view;
    }

    /**
     * Cached after the first lookup, so findViewById runs once per holder.
     */
    private ImageView getNewBadgeView() {
        if (newBadgeView != null) {
            return newBadgeView;
        }
        newBadgeView = (ImageView) view.findViewById(R.id.badge_new_imageView);
        return newBadgeView;
    }

    private ImageView getRankImageView() {
        if (rankImageView != null) {
            return rankImageView;
        }
        rankImageView = (ImageView) view.findViewById(R.id.ranking_imageView);
        return rankImageView;
    }

    private TextView getPvRankTextView() {
        if (pvRankTextView != null) {
            return pvRankTextView;
        }
        pvRankTextView = (TextView) view.findViewById(R.id.pv_ranking_textView);
        return pvRankTextView;
    }

    public void hide() {
        // With a null view, hide, showRank and showNewBadge all do nothing.
        if (view == null) {
            return;
        }
        view.setVisibility(View.INVISIBLE);
    }

    public void showRank(int position) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the hidden views' space, so the badge keeps its size when it switches
        // modes.
        getNewBadgeView().setVisibility(View.INVISIBLE);
        getRankImageView().setVisibility(View.VISIBLE);
        getPvRankTextView().setVisibility(View.VISIBLE);

        int rank = position;
        Integer drawableResId = rankDrawables.get(position);
        // A position such as 0 or 12 gets the generic image with the label 10.
        if (drawableResId == null) {
            drawableResId = R.drawable.rank_universal;
            rank = 10;
        }

        getRankImageView().setImageResource(drawableResId);
        getPvRankTextView().setText("" + rank);
    }

    public void showNewBadge() {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        getNewBadgeView().setVisibility(View.VISIBLE);
        getRankImageView().setVisibility(View.INVISIBLE);
        getPvRankTextView().setVisibility(View.INVISIBLE);
    }

}
