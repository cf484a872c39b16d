/*
 * Keeps two in-memory lookup tables for billing: product details keyed by product id, and
 * purchases keyed by purchase name. Callers fill them through the add methods, then query by key
 * or, for purchases, by section name. Lists handed out are fresh copies in no fixed order.
 */
package jp.co.telvezo.unlimitedcontents.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentStore {
    /**
     * Adding details whose id is already present replaces the earlier entry.
     */
    Map<String, SkuDetails> contents = new HashMap<>();
    Map<String, Purchase> sections = new HashMap<>();

    ContentStore() {
    }

    List<String> getSectionNames() {
        return new ArrayList<>(sections.keySet());
    }

    public SkuDetails getContent(String sku) {
        return contents.get(sku);
    }

    void addContent(SkuDetails details) {
        contents.put(details.getProductId(), details);
    }

    void addSection(Purchase purchase) {
        sections.put(purchase.getName(), purchase);
    }

    List<Purchase> getSections() {
        return new ArrayList<>(sections.values());
    }

    public Purchase getSection(String key) {
        return sections.get(key);
    }

    public boolean hasSection(String key) {
        return sections.containsKey(key);
    }

    public boolean hasContent(String key) {
        return contents.containsKey(key);
    }

    public void removeSection(String key) {
        if (sections.containsKey(key)) {
            sections.remove(key);
        }
    }

    List<String> findSectionNames(String name) {
        List<String> found = new ArrayList<>();
        for (Purchase p : sections.values()) {
            // This is an exact, case-sensitive match. The names returned are map keys, so each
            // appears only once.
            if (p.getSectionName().equals(name)) {
                found.add(p.getName());
            }
        }
        return found;
    }


}
