/*
 * Posted by LoginWorker to LoginTask's Handler when no stored user exists, so InternalException
 * "[004]" is raised on that Handler's thread.
 */
package jp.co.telvezo.unlimitedcontents.login;

import jp.co.telvezo.unlimitedcontents.error.InternalException;

class ErrorThrower implements Runnable {
    final LoginWorker loginWorker;

    ErrorThrower(LoginWorker loginWorker) {
        this.loginWorker = loginWorker;
    }

    @Override
    public void run() {
        throw new InternalException("[004]");
    }
}
