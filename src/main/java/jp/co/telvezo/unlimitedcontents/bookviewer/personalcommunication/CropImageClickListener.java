/*
 * Forwards a tap on the crop image to the fragment's listener, passing the page number of the
 * review being shown.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.view.View;

class CropImageClickListener implements View.OnClickListener {

    final PersonalCommunicationDetailFragment fragment;

    CropImageClickListener(PersonalCommunicationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored until a review has been bound and while no listener is set.
        if ( fragment.listener != null && fragment.review != null ) {
            fragment.listener.onCropImageTapped(fragment.review.getPage());
        }
    }

}
