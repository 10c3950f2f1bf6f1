package unnamed;

/**
 * Settings of the image loader's connections: timeouts in milliseconds and the disk cache the
 * downloads go through (null for none).
 */
public final class RequestConfig {
    public int connectTimeout = 10000;
    public int readTimeout = 10000;
    public int writeTimeout = 10000;
    public DiskCache cache;
}
