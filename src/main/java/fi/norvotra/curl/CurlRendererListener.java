package fi.norvotra.curl;

import javax.microedition.khronos.opengles.GL10;

/**
 * Listener for renderer events. 
 */
public interface CurlRendererListener {
	
	/**
	 * Called at the end of the renderer's onSurfaceCreated, after GL state has been set, on the GL
	 * thread.
	 */
	public void onSurfaceCreated();
		

	/**
	 * Called when page view parameters have been changed.
	 * 
	 * @param width
	 *            Page width.
	 * @param height
	 *            Page height;
	 */
	public void onPageSizeChanged(int width, int height);

	/**
	 * Called once for new frame.
	 */
	public void onFrame(GL10 gl);

	/**
	 * Called when viewport is changed.
	 * 
	 * @param width
	 *            Viewport width.
	 * @param height
	 *            Viewport height.
	 */
	public void onViewportChanged(int width, int height);
}
