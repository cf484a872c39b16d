/*
 * Holds the outcome of a content list parse. ContentListParser sets the package-private fields
 * directly.
 */
package jp.co.telvezo.unlimitedcontents.parser;

import java.util.ArrayList;

import jp.co.telvezo.unlimitedcontents.model.AbstractContent;

public class ContentListResult {
    boolean success;
    String messages = "";
    ArrayList<AbstractContent> contents;

    public boolean isSuccess() {
        return success;
    }

    public String getMessages() {
        return messages;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers show up here.
     */
    public ArrayList<AbstractContent> getContents() {
        return contents;
    }

    public ContentListResult() {
        contents = new ArrayList<>();
    }
}
