package unnamed;

/**
 * The footer section of a ParsedResult.
 */
public final class Section {
}
