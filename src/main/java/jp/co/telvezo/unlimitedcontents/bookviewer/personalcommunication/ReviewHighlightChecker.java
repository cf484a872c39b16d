/*
 * IdFilter that accepts an id only when the fragment's isSelectedReview says so; ReviewListAdapter
 * uses it to highlight rows.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

class ReviewHighlightChecker implements IdFilter {

    final PersonalCommunicationListFragment fragment;

    ReviewHighlightChecker(PersonalCommunicationListFragment fragment) {
        this.fragment = fragment;
    }

    public boolean accept(long id) {
        return this.fragment.isSelectedReview(id);
    }
}
