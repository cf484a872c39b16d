/*
 * Shows a list of content items in a RecyclerView and reports taps to the hosting activity.
 * Subclasses supply the layouts, view ids, layout manager and data through the abstract getters.
 * The host activity must implement ContentClickListener, which onAttach checks, and onCreateView
 * builds the adapter from the subclass values and fills it from getContents. Later, updateContents
 * swaps the whole item set, and updateView redraws the badge of a single item that is on screen.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.adapter.ContentAdapter;
import jp.co.telvezo.unlimitedcontents.adapter.ContentItem;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.view.RankBadgeHolder;

/**
 * RecyclerViewでコンテンツを表示するFragment<br>
 * ブックスとゲーム＆アプリFragmentの内容を共通化
 *
 */
public abstract class AbstractThumbnailFragment extends Fragment {
    private static final String TAG = "AbstractThumbnailFragment";

    private ContentAdapter adapter;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Host activity cast in onAttach; onClickImpl sends taps to it.
     */
    private ContentClickListener listener;

    protected abstract int getLayoutId();

    protected abstract int getRecyclerViewId();

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    protected abstract int getItemLayoutId();

    protected abstract int getItemImageId();

    protected abstract int getItemTextId();

    protected abstract int getPlaceholderId();

    protected abstract Collection<? extends ContentItem> getContents();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (ContentClickListener) activity;
        } catch (ClassCastException e) {
            // Rethrown with the activity's name, so a host that lacks the interface fails at
            // attach time rather than on the first tap.
            throw new ClassCastException(activity.toString()
                    + " must implement OnContentsTappedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(getLayoutId(), container, false);
        recyclerView = (RecyclerView) view.findViewById(getRecyclerViewId());
        recyclerView.setHasFixedSize(true);
        layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ContentAdapter(recyclerView, getResources(), getPlaceholderId(),
                getItemLayoutId(), getItemImageId(), getItemTextId());
        // getContents is read here, after onCreate has run, so subclasses can load their list from
        // the arguments in onCreate.
        adapter.addItems(getContents());
        adapter.setOnItemClickListener(new ContentClickForwarder(this));
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Passes the tapped item's content to the host; any item that is not a ContentItem is rejected
     * with IllegalArgumentException.
     */
    protected void onClickImpl(View v, Object item) {
        AppLog.d(TAG, "AbstractThumbnailFragment.onClickImpl");
        if (item instanceof ContentItem) {
            listener.onItemClick(v, ((ContentItem) item).getContent());
        } else {
            throw new IllegalArgumentException();
        }
    }

    public void updateContents(Collection<? extends ContentItem> items, int type, int key) {
        // Does nothing before the view has been created or while the fragment is hidden, so
        // updates sent then are dropped. Otherwise the items are replaced and refreshed with the
        // given type and key, and the list returns to the first position.
        if (adapter != null && recyclerView != null && isVisible()) {
            adapter.setItems(items);
            adapter.refresh(type, key);
            recyclerView.scrollToPosition(0);
        }
    }

    public void updateView(AbstractContent content) {
        if (getActivity() == null) {
            return;
        }
        
        AppLog.d(TAG, "updateView IN");
        AppLog.d(TAG, "contentId = " +content.getId());
        AppLog.d(TAG, "name = " + content.getText());
        AppLog.d(TAG, "code = " + content.getContentId());
        AppLog.d(TAG, "content.isNewBadge() = " + content.isNew());

        if (adapter == null) {
            AppLog.d(TAG, "mThumbnailAdapter == null");
            return;
        }

        // Each guard below returns quietly: content that is not in the adapter, a position with no
        // bound view holder (for example, one scrolled off screen), or a holder with no item view.
        int position = adapter.indexOf(content);
        if (position == -1) {
            AppLog.d(TAG, "position == -1");
            return;
        }

        RecyclerView.ViewHolder target = recyclerView.findViewHolderForAdapterPosition(position);
        if (target == null) {
            return;
        }

        View view = target.itemView;
        if (view ==  null) {
            return;
        }
        // Only the badge view is touched: it shows the new badge when the content is new and is
        // hidden otherwise.
        RankBadgeHolder holder = new RankBadgeHolder(view.findViewById(R.id.badge));
        if (content.isNew()) {
            holder.showNewBadge();
        } else {
            holder.hide();
        }
        AppLog.d(TAG, "updateView OUT");
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
