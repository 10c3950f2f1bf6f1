package unnamed;

import android.content.Context;

/**
 * An app alert dialog whose neutral button DialogShowListener wires once it shows.
 */
public class SaveDialog extends BaseDialog {
    public SaveDialog(Context context) {
        super(context);
    }
}
