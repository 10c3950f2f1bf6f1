/*
 * Lifecycle-bound state that always reports itself active, passing owner and holder to its parent.
 */
package unnamed;

public final class LifecycleStateFlag extends StatefulLifecycle {
    @Override
    public final boolean isActive() {
        return true;
    }

    public LifecycleStateFlag(androidx.lifecycle.b lifecycleOwner, ObjectHolder holder) {
        super(lifecycleOwner, holder);
    }
}
