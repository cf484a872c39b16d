/*
 * Builds the X-Company-Code header for purge requests from the code passed at construction, and
 * keeps a reference to the requesting object.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.util.HashMap;

class PurgeLicenseHeaders extends HashMap<String, String> {

    final UpdateLicenseDateRequest owner;
    final String companyCode;

    PurgeLicenseHeaders(UpdateLicenseDateRequest owner, String companyCode) {
        super();
        this.owner = owner;
        this.companyCode = companyCode;
        put("X-Company-Code", this.companyCode);
    }
}
