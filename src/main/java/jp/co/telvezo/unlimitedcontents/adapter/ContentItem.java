package jp.co.telvezo.unlimitedcontents.adapter;

import jp.co.telvezo.unlimitedcontents.model.AbstractContent;

/**
 * Represent an item.
 */
public interface ContentItem  {

    /**
     * Determine whether this item should load resource tied to the id.
     */
    boolean isResource();

    /**
     * Returns the resource id of the image to load.
     */
    int getResourceId();

    /**
     * Key for the per-item save lock; items with the same id share one lock.
     */
    int getId();
    /**
     * retrieve thumbnail's url
     */
    String getUrl();

    /**
     * get text associated to this item.
     */
    String getText();

    /**
     * returns true if this item is new.
     */
    boolean isNew();

    /**
     * <p>returns the content id used to match this item against content
     */
    String getContentId();

    /**
     * Used to locate the thumbnail file and for the registry and the download manager.
     */
    AbstractContent getContent();

    /**
     * returns badge count for rank. -1 means that no rank is shown, only the new badge when the item is new.
     */
    int getBadgeCount();
}
