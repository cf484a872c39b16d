/*
 * Robolectric tests that drive CurlView with synthetic touch events. Each test builds a view over
 * a five-page provider, lays it out at 600×800 in an activity, resumes it, then drags or
 * double-taps and checks the current index, the scale or the latest dialog. The helpers wait by
 * sleeping and draining the main looper until the animation or zoom has settled, and every test
 * pauses the view at the end.
 */
package fi.norvotra.curl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Page turns of the curl view by binding: the way a drag turns forward depends on the side the
 * turned pages lie on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CurlViewTest {

    /** Five pages; counts the animation start and end calls. */
    static class Provider implements CurlProvider {
        int starts;

        @Override
        public int getPageCount2() {
            return 5;
        }

        @Override
        public void updatePage(CurlPage page, int width, int height, int position) {
        }

        @Override
        public void resetPages() {
            starts++;
        }

        @Override
        public void releaseResources() {
        }
    }

    /**
     * The main looper is drained so the layout queued by setContentView runs before onResume.
     */
    private static CurlView newView(int bind, int index) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CurlView view = new CurlView(activity);
        view.setPageProvider(new Provider());
        view.setBind(bind);
        view.setCurrentIndex(index);
        activity.setContentView(view, new ViewGroup.LayoutParams(600, 800));
        shadowOf(Looper.getMainLooper()).idle();
        view.onResume();
        return view;
    }

    /** Drags across the view and waits until the page has settled. */
    private static void drag(CurlView view, float fromX, float toX) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 400, 0));
        // Ten moves 50 ms apart, each a further tenth of the distance: for 500 to 100 the x values
        // are 460, 420, and so on down to 100.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, 400, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, toX, 400, 0));
        // Polls for up to 200 rounds of 10 ms, about two seconds, draining the looper each time so
        // the animation's posted frames run.
        for (int i = 0; i < 200 && view.isDuringAnimation(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Two taps in quick succession at the view's centre; waits until the zoom has settled. */
    private static void doubleTap(CurlView view) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        // The second tap starts 100 ms after the first, within the platform's double-tap interval.
        for (long at : new long[] {t, t + 100}) {
            view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 300, 400, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(at, at + 30, MotionEvent.ACTION_UP, 300, 400, 0));
        }
        // At least five rounds run so the zoom has started before an equal targetScale and scale
        // can end the wait; the limit is 200 rounds.
        for (int i = 0; i < 200 && (i < 5 || view.targetScale != view.scale); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void doubleTapsZoomToTwiceThenFourTimesThenBack() throws Exception {
        CurlView view = newView(1, 0);
        doubleTap(view);
        assertEquals(2.0f, view.scale, 0.0f);
        doubleTap(view);
        assertEquals(4.0f, view.scale, 0.0f);
        doubleTap(view);
        assertEquals(1.0f, view.scale, 0.0f);
        view.onPause();
    }

    @Test
    public void leftBindingTurnsForwardToTheLeft() throws Exception {
        // Bind 1 at index 0: a right-to-left drag (x 500 to 100) moves to page 1, and the reverse
        // drag brings it back to 0.
        CurlView view = newView(1, 0);
        drag(view, 500, 100);
        assertEquals(1, view.getCurrentIndex());
        drag(view, 100, 500);
        assertEquals(0, view.getCurrentIndex());
        view.onPause();
    }

    @Test
    public void rightBindingTurnsForwardToTheRight() throws Exception {
        // Bind 2 starts at index 2 so a page lies on both sides: the left-to-right drag moves to
        // 3, the reverse back to 2.
        CurlView view = newView(2, 2);
        drag(view, 100, 500);
        assertEquals(3, view.getCurrentIndex());
        drag(view, 500, 100);
        assertEquals(2, view.getCurrentIndex());
        view.onPause();
    }

    @Test
    public void lastPageShowsTheSwipeHintAndStays() throws Exception {
        // Index 4 is the last of the provider's five pages, so a forward drag leaves the index at
        // 4 and the latest dialog must be showing.
        CurlView view = newView(1, 4);
        drag(view, 500, 100);
        assertEquals(4, view.getCurrentIndex());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        view.onPause();
    }
}
