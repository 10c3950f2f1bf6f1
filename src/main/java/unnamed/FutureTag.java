package unnamed;

public final class FutureTag extends FutureBase {
    public final ResolvingFuture future;

    public FutureTag(ResolvingFuture resolvingFuture) {
        this.future = resolvingFuture;
    }

    @Override
    public final String pendingToString() {
        TaskState taskState = (TaskState) this.future.completerRef.get();
        if (taskState == null) {
            return "Completer object has been garbage collected, future will fail soon";
        }
        return "tag=[" + taskState.tag + "]";
    }
}
