package unnamed;

/**
 * The animation option a ProgressSpec is given.
 */
public interface SpecOption {
}
