/*
 * Builds its alert dialog once in the constructor and picks one of two modes from whether the
 * controller reports time left at that moment. show() opens the dialog and then either runs the
 * ticker once or sets the OK button's state. onClick acts through the activity's music controller,
 * and onDismiss removes queued ticker runs. The running flag never changes afterwards, so a timer
 * that ends while the dialog is open leaves it in the time-left mode.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.draravel.omnia.MusicActivity;
import com.draravel.omnia.R;
import com.draravel.omnia.view.HmsPicker;

import java.util.Locale;

/**
 * Sleep timer dialog. With no timer running it shows the HmsPicker (hours and minutes) and a "stop
 * after the last song" box, and sets the timer on the service; with one running it shows the time
 * left, refreshed every 500 ms, and offers to cancel it.
 */
public final class SleepTimerDialog implements OnValueChangedListener, DialogInterface.OnClickListener,
        DialogInterface.OnDismissListener {
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TaskRunnable ticker = new TaskRunnable(16, this);
    public final AlertDialog dialog;
    public final boolean running;
    public HmsPicker picker;
    public CheckBox stopAfterSong;
    public TextView remainingText;

    public SleepTimerDialog(Context context) {
        this.context = context;
        MusicController controller = getMusicController();
        // Decided once here; no later call rereads it.
        this.running = controller != null && controller.getSleepTimerRemaining() > 0;

        View view = LayoutInflater.from(context).inflate(R.layout.sleep_timer, null);
        View timerContent = view.findViewById(ViewIds.timer_content);
        View remainingContent = view.findViewById(ViewIds.remaining_content);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(StringResources.sleep_timer)
                .setView(view)
                .setNegativeButton(android.R.string.cancel, null);
        // Exactly one content block is shown, and in the running mode picker and stopAfterSong
        // stay null, so the rest of the class only touches them when running is false.
        if (running) {
            timerContent.setVisibility(View.GONE);
            remainingContent.setVisibility(View.VISIBLE);
            remainingText = view.findViewById(ViewIds.remaining_time);
            builder.setPositiveButton(StringResources.sleep_timer_cancel, this);
        } else {
            picker = view.findViewById(ViewIds.timer_picker);
            picker.setOnValueChangedListener(this);
            stopAfterSong = view.findViewById(R.id.stop_after_song);
            builder.setPositiveButton(StringResources.sleep_timer_set, this);
        }
        dialog = builder.create();
        // Set on the built dialog so the ticker is stopped however the dialog closes: either
        // button, back or a tap outside.
        dialog.setOnDismissListener(this);
    }

    /**
     * Null when the context does not resolve to a MusicActivity; every caller here treats null as
     * no controller and does nothing or shows zero time.
     */
    public final MusicController getMusicController() {
        Activity activity = AppUtils.getActivity(context);
        if (activity instanceof MusicActivity) {
            return ((MusicActivity) activity).getMusicService();
        }
        return null;
    }

    public final void show() {
        // AlertDialog creates its buttons only when shown, so the dialog is shown before any
        // getButton call.
        dialog.show();
        if (running) {
            ticker.run();
        } else {
            // Nothing typed yet: a zero time cannot be set.
            setButtonEnabled(DialogInterface.BUTTON_POSITIVE, picker.getTime() > 0);
        }
    }

    public final void setButtonEnabled(int which, boolean enabled) {
        Button button = dialog.getButton(which);
        // getButton can return null, for example when no button of that kind was added.
        if (button != null) {
            button.setEnabled(enabled);
        }
    }

    /**
     * Time left as h:mm:ss, e.g. 5025000 ms gives "1:23:45"; 0:00:00 once the timer is gone.
     */
    public final String remainingTimeText() {
        MusicController controller = getMusicController();
        // A negative value from the controller is clamped to 0 so the text never shows a minus
        // sign.
        long remaining = controller == null ? 0 : Math.max(0, controller.getSleepTimerRemaining());
        long seconds = remaining / 1000;
        // Hours are not capped: 90000000 ms is 90000 s, giving 25 hours, 1500 % 60 = 0 minutes and
        // 0 seconds, so "25:00:00".
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        MusicController controller = getMusicController();
        if (controller == null) {
            return;
        }
        if (running) {
            // Cancelling passes -1 as the time with the stop-after-song flag off.
            controller.setSleepTimer(-1, false);
            Toast.makeText(context, StringResources.sleep_timer_cancel, Toast.LENGTH_SHORT).show();
        } else {
            // Both the picker time and the checkbox are read at click time, not when they changed.
            controller.setSleepTimer(picker.getTime(), stopAfterSong.isChecked());
            Toast.makeText(context, StringResources.sleep_timer_set, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDismiss(DialogInterface d) {
        // Without this, a queued ticker run could keep firing after the dialog has closed.
        handler.removeCallbacks(ticker);
    }
}
