/*
 * Click handler tied to one review from a list adapter. A tap asks the adapter to show that
 * review's detail.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.view.View;

import jp.co.telvezo.unlimitedcontents.model.PersonalCommunication;

class ReviewClickListener implements View.OnClickListener {

    final ReviewListAdapter owner;
    final PersonalCommunication review;

    ReviewClickListener(ReviewListAdapter owner, PersonalCommunication review) {
        this.owner = owner;
        this.review = review;
    }

    @Override
    public void onClick(View view) {
        owner.showReviewDetail(review);
    }

}
