/*
 * Disposable handle that also exposes its parent Job and a cancel taking a cause.
 */
package unnamed;

public interface ParentJob extends kotlinx.coroutines.DisposableHandle {

    kotlinx.coroutines.Job getParent();

    boolean cancel(Throwable th);

}
