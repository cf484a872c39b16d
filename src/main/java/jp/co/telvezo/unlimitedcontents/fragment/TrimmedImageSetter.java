/*
 * Runnable that redraws the page image with the crop returned by the trimming screen;
 * PostCommentFragment.onActivityResult posts it after replacing trimParams.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class TrimmedImageSetter implements Runnable {
    final PostCommentFragment postCommentFragment;

    TrimmedImageSetter(PostCommentFragment postCommentFragment) {
        this.postCommentFragment = postCommentFragment;
    }

    @Override
    public void run() {
        // Decodes the full page again from the kept bytes, so each crop starts from the whole
        // page.
        Bitmap bitmap = BitmapFactory.decodeByteArray(postCommentFragment.pageImageData, 0, postCommentFragment.pageImageData.length);
        // Values are read through toString, so any stored number type works. Width is x2-x1 and
        // height is y2-y1; for example, x1 100 and x2 700 give a width of 600.
        Bitmap trimmedBitmap = Bitmap.createBitmap(bitmap
                , Integer.valueOf((postCommentFragment.trimParams.get("x1")).toString()) // ビットマップの切り抜き開始位置（ｘ座標）
                , Integer.valueOf((postCommentFragment.trimParams.get("y1")).toString()) // ビットマップの切り抜き開始位置（ｙ座標）
                , Integer.valueOf((postCommentFragment.trimParams.get("x2")).toString()) - Integer.valueOf((postCommentFragment.trimParams.get("x1")).toString()) // 切り抜くサイズ（ｘ軸）
                , Integer.valueOf((postCommentFragment.trimParams.get("y2")).toString()) - Integer.valueOf((postCommentFragment.trimParams.get("y1")).toString()) // 切り抜くサイズ（ｙ軸）
                , null // 画像のサイズを変更するためのMatrix。特に変更しない場合は指定しないようです。
                , true // 画像のフィルタリングを行うかどうか
        );
        postCommentFragment.trimPageView.setImageBitmap(trimmedBitmap);
    }
}
