package unnamed;

/**
 * Holds dimension resource ids: the app's (res/values/dimens.xml) and the two dialog widths of
 * appcompat that ThemedDialog reads.
 */
public abstract class DimenIds {
    public static int abc_dialog_min_width_major = androidx.appcompat.R.dimen.abc_dialog_min_width_major;
    public static int abc_dialog_min_width_minor = androidx.appcompat.R.dimen.abc_dialog_min_width_minor;
    public static int card_padding = com.draravel.omnia.R.dimen.card_padding;
    public static int fab_margin = com.draravel.omnia.R.dimen.fab_margin;
    public static int image_size = com.draravel.omnia.R.dimen.image_size;
    public static int list_padding = com.draravel.omnia.R.dimen.list_padding;
    public static int portrait_min_content_height = com.draravel.omnia.R.dimen.portrait_min_content_height;
}
