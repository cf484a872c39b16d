/*
 * Runnable whose run always throws InternalException with code [004], for an Authentication state
 * that should not occur.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import jp.co.telvezo.unlimitedcontents.error.InternalException;

/**
 * {@link Authentication} の想定外の状態で例外を投げるrunnable
 */
class UnexpectedFailureRunnable implements Runnable {
	final Authentication owner;

	UnexpectedFailureRunnable(Authentication owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		throw new InternalException("[004]");
	}
}
