package unnamed;

/**
 * SdkHelper for devices below API 34.
 */
public final class LegacyHelper implements SdkHelper {
}
