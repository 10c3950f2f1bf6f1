package unnamed;

/**
 * The work behind a future made by CompatUtils.runTask: it is handed the completer and may finish
 * it at once or later; what it returns (when not null) tags the future.
 */
public interface TaskBody {
    Object attachCompleter(Completer completer) throws Exception;
}
