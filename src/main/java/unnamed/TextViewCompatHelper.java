/*
 * Base for TextView helpers: subclasses fill a StaticLayout.Builder, and isHorizontallyScrolling
 * calls getHorizontallyScrolling by name, falling back to false.
 */
package unnamed;

import android.text.StaticLayout;
import android.widget.TextView;

public abstract class TextViewCompatHelper {
    public abstract void configureBuilder(StaticLayout.Builder builder, TextView textView);

    public boolean isHorizontallyScrolling(TextView textView) {
        return ((Boolean) TextViewHelper.invokeOrDefault(textView, Boolean.FALSE, "getHorizontallyScrolling")).booleanValue();
    }
}
