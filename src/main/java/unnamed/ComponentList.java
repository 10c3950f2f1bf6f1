/*
 * Builds, once during class initialization, a single-element component array holding a reflective
 * handler for this class.
 */
package unnamed;

public final class ComponentList {
    public static final ComponentBase[] components;
    
    static {
        ReflectiveHandler rh = new ReflectiveHandler(ComponentList.class);
        DefaultsHolder.instance.getClass();
        components = new ComponentBase[] {
            rh
        };
    }
}
