/*
 * Builds the page-number header map and copies the owner's company code into X-Company-Code when
 * constructed.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.util.HashMap;

class PageNumHeaders extends HashMap<String, String> {

    final UpdatePageNumRequest owner;

    PageNumHeaders(UpdatePageNumRequest owner) {
        super();
        this.owner = owner;
        put("X-Company-Code", this.owner.companyCode);
    }
}
