package unnamed;

import java.util.Set;

/**
 * A component a registrar offers: its name (may be null), the interfaces it provides, what it
 * depends on, when it is made (instantiation) and of which type, the factory that makes it, and
 * the events it publishes.
 */
public final class Component {
    /** Makes the component's instance from the container of its dependencies. */
    public interface Factory {
        Object create(Object container);
    }

    public final String name;
    public final Set providedInterfaces;
    public final Set dependencies;
    public final int instantiation;
    public final int type;
    public final Factory factory;
    public final Set publishedEvents;

    public Component(String name, Set providedInterfaces, Set dependencies, int instantiation, int type, Factory factory, Set publishedEvents) {
        this.name = name;
        this.providedInterfaces = providedInterfaces;
        this.dependencies = dependencies;
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.publishedEvents = publishedEvents;
    }
}
