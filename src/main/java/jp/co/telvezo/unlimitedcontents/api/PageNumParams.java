/*
 * Builds page-number parameters from the owner's guid and content_id_count, formatted by the
 * owner's formatPairs. formatPairs runs twice, once for the log line and once for the stored
 * value.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.util.HashMap;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

class PageNumParams extends HashMap<String, String> {

    final UpdatePageNumRequest owner;

    PageNumParams(UpdatePageNumRequest owner) {
        super();
        this.owner = owner;
        put("guid", this.owner.guid);
        AppLog.d("UpdatePageNum", "contentIdCount = " + this.owner.formatPairs(this.owner.contentIdCounts));
        put("content_id_count", this.owner.formatPairs(this.owner.contentIdCounts));
    }
}
