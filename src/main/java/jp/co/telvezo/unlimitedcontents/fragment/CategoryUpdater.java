/*
 * Runnable that PostCommentFragment.showCategory posts to the UI thread to show the chosen
 * category's icon and name in the fragment's inflated view.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import jp.co.telvezo.unlimitedcontents.R;

class CategoryUpdater implements Runnable {
    final PostCommentFragment postCommentFragment;
    final int categoryIconResId;
    final String categoryName;

    CategoryUpdater(PostCommentFragment postCommentFragment, int categoryIconResId, String categoryName) {
        this.postCommentFragment = postCommentFragment;
        this.categoryIconResId = categoryIconResId;
        this.categoryName = categoryName;
    }

    @Override
    public void run() {
        // ジャンル画像
        ImageView categoryIconOnImageView = (ImageView) postCommentFragment.rootView.findViewById(R.id.imageView_category_icon);
        categoryIconOnImageView.setImageResource(categoryIconResId);
        // ジャンル名
        TextView categoryNameView = (TextView) postCommentFragment.rootView.findViewById(R.id.textView_category_name);
        categoryNameView.setText(categoryName);
    }
}
