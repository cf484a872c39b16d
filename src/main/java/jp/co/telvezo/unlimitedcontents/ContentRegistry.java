/*
 * Keeps one process-wide list of content objects behind a synchronized wrapper, so add, contains
 * and the package-only clear can each be called from different threads. Membership uses the
 * content type's equals.
 */
package jp.co.telvezo.unlimitedcontents;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.model.AbstractContent;

/**
 * @see AbstractContent
 */
public class ContentRegistry {

    private static final ContentRegistry INSTANCE = new ContentRegistry();

    private final List<AbstractContent> contents;

    private ContentRegistry() {
        contents = Collections.synchronizedList(new ArrayList<AbstractContent>());
    }

    public static ContentRegistry getInstance() {
        return INSTANCE;
    }

    public void add(AbstractContent content) {
        contents.add(content);
    }

    void clear() {
        contents.clear();
    }

    public boolean contains(AbstractContent content) {
        return contents.contains(content);
    }
}
