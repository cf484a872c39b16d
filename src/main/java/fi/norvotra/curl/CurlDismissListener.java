/*
 * Clears the view's dialog reference when that dialog is dismissed, so the view stops holding it.
 */
package fi.norvotra.curl;

import android.content.DialogInterface;

class CurlDismissListener implements DialogInterface.OnDismissListener {
    final CurlView view;
    
    CurlDismissListener(CurlView view) {
        this.view = view; 
    }

	@Override
	public void onDismiss(DialogInterface dialog) {
		view.dialog = null;
	}
	
}
