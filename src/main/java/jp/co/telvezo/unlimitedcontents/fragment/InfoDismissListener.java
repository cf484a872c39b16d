/*
 * Callback run by InfoDialogFragment after its notices are saved on dismiss.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

public interface InfoDismissListener {
    public void onDismissed();
}
