/*
 * Caches the child views of one topic item together with the ID of the content shown in it.
 */
package jp.co.telvezo.unlimitedcontents.favorite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class TopicViewHolder {
	/** コンテンツID */
	Long itemId;
	/** コンテンツのサムネイルを表示する */
	ImageView thumbnailView;
	/** コンテンツのタイトルを表示する */
	TextView titleView;
	/** コンテンツが更新された最終日付を表示する */
    TextView dateView;
    /** 件数を表示する */
	TextView countView;
	/** 作成者を表示する */
	TextView authorView;
	View container;
	
	TopicViewHolder() {
        // -1 marks a holder not yet bound to any content.
        itemId = -1L;
	}
}
