package fi.norvotra.curl;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Page mesh drawn by CurlRenderer. It holds the CurlPage of one page and draws it between the
 * spine and the free edge of the page: the front while the edge is on the reading side of the
 * spine, the back once it has passed over to the side of the turned pages. A page lying flat on
 * either side is the same mesh with its edge at either end.
 */
public class CommunicationAuth {

	private final CurlPage page = new CurlPage();

	/**
	 * Rect of the page on the reading side.
	 */
	private final RectF rect = new RectF();

	/**
	 * True when turned pages lie on the left, so the spine is the left edge of rect.
	 */
	private boolean pileLeft = true;

	/**
	 * x of the free edge of the page.
	 */
	private float edge;

	private float scale = 1.0f;
	private float offsetX;
	private float offsetY;

	private int[] textureIds;
	private final RectF frontTexRect = new RectF();
	private final RectF backTexRect = new RectF();

	private final FloatBuffer vertices = ByteBuffer.allocateDirect(4 * 2 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	private final FloatBuffer texCoords = ByteBuffer.allocateDirect(4 * 2 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

	CurlPage getTexturePage() {
		return page;
	}

	/**
	 * Places the page on rect with its edge at the far end, lying flat on the reading side.
	 */
	synchronized void setRect(RectF rect, boolean pileLeft) {
		this.rect.set(rect);
		this.pileLeft = pileLeft;
		edge = pileLeft ? rect.right : rect.left;
	}

	/**
	 * Moves the page so that it lies flat on the side of the turned pages.
	 */
	synchronized void setTurned() {
		edge = pileLeft ? rect.left - rect.width() : rect.right + rect.width();
	}

	synchronized void setEdge(float x) {
		edge = x;
	}

	synchronized void setTransform(float scale, float offsetX, float offsetY) {
		this.scale = scale;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	/**
	 * Forgets the textures, e.g. after the GL context was lost.
	 */
	synchronized void resetTexture() {
		textureIds = null;
	}

	public synchronized void draw(GL10 gl) {
		if (textureIds == null) {
			textureIds = new int[2];
			gl.glGenTextures(2, textureIds, 0);
			for (int id : textureIds) {
				gl.glBindTexture(GL10.GL_TEXTURE_2D, id);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
			}
		}
		// New bitmaps are uploaded once; the page then drops them (CurlPage.recycle).
		if (page.isReady()) {
			upload(gl, textureIds[0], page.getTexture(frontTexRect, CurlPage.FRONT));
			upload(gl, textureIds[1], page.getTexture(backTexRect, CurlPage.BACK));
			page.recycle();
		}

		float width = rect.width();
		float spine = pileLeft ? rect.left : rect.right;
		float x = Math.max(spine - width, Math.min(spine + width, edge));
		boolean front = pileLeft ? x >= spine : x <= spine;
		RectF tex = front ? frontTexRect : backTexRect;
		float left = Math.min(spine, x);
		float right = Math.max(spine, x);
		if (right - left <= 0) {
			return;
		}

		vertices.position(0);
		vertices.put(new float[] {left, rect.top, left, rect.bottom, right, rect.top, right, rect.bottom});
		vertices.position(0);
		texCoords.position(0);
		texCoords.put(new float[] {tex.left, tex.top, tex.left, tex.bottom, tex.right, tex.top, tex.right, tex.bottom});
		texCoords.position(0);

		gl.glPushMatrix();
		gl.glTranslatef(offsetX, offsetY, 0);
		gl.glScalef(scale, scale, 1);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[front ? 0 : 1]);
		gl.glColor4f(1f, 1f, 1f, 1f);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glPopMatrix();
	}

	private void upload(GL10 gl, int id, Bitmap bitmap) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, id);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
	}
}
