package unnamed;

/**
 * Library (crash reporter): the settings the crash report is sent with.
 */
public final class M6 {
}
