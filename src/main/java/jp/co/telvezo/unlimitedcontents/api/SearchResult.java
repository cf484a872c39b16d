/*
 * Result holder whose defaults (unsuccessful, zero counts, empty list) remain when parsing fails;
 * getResults returns the live list the parser appends to.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.util.ArrayList;

public class SearchResult {
    boolean success = false;
    int counts = 0;

    private ArrayList<SearchItem> results = new ArrayList<>();

    public boolean isSuccess() {
        return success;
    }

    public int getCounts() {
        return counts;
    }

    public ArrayList<SearchItem> getResults() {
        return results;
    }
}
