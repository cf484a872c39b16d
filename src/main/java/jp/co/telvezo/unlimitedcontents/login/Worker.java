/*
 * Work that ProgressTask runs in doInBackground; the returned object goes to its ResultCallback.
 */
package jp.co.telvezo.unlimitedcontents.login;

public interface Worker {
    public Object execute(Object... params);
}
