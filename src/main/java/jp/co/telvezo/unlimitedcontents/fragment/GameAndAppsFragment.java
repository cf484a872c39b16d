/*
 * Shows app and game content in a single horizontal row, giving AbstractThumbnailFragment its
 * layouts, view ids and loading placeholder. The content list travels through the fragment
 * arguments: newInstance stores it under the key "game & apps", and onCreate reads it back before
 * the base class fills the adapter from getContents.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Collection;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.adapter.ContentItem;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;

/**
 * Apps & Gamesを表示するフラグメント
 *
 */
public class GameAndAppsFragment extends AbstractThumbnailFragment {
    /**
     * Key for the content list in the argument bundle.
     */
    private static final String TAG = "game & apps";
    /**
     * Apps & Gamesフラグメントを生成する<br>
     * @param contents
     * @return フラグメントのインスタンス(GameAndAppsFragment)
     */
    public static GameAndAppsFragment newInstance(ArrayList<AbstractContent> contents) {
        GameAndAppsFragment fragment = new GameAndAppsFragment();
        
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(TAG, contents);
        fragment.setArguments(bundle);
        return fragment;
    }

    private ArrayList<AbstractContent> contents;

    @Override
    protected int getLayoutId() {
        return R.layout.game_and_apps_fragment;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.game_and_apps_recycler_view;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // One horizontal span, so items scroll sideways in one row.
        return new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.game_and_app;
    }

    @Override
    protected int getItemImageId() {
        return R.id.game_and_app_imageView;
    }

    @Override
    protected int getItemTextId() {
        return R.id.game_and_app_textView;
    }

    @Override
    protected Collection<? extends ContentItem> getContents() {
        return contents;
    }

    @Override
    protected int getPlaceholderId() {
        return R.drawable.icon_app_loading;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = super.getArguments();
        // Works only for fragments built with newInstance, which supplies the arguments bundle
        // read here.
        contents = bundle.getParcelableArrayList(TAG);
    }
}
