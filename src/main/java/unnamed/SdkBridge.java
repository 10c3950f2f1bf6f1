/*
 * Chooses one shared SdkHelper at class load: LegacyHelper when a known sdkVersion is below 34,
 * otherwise ModernHelper.
 */
package unnamed;

public abstract class SdkBridge
{
    public static final SdkHelper impl;

    static
    {
        impl = VersionHolder.sdkVersion != null && VersionHolder.sdkVersion < 34 ? new LegacyHelper() : new ModernHelper();
    }

    public SdkBridge() {}

    public SdkBridge(int unused) {}
}
