package unnamed;

/**
 * A checked http or https URL (made by UrlBuilder).
 */
public final class WebUrl {
    public final String url;

    WebUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url;
    }
}
