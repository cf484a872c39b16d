/*
 * Holds a ranking list passed in through the arguments bundle and returns it from the getContents
 * override of BooksFragment. newInstance2 stores the list under the key "rankings" and onCreate
 * reads it back, so getContents and getRankings return null until onCreate has run.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;

import jp.co.telvezo.unlimitedcontents.adapter.ContentItem;
import jp.co.telvezo.unlimitedcontents.model.ranking.AbsRankingContent;

public class RankingContentsFragment extends BooksFragment {

    /**
     * Also serves as the key for the list in the arguments bundle.
     */
    private static final String TAG = "rankings";
    /**
     * May be a list of any subtype of AbsRankingContent; getContents exposes it as ContentItem.
     */
    private ArrayList<? extends AbsRankingContent> rankings;

    /**
     * Fragmentのインスタンスを返却する。
     *
     * @param param2 ランキングのリスト
     * @return A new instance of fragment RankingContentsFragment.
     */
    public static RankingContentsFragment newInstance2(ArrayList<? extends AbsRankingContent> param2) {
        RankingContentsFragment fragment = new RankingContentsFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(TAG, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public RankingContentsFragment() {
        // Required empty public constructor
    }

    @Override
    protected Collection<? extends ContentItem> getContents() {
        return rankings;
    }

    public ArrayList<? extends AbsRankingContent> getRankings() {
        return rankings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rankings = getArguments().getParcelableArrayList(TAG);
    }
}
