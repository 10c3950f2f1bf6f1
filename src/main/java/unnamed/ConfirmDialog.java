package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Dialog asking for one line of text (e.g. a new playlist's name) under a title and a message.
 * The positive button is enabled only while the text is not blank, unless allowEmpty is set.
 * Callers add the buttons with setButton and read the text from input.
 */
public final class ConfirmDialog extends AlertDialog implements TextWatcher {
    public final EditText input;
    public final boolean allowEmpty;

    public ConfirmDialog(Context context, int titleRes, String message, String text, boolean allowEmpty) {
        super(context);
        this.allowEmpty = allowEmpty;
        setTitle(titleRes);
        if (!TextUtils.isEmpty(message)) {
            setMessage(message);
        }
        input = new EditText(context);
        input.setSingleLine(true);
        input.setText(text);
        input.setSelection(input.getText().length());
        input.addTextChangedListener(this);
        LinearLayout frame = new LinearLayout(context);
        int padding = AppHelper.dpToPixelsInt(context.getResources(), 20);
        frame.setPadding(padding, 0, padding, 0);
        frame.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setView(frame);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        validateInput();
    }

    /** Enables the positive button only for acceptable text. */
    public final void validateInput() {
        Button button = getButton(DialogInterface.BUTTON_POSITIVE);
        if (button != null) {
            button.setEnabled(allowEmpty || !TextUtils.isEmpty(input.getText().toString().trim()));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        validateInput();
    }
}
