package unnamed;

/**
 * A list adapter that labels its rows for the FastScroller bubble, e.g. with the first letter of
 * the title. Null or empty text hides the bubble.
 */
public interface SectionTextProvider {
    String getSectionText(int position);
}
