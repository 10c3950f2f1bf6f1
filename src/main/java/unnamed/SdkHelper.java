package unnamed;

/**
 * The SDK-dependent helper SdkBridge picks once: LegacyHelper below API 34, ModernHelper otherwise.
 */
public interface SdkHelper {
}
