/*
 * Callback taking an int type, a float ratio and two further floats.
 */
package fi.norvotra.curl;

public interface CurlProgressListener {
    
    public void onProgress(int type, float ratio, float r_x, float r_y);

    
    
}
