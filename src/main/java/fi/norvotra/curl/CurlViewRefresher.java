/*
 * Runnable that asks the view's page provider, when set, to release its resources.
 */
package fi.norvotra.curl;

class CurlViewRefresher implements Runnable {
	
	final CurlView view;
	
	CurlViewRefresher(CurlView view) {
		this.view = view; 
	}

	@Override
	public void run() {
		if (view.pageProvider != null)
			view.pageProvider.releaseResources();
	}
	
}
