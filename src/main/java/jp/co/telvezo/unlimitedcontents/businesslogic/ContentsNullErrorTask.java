/*
 * Posted to a Handler after a failed catalog load; running it throws InternalException [002] on
 * that handler's thread.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import jp.co.telvezo.unlimitedcontents.error.InternalException;

class ContentsNullErrorTask implements Runnable {
	final ContentsManager owner;

	ContentsNullErrorTask(ContentsManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		throw new InternalException("[002]");
	}
}
