/*
 * Builds the download-time header map and copies the owner's company code into X-Company-Code when
 * constructed.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.util.HashMap;

class CompanyCodeHeaders extends HashMap<String, String> {

    final UpdateDownloadTimeRequest owner;

    CompanyCodeHeaders(UpdateDownloadTimeRequest owner) {
        super();
        this.owner = owner;
        put("X-Company-Code", this.owner.companyCode);
    }
}
