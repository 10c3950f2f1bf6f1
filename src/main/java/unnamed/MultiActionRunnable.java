/*
 * Packs one of several small UI or callback actions into a single Runnable, selected by kind and
 * run later with the stored target, payload and int value.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class MultiActionRunnable implements Runnable {
    /**
     * Selects the action in run: 0 sets a typeface, 1 forwards to the bottom sheet behavior, 2
     * delivers a registry result, 3 dispatches a send-intent failure, and any other value updates
     * the playback service.
     */
    public final int kind;
    public final Object target;
    public final Object payload;
    public final int value;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((TextView) this.target).setTypeface((Typeface) this.payload, this.value);
                return;
            case 1:
                ((BottomSheetBehavior) this.payload).R(this.value, (View) this.target, false);
                return;
            // The request code maps to a key. With no entry registered under that key, the key is
            // removed from g and the result is stored in f under it. Otherwise the callback
            // receives the result only if removing the key from d succeeds.
            case 2:
                ResultRegistry registry = (ResultRegistry) this.payload;
                int requestCode = this.value;
                Object result = ((ValueHolder3) this.target).info;
                String key = (String) registry.a.get(requestCode);
                if (key != null) {
                    RegistryEntry registryEntry = (RegistryEntry) registry.e.get(key);
                    if (registryEntry == null) {
                        registry.g.remove(key);
                        registry.f.put(key, result);
                    } else {
                        ResultCallback2 activityResultCallback = registryEntry.callback;
                        if (registry.d.remove(key)) {
                            activityResultCallback.deliver(result);
                        }
                    }
                }
                return;
            case 3:
                ((ResultRegistry) this.payload).dispatchResult(this.value, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) this.target));
                return;
            default:
                PlaybackService playbackService = (PlaybackService) this.target;
                synchronized (playbackService.stateLock) {
                    playbackService.onSelectorChanged((SelectionState) this.payload, this.value);
                }
                return;
        }
    }

    public MultiActionRunnable(ResultRegistry resultRegistry, int value, Object target, int kind) {
        this.kind = kind;
        this.payload = resultRegistry;
        this.value = value;
        this.target = target;
    }

    public MultiActionRunnable(BottomSheetBehavior bottomSheetBehavior, View view, int value) {
        this.kind = 1;
        this.payload = bottomSheetBehavior;
        this.target = view;
        this.value = value;
    }

    /**
     * The argument order differs from the registry constructor: value comes first, then kind,
     * target and payload.
     */
    public MultiActionRunnable(int value, int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.value = value;
    }
}
