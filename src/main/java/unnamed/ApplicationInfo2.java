/*
 * Holds an application's identifier, version, display version, installation UUID, and development
 * platform name and version as immutable fields, with value-based equals and hashCode and a
 * readable toString. equals and hashCode compare and hash the same six fields, so equal instances
 * produce the same hash. The constructor stores its six arguments in order, and the last two go
 * into the developmentPlatform fields.
 */
package unnamed;

public final class ApplicationInfo2 extends ApplicationInfoBase {
  public final String identifier;
  public final String version;
  public final String displayVersion;
  public final String installationUuid;
  public final String developmentPlatform;
  public final String developmentPlatformVersion;

  /**
   * Nothing is checked here. identifier and version must be non-null because equals and hashCode
   * dereference them directly, while the other four may be null.
   */
  public ApplicationInfo2(
      String identifier,
      String version,
      String displayVersion,
      String installationUuid,
      String buildPlatform,
      String buildVersion) {
    this.identifier = identifier;
    this.version = version;
    this.displayVersion = displayVersion;
    this.installationUuid = installationUuid;
    this.developmentPlatform = buildPlatform;
    this.developmentPlatformVersion = buildVersion;
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (other instanceof ApplicationInfoBase) {
      ApplicationInfo2 appInfo = (ApplicationInfo2) other;

      // identifier and version use plain equals. Each other field matches when both sides are null
      // or when equals holds, so a null on only one side fails the match.
      if (this.identifier.equals(appInfo.identifier)
          && this.version.equals(appInfo.version)
          && ((this.displayVersion == null)
              ? appInfo.displayVersion == null
              : this.displayVersion.equals(appInfo.displayVersion))
          && ((this.installationUuid == null)
              ? appInfo.installationUuid == null
              : this.installationUuid.equals(appInfo.installationUuid))
          && ((this.developmentPlatform == null)
              ? appInfo.developmentPlatform == null
              : this.developmentPlatform.equals(appInfo.developmentPlatform))
          && ((this.developmentPlatformVersion == null)
              ? appInfo.developmentPlatformVersion == null
              : this.developmentPlatformVersion.equals(appInfo.developmentPlatformVersion))) {
        return true;
      }
      return false;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Starts from 1 and, for each field, multiplies by a constant and then XORs in the field's
    // hash, with 0 standing for null, so the order of fields affects the result.
    int hash = 1;
    hash *= 1000003;
    hash ^= this.identifier.hashCode();
    hash *= 1000003;
    hash ^= this.version.hashCode();
    hash *= 1000003;
    hash ^= (this.displayVersion == null) ? 0 : this.displayVersion.hashCode();
    hash *= -721379959;
    hash ^= (this.installationUuid == null) ? 0 : this.installationUuid.hashCode();
    hash *= 1000003;
    hash ^= (this.developmentPlatform == null) ? 0 : this.developmentPlatform.hashCode();
    hash *= 1000003;
    hash ^= (this.developmentPlatformVersion == null) ? 0 : this.developmentPlatformVersion.hashCode();
    return hash;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("Application{identifier=");
    sb.append(this.identifier);
    sb.append(", version=");
    sb.append(this.version);
    sb.append(", displayVersion=");
    sb.append(this.displayVersion);
    sb.append(", organization=");
    // organization is always null
    sb.append((Object) null);
    sb.append(", installationUuid=");
    sb.append(this.installationUuid);
    sb.append(", developmentPlatform=");
    sb.append(this.developmentPlatform);
    sb.append(", developmentPlatformVersion=");
    sb.append(this.developmentPlatformVersion);
    sb.append("}");
    return sb.toString();
  }
}
