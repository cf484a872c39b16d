package fi.norvotra.curl;

/**
 * Listener for page size changes. 
 */
public interface CurlSizeListener {
   
    /**
     * Receives the new page width and height as integers.
     */
    public void onPageSizeChanged(int pageWidth, int pageHeight);
}
