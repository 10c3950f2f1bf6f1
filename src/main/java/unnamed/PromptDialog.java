package unnamed;

import android.content.Context;

/**
 * An app alert dialog whose neutral button DialogShowListener wires once it shows.
 */
public class PromptDialog extends BaseDialog {
    public PromptDialog(Context context) {
        super(context);
    }
}
