/*
 * Supplies AbstractThumbnailFragment with the layout, item views and placeholder for Topic items
 * shown as a single, horizontally scrolling row. newInstance stores the topics in the argument
 * Bundle under TOPICS_KEY. onCreate copies them into the topics field, which getContents returns.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Collection;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.adapter.ContentItem;
import jp.co.telvezo.unlimitedcontents.model.Topic;

public class TopicsFragment extends AbstractThumbnailFragment {

	private static final String TOPICS_KEY = "topics";

    private ArrayList<Topic> topics;

	public static TopicsFragment newInstance(ArrayList<Topic> topics) {
		TopicsFragment topicsFragment = new TopicsFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(TOPICS_KEY, topics);
        topicsFragment.setArguments(args);
        return topicsFragment;
    }

	@Override
	protected int getLayoutId() {
		return R.layout.topics_fragment;
	}

	@Override
	protected int getRecyclerViewId() {
		return R.id.topics_recycler_view;
	}

	@Override
	protected RecyclerView.LayoutManager createLayoutManager() {
		// One span in HORIZONTAL orientation gives one row that scrolls sideways.
		return new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.topic;
	}

	@Override
	protected int getItemImageId() {
		return R.id.topic_imageView;
	}

	@Override
	protected int getItemTextId() {
		return R.id.topic_textView;
	}

	@Override
	protected Collection<? extends ContentItem> getContents() {
		// This is null until onCreate has run.
		return topics;
	}

	@Override
	protected int getPlaceholderId() {
		return R.drawable.icon_banner_loarding;
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing TOPICS_KEY leaves topics null without an error here, so getContents then
		// returns null.
		this.topics = super.getArguments().getParcelableArrayList(TOPICS_KEY);
	}
}
