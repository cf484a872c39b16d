/*
 * Builds launch-time parameters from the owner's guid and content_id_count. content_id_count is
 * the owner's count map joined as "id_count" pairs separated by commas.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.util.HashMap;

class LaunchTimeParams extends HashMap<String, String> {

    final UpdateLaunchTimeRequest owner;

    LaunchTimeParams(UpdateLaunchTimeRequest owner) {
        super();
        this.owner = owner;
        put("guid", this.owner.guid);
        put("content_id_count", this.owner.joinContentIdCounts(this.owner.contentIdCounts));
    }
}
