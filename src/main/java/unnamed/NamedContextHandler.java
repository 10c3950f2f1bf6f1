package unnamed;

/**
 * Handles a failure of the named store made by AppHelper.createNamedContext: given the error, it
 * gives the value to use instead.
 */
public interface NamedContextHandler {
    Object handle(Throwable error);
}
