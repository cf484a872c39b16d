/*
 * Smooth scroller bound to one ThumbnailLayoutManager, supplying the scroll direction that the
 * inherited centring scroller needs.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.content.Context;
import android.graphics.PointF;

/**
 * サムネイル用スクローラ.
 */
class ThumbnailScroller extends ThumbnailSmoothScroller {
    /** サムネイル用LayoutManager. */
    final ThumbnailLayoutManager layoutManager;

    /**
     * コンストラクタ.
     *
     * @param thumbnailLayoutManager サムネイル用LayoutManager
     * @param context {@link Context}
     */
    ThumbnailScroller(ThumbnailLayoutManager thumbnailLayoutManager, Context context) {
        super(context);
        layoutManager = thumbnailLayoutManager;
    }

    /**
     * 指定位置へのスクロール方向を返す.
     */
    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // LinearSmoothScroller uses this vector to head toward a target not yet laid out; the
        // layout manager's answer reflects its orientation and reverse layout.
        return layoutManager.computeScrollVectorForPosition(targetPosition);
    }
}
