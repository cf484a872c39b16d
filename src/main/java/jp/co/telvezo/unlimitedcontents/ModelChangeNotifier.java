/*
 * Keeps a process-wide list of catalog listeners and passes each catalog given to notifyChanged to
 * every listener, in registration order, on the caller's thread.
 */
package jp.co.telvezo.unlimitedcontents;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.model.ContentCatalog;

public class ModelChangeNotifier {

    private static final ModelChangeNotifier INSTANCE = new ModelChangeNotifier();

    private List<ModelChangeListener> listeners;

    private ModelChangeNotifier() {
        listeners = new ArrayList<>();
    }

    public static ModelChangeNotifier getInstance() {
        return INSTANCE;
    }

    private void dispatchChange(ContentCatalog newCatalog) {
        for (ModelChangeListener listener : listeners) {
            listener.onModelChanged(newCatalog);
        }
    }

    public void addListener(ModelChangeListener listener) {
        // Duplicates are not filtered, so a listener added twice is called twice per change;
        // removeListener drops one registration.
        listeners.add(listener);
    }

    public void notifyChanged(ContentCatalog contentCatalog) {
        dispatchChange(contentCatalog);
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void removeListener(ModelChangeListener listener) {
        listeners.remove(listener);
    }
}
