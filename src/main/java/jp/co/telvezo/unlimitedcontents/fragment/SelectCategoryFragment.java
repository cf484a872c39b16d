/*
 * Builds the category picker for the comment screen. It chooses a tablet or phone layout and fills
 * four fixed slots from the database's primary review categories. Slot n gets category n-1 as its
 * tag and label, or is hidden when the list is shorter. Every slot gets its own
 * CategoryNClickListener, which highlights that slot, clears the others and reports the tagged id
 * to PostCommentActivity. Only the phone layout wires a go-back button.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.businesslogic.SpecChecker;
import jp.co.telvezo.unlimitedcontents.database.DatabaseFacade;
import jp.co.telvezo.unlimitedcontents.model.ReviewCategory;

/**
 * PostCommentActivityから呼ばれるカテゴリー選択のためのフラグメント。
 */
public class SelectCategoryFragment extends Fragment {


	public static SelectCategoryFragment newInstance() {
		SelectCategoryFragment fragment = new SelectCategoryFragment();
        Bundle args = new Bundle();
        // The arguments bundle is empty; the fragment takes no parameters.
        fragment.setArguments(args);
        return fragment;
    }


    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v;

        // The go-back button is wired only in the phone branch.
        if (SpecChecker.isTablet(getActivity())) {
            v = inflater.inflate(R.layout.select_category_fragment_tablet, container, false);
        } else {
            v = inflater.inflate(R.layout.select_category_fragment_phone, container, false);
            v.findViewById(R.id.button_go_back_select_category).setOnClickListener(new GoBackButtonListener(this));
        }

        // レビューカテゴリーの用意。

        List<ReviewCategory> categories = DatabaseFacade.getInstance().getPrimaryReviewCategories();

        LinearLayout category;
        TextView textView;

        category = (LinearLayout)v.findViewById(R.id.category_1);
        // For example, with two categories, slots 1 and 2 show them and slots 3 and 4 are hidden.
        if (categories.size() > 0) {
            // あれば表示。
            category.setTag(categories.get(0));
            textView = (TextView)v.findViewById(R.id.text_view_category_funny);
            textView.setText(categories.get(0).getName());
            // Only on tablets is the first slot highlighted in advance, with the same color the
            // listeners use for a selection. The code sets no initial highlight on phones.
            if (SpecChecker.isTablet(getActivity())) {
                category.setBackgroundColor(0xfffdf0e6);
            }
        } else {
            // なければ隠す。
            category.setVisibility(View.GONE);
        }
        // The listener is attached even to a hidden slot; a GONE view gets no touches, so its
        // unset tag is never read.
        category.setOnClickListener(new Category1ClickListener(this, v));


        category = (LinearLayout)v.findViewById(R.id.category_2);
        if (categories.size() > 1) {
            // あれば表示。
            category.setTag(categories.get(1));
            textView = (TextView)v.findViewById(R.id.text_view_category_smart);
            textView.setText(categories.get(1).getName());
        } else {
            // なければ隠す。
            category.setVisibility(View.GONE);
        }
        category.setOnClickListener(new Category2ClickListener(this, v));


        category = (LinearLayout)v.findViewById(R.id.category_3);
        // The size check guards get(2) against an IndexOutOfBoundsException.
        if (categories.size() > 2) {
            category.setTag(categories.get(2));
            textView = (TextView)v.findViewById(R.id.text_view_category_good);
            textView.setText(categories.get(2).getName());
        } else {
            // なければ隠す。
            category.setVisibility(View.GONE);
        }
        category.setOnClickListener(new Category3ClickListener(this, v));


        category = (LinearLayout)v.findViewById(R.id.category_4);
        // The size check guards get(3); any categories beyond the fourth are not shown.
        if (categories.size() > 3) {
            category.setTag(categories.get(3));
            textView = (TextView)v.findViewById(R.id.text_view_category_review);
            textView.setText(categories.get(3).getName());
        } else {
            // なければ隠す。
            category.setVisibility(View.GONE);
        }
        category.setOnClickListener(new Category4ClickListener(this, v));

		return v;
	}
}
