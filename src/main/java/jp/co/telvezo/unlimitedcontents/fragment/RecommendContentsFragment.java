/*
 * Shows recommended contents in a single row that scrolls sideways and passes taps on them to the
 * host activity. onAttach requires the host to implement ContentClickListener, and onCreate reads
 * the list from the arguments. onCreateView builds a ViewTypeAdapter over the list, with a click
 * listener that routes back through onContentTapped. updateBadge lets the host refresh the new
 * badge of one item once the adapter exists.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.adapter.ContentAdapter;
import jp.co.telvezo.unlimitedcontents.adapter.ViewType;
import jp.co.telvezo.unlimitedcontents.adapter.ViewTypeAdapter;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.view.RankBadgeHolder;

public class RecommendContentsFragment extends Fragment {

    private static final String TAG = "RecommendContentsFragment";
    private static final String RECOMMEND_KEY = "recommend";
    /**
     * Read once in onCreate; onCreateView sizes the position-to-type map from it.
     */
    private ArrayList<AbstractContent> contents;

    private RecyclerView recyclerView;
    private ContentAdapter contentsAdapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Set to the host activity in onAttach; every tapped item is passed to it.
     */
    private ContentClickListener tappedListener;

    /**
     * Fragmentのインスタンスを返却する。
     *
     * @param param2 おすすめコンテンツのリスト
     * @return A new instance of fragment RecommendContentsFragment.
     */
    public static RecommendContentsFragment newInstance(ArrayList<AbstractContent> param2) {
        RecommendContentsFragment fragment = new RecommendContentsFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(RECOMMEND_KEY, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public RecommendContentsFragment() {
        // Required empty public constructor
    }

    /**
     * Called by RecommendContentsTapListener; anything that is not an AbstractContent throws
     * IllegalArgumentException instead of reaching the host.
     */
    protected void onContentTapped(View view, Object object) {
        AppLog.debug(TAG, "onClickImpl");
        if (!(object instanceof AbstractContent)) {
            throw new IllegalArgumentException();
        }
        tappedListener.onItemClick(view, (AbstractContent) object);
    }

    /**
     * 自前で管理してるAdapterのitemが変更されたことを、実際に表示されているitemへ伝える。
     *
     * @param content 変更されたitem。
     */
    public void updateBadge(AbstractContent content) {
        // Returns quietly when the fragment is detached or before onCreateView has built the
        // adapter.
        if (getActivity() == null || contentsAdapter == null) {
            return;
        }
        int index = contentsAdapter.indexOf(content);
        if(index == -1) return;
        // This returns null when that position has no laid-out view, such as an item scrolled off
        // screen, and such an item is left unchanged here.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
        if (holder == null || holder.itemView == null) return;
        RankBadgeHolder badgeHolder = new RankBadgeHolder(holder.itemView.findViewById(R.id.badge));
        // New items get the new badge; every other item has its badge hidden.
        if (content.isNew()) {
            badgeHolder.showNewBadge();
        } else {
            badgeHolder.hide();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here, at attach time, rather than
            // on the first tap.
            tappedListener = (ContentClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnContentsTappedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contents = super.getArguments().getParcelableArrayList(RECOMMEND_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.recommend_contents_fragment, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recommend_contents_recycler_view);
        recyclerView.setHasFixedSize(true);
        // One span laid out horizontally gives a single row that scrolls sideways.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel instead of four and has no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap rurubuBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_rurubu, options);
        ViewType rurubuType;
        rurubuType = new ViewType(R.layout.rurubu_corner_icon, R.id.rurubu_corner_imageView, R.id.rurubu_corner_textView, rurubuBitmap);
        final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_book_loarding, options);
        ViewType recommendType;
        recommendType = new ViewType(R.layout.recommend_content, R.id.recommend_content_imageView, R.id.recommend_content_textView, bitmap);
        // 全itemに同じViewTypeを割り当てる
        Map<Integer, ViewType> orderTypes;
        // Every position from 0 to size-1 gets the same type; for example, three contents give the
        // keys 0, 1 and 2.
        orderTypes = new HashMap<>(contents.size());
        for (int i = 0; i < contents.size(); i++) {
            orderTypes.put(i, recommendType);
        }

        this.contentsAdapter = new ViewTypeAdapter(this.recyclerView, getResources(), orderTypes);
        contentsAdapter.addItems(contents);
        contentsAdapter.setOnItemClickListener(new RecommendContentsTapListener(this));
        recyclerView.setAdapter(this.contentsAdapter);

        return rootView;
    }

}
