package jp.co.telvezo.unlimitedcontents;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import jp.co.telvezo.unlimitedcontents.login.ExecutorHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import standin.LocalServer;

/**
 * The start: the app from its launcher (the manifest's Application first, then the launcher
 * activity) against the stand-in server. Prints what the home screen shows and writes
 * target/launch-screen.png. Not a test: it asserts nothing, and its name keeps it out of the
 * default run. Run it with
 * mvn -q test -Dtest=LaunchStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class LaunchStart {

    @Test
    public void start() throws Exception {
        LocalServer.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("application: " + app.getClass().getName());
        System.out.println("launcher: " + launcher.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcherClass =
                (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity activity = launch(launcherClass, launcher).get();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        print(root, "");
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/launch-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    /** Builds the activity (created, started, resumed) and lets its launch work finish. */
    static <T extends Activity> ActivityController<T> launch(Class<T> activityClass, Intent intent) throws InterruptedException {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        settle(before);
        return controller;
    }

    /**
     * Runs the main looper until the launch worker, the threads it starts and the thumbnail
     * downloads have been quiet for a second (at most a minute); the main looper's clock moves on
     * with it. The topics carousel keeps posting to the main looper, so only the background work
     * is watched: the thread pools and the plain threads (named Thread-N) that were not running
     * before.
     */
    static void settle(Set<Thread> before) throws InterruptedException {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ExecutorHolder.EXECUTOR;
        int quiet = 0;
        for (int i = 0; i < 240 && quiet < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            boolean idle = tasks.getActiveCount() == 0 && pool.getActiveCount() == 0 && !newThreadsAlive(before);
            quiet = idle ? quiet + 1 : 0;
            Thread.sleep(250);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean newThreadsAlive(Set<Thread> before) {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.isAlive() && !before.contains(thread) && thread.getName().matches("Thread-\\d+")) {
                return true;
            }
        }
        return false;
    }

    /** Prints the visible texts and each shelf (a RecyclerView) with the texts of its items. */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RecyclerView) {
            RecyclerView shelf = (RecyclerView) view;
            System.out.println(indent + "shelf " + (view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()))
                    + " (" + (shelf.getAdapter() == null ? 0 : shelf.getAdapter().getItemCount()) + " items):");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "\"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + (view instanceof RecyclerView ? "  " : ""));
            }
        }
    }
}
