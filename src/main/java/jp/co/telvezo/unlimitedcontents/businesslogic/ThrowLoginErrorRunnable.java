/*
 * Posted by LoginCallback when no user login is stored after authentication; running it throws an
 * InternalException with a fixed code on the handler's thread.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import jp.co.telvezo.unlimitedcontents.error.InternalException;

class ThrowLoginErrorRunnable implements Runnable {
    @Override
    public void run() {
        throw new InternalException("[004]");

    }

    ThrowLoginErrorRunnable(LoginCallback parent) {
        super();
        this.parent = parent;
    }

    final LoginCallback parent;
}
