package unnamed;

/**
 * Library (message schema): a source of message info. Kind 2 of ObjectHolder chains two of these.
 */
public interface X80 {
}
