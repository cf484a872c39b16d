/*
 * Handles the consent dialog's agree button. It marks the dialog's content as agreed and saves it
 * on a new thread, then calls the host's listener with that content without waiting for the save.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.DialogInterface;

class AgreeClickListener implements android.content.DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // 選択されたコンテンツへの同意を行う
        dialog.content.setAgreement(true);
        Thread thread = new Thread(new SaveAgreementRunnable(this));
        thread.start();

        if (dialog.listener != null) {
            dialog.listener.onAgreeSelected(dialog.content);
        }
    }

    AgreeClickListener(AgreementDialogFragment dialog) {
        super();
        this.dialog = dialog;
    }

    final AgreementDialogFragment dialog;
}
