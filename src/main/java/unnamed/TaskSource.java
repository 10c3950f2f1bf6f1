package unnamed;

/**
 * Something that starts work and reports its end through a completer (CompatUtils.startTask).
 */
public interface TaskSource {
    Object start(Completer completer) throws Exception;
}
