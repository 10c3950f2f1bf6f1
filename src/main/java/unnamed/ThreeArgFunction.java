package unnamed;

/**
 * A function of three arguments (receiver, value, continuation); EmitFunction is the one
 * ThemeConstants publishes.
 */
public interface ThreeArgFunction {
}
