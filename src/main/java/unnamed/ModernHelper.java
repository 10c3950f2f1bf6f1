package unnamed;

/**
 * SdkHelper for API 34 and later, and when the SDK version is unknown.
 */
public final class ModernHelper implements SdkHelper {
}
