/*
 * Queues a BitmapWorkerTask with its item on ExecutorHolder.EXECUTOR from the adapter's pool
 * thread.
 */
package jp.co.telvezo.unlimitedcontents.adapter;

import jp.co.telvezo.unlimitedcontents.login.ExecutorHolder;

/*package*/ class ExecuteTaskRunnable implements Runnable {
    final ContentAdapter adapter;
    final BitmapWorkerTask task;
    final ContentItem item;

    ExecuteTaskRunnable(ContentAdapter adapter, BitmapWorkerTask task, ContentItem item) {
        this.adapter = adapter;
        this.task = task;
        this.item = item;
    }

    @Override
    public void run() {
        task.executeOnExecutor(ExecutorHolder.EXECUTOR, item);
    }
}
