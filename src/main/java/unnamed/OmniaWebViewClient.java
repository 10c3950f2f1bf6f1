/*
 * Acts as the WebViewClient for two kinds of owner, chosen by mode. Mode 0 drives a HelpActivity
 * page, and other modes treat the owner as an AuthDialog waiting for a redirect to the omnia
 * scheme that carries a token. In help mode, clicked links either go to an external app or load in
 * place with a progress indicator that onPageFinished hides. In auth mode, the token redirect or a
 * load error is reported through the dialog's callback, and dismissDialog then closes the dialog.
 * owner must be of the type its mode expects, since each branch casts it.
 */
package unnamed;

import com.draravel.omnia.R;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.draravel.omnia.HelpActivity;
import com.draravel.omnia.fragment.settings.PlaybackFragment;

import java.util.Locale;

public final class OmniaWebViewClient extends WebViewClient {
    /**
     * 0 selects help behavior. shouldOverrideUrlLoading treats every other value as auth, while
     * onReceivedError reacts only to 1.
     */
    public final int mode;
    public final Object owner;

    public OmniaWebViewClient(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        int mode = this.mode;
        Object owner = this.owner;
        switch (mode) {
            case 0: {
                HelpActivity helpActivity = (HelpActivity) owner;
                // Lower-casing with a fixed English locale makes the prefix checks
                // case-insensitive, so "MAILTO:x" matches. The url that gets parsed and opened
                // keeps its original case.
                String lowerCase = url.toLowerCase(Locale.ENGLISH);
                if (lowerCase.startsWith("mailto:") || lowerCase.startsWith("tel:") || lowerCase.startsWith("https://play.google.com/")) {
                    try {
                        helpActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (ActivityNotFoundException unused) {
                        // When no app can handle the link, a short toast reports the failure.
                        Toast.makeText(view.getContext(), R.string.operation_failed, 0).show();
                    }
                } else {
                    // Any other link loads in this same view. Returning true stops WebView from
                    // also loading it itself. setProgressVisible(true) here is paired with setProgressVisible(false)
                    // in onPageFinished.
                    view.loadUrl(url);
                    helpActivity.setProgressVisible(true);
                }
                return true;
            }
            default: {
                AuthDialog authDialog = (AuthDialog) owner;
                Uri parse = Uri.parse(url);
                // Only omnia-scheme URLs are handled here. Those and all other URLs then fall
                // through to the default result from super.
                if (TextUtils.equals(parse.getScheme(), "omnia")) {
                    String queryParameter = parse.getQueryParameter("token");
                    if (authDialog.callback != null) {
                        if (TextUtils.isEmpty(queryParameter)) {
                            AppUtils.showErrorResource(((PlaybackFragment) ((FragmentHolder) authDialog.callback.holder).fragment).getActivity(), R.string.operation_failed, new IllegalStateException("No auth token found."), false);
                        } else {
                            AuthCallback callback = authDialog.callback;
                            // A non-empty token starts a LoadImageTask on Executors2.executor with
                            // the fragment's activity and the token.
                            new LoadImageTask(callback, ((PlaybackFragment) ((FragmentHolder) callback.holder).fragment).getActivity(), queryParameter, 2)
                                    .executeOnExecutor(Executors2.executor, new Void[0]);
                        }
                        // Clearing callback makes the token handled once: a repeated redirect, or
                        // a later load error, finds it null and skips it.
                        authDialog.callback = null;
                    }
                    dismissDialog();
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        int i = this.mode;
        Object obj = this.owner;
        switch (i) {
            case 0:
                super.onPageFinished(webView, str);
                HelpActivity helpActivity = (HelpActivity) obj;
                String title = webView.getTitle();
                // Skipped when getSupportActionBar() returns null.
                if (helpActivity.getSupportActionBar() != null) {
                    // The loaded page's own title becomes the action bar title.
                    helpActivity.getSupportActionBar().setTitle(title);
                }
                AppHelper.logAnalyticsEvent("help", webView.getTitle(), "success");
                // Hides the indicator that was shown when the link was loaded in place.
                helpActivity.setProgressVisible(false);
                return;
            default:
                super.onPageFinished(webView, str);
                return;
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        int i = this.mode;
        Object obj = this.owner;
        switch (i) {
            case 1:
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // callback is only read here, to find the fragment's activity for the error
                // message, and it stays set.
                AuthCallback callback = ((AuthDialog) obj).callback;
                if (callback != null) {
                    AppUtils.showErrorResource(((PlaybackFragment) ((FragmentHolder) callback.holder).fragment).getActivity(), R.string.operation_failed, new IllegalStateException(description), false);
                }
                dismissDialog();
                return;
            default:
                super.onReceivedError(webView, errorCode, description, failingUrl);
                return;
        }
    }

    public void dismissDialog() {
        AuthDialog authDialog = (AuthDialog) this.owner;
        try {
            // Dismisses only while the dialog is showing and its owning activity exists and isn't
            // finishing. Any Throwable from these calls is reported instead of thrown. The cast
            // ties this method to the auth owner.
            if (authDialog.isShowing() && authDialog.getOwnerActivity() != null && !authDialog.getOwnerActivity().isFinishing()) {
                authDialog.dismiss();
            }
        } catch (Throwable th) {
            Logger2.reportException(th);
        }
    }
}
