package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.draravel.omnia.WidgetConfigure;
import com.draravel.omnia.view.CircleView;

/**
 * Colour chooser of the widget setup screen. The caller sets n to the current colour before show.
 * A swatch tap or a typed hex value (TextChangeWatcher mode 1) sets selectedColor and the preview
 * panel; OK hands the dialog to DialogClickListener type 18, which puts the colour on the
 * background (mode 0), primary (1) or secondary (other) preview of the callback's screen.
 */
public final class ColorChooserDialog extends AlertDialog {
    public final Object callback;
    public final WidgetConfigure configure;
    public final int mode;
    /** The colour shown when the dialog opens. */
    public int n;
    public int selectedColor;
    public CircleView colorPanel;
    public EditText hexInput;
    /** Set while the hex field drives the panel, so the panel does not rewrite the field. */
    public boolean ignoreChanges;
    /** Set while the hex field must be left untouched by colour changes. */
    public boolean ignoreTextUpdate;

    public ColorChooserDialog(Object callback, WidgetConfigure configure, int mode) {
        super(configure);
        this.callback = callback;
        this.configure = configure;
        this.mode = mode;
        setButton(BUTTON_POSITIVE, configure.getString(StringResources.ok), new DialogClickListener(18, this));
        setButton(BUTTON_NEGATIVE, configure.getString(StringResources.cancel), (DialogInterface.OnClickListener) null);
    }

    @Override
    public void show() {
        // Built here so n, set after construction, is the starting colour.
        selectedColor = n;
        int size = (int) AppHelper.dpToPixels(configure.getResources(), 36);
        int margin = (int) AppHelper.dpToPixels(configure.getResources(), 4);

        LinearLayout layout = new LinearLayout(configure);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(margin * 4, margin * 4, margin * 4, 0);

        LinearLayout top = new LinearLayout(configure);
        top.setGravity(Gravity.CENTER_VERTICAL);
        colorPanel = new CircleView(configure);
        colorPanel.setColor(n);
        top.addView(colorPanel, new LinearLayout.LayoutParams(size, size));
        hexInput = new EditText(configure);
        hexInput.setSingleLine(true);
        hexInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8), new HexInputFilter(0)});
        hexInput.setText(AppHelper.toHexColor(n));
        hexInput.addTextChangedListener(new TextChangeWatcher(this, 1));
        top.addView(hexInput, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        layout.addView(top);

        int[] colors = ColorPickerDialog.Palette.PRIMARY.colors;
        LinearLayout row = null;
        for (int i = 0; i < colors.length; i++) {
            final int color = colors[i];
            if (i % 5 == 0) {
                row = new LinearLayout(configure);
                layout.addView(row);
            }
            CircleView swatch = new CircleView(configure);
            swatch.setColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectColor(color);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            row.addView(swatch, params);
        }
        setView(layout);
        super.show();
    }

    /** A picked swatch: shown on the panel and, unless ignoreTextUpdate is set, in the hex field. */
    public final void selectColor(int color) {
        selectedColor = color;
        colorPanel.setColor(color);
        if (!ignoreTextUpdate) {
            hexInput.setText(AppHelper.toHexColor(color));
        }
    }
}
