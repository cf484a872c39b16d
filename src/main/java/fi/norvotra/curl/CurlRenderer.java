/*
 * Draws the page scene with OpenGL ES and works out where pages sit on screen. onSurfaceChanged
 * sets a view rectangle two units high, with y running from 1 down to -1, and twice the aspect
 * ratio wide. updateLayout then fits the page aspect into it after margins and gravity, fills the
 * left, right and active rectangles and reports the page size in pixels. Each frame calls the
 * listener, clears and draws the renderables in list order. Synchronized methods keep layout and
 * list changes apart from drawing.
 */
package fi.norvotra.curl;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.view.Gravity;

import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Actual renderer class.
 *
 */
public class CurlRenderer implements GLSurfaceView.Renderer {

	// Debug toggle.
	@SuppressWarnings("unused")
	private static final boolean DEBUG = false;
	


	/**
	 * Background clearing Color.
	 */
	private int clearColor;

	/**
	 * Page margins as fractions of the view size.
	 */
	private RectF margins = new RectF();

	/**
	 * Current view mode
	 */
	private int viewMode = CurlRenderer.SINGLE;

	


	/**
	 * Single page mode.
	 */
	public static final int SINGLE = 1;

	/**
	 * Double page mode.
	 */
	public static final int DOUBLE = 2;

	/**
	 * Current view rectangle.
	 */
	private RectF viewRect = new RectF();

	/**
	 * Only the aspect ratio of the page size is used, and setPageSize does not redo the layout, so
	 * a new size shows at the next layout update.
	 */
	private int pageWidth;
	private int pageHeight;

	/**
	 * The surface size in pixels, set in onSurfaceChanged and used to convert between pixels and
	 * view units.
	 */
	private int viewportWidth;
	private int viewportHeight;

	/**
	 * Left/right edges. Used only by renderer.
	 */
	private RectF leftRect;
	private RectF rightRect;

	/**
	 * Rect for bitmap canvas based PageCurl type rendering.
	 */
	private RectF activeRect;

	/**
	 * Objects drawn on each frame.
	 */
	
	private Vector<CommunicationAuth> renderables;

	/**
	 * Which side we're currently viewing (when can only view one side).
	 */
	private int side = 0;

	/**
	 * Renderer listener for handling different events.
	 */
	private CurlRendererListener listener;

	/**
	 * Only exact LEFT, RIGHT, TOP, BOTTOM or CENTER are matched; any other value lays out centred.
	 */
	private int gravity = Gravity.CENTER;

