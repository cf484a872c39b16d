package jp.co.telvezo.unlimitedcontents.businesslogic;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import jp.co.telvezo.unlimitedcontents.InfoActivity;
import jp.co.telvezo.unlimitedcontents.InfoListManager;
import jp.co.telvezo.unlimitedcontents.database.DatabaseInitializer;
import jp.co.telvezo.unlimitedcontents.database.InfoFacade;
import jp.co.telvezo.unlimitedcontents.model.Info;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.LocalServer;

/** The notices of the stand-in server, their unread count, read state kept in the database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NoticesTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    /** Closes the databases this test opened, so a later test starts clean. */
    @After
    public void closeSession() throws InterruptedException {
        AppSession.close();
    }

    private static int unread() {
        int count = 0;
        for (Info info : InfoListManager.getInstance().getInfos()) {
            count = info.isNewInfo() ? count + 1 : count;
        }
        return count;
    }

    @Test
    public void readingANoticeLowersTheUnreadCountAndARefreshKeepsIt() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseInitializer.init(context);
        // No notices left in the process-wide list by an earlier test.
        InfoListManager.getInstance().setInfos(null);
        InfoHelper.refreshInfo(context);
        ArrayList<Info> infos = InfoListManager.getInstance().getInfos();
        assertEquals(2, infos.size());
        assertEquals("6月号を配信しました", infos.get(0).getTitle());
        assertEquals(2, unread());

        // The phone screen marks the first new notice read a second after it opens, and saves on
        // pause.
        Intent intent = new Intent(context, InfoActivity.class).putExtra(InfoActivity.KEY_INFO_LIST, infos);
        ActivityController<InfoActivity> screen = Robolectric.buildActivity(InfoActivity.class, intent).setup();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        screen.pause();
        assertEquals(1, unread());

        InfoHelper.refreshInfo(context);
        assertEquals(1, unread());
        assertEquals(1, unreadInDatabase());
    }

    private static int unreadInDatabase() {
        int count = 0;
        for (Info info : InfoFacade.getInstance().getInfos()) {
            count = info.isNewInfo() ? count + 1 : count;
        }
        return count;
    }
}
