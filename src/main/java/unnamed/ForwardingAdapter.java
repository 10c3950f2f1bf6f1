/*
 * ViewProxy subclass that only hands its ProxyTarget to the parent constructor.
 */
package unnamed;

public final class ForwardingAdapter extends ViewProxy {
	public ForwardingAdapter(final ProxyTarget proxy) {

		super(proxy);
	}
}
