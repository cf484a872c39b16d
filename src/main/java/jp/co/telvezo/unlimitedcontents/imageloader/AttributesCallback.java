/*
 * Receives the attribute list once UserAttributesTask has fetched it; that task never calls it
 * with null.
 */
package jp.co.telvezo.unlimitedcontents.imageloader;

import java.util.List;

import jp.co.telvezo.unlimitedcontents.api.UserAttributesResult;

public interface AttributesCallback {
    void onAttributesLoaded(List<UserAttributesResult> attributesList);
}
