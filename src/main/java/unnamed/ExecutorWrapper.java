package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * An executor handing every task to the wrapped executor service (kind 0).
 */
public final class ExecutorWrapper implements Executor {
    public final int kind;
    public final ExecutorService service;

    public ExecutorWrapper(int kind, ExecutorService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public void execute(Runnable command) {
        service.execute(command);
    }
}
