package fi.norvotra.curl;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

import jp.co.telvezo.unlimitedcontents.bookviewer.PageCurlInfoDialog;
import jp.co.telvezo.unlimitedcontents.model.BindType;

/**
 * OpenGL view that shows the pages of a CurlProvider and turns them on drags and flings, with
 * pinch and double-tap zoom. Pages are indexed by the provider; in double mode index i shows the
 * front of page i on the reading side and the back of page i-1 on the side of the turned pages.
 * Animations run on a timer at the refresh rate, each step on the UI thread; the meshes are
 * updated there and only drawn on the GL thread.
 */
public class CurlView extends GLSurfaceView implements CurlRendererListener {

	private static final float MAX_SCALE = 4.0f;
	private static final long TURN_TIME = 300L;

	float scale = 1.0f;
	float targetScale = 1.0f;
	float scaleStep;
	float frameRate = 60.0f;
	float flingVelocityX;
	float flingVelocityY;
	float dragPosition;
	PointF scaleCenter = new PointF();
	PageList pageList;
	CurlRenderer renderer;
	TouchInfo touchInfo;
	/**
	 * Side on which turned pages lie: SIDE_LEFT for left binding, SIDE_RIGHT otherwise.
	 */
	int pageSide = CurlRenderer.SIDE_LEFT;
	int currentIndex;
	boolean animating;
	boolean panDisabled;
	boolean scaling;
	boolean tapHandled;
	CurlTapListener tapListener;
	CurlProvider pageProvider;
	Dialog dialog;

	private CurlSizeListener sizeChangedObserver;
	private CurlProgressListener progressListener;
	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleDetector;
	private Timer timer;
	private boolean scaleAnimating;
	private boolean flinging;
	private boolean allowLastPageCurl;
	private int viewMode = CurlRenderer.SINGLE;
	private int bind = BindType.LEFT.getValue();
	private int pageBitmapWidth = -1;
	private int pageBitmapHeight = -1;
	private final PointF offset = new PointF();
	private CommunicationAuth pageVisible = new CommunicationAuth();
	private CommunicationAuth pageTurned = new CommunicationAuth();
	/**
	 * Indices whose contents pageVisible and pageTurned hold, -1 for none.
	 */
	private int visibleShown = -1;
	private int turnedShown = -1;
	private final ArrayList<CommunicationAuth> spareMeshes = new ArrayList<CommunicationAuth>();
	private final CopyOnWriteArrayList<CommunicationAuth> allMeshes = new CopyOnWriteArrayList<CommunicationAuth>();

	public CurlView(Context context) {
		super(context);
		init(context);
	}

