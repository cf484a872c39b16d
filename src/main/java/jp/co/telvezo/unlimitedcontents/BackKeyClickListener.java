/*
 * Turns a click into a synthesized Back key press on the comment-posting activity, dispatching a
 * down event and then an up event so the full press is delivered.
 */
package jp.co.telvezo.unlimitedcontents;

import android.view.KeyEvent;
import android.view.View;

class BackKeyClickListener implements View.OnClickListener {
  final PostCommentActivity activity;

  BackKeyClickListener(final PostCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    this.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    this.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
  }
}
