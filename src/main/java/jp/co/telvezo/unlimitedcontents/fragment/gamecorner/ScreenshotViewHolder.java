/*
 * Holds the one ImageView of a screenshot cell, found once when the cell is inflated so that
 * binding does not search the layout again.
 */
package jp.co.telvezo.unlimitedcontents.fragment.gamecorner;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

/**
 * スクリーンショット表示領域のためのビューホルダー。
 * スクリーンショット表示領域は一つのImageViewを持っている。
 */
class ScreenshotViewHolder extends RecyclerView.ViewHolder {

    /**
     * スクリーンショットを表示するImageView
     */
    ImageView imageView;

    /**
     * 生成
     *
     * @param itemView     インフレートされたレイアウト
     * @param screenshotId スクリーンショットの画像を表示するImageViewのID
     */
    public ScreenshotViewHolder(View itemView, int screenshotId) {
        super(itemView);
        // This is null if the layout has no view with that id; ScreenshotAdapter passes
        // game_info_sc_imageView.
        imageView = (ImageView) itemView.findViewById(screenshotId);
    }
}
