/*
 * Adds nothing to ViewProxy; the constructor only hands the target up.
 */
package unnamed;

public final class ProxyWrapper extends ViewProxy
{
    public ProxyWrapper(ProxyTarget view)
    {
        super(view);
    }
}
