/*
 * Clears the local database tables for book pages, info, indexes, read states, topics, content
 * summaries, content statuses and the contents list, one facade after another on the running
 * thread. BusinessLogic.deleteAllLocalData runs it alongside the file clean-up runnables and joins
 * it before a new list is fetched.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import jp.co.telvezo.unlimitedcontents.database.BookIndexDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.database.BookInfoDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.database.BookReadPageDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.database.BookReadStateFacade;
import jp.co.telvezo.unlimitedcontents.database.ContentAbilityFacade;
import jp.co.telvezo.unlimitedcontents.database.ContentSummaryFacade;
import jp.co.telvezo.unlimitedcontents.database.ContentsListFacade;
import jp.co.telvezo.unlimitedcontents.database.TopicDatabaseFacade;

final class CacheClearRunnable implements Runnable {
    @Override
    public void run() {
        // The calls run in sequence, so a runtime exception from one facade stops the clearing of
        // every later one.
        BookReadPageDatabaseFacade.getInstance().clearAll();
        BookInfoDatabaseFacade.getInstance().clearAll();
        BookIndexDatabaseFacade.getInstance().clearAll();
        BookReadStateFacade.getInstance().deleteAllBookReadStates();
        TopicDatabaseFacade.getInstance().clearAll();
        ContentSummaryFacade.getInstance().clearAll();
        ContentAbilityFacade.getInstance().clearContentStatuses();
        ContentsListFacade.getInstance().clearContents();
    }
}
