/*
 * Header map for IdentitiesApi that carries only X-Company-Code, read from the owner's companyCode
 * when the map is constructed.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.util.HashMap;

class IdentitiesHeaders extends HashMap<String, String> {

	final IdentitiesApi owner;

    IdentitiesHeaders(IdentitiesApi owner) {
		super();
		this.owner = owner;

		put("X-Company-Code", owner.companyCode);
    }
}
