/*
 * Runnable posted by DbRequestHandler.notifyError; when run, it calls the owner's
 * listener.onError, or does nothing if no listener is set.
 */
package jp.co.telvezo.unlimitedcontents.game;

class ErrorNotifier implements Runnable {
    final DbRequestHandler owner;

    ErrorNotifier(DbRequestHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.onError();
        }
    }
}
