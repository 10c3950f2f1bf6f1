/*
 * Base for helpers bound to a DelegateHost: it passes the host's root to ConfiguredBase and keeps
 * the host. Each getter reads one component from the host and runs DelegateHost.checkInitialized
 * on it before returning it.
 */
package unnamed;

public abstract class FragmentDelegate extends ConfiguredBase {
    public final DelegateHost host;

    public FragmentDelegate(DelegateHost delegateHost) {
        super(delegateHost.root);
        this.host = delegateHost;
    }

    public final QueueStore getQueue() {
        QueueStore queue = this.host.queue;
        // The check runs on every access, not once, so each read is checked against the host's
        // current value.
        DelegateHost.checkInitialized(queue);
        return queue;
    }

    public final FrameInfo getFrameInfo() {
        FrameInfo frameInfo = this.host.frameInfo;
        DelegateHost.checkInitialized(frameInfo);
        return frameInfo;
    }

    public final AppState getAppState() {
        AppState appState = this.host.appState;
        DelegateHost.checkInitialized(appState);
        return appState;
    }
}
