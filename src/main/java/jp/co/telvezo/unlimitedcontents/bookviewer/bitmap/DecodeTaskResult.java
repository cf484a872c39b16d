/*
 * Carries a decode outcome to the manager: the finished task, its code and a bitmap that may be
 * null.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.bitmap;

import android.graphics.Bitmap;

class DecodeTaskResult {

    final DecodeTask task;
    Bitmap bitmap;
    DecodeTaskResultCode code;

    DecodeTaskResult(DecodeTask task, DecodeTaskResultCode code, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
        this.code = code;
    }

}
