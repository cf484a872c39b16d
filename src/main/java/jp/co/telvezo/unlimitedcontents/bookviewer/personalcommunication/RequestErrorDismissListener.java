/*
 * Attached to CommunicationRequestHandler's failed-load dialog. Dismissing that dialog does
 * nothing, since onResult has already cleared the pending request.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.content.DialogInterface;

class RequestErrorDismissListener implements DialogInterface.OnDismissListener {

    final CommunicationRequestHandler handler;

    RequestErrorDismissListener(CommunicationRequestHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // エラーメッセージを了承したら、特に何もせずおわり
    }

}
