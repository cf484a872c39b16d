package jp.co.telvezo.unlimitedcontents.database;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.model.ViewerUtilization;

/**
 * History entries live in ContentDatabaseFacade's bookmark storage; this class only forwards to it
 * and holds no state.
 */
public class HistoryDatabaseFacade {

    private static final HistoryDatabaseFacade INSTANCE = new HistoryDatabaseFacade();
    private HistoryDatabaseFacade() {
    }

    public static HistoryDatabaseFacade getInstance() {
        return INSTANCE;
    }

    public ViewerUtilization save(ViewerUtilization history) {
        return ContentDatabaseFacade.getInstance().fetchBookmark(history);
    }

    public void saveAll(List<ViewerUtilization> historyList) {
        ContentDatabaseFacade.getInstance().insertBookmarks(historyList);
    }

    public ArrayList<ViewerUtilization> getAll() {
        return ContentDatabaseFacade.getInstance().fetchBookmarks();
    }

    public void clearAll() {
        ContentDatabaseFacade.getInstance().clearBookmarks();
    }
}
