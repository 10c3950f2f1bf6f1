package unnamed;

/**
 * Holds view ids of the material library.
 */
public abstract class MaterialIds {
    public static int textinput_prefix_text = com.google.android.material.R.id.textinput_prefix_text;
}
