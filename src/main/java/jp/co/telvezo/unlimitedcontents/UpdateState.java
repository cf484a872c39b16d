/*
 * Tracks the progress flags of one ContentsListActivity run until it may finish. start() wipes
 * every flag and begins a run, and the mark methods record the trigger, load and render events.
 * isReadyToFinish is true only when all three are marked within a started, unstopped run. stop()
 * wipes all progress and blocks any further start.
 */
package jp.co.telvezo.unlimitedcontents;

/**
 * ContentsListActivity の処理の進行状態を扱う。
 */
class UpdateState {

    /**
     * 開始されたか。
     */
    private boolean started;

    /**
     * 停止されたか。
     */
    private boolean stopped;

    /**
     * トリガーが発生したか。
     */
    private boolean lostTrigger;

    /**
     * ロードが完了したか。
     */
    private boolean loaded;

    /**
     * レンダリングが完了したか。
     */
    private boolean rendered;

    /**
     * 保留中か。
     */
    private boolean pending;

    /**
     * 状態を初期化する。
     */
    private void reset() {
        this.started = false;
        this.stopped = false;
        this.lostTrigger = false;
        this.loaded = false;
        this.rendered = false;
        // pending is cleared here too, so both start() and stop() drop a pending state.
        clearPending();
    }

    /**
     * すべての条件を満たし終了できる状態か。
     * 
     * @return すべての条件を満たし終了できる状態なら true。
     */
    final boolean isReadyToFinish() {
        return this.started && this.lostTrigger && this.rendered && this.loaded && !this.stopped;
    }

    /**
     * 開始も停止もされていなければ、状態を初期化して開始状態にする。
     */
    final void start() {
        // Does nothing once started or after any stop(), because only start() and stop() call
        // reset and stop() leaves stopped true; marks made before start() are wiped.
        if (!this.started && !this.stopped) {
            reset();
            this.started = true;
        }
    }

    /**
     * 状態を初期化して停止状態にする。
     */
    final void stop() {
        reset();
        this.stopped = true;
    }

    /**
     * トリガーが発生した状態にする。
     */
    final void markLostTrigger() {
        this.lostTrigger = true;
    }

    /**
     * トリガーが発生しているか。
     * 
     * @return トリガーが発生していれば true。
     */
    final boolean isLostTrigger() {
        return this.lostTrigger;
    }

    /**
     * ロード完了状態にする。
     */
    final void markLoaded() {
        this.loaded = true;
    }

    /**
     * レンダリング完了状態にする。
     */
    final void markRendered() {
        this.rendered = true;
    }

    /**
     * 保留中の状態にする。
     */
    final void markPending() {
        this.pending = true;
    }

    /**
     * 保留中の状態を解除する。
     */
    final void clearPending() {
        this.pending = false;
    }

    /**
     * 保留中か。
     * 
     * @return 保留中なら true。
     */
    final boolean isPending() {
        return this.pending;
    }
}
