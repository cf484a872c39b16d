/*
 * Runnable posted by DbRequestHandler.notifyLoadFinished; when run, it calls the owner's
 * listener.onLoadFinished, or skips it when listener is null.
 */
package jp.co.telvezo.unlimitedcontents.game;

class LoadFinishedNotifier implements Runnable {
    final DbRequestHandler owner;

    LoadFinishedNotifier(DbRequestHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.onLoadFinished();
        }
    }
}
