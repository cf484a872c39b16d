/*
 * Shows a group of back-number books in popups anchored to a given view. A full-screen cover popup
 * first redraws the group's first book, highlighted, at the anchor position. A list popup of all
 * books is then placed above the anchor if it fits, or below it otherwise, with an arrow toward
 * the anchor. The anchor rectangle is computed once in the constructor. The touch, click and
 * dismiss listeners read these package fields directly.
 */
package jp.co.telvezo.unlimitedcontents.popup;

import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import jp.co.telvezo.unlimitedcontents.ContentsListActivity;
import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.adapter.ContentAdapter;
import jp.co.telvezo.unlimitedcontents.businesslogic.SpecChecker;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.BookBackNumberContainer;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;
import jp.co.telvezo.unlimitedcontents.view.RankBadgeHolder;

public class BackNumberPopup {

	private static final String tag = BackNumberPopup.class.getSimpleName();

	private final View parentView;
	private final Drawable coverDrawable;
	private final int selectedColor;
	final BookBackNumberContainer container;
	final ContentsListActivity activity;
	/**
	 * Created by showCover and closed by BackNumberDismissListener when listPopup is dismissed.
	 */
	PopupWindow coverPopup;
	PopupWindow listPopup;

	/**
	 * Anchor rectangle in screen pixels after clamping; BackNumberTouchListener tests taps against
	 * it.
	 */
	int anchorLeft, anchorTop, anchorRight, anchorBottom;

	/**
	 * The cover's copy of the first book. It is also the view passed to showAtLocation for
	 * listPopup, so showCover must run before the list is shown.
	 */
	private View bookView;

	/**
	 * Tablets use the two-row layout only when the group has more than this many books.
	 */
	private static final int bookCountThreshold = 6;

	private int[] anchorLocation = new int[2];

	public View getParentView() {
		return parentView;
	}

	public BackNumberPopup(ContentsListActivity activity, View parent, BookBackNumberContainer container,
			Drawable coverDrawable) {
		super();
		this.activity = activity;
		this.parentView = parent;
		// Runs after activity and parentView are set because it reads both. The parent must
		// already be measured, or its width and height count as zero.
		computeAnchorBounds();
		this.container = container;
		this.coverDrawable = coverDrawable;
		this.selectedColor = this.activity.getResources().getColor(R.color.unlimited_selected_color);
	}

	private void positionArrow(View popupView, int offset, int arrowId) {
		ImageView arrow = (ImageView) popupView.findViewById(arrowId);
		ViewGroup.MarginLayoutParams arrowLayout = (ViewGroup.MarginLayoutParams) arrow.getLayoutParams();
		arrow.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Centers the arrow on the anchor: anchor x 100, width 200, arrow width 20 and offset 0
		// give a left margin of 100 + 100 - 10 = 190.
		arrowLayout.leftMargin = anchorLocation[0] + (anchorRight - anchorLeft) / 2 - arrow.getMeasuredWidth() / 2 - offset;
	}

