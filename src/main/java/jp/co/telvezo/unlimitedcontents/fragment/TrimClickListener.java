/*
 * When the page image is tapped, opens TrimmingImageActivity for a result and passes it the
 * fragment's book and page arguments; the result comes back to
 * PostCommentFragment.onActivityResult.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import jp.co.telvezo.unlimitedcontents.TrimmingImageActivity;

class TrimClickListener implements View.OnClickListener {
    final PostCommentFragment postCommentFragment;

    TrimClickListener(PostCommentFragment postCommentFragment) {
        this.postCommentFragment = postCommentFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(postCommentFragment.getActivity(), TrimmingImageActivity.class);
        intent.putExtra("intent_key_book", (Parcelable) postCommentFragment.getArguments().getParcelable("intent_key_book"));
        intent.putExtra("intent_key_page", postCommentFragment.getArguments().getInt("intent_key_page"));
        // Request code 1 has the same value as OPEN_TRIM_ACTIVITY_REQUEST_CODE; starting from the
        // fragment makes the result reach the fragment.
        postCommentFragment.startActivityForResult(intent, 1);
    }
}
