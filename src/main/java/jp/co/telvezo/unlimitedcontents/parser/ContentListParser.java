/*
 * Converts a content list response into a ContentListResult. As a side effect, it stores the app
 * title and consent wording of the "unlimited" content in shared preferences. The response's
 * result object carries an errors block, whose status decides whether parsing goes on, and a
 * content array. Each row of that array is read field by field, built into a ContentRecord and
 * converted to AbstractContent. The Context is used only for the preference write.
 */
package jp.co.telvezo.unlimitedcontents.parser;

import android.content.Context;

import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.ContentRecord;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;
import jp.co.telvezo.unlimitedcontents.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentListParser {
    public static ContentListResult parseContentList(JSONObject root, Context context) {
        // A null root throws IllegalAccessError rather than producing an unsuccessful result.
        if (root == null) {
            throw new IllegalAccessError();
        }
        ContentListResult res = new ContentListResult();

        JSONObject result = JsonUtils.optJSONObject(root, "result");
        JSONObject errors = JsonUtils.optJSONObject(result, "errors");
        int status = JsonUtils.optIntOrMinusOne(errors, "status");
        // Messages are read before the status check, so an error reply still carries its text back
        // to the caller.
        res.messages = JsonUtils.optStringOrEmpty(errors, "messages");
        // Any status other than 0 stops here, leaving success false and the contents list empty.
        if (status != 0) {
            return res;
        }

        JSONArray contentArray = JsonUtils.optJSONArray(result, "content");
        for (int i = 0; i < contentArray.length(); i++) {
            JSONObject row = JsonUtils.getJSONObjectAt(contentArray, i);
            // The install, execute and catalog flags come from the row's nested control object and
            // fall back to 0. Most other numeric fields fall back through optIntOrMinusOne.
            JSONObject control = JsonUtils.optJSONObject(row, "control");
            int contentId = JsonUtils.optIntOrMinusOne(row, "content_id");
            String contentName = JsonUtils.optMultilineString(row, "content_name");
            String report = JsonUtils.optStringOrEmpty(row, "report");
            int contentCategory = JsonUtils.optIntOrMinusOne(row, "content_category");
            String categoryName = JsonUtils.optStringOrEmpty(row, "category_name");
            String tabName = JsonUtils.optStringOrEmpty(row, "tab_name");
            int recommend = JsonUtils.optIntOrMinusOne(row, "recommend");
            String applyUrl = JsonUtils.optStringOrEmpty(row, "apply_url");
            int disableInstall = JsonUtils.optInt(control, "disable_install", 0);
            int disableExecute = JsonUtils.optInt(control, "disable_execute", 0);
            int hiddenCatalog = JsonUtils.optInt(control, "hidden_catalog", 0);
            String hiddenCatalogMessage = JsonUtils.optStringOrEmpty(control, "hidden_catalog_message");
            String consentAgreement = JsonUtils.optStringOrEmpty(row, "consent_agreement");
            String contentVersion = JsonUtils.optStringOrEmpty(row, "content_version");
            String downloadUrl = JsonUtils.optStringOrEmpty(row, "download_url");
            String uriScheme = JsonUtils.optStringOrEmpty(row, "uri_scheme");
            String uriSchemeKey = JsonUtils.optStringOrEmpty(row, "uri_scheme_key");
            int docsContentId = JsonUtils.optIntOrMinusOne(row, "docs_content_id");
            // The raw updated_at string is kept here and is only turned into a date by
            // AppUtils.parseDate when the record is built.
            String updatedAt = JsonUtils.optStringOrEmpty(row, "updated_at");
            String contentCode = JsonUtils.optStringOrEmpty(row, "content_code");
            String providerName = JsonUtils.optStringOrEmpty(row, "provider_name");

            AbstractContent content = ContentRecord.builder()
                                                   .contentId(contentId)
                                                   .contentName(contentName)
                                                   .report(report)
                                                   .contentCategory(contentCategory)
                                                   .categoryName(categoryName)
                                                   .tabName(tabName)
                                                   .recommend(recommend)
                                                   .applyUrl(applyUrl)
                                                   .disableInstall(disableInstall)
                                                   .disableExecute(disableExecute)
                                                   .hiddenCatalog(hiddenCatalog)
                                                   .hiddenCatalogMessage(hiddenCatalogMessage)
                                                   .consentAgreement(consentAgreement)
                                                   .contentVersion(contentVersion)
                                                   .downloadUrl(downloadUrl)
                                                   .uriScheme(uriScheme)
                                                   .uriSchemeKey(uriSchemeKey)
                                                   .docsContentId(docsContentId)
                                                   .updatedAt(AppUtils.parseDate(updatedAt))
                                                   .contentCode(contentCode)
                                                   .providerName(providerName)
                                                   .build()
                                                   .toContent();
            // Rows whose toContent conversion returns null are dropped without notice, so the
            // result can hold fewer items than the array had.
            if (content != null) {
                res.contents.add(content);
                // Putting the constant first in equals keeps this from throwing on a null code.
                if ("unlimited".equals(contentCode)) {
                    // The preference file is named after the package. If several rows have the
                    // unlimited code, each one overwrites the same two keys, and the last row's
                    // values remain. commit writes synchronously on the calling thread, and its
                    // boolean outcome is ignored.
                    context
                            .getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                            .edit()
                            .putString("app_title_name",contentName)
                            .putString("consent_agreement_wording",consentAgreement)
                            .commit()
                    ;
                }
            }
        }
        // success becomes true once every row has been walked, even when the array was empty or
        // every row was dropped.
        res.success = true;
        return res;
    }

}
