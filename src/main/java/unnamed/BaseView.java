package unnamed;

/**
 * Base of the member-less view records PlainView and ViewRecord.
 */
public abstract class BaseView {
}
