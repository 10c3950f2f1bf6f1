package unnamed;

/** The continuation a suspending call resumes when it is done; it declares no members here. */
public interface rf {
}
