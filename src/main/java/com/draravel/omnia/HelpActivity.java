/*
 * Shows the help page in a WebView under a themed toolbar, with a progress bar visible while it
 * loads. onCreate applies the theme before inflation and lets content run under the status bar,
 * sizing a padding view to the bar's height. It then colors the padding and toolbar through
 * updateStatusBarColor and loads the help URL. Back navigation walks the page history before
 * closing; the up button closes at once, and the home menu item reloads the start page.
 */
package com.draravel.omnia;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import unnamed.ActivityCallbacks;
import unnamed.AppHelper;
import androidx.core.graphics.ColorUtils;
import unnamed.OmniaChromeClient;
import unnamed.OmniaWebViewClient;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.view.MenuItemCompat;
import unnamed.ViewTintHelper;

public class HelpActivity extends MusicActivity implements ActivityCallbacks {
	/**
	 * These views stay null until onCreate binds them, which the null checks in navigateBack and
	 * setProgressVisible allow for.
	 */
	public WebView webView;
	public Toolbar toolbar;
	public ProgressBar progressBar;

	@Override
	public final void navigateBack() {
		if (webView == null || !webView.canGoBack()) {
			finish();
		} else {
			webView.goBack();
		}
	}

    public final void setProgressVisible(boolean visible) {
		if (progressBar != null) {
			progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public final void updateStatusBarColor() {
        // With a background image, the bars take the primary color at the toolbar alpha so the
        // image shows through; otherwise they are opaque primary.
        int color = AppHelper.getPrimaryColor(this);
        boolean hasBackgroundImage = AppHelper.hasBackgroundImage(this);

		// status bar
		View statusBar = findViewById(R.id.status_padding);
		if (statusBar != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                // Blend the toolbar color over the status bar color
                int statusColor = color;
                if (hasBackgroundImage) {
                    statusColor = AppHelper.withAlpha(color, AppHelper.getToolbarAlpha(this));
                }
                // compositeColors draws its first argument over its second, so on API 35+ the
                // statusBarColor resource is laid over statusColor.
                int statusBarBg = getColor(R.color.statusBarColor);
                statusBar.setBackgroundColor(ColorUtils.compositeColors(statusBarBg, statusColor));
            } else {
                if (hasBackgroundImage) {
                    statusBar.setBackgroundColor(AppHelper.withAlpha(color, AppHelper.getToolbarAlpha(this)));
                } else {
                    statusBar.setBackgroundColor(color);
                }
            }
        }

		if (toolbar != null) {
			if (hasBackgroundImage) {
				toolbar.setBackgroundColor(AppHelper.withAlpha(color, AppHelper.getToolbarAlpha(this)));
			} else {
				toolbar.setBackgroundColor(color);
			}
		}
	}

	@SuppressLint({"SetJavaScriptEnabled", "InlinedApi"})
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate and setContentView so the inflated views
		// pick it up.
		setTheme(AppHelper.getAppThemeResId(this));
		super.onCreate(savedInstanceState);

		// These flags let the layout extend under the status bar, which is why the status_padding
		// view is resized to the bar's height below.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

		getWindow().setBackgroundDrawable(new ColorDrawable(AppHelper.getBackgroundColor(this)));

		setContentView(R.layout.help);

        // keep the top padding at the status bar height
        View statusBar = findViewById(R.id.status_padding);
        if (statusBar != null) {
            int height = statusBar.getLayoutParams().height;
            int statusHeight = AppHelper.getStatusBarHeight(getResources());
            if (height != statusHeight) {
                statusBar.getLayoutParams().height = statusHeight;
                statusBar.requestLayout();
            }
        }

		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setTitle(R.string.app_name);
		}

		// Called after the toolbar is bound so it is colored along with the status bar padding.
		updateStatusBarColor();

		// show the progress while the page loads
		progressBar = findViewById(R.id.progress);
		progressBar.setVisibility(View.VISIBLE);

		webView = findViewById(R.id.webView);
		webView.setWebChromeClient(new OmniaChromeClient(this));
		webView.setWebViewClient(new OmniaWebViewClient(0, HelpActivity.this));

		if (webView.getSettings() != null) {
			webView.getSettings().setJavaScriptEnabled(true);
		}

		if (webView != null) {
			webView.loadUrl("https://docs.example/help/help.html");
		}

		onContentCreated();
	}

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The item's id is Menu.FIRST, which onOptionsItemSelected matches to reload the start
        // page.
        MenuItem item = menu.add(0, Menu.FIRST, 0, R.string.home);
        item.setIcon(R.drawable.ic_home_24dp);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        CharSequence title = getText(R.string.home);

        // A SupportMenuItem takes the title as its content description; a platform item gets it as
        // a tooltip only from API 26.
        if (item instanceof SupportMenuItem) {
            ((SupportMenuItem) item).setContentDescription(title);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                MenuItemCompat.setTooltipText(item, title);
            }
        }

        ViewTintHelper.tintToolbar(toolbar);
        return true;
    }

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();

		switch (id) {
		// The up button closes the activity directly, unlike navigateBack, which first steps back
		// through the page history.
		case android.R.id.home:
			finish();
			return true;
		case Menu.FIRST:
			setProgressVisible(true);
			if (webView != null) {
				webView.loadUrl("https://docs.example/help/help.html");
			}
			return true;
		}

		// Every item, known or not, is reported as handled, so the superclass is never consulted.
		return true;
	}
}
