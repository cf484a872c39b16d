/*
 * Callback that CreateAccountTask invokes from onPostExecute with its final result.
 */
package jp.co.telvezo.unlimitedcontents.billing;

public interface CreateAccountListener {
    void onCreateAccountResult(CreateAccountResult result);
}
