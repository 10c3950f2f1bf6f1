/*
 * Holder for a header span, an item list, a footer section and a tag string, each set once by the
 * constructor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ParsedResult {

    @SuppressWarnings("rawtypes") public final List items;

    public final LongSpan header;

    public final Section footer;

    public final String tag;

    public ParsedResult(LongSpan longSpan, @SuppressWarnings("rawtypes") List items, Section section, String str) {
        this.header = longSpan;
        // The list is stored as given, so later changes made through the caller's reference show
        // through here.
        this.items = items;
        this.footer = section;
        this.tag = str;
    }

    public static final int NO_FLAGS = 0;

    static {
        Collections.unmodifiableList(new ArrayList<>());
    }
}
