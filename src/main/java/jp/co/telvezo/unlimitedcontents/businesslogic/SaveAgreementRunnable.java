/*
 * Runnable started by AgreeClickListener. At run time it reads the now-agreed content through the
 * listener's dialog reference and writes it with ContentsListFacade.insertContent.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import jp.co.telvezo.unlimitedcontents.database.ContentsListFacade;

class SaveAgreementRunnable implements Runnable {

    @Override
    public void run() {
        //DBに変更したcontentsを保存する
        ContentsListFacade.getInstance().insertContent(agreeListener.dialog.content);
    }

    SaveAgreementRunnable(AgreeClickListener agreeListener) {
        super();
        this.agreeListener = agreeListener;
    }

    private final AgreeClickListener agreeListener;
}
