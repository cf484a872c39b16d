/*
 * Runs on a java.util.Timer thread and only posts a ScrollRunnable to the handler, so
 * ScrollRunnable reads and updates index, movingForward and paused on the handler's thread.
 */
package jp.co.telvezo.unlimitedcontents;

import android.os.Handler;

import java.util.TimerTask;

/**
 * トピックを自動的にスクロールするためのタイマータスク。
 */
class ScrollTimerTask extends TimerTask {

    /**
     * インデックスが正方向か。
     */
    boolean movingForward = true;

    /**
     * タイマー動作が停止されたか。
     */
    boolean paused = false;

    /**
     * スクロールするインデックス位置。
     */
    int index = 0;

    private final Handler handler;

    ScrollTimerTask(final ContentsListActivity activity, final Handler handler){
        this.activity = activity;
        this.handler = handler;
    }
    
    @Override
    public void run() {
        this.handler.post(new ScrollRunnable(this));
    }

    final ContentsListActivity activity;

}
