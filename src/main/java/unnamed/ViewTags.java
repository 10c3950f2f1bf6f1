/*
 * Two public, non-final static int values named as view tag ids.
 */
package unnamed;

public abstract class ViewTags {
    public static int is_pooling_container_tag = 2131296642;
    public static int pooling_container_listener_holder_tag = 2131296926;
}
