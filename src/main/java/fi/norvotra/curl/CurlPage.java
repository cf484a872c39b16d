package fi.norvotra.curl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.ArrayList;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

/**
 * Class for holding page information that curl needs for rendering.
 * 
 */
public class CurlPage {

	/**
	 * This is used when front of the page is set.
	 */
	public static final int FRONT = 1;

	/**
	 * This is used when back of the page is set.
	 */
	public static final int BACK = 2;

	/**
	 * This is used when both sides of the page are set.
	 */
	public static final int BOTH = 3;

	
	/**
	 * Tag passed to AppLog for every message from this class.
	 */
	private static final String TAG = "CurlPage";

	
	/**
	 * Colours fill the 1x1 placeholder bitmaps that recycle() and setTexture(null, ...) create, so
	 * set them before those calls.
	 */
	private int frontColor;
	private int backColor;	
	private Bitmap frontTexture;
	private Bitmap backTexture;
	private boolean ready;


	/**
	 * Default constructor.
	 */
	public CurlPage() {
		init();
	}

	/**
	 * Copies given bitmap into a new bitmap whose width and height are the
	 * next powers of two and stores in bitmapRect the part of the new bitmap
	 * that holds the original one.
	 * 
	 * @param bitmap
	 *            Bitmap to be copied.
	 * @param bitmapRect
	 *            Receives the rectangle, relative to the new bitmap, that
	 *            holds the original bitmap.
	 * @return Bitmap with power of two size.
	 */
	private Bitmap copyToPowerOfTwo(Bitmap bitmap, RectF bitmapRect) {

		// Calculate correct size both horizontally and vertically for bitmap
		// that is 2^n.
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		int bufferWidth = nextPowerOfTwo(bitmapWidth);
		int bufferHeight = nextPowerOfTwo(bitmapHeight);

		// Create bitmap of correct format.
		Bitmap bufferBitmap = Bitmap.createBitmap(bufferWidth, bufferHeight, bitmap.getConfig());
		// Save bitmap to buffer bitmap.
		if (!bitmap.isRecycled()) {
			new Canvas(bufferBitmap).drawBitmap(bitmap, 0f, 0f, null);

		} else {
			AppLog.error(TAG,"bitmap is recycled.");
		}

		// Precalculate the corresponding screen mapping rectangle and return it
		// for later use.
		bitmapRect.set(0f, 0f, (float) bitmapWidth / bufferWidth, (float) bitmapHeight / bufferHeight);

		return bufferBitmap;
	}

	/**
	 * Calculates next largest 2^n integer.
	 * 
	 * @param number
	 * @return next largest integer.
	 */
	private int nextPowerOfTwo(int number) {
		// Subtracting one first keeps an exact power from doubling. The shifts then copy the top
		// set bit into every lower bit (299 -> 511), and adding one gives 512.
		int result = number - 1;
		result |= result >> 1;
		result |= result >> 2;
		result |= result >> 4;
		result |= result >> 8;
		result |= result >> 16;
		result |= result >> 32;
		return result + 1;
	}

	/**
	 * Used to fetch this page corner color.
	 * 
	 * @param index
	 *            Requested index.
	 * @return Color
	 */
	public int getColor(int index) {
		return index == CurlPage.FRONT ? frontColor : backColor;
	}

	/**
	 * Returns bitmap associated with current page and side.
	 * 
	 * @param texRect
	 *            Rectangle how bitmap should be mapped on page.
	 * @param index
	 *            Front/back index.
	 * @return Bitmap bitmap.
	 */
	public Bitmap getTexture(RectF texRect, int index) {
		return index == CurlPage.FRONT ? copyToPowerOfTwo(frontTexture,texRect) : copyToPowerOfTwo(backTexture,texRect);
	}
	
	
	/**
	 * Sets given color to requested page index's corner.
	 * 
	 * @param color
	 *            ARGB color.
	 * @param index
	 *            Requested index.
	 */
	public void setColor(int color, int index) {
		switch (index) {
		case FRONT:
			frontColor = color;
			break;
		case BACK:
			backColor = color;
			break;
		case BOTH:
		default:
			frontColor = backColor = color;
			break;
		}
	}

	/**
	 * Sets front/back images for this page.
	 * 
	 * @param bitmap
	 *            Bitmap for the side, or null for a 1x1 bitmap filled with
	 *            the side's color.
	 * @param index
	 *            Either FRONT, BACK or BOTH.
	 */
	public void setTexture(Bitmap bitmap, int index) {
		AppLog.debug(TAG,"setTexture");
		
		if (bitmap == null) {
			bitmap = Bitmap.createBitmap(1, 1,Bitmap.Config.RGB_565);
			// FRONT, BOTH and any other index use the front colour for the placeholder.
			if (index == BACK) {
				bitmap.eraseColor(backColor);
			} else {
				bitmap.eraseColor(frontColor);
			}
		}

		// Remove previous bitmap(s).
		switch (index) {
		case FRONT:
			if(frontTexture != null && frontTexture != backTexture){
				frontTexture.recycle();
			}
			frontTexture = bitmap;
			break;
		case BACK:
			if(backTexture != null && backTexture != frontTexture){
				backTexture.recycle();
			}
			backTexture = bitmap;
			break;
		case BOTH:
			if(frontTexture != null){
				frontTexture.recycle();
			}
			if(backTexture != null){
				backTexture.recycle();
			}
			frontTexture = backTexture = bitmap;
			break;
		default:
			break;
		}

		// Set even when index matched no case.
		ready = true;
	}

	/**
	 * Returns true if this page has been initialized and is ready to be drawn.
	 * 
	 * @return True if ready to be drawn.
	 */
	public boolean isReady() {
		return ready;
	}

	/**
	 * Creates and returns successive mip maps by scaling the bitmap so that
	 * its height is halved (rounded down) in each step.
	 * 
	 * @param mipmap
	 *            Bitmap to start from.
	 * @return Scaled bitmaps, largest first.
	 */
	public Bitmap[] createMipmaps(Bitmap mipmap) {
		ArrayList<Bitmap> mipmaps = new ArrayList<Bitmap>();
		Bitmap mip = mipmap;

		while (mip.getHeight() > 1) {

			int mipHeight = mip.getHeight();
			int mipWidth = mip.getWidth();

			// Create a matrix for the scaling and add the scaling data.
			float scale = (float) (mipHeight / 2) / mipHeight;
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);

			// Create a new bitmap and store it in mipmaps object
			mip = Bitmap.createBitmap(mip, 0, 0, mipWidth, mipHeight, matrix, true);
			mipmaps.add(mip);

		}

		return mipmaps.toArray(new Bitmap[] {});
	}

	/**
	 * Returns true if both sides have different bitmap.
	 * 
	 * @return True if both sides' bitmap are different.
	 */
	public boolean hasDistinctSides() {
		return !frontTexture.equals(backTexture);
		
	}

	/**
	 * content is recycled that kept on memory
	 */
	public void recycle() {
		AppLog.debug(TAG,"cale recycle");
		if(frontTexture != null){
			frontTexture.recycle();			
		}
			
		frontTexture = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
		// Fill front side with its color.
		frontTexture.eraseColor(frontColor);
		
		if(backTexture != null){
			backTexture.recycle();
		}
		
		backTexture = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
		// Fill back side with its color.
		backTexture.eraseColor(backColor);
		
		
		ready = false;
	}

	/**
	 * Reset page state back to default;
	 */
	public void init() {
		backColor = Color.WHITE;
		frontColor = Color.WHITE;
		recycle();		
		
	}
	

}
