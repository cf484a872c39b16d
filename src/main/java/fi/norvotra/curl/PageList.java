package fi.norvotra.curl;

import android.graphics.PointF;

import java.util.Vector;

/**
 * Holds the pages that are currently being flipped.
 * 
 */
class PageList {

   final CurlView view;

   /**
    * List for holding actual pages.
    */
   private Vector<PageFlip> pages;

   /**
    * Net count of added pages: decreased for pages before the current index,
    * increased otherwise.
    */
   int turnCount;

   PageList(CurlView view) {
      this.view = view;
      pages = new Vector<PageFlip>();
      turnCount = 0;
   }

   int getPageCount() {
      return pages.size();
   }

   PageFlip getPage(int index) {
      return pages.get(index);
   }

   /**
    * Adds new page object for the given page index to the list.
    * 
    * @param index Page index.
    * @param renderable Object drawing the page.
    * @param point Origin of the page flip.
    */
   void addPage(int index, CommunicationAuth renderable, PointF point) {
      // Pages before the current index count as turns backward.
      turnCount += view.currentIndex > index ? -1 : 1;
      pages.add(new PageFlip(this, index,renderable, point));      
   }

   /**
    * Remove rendereables.
    * 
    * @param renderer Renderer.
    */
   void removePagesFrom(CurlRenderer renderer) {
     for(int i = 0; i < pages.size(); i++){
        renderer.removeRenderable(pages.get(i).renderable);
     } 
   }
   
   /**
    * Removes page from the list.
    * 
    * @param page
    */
   void removePage(PageFlip page) {
      if (turnCount >= 0)
         turnCount--;
      else
         turnCount++;
      pages.remove(page);
   }

   /**
    * Adds rendereables.
    * 
    * @param renderer Renderer.
    */
   void addPagesTo(CurlRenderer renderer) {    
     for(int i = 0; i < pages.size(); i++){        
        renderer.addRenderable(pages.get(i).renderable);
     } 
   }

   /**
    * Returns true if a page should be created: fewer than two pages are held
    * and the top page, if any, is animating.
    * 
    * @return True if new page should be created.
    */
   boolean needsMorePages() {
      PageFlip page = getTopPage();
      return pages.size() < 2 && (page == null || page.state == PageFlip.STATE_ANIMATING);
   }

   /**
    * The most recently added page, or null when empty.
    */
   PageFlip getTopPage() {
      return pages.size() > 0 ? pages.get(pages.size() - 1) : null;
   }

}
