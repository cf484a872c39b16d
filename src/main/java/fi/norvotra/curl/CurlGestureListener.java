/*
 * Turns gesture callbacks into zoom, pan, fling and page-turn actions on the owning CurlView,
 * reading and writing its fields directly. A double tap sets a zoom target and step and starts the
 * scale animation. A fling pans a zoomed view or throws the top page. A scroll is offered to
 * panning first and otherwise goes to the view's page scroll handling. The scaling flag, raised by
 * the scale listener, blocks scrolls and taps.
 */
package fi.norvotra.curl;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

class CurlGestureListener extends GestureDetector.SimpleOnGestureListener {
    final CurlView view;
    
    CurlGestureListener(CurlView view) {
        this.view = view; 
    }
    
	  @Override
	  public boolean onDoubleTap(MotionEvent e) {
	      
	      // Below 4 the zoom rounds down, then moves to the next even level by integer division:
	      // 1.0 gives (3/2)*2 = 2, 2.5 gives 4 and 3.9 gives 4. At 4 or above it returns to 1.
	      float nextZoom = 1f;
	      if(view.scale < 4.0f){
	         int s_int = (int)Math.floor(view.scale);
	         nextZoom = ((s_int + 2) / 2) * 2; 
	      }
	      
	      PointF pf = new PointF();
          pf.x = e.getX();
	      pf.y = e.getY();
	      
          // The tap is converted from pixels to view units so it can serve as the zoom centre.
          view.convertPoint(pf);
          view.scaleCenter.set(pf);
          
	      
	      AppLog.debug("CurlView","onDoubleTap : " + nextZoom);
	      
	      // Target scale of the zoom animation.
	      view.targetScale = nextZoom;
          // Scale change per frame.
          view.scaleStep = (view.targetScale - view.scale) / (view.frameRate / 4.0f);

          // The step spreads the change over frameRate / 4 frames: from scale 1 to 2 at frameRate
          // 60, each frame adds 1/15.
          view.startScaleAnimation();
	      
	      return false;
	  }
	  
	  @Override
	  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
          int direction = CurlRenderer.SIDE_RIGHT;
          boolean handled = true;
          // When zoomed, the fling moves the content rather than a page and is reported unhandled.
          if (view.isZoomed()) {
              view.flingVelocityX=velocityX;
              view.flingVelocityY=velocityY;
              view.startFling();
              handled = false;
          } else {
              PageFlip page = view.pageList.getTopPage();
              // Only a page being dragged or one already cancelling can be thrown.
              if (page != null && (page.isDragging() || page.isCancelling())) {
                  PointF target = new PointF();
                  // The target keeps the origin's y and takes x from the outer edge of the right
                  // or left page rectangle.
                  target.set(page.origin);
                  if (velocityX > 1000.0f) {
                      target.x = view.renderer.getPageRect(CurlRenderer.PAGE_RIGHT).right;
                  } else {
                      // Speeds within ±1000 pixels per second are too slow, so the page is left as
                      // it is.
                      if (!(velocityX < -1000.0f)) {
                          return false;
                      }
                      target.x = view.renderer.getPageRect(CurlRenderer.PAGE_LEFT).left;
                      direction = CurlRenderer.SIDE_LEFT;
                  }
                  // A cancelling page continues from its current position, a dragged one from the
                  // last touch; both take 200 ms.
                  if (page.isCancelling()) {
                      page.animateTo(target, 200L);
                  } else {
                      page.startAnimation(view.touchInfo.position, target, 200L);
                  }
                  // setSide compares the throw direction with the view's page side to choose the
                  // flipped or animating state.
                  page.setSide(direction, view.pageSide);
                  view.animating = true;
                  view.requestRender();
              } else {
                  handled = false;
              }
          }
          
          return handled;
      }

	  @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
          float distanceY) {
          
          // Scrolls are ignored while a pinch is in progress.
          if (view.scaling) {              
              return false;
          }
          
          PointF point = new PointF();
          point.set(e1.getX(), e1.getY());          
          
          
          if (view.isZoomed() && !view.panDisabled) {
              
              // When panBy returns 0 the scroll ends here; any other result falls through to page
              // scrolling from the last touch position.
              if (view.panBy(view.convertDistanceX(distanceX), view.convertDistanceY(distanceY)) == 0.0f) {
                  view.requestRender();
                  return true;

              }
              
              // Reset drag position.
              view.dragPosition = 0.0f;
              point.set( view.touchInfo.position);
              
          } else {

              
              // Unzoomed, the down point goes from pixels to view units.
              view.convertPoint(point);
          }          
          return view.handleScroll(point, view.touchInfo, distanceX);
      }

      @Override
      public boolean onSingleTapConfirmed(MotionEvent e) {
          if (view.tapListener != null && !view.scaling && !view.tapHandled) {
              view.tapListener.onTap(e);
          }

          // Cleared on every confirmed tap, so the flag suppresses only one tap.
          view.tapHandled = false;
          return true;
      }

      
}
