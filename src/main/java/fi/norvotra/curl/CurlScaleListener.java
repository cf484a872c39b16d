/*
 * Feeds pinch gestures to the view. The start raises the scaling flag and fixes the zoom centre at
 * the focus point in view units. Each update and the end apply the detector's scale factor and
 * request a render.
 */
package fi.norvotra.curl;

import android.graphics.PointF;
import android.view.ScaleGestureDetector;

class CurlScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final CurlView view;
    
    CurlScaleListener(CurlView view) {
        this.view = view; 
    }
	  
	  @Override
	  public boolean onScale(ScaleGestureDetector detector) {
	      float scaleFactor = detector.getScaleFactor();
	      view.applyScale(scaleFactor);
	      view.requestRender();
	      return true;
	  }
	  
	  @Override
	  public boolean onScaleBegin(ScaleGestureDetector detector) {
	    
	      
	      // The gesture listener ignores scrolls and taps while this flag is set.
	      view.scaling = true;
	      PointF pf = new PointF();
          pf.x = detector.getFocusX();
	      pf.y = detector.getFocusY();
	      
          view.convertPoint(pf);

          view.scaleCenter.set(pf);
          
          return super.onScaleBegin(detector);
	  }
	  
	  @Override
      public void onScaleEnd(ScaleGestureDetector detector) {
	      float scaleFactor = detector.getScaleFactor();
	      view.applyScale(scaleFactor);
	      view.requestRender();
	      super.onScaleEnd(detector);
      }
}
