package unnamed;

/**
 * The details of one app process reported with a crash (name, pid, importance, whether it is the
 * app's default process); ProcessDetails holds the values and ProcessDetailsEncoder writes them.
 */
public abstract class ProcessDetailsBase {
}
