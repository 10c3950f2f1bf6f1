package unnamed;

/**
 * Declares no members of its own and only marks a subtype of Api.ApiOptions.
 */
public interface ApiOptionsExtension extends com.google.android.gms.common.api.Api.ApiOptions {

}
