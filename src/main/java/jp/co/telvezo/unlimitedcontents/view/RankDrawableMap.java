/*
 * Fixed lookup from rank to drawable id: ranks 1 to 3 get their own images and ranks 4 to 10 share
 * the generic one.
 */
package jp.co.telvezo.unlimitedcontents.view;

import java.util.HashMap;

import jp.co.telvezo.unlimitedcontents.R;

final class RankDrawableMap extends HashMap<Integer, Integer> {

    RankDrawableMap() {
        super();
        put(1, R.drawable.rank_01);
        put(2, R.drawable.rank_02);
        put(3, R.drawable.rank_03);
        put(4, R.drawable.rank_universal);
        put(5, R.drawable.rank_universal);
        put(6, R.drawable.rank_universal);
        put(7, R.drawable.rank_universal);
        put(8, R.drawable.rank_universal);
        put(9, R.drawable.rank_universal);
        put(10, R.drawable.rank_universal);
    }

}
