/*
 * Runnable that shows the page as a centered square crop on the UI thread and then recycles the
 * full-size decoded page.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.graphics.Bitmap;

class CropImageRunnable implements Runnable {
    final PostCommentFragment postCommentFragment;
    final Bitmap bitmap;

    CropImageRunnable(PostCommentFragment postCommentFragment, Bitmap bitmap) {
        this.postCommentFragment = postCommentFragment;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // 画像
        Bitmap dst = postCommentFragment.cropToSquare(bitmap);
        postCommentFragment.trimPageView.setImageBitmap(dst);
        bitmap.recycle();
    }
}
