package unnamed;

/**
 * What a ProgressSpec hands back from its setters and scheme getters.
 */
public interface SpecBuilder {
}
