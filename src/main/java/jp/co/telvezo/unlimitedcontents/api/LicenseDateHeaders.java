/*
 * Builds the X-Company-Code header for license-date requests from the code passed at construction,
 * and keeps a reference to the requesting object.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.util.HashMap;

class LicenseDateHeaders extends HashMap<String, String> {

    final UpdateLicenseDateRequest owner;
    final String companyCode;

    LicenseDateHeaders(UpdateLicenseDateRequest owner, String companyCode) {
        super();
        this.owner = owner;
        this.companyCode = companyCode;
        put("X-Company-Code", this.companyCode);

    }
}
