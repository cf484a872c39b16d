/*
 * Exercises the game corner built from the catalogue AppSession fetches: the game grid, the info
 * dialog, and the play button with its login gate. It also exercises GamePlayActivity, which
 * unpacks the game's stored zip, loads its index.html into a WebView and answers the page through
 * a JavascriptBridge. The play test checks that the zip is kept encrypted on disk, that the
 * unpacked files are removed when the screen is destroyed, and that a second play reuses the
 * stored zip. The last test feeds UnzipTask a zip whose entry climbs out of its folder. Any play
 * screen still alive is destroyed before AppSession.close.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import jp.co.telvezo.unlimitedcontents.GameCornerActivity;
import jp.co.telvezo.unlimitedcontents.GamePlayActivity;
import jp.co.telvezo.unlimitedcontents.ModelChangeNotifier;
import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.crypto.AesCipher;
import jp.co.telvezo.unlimitedcontents.database.UserLoginDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.game.JavascriptBridge;
import jp.co.telvezo.unlimitedcontents.game.UnzipTask;
import jp.co.telvezo.unlimitedcontents.model.ContentCatalog;
import jp.co.telvezo.unlimitedcontents.model.Game;
import jp.co.telvezo.unlimitedcontents.model.LoginStatus;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The game corner and game play, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GamesTest {

    /** The game being played, if any: its screen holds the score database open until it closes. */
    @SuppressWarnings("unchecked")
    private final ActivityController<GamePlayActivity>[] controller = new ActivityController[1];

    @After
    public void closeSession() throws InterruptedException {
        // The isDestroyed check skips a play screen that the test has already destroyed itself.
        if (controller[0] != null && !controller[0].get().isDestroyed()) {
            controller[0].pause().stop().destroy();
        }
        AppSession.close();
    }

    /** The game corner as the home screen opens it for a tapped game. */
    private static ActivityController<GameCornerActivity> openCorner(Activity home, ArrayList<Game> games) {
        // SELECTED_GAME is the first game, so the corner opens that game's dialog once its info
        // has loaded.
        Intent intent = new Intent(home, GameCornerActivity.class)
                .putParcelableArrayListExtra(GameCornerActivity.KEY_GAMES, games)
                .putExtra(GameCornerActivity.SELECTED_GAME, games.get(0));
        return Robolectric.buildActivity(GameCornerActivity.class, intent).setup();
    }

    /** The tapped game's dialog, once its info is loaded. */
    private static AlertDialog gameDialog(GameCornerActivity corner) throws InterruptedException {
        // The dialog fragment is added only after the game's info loads in the background, so it
        // is polled for.
        AppSession.waitFor(() -> corner.getFragmentManager().findFragmentByTag("dialog") != null);
        return (AlertDialog) ((DialogFragment) corner.getFragmentManager().findFragmentByTag("dialog")).getDialog();
    }

    @Test
    public void cornerListsTheGamesAndTheDialogShowsInfoAndScreenshotsThenPlayPassesTheGate() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ContentCatalog catalogue = AppSession.loginAndFetchCatalogue(home);
        ArrayList<Game> games = catalogue.getGames();
        Game game = games.get(0);
        ActivityController<GameCornerActivity> cornerScreen = openCorner(home, games);
        GameCornerActivity corner = cornerScreen.get();

        RecyclerView grid = (RecyclerView) corner.findViewById(R.id.gamecorner_games_recycler_view);
        assertEquals(games.size(), grid.getAdapter().getItemCount());
        AlertDialog dialog = gameDialog(corner);
        assertEquals(game.getText(), ((TextView) dialog.findViewById(R.id.game_info_title_textView)).getText().toString());
        // Three screenshot entries are expected for this game, and the screenshot at index 2, the
        // third, must exist on disk.
        assertEquals(3, ((RecyclerView) dialog.findViewById(R.id.game_info_recycler_view)).getAdapter().getItemCount());
        assertTrue(GameInfoLoader.screenshotExists(corner, game, 2));

        // For the logged-in user the positive button goes straight on to GamePlayActivity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppSession.waitFor(() -> shadowOf(corner).peekNextStartedActivity() != null);
        assertEquals(GamePlayActivity.class.getName(), shadowOf(corner).getNextStartedActivity().getComponent().getClassName());

        // The game covers the corner, and a catalogue that arrives meanwhile is shown on return.
        cornerScreen.pause().saveInstanceState(new Bundle()).stop();
        // The catalogue is pushed through the notifier while the corner is stopped. On resume the
        // grid must still list every game.
        ModelChangeNotifier.getInstance().notifyChanged(catalogue);
        cornerScreen.start().resume();
        assertEquals(games.size(), ((RecyclerView) corner.findViewById(R.id.gamecorner_games_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void playWithoutAUsableLoginAsksForTheLoginAndThenPlays() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Game> games = AppSession.loginAndFetchCatalogue(home).getGames();
        // The device's user as a new install has it: no login yet.
        UserLogin user = BusinessLogic.fetchUserLogin();
        // Overwrites the stored user with a fresh install's values, empty id and password, no guid
        // and login status NONE, so play finds no usable login.
        user.setCompanyCodeForBilling("android-default");
        user.setUserId("");
        user.setPassword("");
        user.setGuid(null);
        user.setLoginStatus(LoginStatus.NONE);
        UserLoginDatabaseFacade.getInstance().saveUser(user);
        GameCornerActivity corner = openCorner(home, games).get();
        gameDialog(corner).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The login dialog is posted to the main looper, so the looper is idled once before the
        // latest alert dialog is fetched.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) login.findViewById(R.id.userid_editText)).setText("telvezo-corp-reader01");
        ((EditText) login.findViewById(R.id.password_editText)).setText("pass0001");
        // Submitting the combined company and user id with the password logs in, and play then
        // goes on to GamePlayActivity without a second tap.
        login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        AppSession.waitFor(() -> shadowOf(corner).peekNextStartedActivity() != null);
        assertEquals(GamePlayActivity.class.getName(), shadowOf(corner).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Fetches the catalogue and then loads the first game's info through GameInfoAsyncTask. It
     * returns the Game that the listener receives, not the catalogue's entry.
     */
    private static Game readyGame(Activity home) throws Exception {
        Game game = AppSession.loginAndFetchCatalogue(home).getGames().get(0);
        final Game[] ready = new Game[1];
        GameInfoAsyncTask task = new GameInfoAsyncTask(home);
        // The listener writes into a one-element array because the lambda can only capture
        // effectively final locals.
        task.setListener(g -> ready[0] = g);
        task.execute(game);
        AppSession.waitFor(() -> ready[0] != null);
        return ready[0];
    }

    private static WebView play(Activity home, Game game, ActivityController<GamePlayActivity>[] controller) throws Exception {
        // The game travels under the extra key "key selected game"; setup() starts the unpack and
        // the page load.
        controller[0] = Robolectric.buildActivity(GamePlayActivity.class,
                new Intent(home, GamePlayActivity.class).putExtra("key selected game", game)).setup();
        WebView web = (WebView) controller[0].get().findViewById(R.id.game_fragment_webView);
        // String.valueOf turns a null last-loaded URL into "null", so endsWith can run before
        // anything has loaded.
        AppSession.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("index.html"));
        return web;
    }

    @Test
    public void playStoresTheZipEncryptedLoadsTheGameAnswersTheBridgeAndCleansUp() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Game game = readyGame(home);
        WebView web = play(home, game, controller);
        // Universal access from file URLs must stay off for the game page.
        assertFalse(web.getSettings().getAllowUniversalAccessFromFileURLs());

        // The game's zip is stored in the app's games folder, under the game id, at main/main.
        File zip = new File(home.getDir("games", 0), game.getId() + "/main/main");
        byte[] stored = Files.readAllBytes(zip.toPath());
        // A plain zip file begins with the bytes PK. The stored copy must not begin that way, but
        // its AesCipher.decrypt output must, so the zip is kept encrypted on disk.
        assertFalse(new String(stored, 0, 2, "ISO-8859-1").equals("PK"));
        assertEquals("PK", new String(AesCipher.decrypt(stored), 0, 2, "ISO-8859-1"));
        // index.html is unpacked into the same folder as the stored zip.
        File index = new File(zip.getParent(), "index.html");
        assertTrue(index.exists());

        // The bridge is the object the WebView exposes to the page as androidJavascriptInterface.
        // Each request is answered by loading a javascript: URL that calls
        // BrigeInterfaceReceiveFromNative.
        JavascriptBridge bridge = (JavascriptBridge) shadowOf(web).getJavascriptInterface("androidJavascriptInterface");
        // Inserting one row into ability_types answers 1. A select then returns JSON containing
        // speed, the delete answers 1, and a repeated select answers an empty array.
        bridge.setRequestToNative("ability_types", "{\"name\":\"speed\"}", "false");
        AppSession.waitFor(() -> "javascript:BrigeInterfaceReceiveFromNative(1);".equals(shadowOf(web).getLastLoadedUrl()));
        bridge.selectRequestToNative("ability_types", "name = 'speed'");
        AppSession.waitFor(() -> shadowOf(web).getLastLoadedUrl().contains("speed"));
        bridge.deleteRequestToNative("ability_types", "name = 'speed'");
        AppSession.waitFor(() -> "javascript:BrigeInterfaceReceiveFromNative(1);".equals(shadowOf(web).getLastLoadedUrl()));
        bridge.selectRequestToNative("ability_types", "name = 'speed'");
        AppSession.waitFor(() -> "javascript:BrigeInterfaceReceiveFromNative('[]');".equals(shadowOf(web).getLastLoadedUrl()));
        // A raw query also answers 1.
        bridge.queryRequestToNative("select 1");
        AppSession.waitFor(() -> "javascript:BrigeInterfaceReceiveFromNative(1);".equals(shadowOf(web).getLastLoadedUrl()));

        // Destroying the play screen deletes the unpacked files, so the test waits until
        // index.html is gone.
        controller[0].pause().stop().destroy();
        AppSession.waitFor(() -> !index.exists());

        // A second play unzips the stored file again; nothing is downloaded.
        zip.setLastModified(1000L);
        // The zip's modification time was set to a known value just before. A new download would
        // rewrite the file and change that time, so the unchanged time shows the stored zip was
        // only unzipped again.
        play(home, game, controller);
        assertEquals(1000L, zip.lastModified());
    }

    @Test
    public void anEntryPointingOutsideTheFolderIsRefused() throws Exception {
        // Builds a zip with one entry named ../evil.js, which resolves to the temporary folder's
        // parent.
        File dir = Files.createTempDirectory("game").toFile();
        File zip = new File(dir, "raw.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("../evil.js"));
            out.write(1);
            out.closeEntry();
        }
        // extractZipEntries returns null for such a zip, and no evil.js is written outside the
        // folder.
        assertNull(UnzipTask.extractZipEntries(zip));
        assertFalse(new File(dir.getParentFile(), "evil.js").exists());
    }
}
