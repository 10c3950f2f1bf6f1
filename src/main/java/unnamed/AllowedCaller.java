package unnamed;

/**
 * A media browser caller allowed by res/xml/allowed_media_browser_callers.xml: its name, package
 * and whether the certificate is a release one (MultiHolder's MusicService kind).
 */
public final class AllowedCaller {
    public final String name;

    public final String packageName;

    public final boolean release;

    public AllowedCaller(String name, String packageName, boolean release) {
        this.name = name;
        this.packageName = packageName;
        this.release = release;
    }
}
