/*
 * Shows a bitmap that can be panned, flung and pinch-zoomed behind a fixed square crop frame, and
 * cuts out the framed part. onLayout centres the square trimRect, fits the image's short side to
 * it in imageRect, and starts viewRect, where the bitmap is actually drawn, equal to it. The
 * gesture and scale listeners change viewRect, the scale and the fling and snap fields. Each
 * onDraw advances one fling or snap step, pulls the image back to cover the frame when no finger
 * is down, and then draws. The animation listener hears a start on the first movement and an end
 * once touching, fling, snap and pull-back have all stopped.
 */
package jp.co.telvezo.unlimitedcontents.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

public class ScalingImageView extends ImageView {

    private static final String LOG_TAG = "ScalingImageView";

    /**
     * Side of the square crop frame in dp, converted to pixels in init.
     */
    private static final float BASE_SIZE_DP = 240;
    /**
     * Zoom range; ScaleListener uses the same 1 and 4 as literals when it damps and snaps.
     */
    private static final float MAX_SCALE = 4.0f;
    private static final float MIN_SCALE = 1.0f;
    private static final int DEFAULT_SPLIT = 4;
    /**
     * Fling speeds below this magnitude are stopped outright; FLING_FRICTION scales each frame's
     * slowdown.
     */
    private static final float FLING_THRESHOLD = 100.0f;
    private static final float FLING_FRICTION = 5.0f;
    /** 誤差 */
    private static final float EPSILON = (float)0.0000005;

    /** 基本サイズ（ピクセル） */
    private int baseSize;
    /** 画像 */
    private Bitmap image;
    /** アニメーション状態のリスナー */
    private AnimationListener animationListener;
    /** コンテキスト */
    private Context context;
    /** 画像の倍率 */
    private float pixelRatio;

    private ScaleGestureDetector scaleDetector = null;
    private GestureDetector gestureDetector = null;

    /**
     * Pivot for zoomBy in view coordinates, set by ScaleListener from the pinch focus or the image
     * centre.
     */
    PointF scaleCenter = new PointF();
    /**
     * Current zoom relative to imageRect, rounded to three decimals by zoomBy.
     */
    float scale = MIN_SCALE;
    float animationSpeed = 0;
    /**
     * Non-zero while a scale snap is running; 0 means no snap, so 0 can never be a target.
     */
    float animationTarget = 0;
    /**
     * Where the bitmap is drawn; panning moves this rectangle and zooming resizes it.
     */
    private RectF viewRect = new RectF();
    /**
     * The image at scale 1: short side equal to baseSize, centred in the view.
     */
    RectF imageRect = new RectF();
    /** 切り取り範囲 */
    private RectF trimRect = new RectF();
    /**
     * Frames per second assumed when turning velocities and snap durations into per-frame steps.
     */
    float refreshRate = 60;
    /**
     * Fling velocity as reported by the gesture detector; 0 on both axes means no fling.
     */
    float flingX = 0;
    float flingY = 0;
    /** タッチ中フラグ */
    private boolean touching = false;
    /** 切り取りパラメータ */
    private HashMap parameters;
    /** はみ出し補正中フラグ */
    private boolean animating = false;
    /** アニメーションの開始/終了を感知するためのフラグ */
    private boolean animationStarted = false;

    public ScalingImageView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ScalingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ScalingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /** 指定の倍率を適用 */
    private void applyScale(float scale) {
        // A target of exactly 1 resets the position as well as the scale; any other target becomes
        // a relative factor, so a target of 3 from 2 zooms by 1.5.
        if (scale == 1.0f) {
            resetScale();
        } else {
            zoomBy(scale / this.scale);
        }
    }
    /** 表示位置を移動（はみ出し量に応じて移動量を減らす） */
    final boolean scrollBy(float distanceX, float distanceY) {
        startAnimation();
        PointF offset = computeOutOfBoundsOffset();
        float maxxdist = imageRect.width() / 2;
        float maxydist = imageRect.height() / 2;
        // Damping grows with overshoot: when the frame edge lies a quarter of the image width past
        // the image edge, a drag keeps half its distance, and at half the width it keeps none.
        distanceX *= 1.0f - Math.abs(offset.x) / maxxdist;
        distanceY *= 1.0f - Math.abs(offset.y) / maxydist;
        viewRect.offset(distanceX, distanceY);
        offset = computeOutOfBoundsOffset();
        // The parent may take over the touch only after the horizontal overshoot passes a quarter
        // of imageRect's width; until then it is blocked from intercepting.
        getParent().requestDisallowInterceptTouchEvent(Math.abs(offset.x) <= maxxdist / 2);
        invalidate();
        return false;
    }

