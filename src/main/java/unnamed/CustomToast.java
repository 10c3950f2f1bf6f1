/*
 * Shows a toast whose view is a centred 14 sp TextView on a rounded, filled background. The view
 * is built fresh on each show() call from the public fields, so text, colours and duration changed
 * after a show affect only later toasts.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/** A toast with its own text and background colours (set the fields, then show()). */
public final class CustomToast {
    public final Context context;
    public CharSequence text;
    public int backgroundColor;
    public int textColor;
    /** Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
    public int duration;

    public CustomToast(Context context) {
        this.context = context;
    }

    public void show() {
        // Density turns dp into pixels. At density 2 the padding is 32 by 24 px and the corner
        // radius is 48 px.
        float density = context.getResources().getDisplayMetrics().density;
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER);
        int horizontal = (int) (16 * density);
        int vertical = (int) (12 * density);
        view.setPadding(horizontal, vertical, horizontal, vertical);
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(24 * density);
        view.setBackground(background);
        // The toast gets this custom view through setView, so the system's default toast look is
        // replaced.
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }
}
