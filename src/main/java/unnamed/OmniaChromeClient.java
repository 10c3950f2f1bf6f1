package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.draravel.omnia.HelpActivity;

/**
 * Shows the help page's load progress in the activity's progress bar; OmniaWebViewClient hides
 * the bar when the page has finished.
 */
public final class OmniaChromeClient extends WebChromeClient {
    public final HelpActivity activity;

    public OmniaChromeClient(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (activity.progressBar != null) {
            activity.progressBar.setIndeterminate(false);
            activity.progressBar.setProgress(newProgress);
        }
    }
}
