/*
 * On a successful reviews load, hides the fragment's progress; otherwise passes the error code to
 * the fragment's handleLoadError. Success means at least one page arrived.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

class ReviewsResultHandler implements ReviewsLoadListener {
    final PersonalCommunicationListFragment fragment;

    ReviewsResultHandler(PersonalCommunicationListFragment fragment) {
        this.fragment = fragment;
    }

    public void onResult(ReviewsResult result) {
        if (result.isSuccess()) {
            this.fragment.hideProgress();
        } else {
            this.fragment.handleLoadError(result.getErrorCode());
        }
    }
}
