/*
 * Dialog showing one game's details: its image, title, description and a sideways strip of
 * screenshots, with Close and Play buttons. The game arrives through the argument bundle set by
 * newInstance and is read in onCreate, before onCreateDialog builds the content from it. The
 * hosting activity must implement OnGameStartSelectedListener; onAttach takes it as the listener,
 * and pressing Play passes the game to it.
 */
package jp.co.telvezo.unlimitedcontents.fragment.gamecorner;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.model.Game;

/**
 * ゲームの詳細を表示する
 * {@link AlertDialog}クラスの機能をうまく設定して、ゲームの詳細が表示できるようになっている
 */
public class GameDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    private static final String SELECTED_GAME_KEY = "selected game";
    private static final String TAG = "GameDialogFragment";
    private Game game;
    private OnGameStartSelectedListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateDialog in the fragment lifecycle, so game is set by the
        // time the view is built.
        game = getArguments().getParcelable(SELECTED_GAME_KEY);
    }

    /**
     * インスタンスを生成し、引数を設定する
     *
     * @param game 表示するゲーム
     * @return 生成したインスタンス
     */
    public static GameDialogFragment newInstance(Game game) {
        GameDialogFragment fragment = new GameDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(SELECTED_GAME_KEY, game);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * ダイアログ内に関しては SD カードを使ったキャッシュは無効
     *
     * @param g 表示するゲーム
     * @param v 画像を設定するImageView
     */
    private void loadImage(Game g, ImageView v) {
        // The task reads the image from internal storage in the background and sets it on v when
        // done.
        new CachedImageLoadTask(v, getActivity()).execute(g);
    }

    private View createContentView(Game game) {
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        View content = getActivity().getLayoutInflater().inflate(R.layout.game_info, null);

        //  画像をセット
        ImageView body = (ImageView) content.findViewById(R.id.game_info_imageView);
        loadImage(game, body);

        // タイトルをセット
        TextView title = (TextView) content.findViewById(R.id.game_info_title_textView);
        title.setText(game.getText());

        // 説明文をセット
        TextView description = (TextView) content.findViewById(R.id.game_info_description_textView);
        description.setText(game.getReport());

        // スクリーンショット表示部を作成
        RecyclerView contents = (RecyclerView) content.findViewById(R.id.game_info_recycler_view);
        contents.setHasFixedSize(true); // アダプタの変化がリサイクラービューのサイズに影響を与えないことを意味する。
        contents.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)); // スクロール方向は横方向
        // Each dialog gets its own adapter, which loads each screenshot lazily as its cell is
        // bound.
        contents.setAdapter(new ScreenshotAdapter(game, getActivity()));

        return content;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both buttons route to onClick below, which tells them apart by the which argument.
        AlertDialog d =
                new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                        .setView(createContentView(game))
                        .setNegativeButton(R.string.close, this)
                        .setPositiveButton(R.string.play_game, this)
                        .create();
        // Only the buttons close the dialog; a tap outside it does nothing.
        d.setCanceledOnTouchOutside(false);

        return d;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // The close button lands in default and does nothing more here, because the
            // AlertDialog dismisses itself after any button press.
            case DialogInterface.BUTTON_POSITIVE:
                // 「ゲームを遊ぶ」が押された
                if (listener != null) {
                    listener.onGameStartSelected(game);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnGameStartSelectedListener) activity;
        } catch (ClassCastException e) {
            // Rethrown with the activity named in the message, so a host lacking the interface
            // fails at attach time rather than on the first Play press.
            throw new ClassCastException(activity.toString() + " must implement OnGameStartSelectedListener");
        }
    }
}
