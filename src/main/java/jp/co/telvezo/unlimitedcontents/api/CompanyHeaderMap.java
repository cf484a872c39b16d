/*
 * Header map with a single entry, X-Company-Code set to the given code; it also keeps that code
 * and its owning client as fields.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.util.HashMap;

/** 会社コードをX-Company-Codeヘッダに格納したリクエストヘッダ. */
class CompanyHeaderMap extends HashMap<String, String> {

  final ContentsListVersionClient2 owner;
  final String companyCode;

  CompanyHeaderMap(ContentsListVersionClient2 owner,
      String companyCode) {
    super();
    this.owner = owner;
    this.companyCode = companyCode;
    this.put("X-Company-Code", companyCode);
  }
}
