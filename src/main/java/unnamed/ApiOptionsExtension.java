package unnamed;

/**
 * Declares no members of its own and only marks a subtype of OptionsBase.
 */
public interface ApiOptionsExtension extends OptionsBase {

}
