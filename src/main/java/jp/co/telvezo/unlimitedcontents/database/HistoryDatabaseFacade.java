/*
 * Singleton entry point for viewer history records, typed as ViewerUtilization, that maps save,
 * bulk delete, list and clear onto DatabaseFacade2's bookmark methods.
 */
package jp.co.telvezo.unlimitedcontents.database;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.model.ViewerUtilization;

/**
 * History entries live in DatabaseFacade2's bookmark storage; this class only forwards to it
 * and holds no state.
 */
public class HistoryDatabaseFacade {

    private static final HistoryDatabaseFacade INSTANCE = new HistoryDatabaseFacade();
    private HistoryDatabaseFacade() {
    }

    public static HistoryDatabaseFacade getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the ViewerUtilization that saveBookmark gives back, not the argument itself.
     */
    public ViewerUtilization save(ViewerUtilization history) {
        return DatabaseFacade2.getInstance().saveBookmark(history);
    }

    public void deleteAll(List<ViewerUtilization> historyList) {
        DatabaseFacade2.getInstance().deleteBookmarks(historyList);
    }

    /**
     * Declared as ArrayList to match the return type of fetchBookmarks.
     */
    public ArrayList<ViewerUtilization> getAll() {
        return DatabaseFacade2.getInstance().fetchBookmarks();
    }

    public void clearAll() {
        DatabaseFacade2.getInstance().clearBookmarks();
    }
}
