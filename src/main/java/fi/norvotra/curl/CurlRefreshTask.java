/*
 * Timer task that calls the view's onTimerTick on each run of the timer.
 */
package fi.norvotra.curl;

import java.util.TimerTask;

class CurlRefreshTask extends TimerTask {
    
    final CurlView view;
    
    CurlRefreshTask(CurlView view) {
        this.view = view; 
    }
    
    @Override
    public void run() {
        view.onTimerTick();
    }
    
}
