/*
 * Shows a list of games as thumbnails in a horizontal staggered grid, supplying the layout, view
 * ids, placeholder image and content collection that the base thumbnail fragment asks for. The
 * games travel through the fragment's argument bundle: newInstance stores them under GAMES_KEY and
 * onCreate reads them back. The fragment must therefore be created through newInstance, and
 * onCreate must run before getContents is used.
 */
package jp.co.telvezo.unlimitedcontents.fragment.gamecorner;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Collection;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.fragment.AbstractThumbnailFragment;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.Game;
import jp.co.telvezo.unlimitedcontents.adapter.ContentItem;

/**
 * ゲームを表示するクラス。
 */
public class GameCornerGamesFragment extends AbstractThumbnailFragment {
    private static final String GAMES_KEY = "games";
    /**
     * Each fragment keeps the list from its own arguments. getContents compiles only because Book
     * is a ContentItem.
     */
    private ArrayList<Book> games;


    public static GameCornerGamesFragment newInstance(ArrayList<Game> games) {
        GameCornerGamesFragment fragment = new GameCornerGamesFragment();
        Bundle args = new Bundle();
        // Keeping the list in the arguments, not in a field, lets it survive the system recreating
        // the fragment.
        args.putParcelableArrayList(GAMES_KEY, games);
        fragment.setArguments(args);
        return fragment;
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
    protected int getLayoutId() {
        return R.layout.gamecorner_games;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.gamecorner_games_recycler_view;
    }

    @Override
    protected Collection<? extends ContentItem> getContents() {
        return games;
    }

    @Override
    protected int getPlaceholderId() {
        return R.drawable.icon_app_loading;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // With HORIZONTAL orientation the span count of 3 counts rows, and the grid scrolls
        // sideways.
        return new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // This needs the bundle that newInstance sets; without it, getArguments() returns null.
        games = bundle.getParcelableArrayList(GAMES_KEY);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.game_and_app;
    }

}
