package fi.norvotra.curl;

import android.view.MotionEvent;

/**
 * Interface for handling touch input.
 * 
 */
public interface CurlTapListener {

	   /**
	    * Called when view has been tapped.
	    */
	   public void onTap(MotionEvent event);
}
