package unnamed;

import android.preference.Preference;

import com.draravel.omnia.fragment.settings.GainFragment;

/**
 * The gain row ("gainPreamp" or "gainDefault") a GainDialog was opened from, as DialogClickListener
 * kind 8 reads it. GainFragment opens its gain dialogs itself (PreampDialog, DefaultGainDialog).
 */
public final class GainClickListener {
    public final GainFragment fragment;
    public final Preference preference;

    public GainClickListener(GainFragment fragment, Preference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }
}