    /** 画像の基本サイズとジェスチャー検出器を初期化 */
    private void init() {
        // Converts dp to pixels, rounded to nearest: 240 dp at density 2 gives 480 px.
        baseSize = (int) (BASE_SIZE_DP * getContext().getResources().getDisplayMetrics().density + 0.5f);
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener(this));
        gestureDetector = new GestureDetector(this.getContext(), new GestureListener(this));
    }

    /**
     * Marks motion as started, multiplies the stored scale, and scales viewRect about scaleCenter
     * so the point under the pivot stays put; a factor of 1 skips the redraw.
     */
    final void zoomBy(float scale) { // scale factor multiplier, not a final scale
    	startAnimation();
    	float newScale = this.scale * scale;
    	// filter precision issues such as 2.8 vs 2.8000002
    	this.scale = new BigDecimal(newScale).setScale(3, RoundingMode.HALF_UP).floatValue();
    	if (scale != 1) {
    		Matrix m = new Matrix();
    		m.postScale(scale, scale, scaleCenter.x, scaleCenter.y);
    		m.mapRect(viewRect);
    		invalidate();
    	}
    }

    final boolean isZoomedIn() {
        return scale > MIN_SCALE;
    }

    final boolean isSnapping() {
        return animationTarget != 0;
    }
    /** 倍率のスナップアニメーションを1ステップ進める */
    private void stepAnimation() {
        // Adds one frame of speed and stops exactly on the target once it is reached or passed: at
        // 0.99 with speed 0.013 and target 1 the result is clamped to 1, which also resets the
        // view through applyScale.
        float scale = this.scale + animationSpeed;
        if ((animationSpeed < 0 && scale <= animationTarget) || (animationSpeed >= 0 && scale >= animationTarget)) {
            scale = animationTarget;
            animationTarget = 0;
            animationSpeed = 0;
        }
        applyScale(scale);
        invalidate();
    }

    /**
     * Runs on every onDraw while no finger is down. It closes sub-pixel gaps between the image and
     * the frame by aligning edges, and otherwise moves the image most of the way back each frame,
     * keeping animating set until every gap is under one pixel.
     */
    private void fitToBounds() {
        /** はみ出し補正中フラグの設定 */
        animating = false;
        PointF offset = computeOutOfBoundsOffset();
        if(! (offset.x == 0 && offset.y == 0)){
        	/** わずかなはみ出しは切り取り範囲に合わせる */
        	if(-1 < offset.x && offset.x < 0){
        		// An offset between -1 and 0 means the left edge is inside the frame by less than
        		// a pixel; aligning the left edges closes the gap.
        		viewRect.offsetTo(trimRect.left, viewRect.top);
        		AppLog.log(LOG_TAG, "*** viewRect fit! ***");
        		AppLog.log(LOG_TAG, "viewRect" +
                			" left:" + viewRect.left +
                			" top:" + viewRect.top +
                			" right:" + viewRect.right +
                			" bottom:" + viewRect.bottom );
        	} else if(0 < offset.x && offset.x < 1){
        		// A positive offset under 1 is a sub-pixel gap on the right, closed by aligning
        		// the right edges.
        		viewRect.offsetTo(trimRect.right - viewRect.width(), viewRect.top);
        		AppLog.log(LOG_TAG, "*** viewRect fit! ***");
        		AppLog.log(LOG_TAG, "viewRect" +
                			" left:" + viewRect.left +
                			" top:" + viewRect.top +
                			" right:" + viewRect.right +
                			" bottom:" + viewRect.bottom );
        	}
        	if(-1 < offset.y && offset.y < 0){
        		viewRect.offsetTo(viewRect.left, trimRect.top);
        		AppLog.log(LOG_TAG, "*** viewRect fit! ***");
        		AppLog.log(LOG_TAG, "viewRect" +
                			" left:" + viewRect.left +
                			" top:" + viewRect.top +
                			" right:" + viewRect.right +
                			" bottom:" + viewRect.bottom );
        	} else if(0 < offset.y && offset.y < 1){
        		viewRect.offsetTo(viewRect.left, trimRect.bottom - viewRect.height());
        		AppLog.log(LOG_TAG, "*** viewRect fit! ***");
        		AppLog.log(LOG_TAG, "viewRect" +
                			" left:" + viewRect.left +
                			" top:" + viewRect.top +
                			" right:" + viewRect.right +
                			" bottom:" + viewRect.bottom );
        	}
        	/** 画像がはみ出していた場合は少しずつ戻す */
        	if((Math.abs(offset.x) >= 1) || Math.abs(offset.y) >= 1){
				// Dividing by 1.1 moves about 91% of the gap each frame, so a 50 px gap leaves
				// about 4.5 px for the next frame.
				viewRect.offset(offset.x / (float)1.1, offset.y / (float)1.1);
				AppLog.log(LOG_TAG, "x " + offset.x + ", y " + offset.y);
				animating = true;
        	}
        	invalidate();
        }
    }

    /** 切り取り範囲に対する画像のはみ出し量を取得 */
    private PointF computeOutOfBoundsOffset() {
    	// Returns the shift viewRect needs to cover trimRect: negative when its left or top edge
    	// sits inside the frame, positive when its right or bottom edge does, and the sum when
    	// both happen on one axis; (0,0) means the frame is fully covered.
    	AppLog.log(LOG_TAG, "**********");
        float xoffset = 0;
        float yoffset = 0;
        /** 画像の左上が切り取り範囲の内側にある場合 */
        if (trimRect.left < viewRect.left) {
            // viewRect.left 110 with trimRect.left 100 gives -10.
            xoffset = 0 - (viewRect.left - trimRect.left);
			AppLog.log(LOG_TAG, "viewRect.left:" + viewRect.left + " trimRect.left:" + trimRect.left);
			AppLog.log(LOG_TAG, "xoffset" + " " + xoffset);
        }
        if (trimRect.top < viewRect.top) {
            yoffset = 0 - (viewRect.top - trimRect.top);
			AppLog.log(LOG_TAG, "viewRect.top:" + viewRect.top + " trimRect.top:" + trimRect.top);
			AppLog.log(LOG_TAG, "yoffset" + " " + yoffset);
        }
        /** 画像の右下が切り取り範囲の内側にある場合 */
        if (trimRect.right > viewRect.right) {
        	AppLog.log(LOG_TAG, "viewRect.right:" + viewRect.right + " trimRect.right:" + trimRect.right);
        	xoffset += trimRect.right - viewRect.right;
        	AppLog.log(LOG_TAG, "xoffset" + " " + xoffset);
        }
        if (trimRect.bottom > viewRect.bottom) {
            yoffset += trimRect.bottom - viewRect.bottom;
			AppLog.log(LOG_TAG, "viewRect.bottom:" + viewRect.bottom + " trimRect.bottom:" + trimRect.bottom);
			AppLog.log(LOG_TAG, "yoffset" + " " + yoffset);
        }
        return new PointF(xoffset, yoffset);
    }

    private boolean hasFlingVelocity() {
        return flingX != 0 || flingY != 0;
    }

    /**
     * Moves by one frame's worth of velocity, velocity / refreshRate, then slows by FLING_FRICTION
     * times that step, which is velocity times (1 - 5 / refreshRate) per frame; 1000 at 60 fps
     * moves about 16.7 px and drops to about 917.
     */
    final void stepFling() {
        float xoffset = flingX / refreshRate;
        float yoffset = flingY / refreshRate;
        scrollBy(xoffset, yoffset);
        // Speeds under 100 in magnitude stop at once, which ends the fling that onDraw drives.
        if ((flingX < 0 && flingX > -FLING_THRESHOLD) || (flingX >= 0 && flingX < FLING_THRESHOLD)) {
            flingX = 0;
        } else {
            flingX -= xoffset * FLING_FRICTION;
        }
        if ((flingY < 0 && flingY > -FLING_THRESHOLD) || (flingY >= 0 && flingY < FLING_THRESHOLD)) {
            flingY = 0;
        } else {
            flingY -= yoffset * FLING_FRICTION;
        }
    }

    /** 切り取りパラメータを更新 */
    private void updateParameters(){
        // 指定したX,Y軸と幅・高さの、基準枠に対する比率
        float rx1 = (float) ((float)trimRect.left - viewRect.left) / viewRect.width();
        float ry1 = (float) ((float)trimRect.top - viewRect.top) / viewRect.height();
        float rw = (float) trimRect.width() / viewRect.width();
        float rh = (float) trimRect.height() / viewRect.height();

        // 画像からの位置と幅・高さ
        int bw = image.getWidth();
        int bh = image.getHeight();
        // Turns the fractions into bitmap pixels: a frame 100 px right of viewRect's left edge, in
        // a 400 px wide viewRect over a 1200 px bitmap, gives x1 = 0.25 * 1200 = 300.
        int x1 = (int) (rx1*bw);
        int y1 = (int) (ry1*bh);

        // A new map on each call, with x1, y1, x2 and y2 for the crop corners and bw and bh for
        // the bitmap size.
        parameters = new HashMap();
        parameters.put("x1", new Integer(x1));
        parameters.put("y1", new Integer(y1));
        // Each end is its start plus the frame size in bitmap pixels, so x2 - x1 matches the crop
        // width that getTrimmingImage uses.
        parameters.put("x2", new Integer(x1 + (int)(rw*bw)));
        parameters.put("y2", new Integer(y1 + (int)(rh*bh)));
        parameters.put("bw", new Integer(bw));
        parameters.put("bh", new Integer(bh));
    }

    /** アニメーションの開始を通知 */
    private void startAnimation(){
        // Only the first call after an end notifies; repeated calls during motion just keep the
        // flag set.
        if (animationStarted == false) {
            if (animationListener != null) {
                animationListener.onAnimationStart();
            }
        }
        animationStarted = true;
    }

    /** アニメーションの終了を通知 */
    private void endAnimation(){
        // Notifies once per started motion; onDraw calls this on every idle frame, and the flag
        // stops repeats.
        if (animationStarted) {
            if (animationListener != null) {
                animationListener.onAnimationEnd();
            }
        }
        animationStarted = false;
    }

    /** 表示範囲と倍率を初期状態に戻す */
    public void resetScale() {
        // Also cancels any pan, because viewRect goes back to the unzoomed, centred imageRect.
        viewRect.set(imageRect);
        scale = MIN_SCALE;
        invalidate();
    }

    /** 切り取りパラメータ取得 */
    public HashMap<String, Integer> getParameter() {
        // Recomputed from the current viewRect on each call, so the result follows any motion
        // since the last call.
        updateParameters();
        return parameters;
    }

    /** 切り取った画像を生成する（はみ出し補正中は null） */
    public Bitmap getTrimmingImage(){
        Bitmap cropImage = null;
        // While the pull-back is still moving the image, nothing is cut and null is returned.
        if(!animating){
            // 指定したX,Y軸と幅・高さの、基準枠に対する比率
            float rx1 = (float) ((float)trimRect.left - (float)viewRect.left) / (float)viewRect.width();
            float ry1 = (float) ((float)trimRect.top - (float)viewRect.top) / (float)viewRect.height();
            float rw = (float) trimRect.width() / (float)viewRect.width();
            float rh = (float) trimRect.height() / (float)viewRect.height();

            // 画像上の位置と幅・高さ
            int bw = image.getWidth();
            int bh = image.getHeight();
            int x1 = (int) (rx1*bw);
            int y1 = (int) (ry1*bh);
            int w = (int) (rw*bw);
            int h = (int) (rh*bh);

            parameters = new HashMap();
            parameters.put("x1", new Integer(x1));
            parameters.put("y1", new Integer(y1));
            parameters.put("x2", new Integer(x1 + w));
            parameters.put("y2", new Integer(y1 + h));
            parameters.put("bw", new Integer(bw));
            parameters.put("bh", new Integer(bh));

            cropImage = Bitmap.createBitmap(image, x1, y1, w, h, null, true);
        }

        return cropImage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Motion counts as finished only when no finger is down and no fling, snap or pull-back is
        // pending; only then does the listener get its end notice.
        if(!touching && !hasFlingVelocity() && !isSnapping() && !animating){
    		endAnimation();
        }
        // A fling takes priority over a snap. Each draw advances one step, and the step's own
        // invalidate asks for the next frame until both have stopped.
        if (hasFlingVelocity()) {
            stepFling();
        } else if (isSnapping()) {
            stepAnimation();
        }
        // The pull-back waits for the finger to lift, so dragging past the edge stays possible.
        if (!touching) {
            fitToBounds();
        }

        /** 画像描画 */
        if (image != null) {
            canvas.drawBitmap(image, null, viewRect, null);
        }
    }

    /** 基準枠を設定。Viewの枠により変化。 */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        /** 切り取り範囲はViewの中央に baseSize 四方で配置 */
        trimRect.set((getWidth() - baseSize)/2, (getHeight() - baseSize)/2, (getWidth() - baseSize)/2 + baseSize, (getHeight() - baseSize)/2 + baseSize);

        /** 画像比率不変で、短辺を baseSize に合わせて表示範囲を設定 */
        if (image != null) {
            int relwidth = 0;
            int relheight = 0;
            double width = image.getWidth();
            double height = image.getHeight();
            int cheight = getHeight();
            int cwidth = getWidth();

            // Portrait: a 1000 by 1500 bitmap with baseSize 480 gets 480 by 720; square and
            // landscape images take the else branch, where the height is fixed at baseSize.
            if(height > width){
                relheight	= (int)(height * baseSize / width);
                relwidth	= baseSize;
                /** 倍率を算出（元画像/拡大画像） */
                this.pixelRatio = (float)image.getWidth() / baseSize + EPSILON;
            } else {
                relwidth 	= (int)(width * baseSize / height);
                relheight	= baseSize;
                /** 倍率を算出（元画像/拡大画像） */
                this.pixelRatio = (float)image.getHeight() / baseSize + EPSILON;
            }

            // Centring: in a 1080 by 1600 view, 480 by 720 gives offsets of 300 and 440.
            int offsetX = (getWidth() - relwidth) / 2;
            int offsetY = (getHeight() - relheight) / 2;
            imageRect.left = 0;
            imageRect.top = 0;
            imageRect.right = relwidth;
            imageRect.bottom = relheight;
            imageRect.offset(offsetX, offsetY);
            viewRect.set(imageRect);
        }
        // Runs even with no image, so every layout pass drops any zoom or pan.
        resetScale();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While zoomed in, the parent is kept from taking the gesture, so drags pan the image
        // instead of the container.
        if (isZoomedIn()) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
		/** タッチ状態を更新 */
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new touch stops any fling, and touching holds off the pull-back and the end notice
            // until the finger lifts or the gesture is cancelled.
            flingX = 0;
            flingY = 0;
            touching = true;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            touching = false;
            // Redraws so that onDraw starts the pull-back now that touching is false.
            invalidate();
        }else if (event.getAction() == MotionEvent.ACTION_UP) {
            touching = false;
            invalidate();
        }
        // The gesture detector sees the event first. When it reports the event handled,
        // short-circuit evaluation skips the scale detector for that event, and super runs only
        // when neither handles it.
        return (!gestureDetector.onTouchEvent(event) && !scaleDetector.onTouchEvent(event)) ? super.onTouchEvent(event) : true;
    }
    
    /** AnimationListenerをセットする */
    public void setAnimatinListener(AnimationListener l) {
        animationListener = l;
    }
    
    /** ImageBitmapをセットする */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // imageRect and viewRect are computed from this bitmap in onLayout.
        this.image = bitmap;
    }

    public void setRefreshRate(float refreshRate) {
        // Must be non-zero, because the fling step and the snap speed both divide by it.
        this.refreshRate = refreshRate;
    }

}
