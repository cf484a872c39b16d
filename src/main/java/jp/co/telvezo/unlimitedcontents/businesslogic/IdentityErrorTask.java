/*
 * Posted by IdentityStep when no stored login exists; running it throws InternalException [004] on
 * the handler's thread.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import jp.co.telvezo.unlimitedcontents.error.InternalException;

class IdentityErrorTask implements Runnable {
	final IdentityStep owner;

	IdentityErrorTask(IdentityStep owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		throw new InternalException("[004]");
	}
}
