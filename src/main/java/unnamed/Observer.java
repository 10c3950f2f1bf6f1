package unnamed;

/**
 * An artwork provider as the Kotlin holders name it (ResourceHolder's Spotify lookup); the same
 * contract as Provider.
 */
public interface Observer extends Provider {
}
