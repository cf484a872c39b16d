/*
 * Shows a grid of games passed in the KEY_GAMES extra and drives what happens when one is chosen.
 * It registers with ModelChangeNotifier while alive, so a catalog change rebuilds the grid from
 * the new game list. The selectedGame field is shared state: it is set from the SELECTED_GAME
 * extra, a grid tap or a start selection. Both agreement callbacks then pass it to
 * BusinessLogic.onGameTap. When a game arrives preselected, a GameInfoAsyncTask is started for it,
 * and onGameReady shows a GameDialogFragment for a game.
 */
package jp.co.telvezo.unlimitedcontents;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import jp.co.telvezo.unlimitedcontents.businesslogic.BusinessLogic;
import jp.co.telvezo.unlimitedcontents.businesslogic.ContentAgreeListener;
import jp.co.telvezo.unlimitedcontents.businesslogic.GameInfoAsyncTask;
import jp.co.telvezo.unlimitedcontents.businesslogic.GameInfoListener;
import jp.co.telvezo.unlimitedcontents.businesslogic.TermsAgreeListener;
import jp.co.telvezo.unlimitedcontents.businesslogic.TopicProvider;
import jp.co.telvezo.unlimitedcontents.fragment.ContentClickListener;
import jp.co.telvezo.unlimitedcontents.fragment.gamecorner.GameCornerGamesFragment;
import jp.co.telvezo.unlimitedcontents.fragment.gamecorner.GameDialogFragment;
import jp.co.telvezo.unlimitedcontents.fragment.gamecorner.OnGameStartSelectedListener;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.ContentCatalog;
import jp.co.telvezo.unlimitedcontents.model.Game;
import jp.co.telvezo.unlimitedcontents.model.Topic;

/**
 * ゲームコーナーの活動
 */
public class GameCornerActivity extends Activity implements ModelChangeListener, ContentAgreeListener,
    GameInfoListener, TermsAgreeListener, OnGameStartSelectedListener, ContentClickListener, TopicProvider {

    /** 選択されたゲーム */
    public static final String SELECTED_GAME = "selectedGame";

    public static final String KEY_GAMES = "key_games";
    private ArrayList<Game> games;
    private Game selectedGame;

    /* (非 Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered here and removed in onDestroy, so the notifier holds no reference to this
        // activity once it is destroyed.
        ModelChangeNotifier.getInstance().addListener(this);
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.gamecorner);

        games = getIntent().getParcelableArrayListExtra(KEY_GAMES);

        // The intent must carry KEY_GAMES; without it games is null and this call throws.
        AppLog.debug("GameCornerActivity games.size() = " + games.size());

        this.selectedGame = null;

        // The preselected game is read only on first creation; after recreation selectedGame stays
        // null, so the info task below is not started again.
        if (savedInstanceState == null) {
            selectedGame = getIntent().getParcelableExtra(SELECTED_GAME);

            GameCornerGamesFragment fragment = GameCornerGamesFragment.newInstance(games);

            getFragmentManager().
                beginTransaction().
                add(R.id.games_container, fragment).commit();
        }

        // Runs only when the intent named a game, fetching its info in the background with this
        // activity as listener.
        if (selectedGame != null) {
            GameInfoAsyncTask task = new GameInfoAsyncTask(this);
            task.setListener(this);
            task.execute(selectedGame);
        }
    }

    /* (非 Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        ModelChangeNotifier.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onModelChanged(ContentCatalog catalog) {

        games = catalog.getGames();
        GameCornerGamesFragment fragment = GameCornerGamesFragment.newInstance(games);

        // commitAllowingStateLoss lets the swap happen even after the activity state has been
        // saved, where a plain commit throws IllegalStateException.
        getFragmentManager().beginTransaction().replace(R.id.games_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onAgreeSelected(AbstractContent content) {
        // The content argument is not used; the game comes from selectedGame, so a tap or start
        // selection must have set it first.
        BusinessLogic.onGameTap(this, selectedGame);
    }

    @Override
    public ArrayList<Topic> getTopics() {
        return null;
    }

	@Override
	public void onGameStartSelected(Game game) {
		// Stored so that later agreement callbacks refer to this same game.
		selectedGame = game;
		BusinessLogic.onGameTap(this, selectedGame);
	}

	@Override
	public void onGameReady(Game game) {
        GameDialogFragment fragment = GameDialogFragment.newInstance(game);
		fragment.show(getFragmentManager(), "dialog");
	}

	@Override
	public void onItemClick(View view, AbstractContent content) {
		// A tap on a game of the grid fetches its info and shows its dialog.
		selectedGame = (Game) content;
		// The cast assumes every item in this grid is a Game.
		BusinessLogic.onContentsTap(this, content);
	}

	@Override
	public void onTermsAgreed() {
		BusinessLogic.onGameTap(this, selectedGame);
	}

}
