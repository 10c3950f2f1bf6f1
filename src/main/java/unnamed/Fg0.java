package unnamed;

/**
 * Library (message schema, second copy): a source of message info. Kind 3 of ObjectHolder
 * chains two of these.
 */
public interface Fg0 {
}
