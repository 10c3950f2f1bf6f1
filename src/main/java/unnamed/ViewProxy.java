package unnamed;

/**
 * Base of the proxies ForwardingAdapter and ProxyWrapper: holds the target they forward to.
 */
public abstract class ViewProxy {
    public final ProxyTarget target;

    public ViewProxy(ProxyTarget target) {
        this.target = target;
    }
}
