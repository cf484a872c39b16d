/*
 * Runnable started by ContentsTapHandler.openContent when consent is given without a dialog. It
 * writes the content through ContentsListFacade.insertContent, so the agreement flag set just
 * before it is stored.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import jp.co.telvezo.unlimitedcontents.database.ContentsListFacade;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;

class SaveContentRunnable implements Runnable {
    @Override
    public void run() {
        //update
        ContentsListFacade.getInstance().insertContent(content);
    }

    SaveContentRunnable(ContentsTapHandler parent, AbstractContent content) {
        super();
        this.content = content;
        this.owner = parent;
    }

    private final ContentsTapHandler owner;
    private final AbstractContent content;
}
