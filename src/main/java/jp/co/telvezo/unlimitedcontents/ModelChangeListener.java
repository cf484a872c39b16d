/*
 * Receives the new content catalog each time ModelChangeNotifier broadcasts a change.
 */
package jp.co.telvezo.unlimitedcontents;

import jp.co.telvezo.unlimitedcontents.model.ContentCatalog;

public interface ModelChangeListener {
    void onModelChanged(ContentCatalog newCatalog);
}