	public CurlRenderer(CurlRendererListener listener) {
		super();

		
		this.listener = listener;
		renderables = new Vector<CommunicationAuth>();
		leftRect = new RectF();
		rightRect = new RectF();		
		
	}

	
	private void updateLayout() {
		// Until onSurfaceChanged runs, the view rectangle is empty, so layout waits.
		if (viewRect.width() == 0 || viewRect.height() == 0) {
			return;
		}

		float ratio = (float) viewportWidth / viewportHeight;

		int width = (viewMode == CurlRenderer.DOUBLE ? pageWidth * 2 : pageWidth);
		int height = pageHeight;
		float pageRatio = (float) width / height;

		float xOffset = 0;
		float yOffset = 0;

		// viewRect.height() is negative here, so -viewRect.height() is 2. Content wider than the
		// viewport fills the width and leaves vertical slack in yOffset; otherwise it fills the
		// height and leaves horizontal slack in xOffset. For example, a 1000x500 viewport spans x
		// -2 to 2. One 600x800 page has ratio 0.75, width 1.5 and xOffset 2.5.
		if (pageRatio > ratio) {
			float imageHeight = viewRect.width() / pageRatio;
			yOffset = -viewRect.height() - imageHeight;
		} else {
			float imageWidth = pageRatio * -viewRect.height();
			xOffset = viewRect.width() - imageWidth;
		}

		RectF effectiveRect = new RectF();
		effectiveRect.set(viewRect);
		// Margins are fractions of the view size; because the height is negative, top moves down
		// and bottom moves up.
		effectiveRect.left += viewRect.width() * margins.left;
		effectiveRect.right -= viewRect.width() * margins.right;
		effectiveRect.top += viewRect.height() * margins.top;
		effectiveRect.bottom -= viewRect.height() * margins.bottom;

		// Centre splits the slack evenly between both sides, so the 600x800 example spans x -0.75
		// to 0.75. LEFT, RIGHT, TOP and BOTTOM put all of it on the opposite side.
		switch (gravity) {

		case Gravity.LEFT:
			effectiveRect.top -= yOffset / 2;
			effectiveRect.bottom += yOffset / 2;
			effectiveRect.right -= xOffset;
			break;
		case Gravity.RIGHT:
			effectiveRect.top -= yOffset / 2;
			effectiveRect.left += xOffset;
			effectiveRect.bottom += yOffset / 2;
			break;
		case Gravity.TOP:
			effectiveRect.left += xOffset / 2;
			effectiveRect.bottom += yOffset;
			effectiveRect.right -= xOffset / 2;
			break;
		case Gravity.BOTTOM:
			effectiveRect.top -= yOffset;
			effectiveRect.left += xOffset / 2;
			effectiveRect.right -= xOffset / 2;
			break;
		case Gravity.CENTER:
		default:
			effectiveRect.top -= yOffset / 2;
			effectiveRect.left += xOffset / 2;
			effectiveRect.bottom += yOffset / 2;
			effectiveRect.right -= xOffset / 2;
		}

		// In single mode, viewing the left side shows the right rectangle, and the left one lies
		// one page width to its left. Viewing the right side mirrors this.
		if (viewMode == CurlRenderer.SINGLE && side == CurlRenderer.SIDE_LEFT) {
			rightRect.set(effectiveRect);
			activeRect = rightRect;

			leftRect.set(rightRect);
			leftRect.offset(-rightRect.width(), 0);
		} else if (viewMode == CurlRenderer.SINGLE && side == CurlRenderer.SIDE_RIGHT) {
			leftRect.set(effectiveRect);
			activeRect = leftRect;

			rightRect.set(leftRect);
			rightRect.offset(leftRect.width(), 0);
		} else if (viewMode == CurlRenderer.DOUBLE) {
			// Double mode splits the rectangle at its centre, and the active rectangle covers both
			// pages.
			rightRect.set(effectiveRect);

			leftRect.set(rightRect);
			leftRect.right = (leftRect.right + leftRect.left) / 2;
			rightRect.left = leftRect.right;

			activeRect = effectiveRect;
		}

		// Page size in viewport pixels.
		int width1 = (int) (((float) rightRect.width() * viewportWidth / viewRect.width()));
		int height1 = (int) (((float) rightRect.height() * viewportHeight / viewRect.height()));
		// Both height ratios are negative, so the height comes out positive; in the example the
		// page is 1.5 of 4 units wide and 2 of 2 high, giving 375x500 pixels.
		listener.onPageSizeChanged(width1, height1);
	}

	

	/**
	 * Returns rect reserved for left or right page.
	 * 
	 * @param page
	 *            PAGE_LEFT or PAGE_RIGHT.
	 * @return Rect reserved for left or right page, or null for any other
	 *         value.
	 */
	public RectF getPageRect(int page) {
		if (page == PAGE_LEFT) {
			return leftRect;
		} else if (page == PAGE_RIGHT) {
			return rightRect;
		} else {
			return null;
		}
	}

	/**
	 * Returns current view rect.
	 * 
	 * @return Current view rect.
	 * 
	 */
	public RectF getViewRect() {
		return viewRect;
	}

	public synchronized void setMargins(float left, float top, float right, float bottom) {

		margins.left = left;
		margins.top = top;
		margins.right = right;
		margins.bottom = bottom;

		// Update layout since rect was changed.
		updateLayout();
	}

