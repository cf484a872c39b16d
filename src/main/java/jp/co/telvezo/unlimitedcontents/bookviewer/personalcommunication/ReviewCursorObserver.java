/*
 * On tablets, when the observed data changes and nothing is selected yet, selects the first row of
 * the fragment's adapter so that a review shows by default. Phones are left untouched.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.database.DataSetObserver;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

class ReviewCursorObserver extends DataSetObserver {
    final PersonalCommunicationListFragment fragment;

    ReviewCursorObserver(PersonalCommunicationListFragment fragment) {
        this.fragment = fragment;
    }

    public void onChanged() {
        super.onChanged();
        if (this.fragment.isTablet()) {
            if (this.fragment.cursorAdapter == null) {
                AppLog.error("PersonalCommunicationListFragment", "onChanged: cursorAdapter is null...");
            } else if (this.fragment.cursorAdapter.getCount() > 0 && this.fragment.selectedReview == null) {
                this.fragment.handleItemClick(0);
            }
        }
    }
}
