package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

/**
 * Shows a sign-in page in a WebView. OmniaWebViewClient (mode 1) watches for the redirect to the
 * omnia scheme, hands its token to callback and dismisses the dialog.
 */
public final class AuthDialog extends Dialog {
    public AuthCallback callback;

    @SuppressLint("SetJavaScriptEnabled")
    public AuthDialog(Activity activity, AuthCallback callback, String url) {
        super(activity);
        setOwnerActivity(activity);
        this.callback = callback;
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new OmniaWebViewClient(1, this));
        setContentView(webView);
        webView.loadUrl(url);
    }
}
