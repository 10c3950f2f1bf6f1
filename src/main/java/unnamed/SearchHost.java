package unnamed;

/**
 * Marks the activity that hosts the library search (its toolbar search and SearchResultView).
 */
public interface SearchHost {
}
