/*
 * On click, finds the fragment tagged PostCommentFragment in the comment-posting activity and
 * passes its trimming parameters to the activity's onCategorySelected.
 */
package jp.co.telvezo.unlimitedcontents;

import android.view.View;

import jp.co.telvezo.unlimitedcontents.fragment.PostCommentFragment;

class
PostCommentClickListener
implements View.OnClickListener
{
  final PostCommentActivity activity;

  PostCommentClickListener(final PostCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    // With no fragment under this tag the lookup returns null and the next line throws.
    final PostCommentFragment postCommentFragment = (PostCommentFragment) this.activity.getFragmentManager().findFragmentByTag("PostCommentFragment");
    this.activity.onCategorySelected(postCommentFragment.getTrimParams());
  }
}
