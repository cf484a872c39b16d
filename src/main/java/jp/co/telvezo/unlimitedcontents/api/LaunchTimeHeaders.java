/*
 * Builds the launch-time header map and copies the owner's company code into X-Company-Code when
 * constructed.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.util.HashMap;

class LaunchTimeHeaders extends HashMap<String, String> {

    final UpdateLaunchTimeRequest owner;

    LaunchTimeHeaders(UpdateLaunchTimeRequest owner) {
        super();
        this.owner = owner;
        put("X-Company-Code", this.owner.companyCode);
    }
}
