package unnamed;

import kotlinx.coroutines.CoroutineScope;

/**
 * A named store set up by AppHelper.createNamedContext: its name, its failure handler, the
 * provider of its migrations and the scope its work runs in.
 */
public final class NamedContextHolder {
    public final String name;
    public final NamedContextHandler handler;
    public final DefaultProvider provider;
    public final CoroutineScope scope;

    public NamedContextHolder(String name, NamedContextHandler handler, DefaultProvider provider, CoroutineScope scope) {
        this.name = name;
        this.handler = handler;
        this.provider = provider;
        this.scope = scope;
    }
}
