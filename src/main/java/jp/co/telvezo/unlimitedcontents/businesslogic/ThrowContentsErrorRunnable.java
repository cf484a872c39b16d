/*
 * Posted by ContentsLoginCallback when loading the contents list fails; running it throws an
 * InternalException with a fixed code on the handler's thread.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import jp.co.telvezo.unlimitedcontents.error.InternalException;

class ThrowContentsErrorRunnable implements Runnable {
    @Override
    public void run() {
        throw new InternalException("[002]");
    }

    ThrowContentsErrorRunnable(ContentsLoginCallback parent) {
        this.parent = parent;
    }

    final ContentsLoginCallback parent;
}
