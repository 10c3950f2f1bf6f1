package unnamed;

/**
 * The connection kept for one API client; refresh brings it up to date (reconnects when it was
 * dropped), as the subclass for the client knows how.
 */
public abstract class ClientConnection {
    public final ApiClient client;

    protected ClientConnection(ApiClient client) {
        this.client = client;
    }

    public abstract void refresh();
}
