/*
 * Header map with a single entry, X-Company-Code set to the given code; it also keeps that code
 * and its owning LicenseDateApi as fields.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.util.HashMap;

/** 会社コードをX-Company-Codeヘッダに格納したリクエストヘッダ. */
class LicenseDateHeaderMap extends HashMap<String, String> {

  final LicenseDateApi owner;
  final String companyCode;

  LicenseDateHeaderMap(LicenseDateApi owner,
      String companyCode) {
    super();
    this.owner = owner;
    this.companyCode = companyCode;
    this.put("X-Company-Code", companyCode);
  }
}
