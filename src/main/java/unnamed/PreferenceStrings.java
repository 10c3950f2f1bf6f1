package unnamed;

/**
 * Holds the string ids of the androidx preference library that preference summaries use.
 */
public abstract class PreferenceStrings {
    public static int not_set = androidx.preference.R.string.not_set;
}
