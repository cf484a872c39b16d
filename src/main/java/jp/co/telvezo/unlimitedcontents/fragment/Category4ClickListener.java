/*
 * Handles a click on the fourth review category slot. Slots 1 to 3 are reset to plain white and
 * the clicked view gets the highlight color 0xfffdf0e6. The tagged category's id is then sent to
 * the host PostCommentActivity.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.view.View;

import jp.co.telvezo.unlimitedcontents.PostCommentActivity;
import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.model.ReviewCategory;

class Category4ClickListener implements View.OnClickListener {

    final SelectCategoryFragment fragment;
    /**
     * Root view of SelectCategoryFragment, used to reset slots 1 to 3.
     */
    final View categoryView;

    Category4ClickListener(SelectCategoryFragment fragment, View categoryView) {
        this.fragment = fragment;
        this.categoryView = categoryView;
    }

    @Override
    public void onClick(View view) {
        categoryView.findViewById(R.id.category_1).setBackgroundColor(0xffffffff);
        categoryView.findViewById(R.id.category_2).setBackgroundColor(0xffffffff);
        categoryView.findViewById(R.id.category_3).setBackgroundColor(0xffffffff);

        view.setBackgroundColor(0xfffdf0e6);

        // The cast of the activity and the cast of the tag both fall under this try, so either
        // failure is rethrown as a new ClassCastException.
        try {
            ((PostCommentActivity)fragment.getActivity()).onCategorySelected(((ReviewCategory)view.getTag()).getReviewCategoryId());
        } catch (ClassCastException e) {
            throw new ClassCastException("activityがonClickCommentCategory(int)を実装していません。");
        }
    }
}
