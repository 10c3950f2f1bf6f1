package unnamed;

import androidx.preference.Preference;

/**
 * An interface that can be implemented to provide a dynamic summary.
 */
public interface SummaryProvider {

    /**
     * Receives the preference being shown and returns the summary text to display for it.
     */
    CharSequence getSummary(Preference preference);
}
