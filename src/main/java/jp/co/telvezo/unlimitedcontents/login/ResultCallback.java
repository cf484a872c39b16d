/*
 * Receives a ProgressTask worker's result on the UI thread from onPostExecute.
 */
package jp.co.telvezo.unlimitedcontents.login;

public interface ResultCallback {
    public void onResult(Object result);
}
