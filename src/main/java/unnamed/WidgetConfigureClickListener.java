/*
 * Click handler for the widget configuration screen, with kind selecting the action. Kinds 0 to 2
 * open a ColorChooserDialog seeded with the current background, primary or secondary color. Kind 3
 * restores the ColorDefaults colors and 40% transparency. Any other kind saves the four settings
 * under keys tied to this widget, refreshes only that widget, and finishes the activity with a
 * result.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.draravel.omnia.MusicWidget;
import com.draravel.omnia.WidgetConfigure;

public final class WidgetConfigureClickListener implements View.OnClickListener {
    public final int kind;
    public final WidgetConfigure configure;

    public WidgetConfigureClickListener(WidgetConfigure configure, int kind) {
        this.kind = kind;
        this.configure = configure;
    }

    @Override
    public final void onClick(View v) {
        ColorChooserDialog d;

        int kind = this.kind;
        WidgetConfigure configure = this.configure;
        switch (kind) {
            case 0:
                d = new ColorChooserDialog(this, configure, 0);
                // The chooser starts from the color the swatch currently shows.
                d.selectedColor = configure.backgroundView.getColor();
                d.show();
                return;
            case 1:
                d = new ColorChooserDialog(this, configure, 1);
                d.selectedColor = configure.primaryView.getColor();
                d.show();
                return;
            case 2:
                d = new ColorChooserDialog(this, configure, 2);
                d.selectedColor = configure.secondaryView.getColor();
                d.show();
                return;
            case 3:
                configure.backgroundView.setColor(ColorDefaults.a);
                configure.primaryView.setColor(ColorDefaults.b);
                configure.secondaryView.setColor(ColorDefaults.c);
                // The seek bar and its label are set together so the text matches the restored
                // value.
                configure.transparencySeek.setProgress(40);
                configure.transparencyText.setText("40%");
                return;
            default:
                MusicWidget widget = MusicWidget.instance;
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sharedPreferences = configure.getSharedPreferences("widgetProvider", 0);
                // Each key ends with the widget id, so every widget instance keeps its own
                // settings: id 7 gives widgetBackground_7. apply writes asynchronously, before the
                // refresh below.
                sharedPreferences.edit().putInt("widgetBackground_" + configure.appWidgetId, configure.backgroundView.getColor()).putInt("widgetPrimary_" + configure.appWidgetId, configure.primaryView.getColor()).putInt("widgetSecondary_" + configure.appWidgetId, configure.secondaryView.getColor()).putInt("widgetTransparency_" + configure.appWidgetId, configure.transparencySeek.getProgress()).apply();
                widget = MusicWidget.getInstance();
                Context applicationContext = configure.getApplicationContext();
                int[] widgetIds = new int[]{configure.appWidgetId};
                widget.getClass();
                // Only this configured widget id is refreshed.
                MusicWidget.updateWidgets(applicationContext, widgetIds);
                Intent intent = new Intent();
                // "appWidgetId" is the AppWidgetManager.EXTRA_APPWIDGET_ID key that the widget
                // host reads from a configuration result.
                intent.putExtra("appWidgetId", configure.appWidgetId);
                // -1 is Activity.RESULT_OK, which the host needs, along with the id, to keep the
                // new widget.
                configure.setResult(-1, intent);
                configure.finish();
                return;
        }
    }
}
