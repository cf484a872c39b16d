/*
 * Dialog button handler that submits the stored data map through the activity's submitWithRegion,
 * whichever button was pressed, then dismisses the dialog.
 */
package jp.co.telvezo.unlimitedcontents;

import android.content.DialogInterface;

import java.util.HashMap;

class PostCommentDialogListener implements DialogInterface.OnClickListener {
  final PostCommentActivity activity;
  final HashMap dataMap;

  PostCommentDialogListener(final PostCommentActivity activity, final HashMap dataMap) {
    this.activity = activity;
    this.dataMap = dataMap;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    this.activity.submitWithRegion(this.dataMap);
    dialog.dismiss();
  }
}