	public void setPageSize(int pageWidth, int pageHeight) {

		this.pageWidth = pageWidth;
		this.pageHeight = pageHeight;

		
	}

	
	/**
	 * Maps pixels, with y growing downward, to view units with y growing upward: in a 1000x500
	 * viewport, (500, 250) becomes (0, 0).
	 */
	public void convertPoint(PointF point) {
		point.x = viewRect.left + viewRect.width() * point.x / viewportWidth;
		point.y = viewRect.top - -viewRect.height() * point.y / viewportHeight;
	}

	public synchronized void addRenderable(CommunicationAuth renderable) {
		// Removing first keeps one copy and moves it to the end of the list, so it is drawn last.
		removeRenderable(renderable);
		renderables.add(renderable);
	}

	public RectF getActiveRect() {
		return activeRect;
	}

	/**
	 * Sets background/clear color.
	 * 
	 * @param color
	 *            RGB color to be used as background.
	 */
	public void setClearColor(int color) {
		clearColor = color;
	}

	public synchronized void removeRenderable(CommunicationAuth renderable) {
		// Each call drops one occurrence, so the loop removes all of them.
		while (renderables.remove(renderable)) {
		}
	}

	   
   /**
    * Any value other than SINGLE or DOUBLE is ignored.
    */
   public synchronized void setViewMode(int viewMode) {
      switch (viewMode) {
      case CurlRenderer.SINGLE:
         this.viewMode = viewMode;
         updateLayout();
         break;
      case CurlRenderer.DOUBLE:
         this.viewMode = viewMode;
         updateLayout();
         break;
      }
   }
	
	
	public void setSide(int side) {
		// Only updateLayout reads the side, so the change shows at the next layout update.
		this.side = side;
	}

	
	public void setGravity(int gravity) {
		this.gravity = gravity;
		updateLayout();
	}

	

	@Override
	public synchronized void onDrawFrame(GL10 gl) {
		// The listener runs before clearing and drawing, so changes it makes appear in this frame.
		listener.onFrame(gl);

		gl.glClearColor(Color.red(clearColor) / 255f, Color.green(clearColor) / 255f, Color.blue(clearColor) / 255f, Color.alpha(clearColor) / 255f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glLoadIdentity();

		// Later renderables are drawn over earlier ones.
		for (int i = 0; i < renderables.size(); i++) {
			(renderables.get(i)).draw(gl);
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		listener.onViewportChanged(width, height);
		
		gl.glViewport(0, 0, width, height);		
		viewportWidth = width;
		viewportHeight = height;
		

		// For 800x500 pixels the view spans x -1.6 to 1.6.
		float ratio = (float) width / height;
		viewRect.top = 1.0f;
		viewRect.bottom = -1.0f;
		viewRect.left = -ratio;
		viewRect.right = ratio;		
		updateLayout();

		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The projection matches viewRect, so view units are GL coordinates.
		GLU.gluOrtho2D(gl, viewRect.left, viewRect.right, viewRect.bottom, viewRect.top);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// clearColor replaces this on every frame.
		gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		gl.glHint(GL10.GL_LINE_SMOOTH_HINT, GL10.GL_NICEST);
		gl.glHint(GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_NICEST);
		gl.glEnable(GL10.GL_LINE_SMOOTH);
		// With depth test and culling off, draw order alone decides overlap and both faces are
		// drawn.
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_CULL_FACE);		
		listener.onSurfaceCreated();
	}

	/**
	 * Left side.
	 */
	public static final int SIDE_LEFT = 1;

	/**
	 * Right side.
	 */
	public static final int SIDE_RIGHT = 2;

	/**
	 * No page.
	 */
	public static final int PAGE_NONE = 0;

	/**
	 * Left page.
	 */
	public static final int PAGE_LEFT = 1;

	/**
	 * Right page.
	 */
	public static final int PAGE_RIGHT = 2;
   
}
