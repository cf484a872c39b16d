/*
 * Tracks one page turn as a small state machine and a straight-line animation. startAnimation or
 * animateTo sets a target and a per-frame velocity. update moves the position by one frame's
 * velocity and snaps to the target once both axes reach it. setSide chooses the flipped or
 * animating state, and the owner's view supplies the frame rate.
 */
package fi.norvotra.curl;

import android.graphics.PointF;

/**
 * State and animation of a single page being flipped.
 * 
 */
class PageFlip
{

   final PageList owner;
   CommunicationAuth renderable;

   PointF target;
   PointF position;
   /**
    * Holds the very PointF passed to the constructor, so later changes to that object show here.
    */
   PointF origin;
   PointF velocity;

   int state;
   int side;
   int index;

   static final int STATE_IDLE = 0;
   static final int STATE_PRESSED = 1;
   static final int STATE_ANIMATING = 2;
   static final int STATE_FLIPPED = 3;
   static final int STATE_CANCELLED = 4;

   PageFlip(PageList owner, int index, CommunicationAuth renderable, PointF point)
   {
      this.owner = owner;
      state = STATE_IDLE;
      position = new PointF();
      target = new PointF();
      velocity = new PointF();
      this.index = index;
      this.renderable = renderable;
      origin = point;
   }

   void update()
   {
      position.x += velocity.x;
      position.y += velocity.y;

      if (reachedTarget())
      {
         position.set(target);
      }
   }

   void setSide(int side, int pageSide)
   {
      this.side = side;
      // The state becomes flipped only when the turn direction equals the page side; otherwise the
      // page animates.
      if ((pageSide == CurlRenderer.SIDE_LEFT && this.side == CurlRenderer.SIDE_LEFT)
            || (pageSide == CurlRenderer.SIDE_RIGHT && this.side == CurlRenderer.SIDE_RIGHT))
      {

         state = STATE_FLIPPED;
      }
      else
      {
         state = STATE_ANIMATING;
      }
   }

   void animateTo(PointF touch, long animationTime)
   {
      startAnimation(position, touch, animationTime);
   }

   void startAnimation(PointF startPosition, PointF touch, long animationTime)
   {

      position.set(startPosition);
      target.set(touch);

      // Simple animation speed calculator.
      float distance = owner.view.frameRate * (animationTime / 1000f);
      // At 60 frames per second, a 200 ms move from x 0 to 1.2 lasts 12 frames at 0.1 per frame.
      velocity.x = (target.x - startPosition.x) / distance;
      velocity.y = (target.y - startPosition.y) / distance;
   }

   boolean isFlipping()
   {
      return state == STATE_FLIPPED || state == STATE_ANIMATING || state == STATE_CANCELLED;
   }

   boolean reachedTarget()
   {
      // An axis counts as reached once the position is at or past the target in its direction of
      // travel; zero velocity counts as forward travel.
      boolean sxCond = velocity.x < 0 && position.x <= target.x || velocity.x >= 0 && position.x >= target.x;

      boolean syCond = velocity.y < 0 && position.y <= target.y || velocity.y >= 0 && position.y >= target.y;

      return sxCond && syCond;
   }

   void press()
   {
      state = STATE_PRESSED;
   }

   boolean isDragging()
   {
      return state == STATE_PRESSED;
   }

   boolean isIdle()
   {
      return state == STATE_IDLE;
   }

   boolean isCompleting()
   {
      return state == STATE_FLIPPED;
   }

   boolean isCancelling()
   {
      return state == STATE_CANCELLED;
   }

}
