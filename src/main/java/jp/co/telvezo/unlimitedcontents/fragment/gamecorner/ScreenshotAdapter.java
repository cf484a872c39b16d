/*
 * Lists a game's screenshots in a RecyclerView, one image cell per screenshot up to the game's
 * count. Binding a cell starts a BitmapWorkerTask for that position and puts an AsyncDrawable
 * holding the task into the ImageView. needsNewTask reads that drawable to reuse a running task
 * for the same position, or to cancel a stale one when the view is recycled. When a
 * BitmapWorkerTask finishes, it calls getBitmapWorkerTask again to check that the view still
 * belongs to it.
 */
package jp.co.telvezo.unlimitedcontents.fragment.gamecorner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.model.Game;

/**
 * ScreenShot Adapter.
 * 画像名がゲームのIDと順番だけで指定できるという前提で変数を持っている。
 */
class ScreenshotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private Game game;

    ScreenshotAdapter(Game game, Context context) {
        this.game = game;
        this.context = context;
    }

    private void loadThumbnail(ImageView v, Game g, int position) {
        if (needsNewTask(position, v)) {
            BitmapWorkerTask task = new BitmapWorkerTask(context, g, v);
            // The drawable must be in the view before execute, so the finishing task can find
            // itself there.
            AsyncDrawable asyncDrawable = new AsyncDrawable(context.getResources(), null, task);
            v.setImageDrawable(asyncDrawable);
            task.execute(position);
        }
    }

    static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            Drawable d = imageView.getDrawable();
            if (d instanceof AsyncDrawable) {
                AsyncDrawable asyncDrawable = (AsyncDrawable) d;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }

    /**
     * 新しく{@link BitmapWorkerTask}を生成するかどうかの判断基準を提供する。
     *
     * @param position 画像のポジション
     * @param v        ImageView
     * @return {@link BitmapWorkerTask}を開始するならtrue
     */
    public static boolean needsNewTask(int position, ImageView v) {
        BitmapWorkerTask task = getBitmapWorkerTask(v);
        if (task != null) {
            Integer p = task.position;
            // For example, a recycled view whose task loads position 3 keeps that task and returns
            // false when bound to 3 again; bound to 5, the old task is cancelled and a new one
            // starts. A task whose position is still null (not yet started), or whose position is
            // 0, is always cancelled and replaced.
            if (p == null || p == 0 || p != position) {
                task.cancel(true);
            } else {
                return false;
            }
        }

        return true;
    }

    @Override
    public int getItemCount() {
        // The count comes from the game model, so positions run from 0 to count minus one.
        return game.getScCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createScreenshotViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createScreenshotViewHolder creates every holder this adapter
        // uses.
        loadScreenshot(((ScreenshotViewHolder) holder), position);
    }


    /**
     * i番目のスクリーンショットを第n番目のスクリーンショット表示領域に表示する。
     *
     * @param holder   表示領域のホルダー
     * @param position 第n番目のスクリーンショット表示領域
     */
    public void loadScreenshot(ScreenshotViewHolder holder, int position) {
        loadThumbnail(holder.imageView, game, position);
    }


    /**
     * スクリーンショット表示領域を生成する。
     *
     * @param viewGroup 表示領域の親レイアウト
     * @param i         ビュータイプ
     * @return 生成された表示領域。
     */
    public ScreenshotViewHolder createScreenshotViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.game_screenshot_thumbnail, viewGroup, false);
        return new ScreenshotViewHolder(v, R.id.game_info_sc_imageView);
    }
}
