/*
 * Carries a license-date response: whether the status meant success, and the parsed license date,
 * which is null when absent or unparsable.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.util.Date;

public class LicenseDateResult2 {

    boolean success;
    Date licenseDate;

    public boolean getSuccess() {
        return success;
    }

    public Date getLicenseDate() {
        return licenseDate;
    }
}
