package unnamed;

/**
 * Told which entry of an OptionsPopup was picked.
 */
public interface OnSelectListener {
    void onSelected(int itemId);
}
