/*
 * On click, hands the fragment's current crop parameters to confirmPost on the host
 * PostCommentActivity.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.view.View;

import jp.co.telvezo.unlimitedcontents.PostCommentActivity;

class PostCommentCategoryClickListener implements View.OnClickListener {
    final PostCommentFragment postCommentFragment;

    PostCommentCategoryClickListener(PostCommentFragment postCommentFragment) {
        this.postCommentFragment = postCommentFragment;
    }

    @Override
    public void onClick(View v) {
        // A host that is not a PostCommentActivity fails the cast, and that failure is rethrown as
        // a ClassCastException with its own message.
        try {
            ((PostCommentActivity) postCommentFragment.getActivity()).confirmPost(postCommentFragment.getTrimParams());
        } catch (ClassCastException e) {
            throw new ClassCastException("activityがonClickCommentCategory(int)を実装していません。");
        }
    }
}
