/*
 * Holds integer ids used as view tag keys, set once in the static initializer and read as plain
 * static fields.
 */
package unnamed;

public abstract class ViewTagIds {
   public static int fragment_container_view_tag;
   public static int special_effects_controller_view_tag;
   public static int visible_removing_fragment_view_tag;

   static {
      fragment_container_view_tag = 2131296581;
      special_effects_controller_view_tag = 2131297052;
      visible_removing_fragment_view_tag = 2131297194;
   }
}
