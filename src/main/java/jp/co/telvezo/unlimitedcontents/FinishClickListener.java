/*
 * Closes the info activity when the attached view is clicked, by calling its finish method.
 */
package jp.co.telvezo.unlimitedcontents;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
  final InfoActivity activity;

  FinishClickListener(final InfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    this.activity.finish();
  }
}
