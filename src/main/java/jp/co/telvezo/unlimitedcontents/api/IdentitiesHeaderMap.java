/*
 * Header map whose single X-Company-Code entry is copied from the owner's companyCode at
 * construction; later changes to that field don't affect it.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.util.HashMap;

/** 会社コードをX-Company-Codeヘッダに格納したリクエストヘッダ. */
class IdentitiesHeaderMap extends HashMap<String, String> {

  final IdentitiesClient owner;

  IdentitiesHeaderMap(IdentitiesClient owner) {
    super();
    this.owner = owner;

    this.put("X-Company-Code", owner.companyCode);
  }
}
