package fi.norvotra.curl;

/**
 * Interface for feeding CurlView with contents.
 *
 */
public interface CurlProvider {


	/**
	 * Returns number of pages.
	 */
    public int getPageCount2();

    /**
	 * Updates the given page with the contents at the given position.
	 * 
	 * @param page
	 *            Page to be updated.
	 */
    public void updatePage(CurlPage page, int width, int height,int position);

    public void resetPages();

    /**
     * Run by CurlViewRefresher whenever a provider is set.
     */
    public void releaseResources();
}
