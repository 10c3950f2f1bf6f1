package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/** App-wide registry of optional components by type (e.g. the ErrorReporter Logger2 reports to). */
public final class ServiceRegistry {
    private static final ServiceRegistry INSTANCE = new ServiceRegistry();
    private final ConcurrentHashMap<Class<?>, Object> components = new ConcurrentHashMap<>();

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    public <T> void register(Class<T> type, T component) {
        components.put(type, component);
    }

    public Object get(Class<?> type) {
        return components.get(type);
    }
}
