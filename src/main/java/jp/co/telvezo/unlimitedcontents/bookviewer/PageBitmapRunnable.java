package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.graphics.Bitmap;

/**
 * ページ読み込み完了の通知.
 */
class PageBitmapRunnable implements Runnable {
    /** {@link BookViewerFragment}. */
    final BookViewerFragment fragment;
    /** 配列のインデックス. */
    final int index;
    /** 世代. */
    final int generation;
    /** {@link Bitmap}. */
    final Bitmap bitmap;

    /**
     * コンストラクタ.
     *
     * @param fragment   {@link BookViewerFragment}
     * @param index index
     * @param generation 世代
     * @param bitmap {@link Bitmap}
     */
    PageBitmapRunnable(BookViewerFragment fragment, int index, int generation, Bitmap bitmap) {
        this.fragment = fragment;
        this.index = index;
        this.generation = generation;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Index, generation and bitmap are fixed at construction and passed on unchanged, so each
        // posted result keeps the generation it was created with.
        fragment.onPageLoaded(index, generation, bitmap);
    }
}
