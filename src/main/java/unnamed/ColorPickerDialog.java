/*
 * Shows round swatches for the chosen palette and reports the tapped one to the subclass's
 * onColorSelected. Callers set palette and selectedColor with the setters before calling show,
 * which builds the whole view from those two fields. The negative button added in the constructor
 * only cancels.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Colour swatches in rows of five, from a Material palette picked by setPalette. The selected colour
 * is ringed and, when it is not in the palette, shown first. A tap hands the colour to
 * onColorSelected and closes the dialog.
 */
public abstract class ColorPickerDialog extends AlertDialog {

    /**
     * PRIMARY holds 20 colours, ACCENT 16 and BACKGROUND 10. At five per row they fill 4, 4 and 2
     * rows, and one more swatch is added when the selection is not in the palette.
     */
    public enum Palette {
        PRIMARY(0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3, 0xFF03A9F4,
                0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107,
                0xFFFF9800, 0xFFFF5722, 0xFF795548, 0xFF9E9E9E, 0xFF607D8B, 0xFF212121),
        ACCENT(0xFFFF5252, 0xFFFF4081, 0xFFE040FB, 0xFF7C4DFF, 0xFF536DFE, 0xFF448AFF, 0xFF40C4FF,
                0xFF18FFFF, 0xFF64FFDA, 0xFF69F0AE, 0xFFB2FF59, 0xFFEEFF41, 0xFFFFFF00, 0xFFFFD740,
                0xFFFFAB40, 0xFFFF6E40),
        BACKGROUND(0xFFFFFFFF, 0xFFFAFAFA, 0xFFF5F5F5, 0xFFEEEEEE, 0xFFE0E0E0, 0xFF424242, 0xFF303030,
                0xFF212121, 0xFF121212, 0xFF000000);

        /**
         * The array given to the constructor is kept as is, so its order is the swatch order.
         */
        public final int[] colors;

        Palette(int... colors) {
            this.colors = colors;
        }
    }

    public Palette palette = Palette.PRIMARY;
    public int selectedColor;

    public ColorPickerDialog(Context context) {
        super(context);
        setButton(BUTTON_NEGATIVE, context.getString(StringResources.cancel), (DialogInterface.OnClickListener) null);
    }

    public final void setPalette(Palette palette) {
        this.palette = palette;
    }

    public final void setSelectedColor(int color) {
        this.selectedColor = color;
    }

    @Override
    public void show() {
        // The swatches are built here so the palette and colour set after construction count.
        Context context = getContext();
        int size = (int) AppHelper.dpToPixels(context.getResources(), 40);
        int margin = (int) AppHelper.dpToPixels(context.getResources(), 6);

        // Checks every palette entry against the selected colour. When none matches, count gains
        // one slot for it: PRIMARY with an unlisted colour gives 21 swatches over five rows, the
        // last holding one.
        boolean inPalette = false;
        for (int color : palette.colors) {
            inPalette |= color == selectedColor;
        }
        int count = palette.colors.length + (inPalette ? 0 : 1);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(margin * 2, margin * 2, margin * 2, 0);
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            // When the selection is outside the palette, slot 0 shows it and slot i shows palette
            // entry i - 1, which moves the whole palette one place along.
            final int color = inPalette ? palette.colors[i] : i == 0 ? selectedColor : palette.colors[i - 1];
            // Slot 0 always starts a row, so row is set before the first swatch is added to it.
            if (i % 5 == 0) {
                row = new LinearLayout(context);
                layout.addView(row);
            }
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(color);
            // Each swatch equal to selectedColor gets a ring margin/2 px wide, black on dark
            // colours and white on light ones. All other swatches get a 1 px grey edge.
            if (color == selectedColor) {
                circle.setStroke(margin / 2, AppHelper.isDarkColor(color) ? Color.BLACK : Color.WHITE);
            } else {
                circle.setStroke(1, Color.GRAY);
            }
            View swatch = new View(context);
            swatch.setBackground(circle);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the subclass receives the colour, and the cancel
                    // button never reaches onColorSelected.
                    dismiss();
                    onColorSelected(color);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            row.addView(swatch, params);
        }
        setView(layout);
        super.show();
    }

    public abstract void onColorSelected(int color);
}
