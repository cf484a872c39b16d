/*
 * Builds request parameters from the owner's guid and content id, read once at construction. A
 * null contentId throws NullPointerException.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.util.HashMap;

class GuidContentIdParams extends HashMap<String, String> {

    final UpdateDownloadTimeRequest owner;

    GuidContentIdParams(UpdateDownloadTimeRequest owner) {
        super();
        this.owner = owner;
        put("guid", this.owner.guid);
        put("content_id", this.owner.contentId.toString()) ;
    }
}
