package unnamed;

import java.util.List;

/**
 * Hands out the components of one library.
 */
public interface ComponentRegistrar {
    List getComponents();
}