	public CurlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		pageList = new PageList(this);
		touchInfo = new TouchInfo(this);
		renderer = new CurlRenderer(this);
		renderer.setSide(pageSide);
		allMeshes.add(pageVisible);
		allMeshes.add(pageTurned);
		setRenderer(renderer);
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		gestureDetector = new GestureDetector(context, new CurlGestureListener(this));
		scaleDetector = new ScaleGestureDetector(context, new CurlScaleListener(this));
	}

	/* ==============================================
	 *      Public API
	 * ============================================== */

	public void setPageProvider(CurlProvider pageProvider) {
		this.pageProvider = pageProvider;
		if (pageProvider != null) {
			reloadPages();
			post(new CurlViewRefresher(this));
		}
	}

	public void setSizeChangedObserver(CurlSizeListener observer) {
		sizeChangedObserver = observer;
	}

	public void setPageUtilizationProvider(CurlProgressListener listener) {
		progressListener = listener;
	}

	public void setOnSingleTapListener(CurlTapListener listener) {
		tapListener = listener;
	}

	public void setRefreshRate(float refreshRate) {
		if (refreshRate > 0) {
			frameRate = refreshRate;
		}
	}

	public void setAllowLastPageCurl(boolean allow) {
		allowLastPageCurl = allow;
	}

	/**
	 * @param bind 1 for left binding, anything else for right binding
	 */
	public void setBind(int bind) {
		this.bind = bind;
		pageSide = bind == BindType.LEFT.getValue() ? CurlRenderer.SIDE_LEFT : CurlRenderer.SIDE_RIGHT;
		renderer.setSide(pageSide);
		reloadPages();
	}

	/**
	 * @param viewMode CurlRenderer.SINGLE or CurlRenderer.DOUBLE
	 */
	public void setViewMode(int viewMode) {
		this.viewMode = viewMode;
		renderer.setViewMode(viewMode);
		reloadPages();
	}

	public void setGravity(int gravity) {
		renderer.setGravity(gravity);
	}

	/**
	 * Page margins as fractions of the view size.
	 */
	public void setMargins(float left, float top, float right, float bottom) {
		renderer.setMargins(left, top, right, bottom);
	}

	/**
	 * Size of the page images, which sets the aspect of the pages.
	 */
	public void setPageSize(int width, int height) {
		renderer.setPageSize(width, height);
	}

	@Override
	public void setBackgroundColor(int color) {
		renderer.setClearColor(color);
		requestRender();
	}

	/**
	 * Zooms the page about the centre of the view.
	 */
	public void setPageScale(float pageScale) {
		scaleCenter.set(0, 0);
		applyScale(pageScale / scale);
		requestRender();
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * The index the view shows once the page turns now under way have finished.
	 */
	public int getCurrentIndexIncludeAnimIndex() {
		return Math.max(0, Math.min(getLastIndex(), currentIndex + pageList.turnCount));
	}

	/**
	 * Shows the given index at once, dropping any page turn under way.
	 */
	public void setCurrentIndex(int index) {
		if (pageProvider == null || index < 0) {
			currentIndex = 0;
		} else {
			currentIndex = Math.min(index, getLastIndex());
		}
		while (pageList.getPageCount() > 0) {
			dropFlip(pageList.getPage(0));
		}
		animating = false;
		resetScale();
		updatePages();
		requestRender();
	}

	/**
	 * True while a page is dragged or turning.
	 */
	public boolean isDuringAnimation() {
		return pageList.getPageCount() > 0;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (timer == null) {
			timer = new Timer(true);
			timer.schedule(new CurlRefreshTask(this), 0, Math.max(1L, (long) (1000 / frameRate)));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			// A touch that stops an animation is not a tap.
			tapHandled = scaleAnimating || flinging;
			flinging = false;
			panDisabled = false;
			dragPosition = 0.0f;
		}
		touchInfo.position.set(event.getX(), event.getY());
		convertPoint(touchInfo.position);
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			PageFlip page = pageList.getTopPage();
			if (page != null && page.isDragging()) {
				releasePage(page);
			}
			if (isZoomed() && !flinging) {
				notifyProgress();
			}
			scaling = false;
		}
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (sizeChangedObserver != null) {
			sizeChangedObserver.onPageSizeChanged(w, h);
		}
		// Until the renderer reports the page size, pages are made for the view size.
		if (pageBitmapWidth <= 0 || pageBitmapHeight <= 0) {
			pageBitmapWidth = viewMode == CurlRenderer.DOUBLE ? w / 2 : w;
			pageBitmapHeight = h;
		}
		updatePages();
		requestRender();
	}

	/* ==============================================
	 *      CurlRendererListener
	 * ============================================== */

	@Override
	public void onSurfaceCreated() {
		for (CommunicationAuth mesh : allMeshes) {
			mesh.resetTexture();
		}
		post(this::reloadPages);
	}

	@Override
	public void onPageSizeChanged(int width, int height) {
		pageBitmapWidth = width;
		pageBitmapHeight = height;
		post(this::reloadPages);
	}

	@Override
	public void onFrame(GL10 gl) {
	}

	@Override
	public void onViewportChanged(int width, int height) {
	}

	/* ==============================================
	 *      Used by the gesture helpers
	 * ============================================== */

	/**
	 * Multiplies the zoom by factor, between 1 and MAX_SCALE, keeping scaleCenter in place.
	 */
	void applyScale(float factor) {
		float newScale = Math.max(1.0f, Math.min(MAX_SCALE, scale * factor));
		float f = newScale / scale;
		offset.x = scaleCenter.x - (scaleCenter.x - offset.x) * f;
		offset.y = scaleCenter.y - (scaleCenter.y - offset.y) * f;
		scale = newScale;
		panBy(0, 0);
	}

	/**
	 * Maps a point in view pixels to view coordinates (height -1..1, width by aspect).
	 */
	void convertPoint(PointF point) {
		float h = Math.max(1, getHeight());
		point.x = (2 * point.x - getWidth()) / h;
		point.y = 1 - 2 * point.y / h;
	}

	float convertDistanceX(float distance) {
		return 2 * distance / Math.max(1, getHeight());
	}

	float convertDistanceY(float distance) {
		return 2 * distance / Math.max(1, getHeight());
	}

	void startScaleAnimation() {
		scaleAnimating = true;
	}

	boolean isZoomed() {
		return scale > 1.0f;
	}

	void startFling() {
		flinging = true;
	}

	/**
	 * Moves the zoomed page by a distance in view coordinates (distances as GestureDetector gives
	 * them: positive when the finger moves left or up), within its edges.
	 *
	 * @return the part of dx that went past the edge, 0 when all of it was used
	 */
	float panBy(float dx, float dy) {
		float limitX = (float) getWidth() / Math.max(1, getHeight()) * (scale - 1);
		float limitY = scale - 1;
		float x = offset.x - dx;
		offset.x = Math.max(-limitX, Math.min(limitX, x));
		offset.y = Math.max(-limitY, Math.min(limitY, offset.y + dy));
		for (CommunicationAuth mesh : allMeshes) {
			mesh.setTransform(scale, offset.x, offset.y);
		}
		return x - offset.x;
	}

	/**
	 * Starts or continues the drag of a page.
	 *
	 * @param point     start of the drag in view coordinates
	 * @param info      touch state
	 * @param distanceX scrolled distance in pixels, positive when the finger moves left
	 */
	boolean handleScroll(PointF point, TouchInfo info, float distanceX) {
		dragPosition += distanceX;
		PageFlip page = pageList.getTopPage();
		if (page == null || !page.isDragging()) {
			if (pageProvider == null || !pageList.needsMorePages() || dragPosition == 0) {
				return false;
			}
			int towards = dragPosition > 0 ? CurlRenderer.SIDE_LEFT : CurlRenderer.SIDE_RIGHT;
			int base = currentIndex + pageList.turnCount;
			int index = towards == pageSide ? base : base - 1;
			if (index < 0 || index >= getLastIndex() + (towards == pageSide ? 0 : 1)) {
				showInfoDialog(index < 0);
				return false;
			}
			CommunicationAuth mesh;
			if (towards == pageSide) {
				mesh = pageVisible;
				pageVisible = obtainMesh();
				visibleShown = -1;
			} else {
				mesh = pageTurned;
				if (turnedShown != index) {
					// In single mode the turned page was not loaded.
					mesh.getTexturePage().init();
					pageProvider.updatePage(mesh.getTexturePage(), pageBitmapWidth, pageBitmapHeight, index);
				}
				pageTurned = obtainMesh();
				turnedShown = -1;
			}
			PointF origin = new PointF(edgeOf(towards != pageSide), point.y);
			pageList.addPage(index, mesh, origin);
			page = pageList.getTopPage();
			page.press();
			page.position.set(point);
			if (isZoomed()) {
				panDisabled = true;
			}
			updatePages();
			if (pageProvider != null) {
				pageProvider.resetPages();
			}
		} else {
			page.position.x -= convertDistanceX(distanceX);
		}
		page.renderable.setEdge(page.position.x);
		info.position.set(page.position);
		requestRender();
		return true;
	}

	/**
	 * Runs on the timer thread; the step itself runs on the UI thread.
	 */
	void onTimerTick() {
		if (animating || scaleAnimating || flinging) {
			post(this::step);
		}
	}

	/* ==============================================
	 *      Internals
	 * ============================================== */

	private void step() {
		if (scaleAnimating) {
			float next = scale + scaleStep;
			if (scaleStep >= 0 ? next >= targetScale : next <= targetScale) {
				next = targetScale;
				scaleAnimating = false;
			}
			applyScale(next / scale);
			if (!scaleAnimating) {
				// The float steps land near the target: it ends exactly there, so the next double
				// tap steps on from it.
				scale = targetScale;
				notifyProgress();
			}
		}
		if (flinging) {
			panBy(convertDistanceX(-flingVelocityX / frameRate), convertDistanceY(-flingVelocityY / frameRate));
			flingVelocityX *= 0.9f;
			flingVelocityY *= 0.9f;
			if (Math.abs(flingVelocityX) < 50 && Math.abs(flingVelocityY) < 50) {
				flinging = false;
				notifyProgress();
			}
		}
		if (animating) {
			for (int i = pageList.getPageCount() - 1; i >= 0; i--) {
				PageFlip page = pageList.getPage(i);
				if (page.isFlipping()) {
					page.update();
					page.renderable.setEdge(page.position.x);
					if (page.reachedTarget()) {
						finishFlip(page);
					}
				}
			}
			boolean flipping = false;
			for (int i = 0; i < pageList.getPageCount(); i++) {
				flipping |= pageList.getPage(i).isFlipping();
			}
			if (!flipping) {
				animating = false;
				// Animation end.
				post(new CurlViewRefresher(this));
			}
		}
		super.requestRender();
	}

	/**
	 * Lets a dragged page go: it turns over if its edge passed the spine, else it goes back.
	 */
	private void releasePage(PageFlip page) {
		boolean forward = page.index >= currentIndex;
		float spine = getSpine();
		boolean turned = pageSide == CurlRenderer.SIDE_LEFT ? page.position.x < spine : page.position.x > spine;
		int side = turned ? pageSide : otherSide(pageSide);
		page.animateTo(new PointF(edgeOf(turned), page.position.y), TURN_TIME);
		page.setSide(side, pageSide);
		if (turned != forward) {
			page.state = PageFlip.STATE_CANCELLED;
		}
		animating = true;
		requestRender();
	}

	private void finishFlip(PageFlip page) {
		boolean forward = page.index >= currentIndex;
		boolean turned = page.side == pageSide;
		dropFlip(page);
		if (forward && turned) {
			currentIndex = Math.min(getLastIndex(), page.index + 1);
			resetScale();
		} else if (!forward && !turned) {
			currentIndex = page.index;
			resetScale();
		}
		updatePages();
	}

	private void dropFlip(PageFlip page) {
		pageList.removePage(page);
		renderer.removeRenderable(page.renderable);
		spareMeshes.add(page.renderable);
	}

	private CommunicationAuth obtainMesh() {
		if (!spareMeshes.isEmpty()) {
			return spareMeshes.remove(spareMeshes.size() - 1);
		}
		CommunicationAuth mesh = new CommunicationAuth();
		mesh.setTransform(scale, offset.x, offset.y);
		allMeshes.add(mesh);
		return mesh;
	}

	/**
	 * Asks the provider for the pages lying flat under the turning ones and hands all meshes to
	 * the renderer, turning pages last so they are drawn on top.
	 */
	private void updatePages() {
		if (pageProvider == null || pageBitmapWidth <= 0 || pageBitmapHeight <= 0) {
			return;
		}
		renderer.removeRenderable(pageVisible);
		renderer.removeRenderable(pageTurned);
		pageList.removePagesFrom(renderer);

		boolean pileLeft = pageSide == CurlRenderer.SIDE_LEFT;
		RectF rect = renderer.getPageRect(pileLeft ? CurlRenderer.PAGE_RIGHT : CurlRenderer.PAGE_LEFT);
		int count = pageProvider.getPageCount2();
		int turnedIndex = currentIndex - 1 + Math.min(pageList.turnCount, 0);
		int visibleIndex = currentIndex + Math.max(pageList.turnCount, 0);

		// In single mode the side of the turned pages is off screen.
		if (viewMode == CurlRenderer.DOUBLE && turnedIndex >= 0 && turnedIndex < count) {
			if (turnedShown != turnedIndex) {
				pageTurned.getTexturePage().init();
				pageProvider.updatePage(pageTurned.getTexturePage(), pageBitmapWidth, pageBitmapHeight, turnedIndex);
				turnedShown = turnedIndex;
			}
			pageTurned.setRect(rect, pileLeft);
			pageTurned.setTurned();
			renderer.addRenderable(pageTurned);
		}
		if (visibleIndex >= 0 && visibleIndex < count) {
			if (visibleShown != visibleIndex) {
				pageVisible.getTexturePage().init();
				pageProvider.updatePage(pageVisible.getTexturePage(), pageBitmapWidth, pageBitmapHeight, visibleIndex);
				visibleShown = visibleIndex;
			}
			pageVisible.setRect(rect, pileLeft);
			renderer.addRenderable(pageVisible);
		}
		for (int i = 0; i < pageList.getPageCount(); i++) {
			PageFlip page = pageList.getPage(i);
			page.renderable.setRect(rect, pileLeft);
			page.renderable.setEdge(page.position.x);
		}
		pageList.addPagesTo(renderer);
	}

	/**
	 * Asks the provider again for every page, e.g. after the page size changed.
	 */
	private void reloadPages() {
		visibleShown = -1;
		turnedShown = -1;
		updatePages();
	}

	/**
	 * Last index the view may show: in double mode with the last page allowed to turn, the index
	 * past the last page, showing only its back.
	 */
	private int getLastIndex() {
		if (pageProvider == null) {
			return 0;
		}
		return allowLastPageCurl ? pageProvider.getPageCount2() : pageProvider.getPageCount2() - 1;
	}

	private float getSpine() {
		return pageSide == CurlRenderer.SIDE_LEFT
				? renderer.getPageRect(CurlRenderer.PAGE_RIGHT).left
				: renderer.getPageRect(CurlRenderer.PAGE_LEFT).right;
	}

	/**
	 * x of the free edge of a page lying flat on the side of the turned pages (turned) or on the
	 * reading side.
	 */
	private float edgeOf(boolean turned) {
		RectF rect = renderer.getPageRect(pageSide == CurlRenderer.SIDE_LEFT ? CurlRenderer.PAGE_RIGHT : CurlRenderer.PAGE_LEFT);
		if (pageSide == CurlRenderer.SIDE_LEFT) {
			return turned ? rect.left - rect.width() : rect.right;
		}
		return turned ? rect.right + rect.width() : rect.left;
	}

	private static int otherSide(int side) {
		return side == CurlRenderer.SIDE_LEFT ? CurlRenderer.SIDE_RIGHT : CurlRenderer.SIDE_LEFT;
	}

	private void resetScale() {
		scale = 1.0f;
		targetScale = 1.0f;
		scaleAnimating = false;
		flinging = false;
		offset.set(0, 0);
		panBy(0, 0);
	}

	/**
	 * Shows the swipe hint at the first or last page, once at a time.
	 */
	private void showInfoDialog(boolean isFirst) {
		if (dialog == null) {
			dialog = new PageCurlInfoDialog(getContext(), BindType.fromValue(bind), isFirst);
			dialog.setOnDismissListener(new CurlDismissListener(this));
			dialog.show();
		}
	}

	/**
	 * Reports the page at the centre of the view, the centre as fractions of that page and the
	 * zoom.
	 */
	private void notifyProgress() {
		if (progressListener == null) {
			return;
		}
		float x = -offset.x / scale;
		float y = -offset.y / scale;
		RectF left = renderer.getPageRect(CurlRenderer.PAGE_LEFT);
		RectF right = renderer.getPageRect(CurlRenderer.PAGE_RIGHT);
		boolean pileLeft = pageSide == CurlRenderer.SIDE_LEFT;
		RectF rect;
		int pageNum;
		if (viewMode == CurlRenderer.DOUBLE) {
			boolean onLeft = x < left.right;
			rect = onLeft ? left : right;
			// The reading side shows page 2i+1, the other side page 2i.
			pageNum = currentIndex * 2 + (onLeft != pileLeft ? 1 : 0);
		} else {
			rect = pileLeft ? right : left;
			pageNum = currentIndex + 1;
		}
		if (rect.width() == 0 || rect.height() == 0) {
			return;
		}
		progressListener.onProgress(pageNum, (x - rect.left) / rect.width(), (rect.top - y) / (rect.top - rect.bottom), scale);
	}
}