	/**
	 * Builds a new list popup but does not show it. Wide selects the two-row layout and a two-row
	 * horizontal grid, otherwise one row. The title comes from the first book, so the container
	 * must not be empty.
	 */
	private void createPopup(boolean wide) {
		listPopup = new PopupWindow(activity);
		listPopup.setTouchInterceptor(new BackNumberTouchListener(this));
		listPopup.setOnDismissListener(new BackNumberDismissListener(this));
		View popupView = activity.getLayoutInflater().inflate(wide ? R.layout.book_backnumber_popup_2 : R.layout.book_backnumber_popup_1, null);
		TextView title = (TextView) popupView.findViewById(R.id.title_textView);
		title.setText(container.getBooks().get(0).getText());
		RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.books_recycler_view);
		recyclerView.setHasFixedSize(true);

		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(wide ? 2 : 1, StaggeredGridLayoutManager.HORIZONTAL));
		ContentAdapter adapter = new ContentAdapter(recyclerView, activity.getResources(), R.drawable.icon_book_loarding,
				R.layout.book, R.id.book_imageView, R.id.book_textView, true);
		adapter.addItems(container.getBooks());
		adapter.setOnItemClickListener(new BackNumberContentClickListener(this));
		recyclerView.setAdapter(adapter);

		listPopup.setContentView(popupView);
		listPopup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		listPopup.setOutsideTouchable(false);
		listPopup.setFocusable(true);

		Point size = getScreenSize();
		int width = size.x;
		// The popup spans the full screen width, so the arrow margin measured from the screen's
		// left edge lines up with the anchor.
		listPopup.setWindowLayoutMode(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		listPopup.setWidth(width);
		listPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		positionArrow(popupView, 0, R.id.backnumber_popup_arrow_down);
		positionArrow(popupView, 0, R.id.backnumber_popup_arrow_up);
	}

	/**
	 * True when the popup fits between the status bar and the anchor top: top 800, height 500 and
	 * status bar 50 give 300 > 50.
	 */
	private boolean hasRoomAbove(int anchorTop, int popupHeight) {
		return anchorTop - popupHeight > AppUtils.getStatusBarHeight(activity);
	}

	private void setArrowVisibility(View popupView, int visibility, int arrowId) {
		ImageView arrow = (ImageView) popupView.findViewById(arrowId);
		arrow.setVisibility(visibility);
	}

	// Clamps the anchor rectangle to the visible screen area below the status bar
	private void computeAnchorBounds() {
		parentView.getLocationOnScreen(anchorLocation);
		AppLog.debug(tag, "location[0] = " + anchorLocation[0]);
		AppLog.debug(tag, "location[1] = " + anchorLocation[1]);
		AppLog.debug(tag, "parent.getMeasuredWidth() = " + parentView.getMeasuredWidth());
		AppLog.debug(tag, "parent.getMeasuredHeight() = " + parentView.getMeasuredHeight());
		anchorLeft = anchorLocation[0];
		anchorTop = anchorLocation[1];
		anchorRight = anchorLeft + parentView.getMeasuredWidth();
		anchorBottom = anchorTop + parentView.getMeasuredHeight();

		Point size = getScreenSize();
		// Each edge is shifted while the size is kept, so left 900 with width 200 on a 1080 screen
		// becomes 880 to 1080. When the anchor is wider than the screen, the left-edge check runs
		// second and wins.
		if (anchorRight > size.x) {
			anchorLeft -= anchorRight - size.x;
			anchorRight = size.x;
			anchorLocation[0] = anchorLeft;
		}
		if (anchorLeft < 0) {
			anchorRight += -1 * anchorLeft;
			anchorLeft = 0;
			anchorLocation[0] = anchorLeft;
		}
		if (anchorBottom > size.y) {
			anchorTop -= anchorBottom - size.y;
			anchorBottom = size.y;
			anchorLocation[1] = anchorTop;
		}
		// The status bar height is the top limit, so an anchor partly under it moves down.
		if (anchorTop < AppUtils.getStatusBarHeight(activity)) {
			anchorBottom += AppUtils.getStatusBarHeight(activity) - anchorTop;
			anchorTop = AppUtils.getStatusBarHeight(activity);
			anchorLocation[1] = anchorTop;
		}
	}

	/**
	 * Creates and shows the transparent full-screen cover, with a highlighted copy of the first
	 * book at the clamped anchor position and either a new badge or no badge.
	 */
	private void showCover() {
		coverPopup = new PopupWindow(activity);
		LinearLayout coverView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.bookbacknumber_cover,
				null);
		bookView = activity.getLayoutInflater().inflate(R.layout.book, null);
		bookView.setBackgroundColor(selectedColor);
		Book book = container.getBooks().get(0);
		RankBadgeHolder rankBadgeHolder = new RankBadgeHolder(bookView.findViewById(R.id.badge));
		if (book.isNew()) {
			rankBadgeHolder.showNewBadge();
		} else {
			rankBadgeHolder.hide();
		}

		ImageView imageView = (ImageView) bookView.findViewById(R.id.book_imageView);
		imageView.setImageDrawable(coverDrawable);
		TextView textView = (TextView) bookView.findViewById(R.id.book_textView);
		textView.setText(book.getText());

		// The copy takes the anchor's measured size, and the margins set below place it inside the
		// cover layout.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(parentView.getMeasuredWidth(),
				parentView.getMeasuredHeight());
		coverView.addView(bookView, params);
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bookView.getLayoutParams();
		layoutParams.leftMargin = anchorLocation[0];
		layoutParams.topMargin = anchorLocation[1];

		coverPopup.setContentView(coverView);
		coverPopup.setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
		coverPopup.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		coverPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		coverPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		coverPopup.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
	}

	/**
	 * Wide is chosen from device type and group size. The code falls back to the single-row layout
	 * only when the wide one does not fit above.
	 */
	private void showPopupAtBestPosition() {
		boolean wide = SpecChecker.isTablet(activity) && container.size() > bookCountThreshold;
		createPopup(wide);
		View popupView = listPopup.getContentView();

		popupView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		final int height = popupView.getMeasuredHeight();
		AppLog.debug(tag, "popupView.getMeasuredHeight() = " + popupView.getMeasuredHeight());
		boolean hasRoom = hasRoomAbove(anchorLocation[1], height);
		// The narrow layout is measured again; if it still does not fit above, it is placed below.
		if (!hasRoom && wide) {
			createPopup(false);
			popupView = listPopup.getContentView();
			popupView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			hasRoom = hasRoomAbove(anchorLocation[1], popupView.getMeasuredHeight());
		}
		if (hasRoom) {
			// y is set so the popup's bottom edge meets the anchor top.
			listPopup.showAtLocation(bookView, 0, 0, anchorLocation[1] - popupView.getMeasuredHeight());
		} else {
			// Below the anchor, the popup is raised by any overflow past the screen bottom: bottom
			// 1500, height 600 and screen 1920 give overflow 180 and y 1320.
			int overflow = anchorBottom + popupView.getMeasuredHeight() - getScreenSize().y;
			listPopup.showAtLocation(bookView, 0, 0, overflow < 0 ? anchorBottom : anchorBottom - overflow);
		}
		// The down arrow shows when the popup sits above the anchor, the up arrow when it sits
		// below.
		setArrowVisibility(popupView, hasRoom ? View.GONE : View.VISIBLE, R.id.backnumber_popup_arrow_up);
		setArrowVisibility(popupView, hasRoom ? View.VISIBLE : View.GONE, R.id.backnumber_popup_arrow_down);
	}

	private Point getScreenSize() {
		Display display = activity.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		AppLog.debug(tag, "size.x = " + size.x);
		AppLog.debug(tag, "size.y = " + size.y);
		return size;
	}

	/**
	 * A visible list is closed first, which also closes its cover, before a new cover and list are
	 * built.
	 */
	public void show() {
		if (listPopup != null && listPopup.isShowing()) {
			listPopup.dismiss();
			listPopup = null;
		}
		showCover();
		showPopupAtBestPosition();
	}

	/**
	 * Only the list is closed here; its dismiss listener removes the cover.
	 */
	public void dismiss() {
		if (listPopup != null) {
			listPopup.dismiss();
		}
	}

	public boolean isShowing() {
		return listPopup != null ? listPopup.isShowing() : false;
	}

}
