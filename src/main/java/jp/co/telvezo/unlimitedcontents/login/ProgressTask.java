/*
 * AsyncTask that shows a ProgressDialog in onPreExecute, runs its Worker in doInBackground and
 * hands the result to its ResultCallback in onPostExecute before dismissing the dialog. While the
 * worker runs, a helper thread republishes message every 200 ms, so a setMessage call from any
 * thread reaches the dialog within that interval.
 */
package jp.co.telvezo.unlimitedcontents.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

public class ProgressTask extends AsyncTask<Object, String, Object> {
    private ProgressDialog progressDialog;
    private Activity activity;
    String message;
    private Worker worker;
    private ResultCallback callback;
    /**
     * Volatile because doInBackground sets it and the helper thread reads it; clearing it ends
     * that thread's loop.
     */
    volatile boolean running;

    public ProgressTask(Activity activity, String message) {
        this.activity = activity;
        // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
        this.progressDialog = new ProgressDialog(activity, 0);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.message = message;
        progressDialog.setMessage(message);
    }

    private void startTimeoutThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass publishes the current message and then waits 200 ms. The monitor is
                // the Runnable itself, which wait requires; an interrupt ends the thread.
                while (running) {
                    publishProgress(message);
                    synchronized (this) {
                        try {
                            wait(200);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 表示メッセージをセット
     *
     * @param message 表示したいmessage文字列
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void setWorker(Worker worker) {
        this.worker = worker;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * メッセージを更新
     *
     * @param msg 表示したいmessage文字列
     */
    protected void updateProgress(String... msg) {
        super.onProgressUpdate(msg);
        progressDialog.setMessage(msg[0]);
    }

    @Override
    protected Object doInBackground(Object... params) {
        AppLog.trace("UnlimitedContentsAsyncTask.doInBackground");
        running = true;
        startTimeoutThread();
        Object result = null;
        // With no worker set, the result is null and the callback still runs.
        if (worker != null) {
            result = worker.execute(params);
        }
        running = false;
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // The callback runs before the dialog is dismissed, so a dialog it opens appears while the
        // progress dialog is still showing.
        if (callback != null) {
            callback.onResult(result);
        }
        // The dismiss is skipped when the activity is finishing or the dialog is no longer
        // showing.
        if (!activity.isFinishing() && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(String... values) {
        updateProgress(values);
    }
}
