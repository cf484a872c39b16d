/*
 * Adapts ContentsListClient so that parse returns the ArrayList of contents held in the
 * ContentListResult, which ContentsListTask casts back to that type.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import java.util.ArrayList;

import jp.co.telvezo.unlimitedcontents.api.ContentsListClient;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.parser.ContentListResult;

class ContentsListParser extends ContentsListClient{

    protected ArrayList<AbstractContent> extractList(ContentListResult result) {
        return result.getContents();
    }

    @Override
    protected Object parse(ContentListResult result) {
        return extractList(result);
    }
}
