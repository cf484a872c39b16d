/*
 * Holds the latest touch speed and position for the owning CurlView.
 */
package fi.norvotra.curl;

import android.graphics.PointF;

class TouchInfo {
    final CurlView view;
    float speed;
    PointF position;    
    
    TouchInfo(CurlView view) {
        this.view = view; 
        position = new PointF();
    }
}
