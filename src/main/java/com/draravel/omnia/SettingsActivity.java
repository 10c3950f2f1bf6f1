/*
 * Hosts the preference screens in one container, with a toolbar and status-bar strip coloured from
 * the app theme over an optional background image. Preference entries open their fragments through
 * onPreferenceStartFragment on a back stack that navigateBack and the up button unwind. A theme
 * switch recreates the activity: restartForThemeChange sets themeChanged, and onSaveInstanceState
 * replaces the saved state with one theme_changed flag. onCreate then reopens the theme screen
 * above the main settings.
 */
package com.draravel.omnia;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.draravel.omnia.fragment.settings.SettingsFragment;
import com.draravel.omnia.fragment.settings.ThemeFragment;

import unnamed.AppHelper;
import unnamed.BackgroundSettings;
import unnamed.ColorIds;
import androidx.core.graphics.ColorUtils;
import unnamed.LayoutIds;
import unnamed.NavigationCallbacks;
import unnamed.ResourceHolder;
import unnamed.ViewIds;
import unnamed.ViewTintHelper;

/**
 * The settings activity.
 */
public class SettingsActivity extends MusicActivity implements PreferenceFragment.OnPreferenceStartFragmentCallback, NavigationCallbacks {

    public ResourceHolder backgroundHelper;

    public Toolbar toolbar;
    public boolean themeChanged = false;
    public final BackgroundSettings backgroundSettings = new BackgroundSettings();

    /**
     * Pops one pushed fragment; with an empty back stack the activity closes.
     */
    @Override
    public final void navigateBack() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            finish();
        }
    }

    /**
     * The flag must be set before recreate so the onSaveInstanceState that follows records it.
     */
    public final void restartForThemeChange() {
        themeChanged = true;
        recreate();
    }

    /**
     * Reapplies the window colour, background image and bar colours in place, and only when the background
     * preferences differ from those last applied.
     */
    public final void refreshTheme() {
        if (backgroundSettings.hasChanged(this)) {
            getWindow().setBackgroundDrawable(new ColorDrawable(AppHelper.getBackgroundColor(this)));
            backgroundSettings.apply(this, backgroundHelper);
            applyThemeColors();
        }
    }

    /**
     * With a background image showing, the toolbar and status strip use the theme colour at the
     * toolbar alpha so the image shows through; otherwise the colour is opaque.
     */
    @Override
    public final void applyThemeColors() {
        int themeColor = AppHelper.getPrimaryColor(this);
        boolean bgImageVisible = AppHelper.hasBackgroundImage(this);

        View statusPadding = findViewById(ViewIds.status_padding);
        if (statusPadding != null) {
            // On API 35 and later the status bar colour is composited over the toolbar colour, so
            // a translucent status colour blends with the toolbar beneath it.
            if (Build.VERSION.SDK_INT >= 35) {
                int toolbarColor = bgImageVisible ? AppHelper.withAlpha(themeColor, AppHelper.getToolbarAlpha(this)) : themeColor;
                int statusBarColor = getColor(ColorIds.statusBarColor);
                statusPadding.setBackgroundColor(ColorUtils.compositeColors(statusBarColor, toolbarColor));
            } else {
                statusPadding.setBackgroundColor(bgImageVisible ? AppHelper.withAlpha(themeColor, AppHelper.getToolbarAlpha(this)) : themeColor);
            }
        }
        if (toolbar != null) {
            toolbar.setBackgroundColor(bgImageVisible ? AppHelper.withAlpha(themeColor, AppHelper.getToolbarAlpha(this)) : themeColor);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the inflated views
        // pick it up.
        setTheme(AppHelper.getAppThemeResId(this));
        super.onCreate(savedInstanceState);
        // The layout draws under the status bar, which is why the padding view below is sized to
        // the status bar height.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(AppHelper.getBackgroundColor(this)));
        setContentView(LayoutIds.settings);

        // Match the padding view to the status bar height.
        View statusPaddingView = findViewById(ViewIds.status_padding);
        if (statusPaddingView != null) {
            int height = statusPaddingView.getLayoutParams().height;
            int statusBarHeight = AppHelper.getStatusBarHeight(getResources());
            if (height != statusBarHeight) {
                statusPaddingView.getLayoutParams().height = statusBarHeight;
                statusPaddingView.requestLayout();
            }
        }

        toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        applyThemeColors();

        ImageView background = (ImageView) findViewById(ViewIds.background_image);
        backgroundHelper = new ResourceHolder(7, this, background, false);
        backgroundSettings.apply(this, backgroundHelper);

        SettingsFragment fragment = new SettingsFragment();
        getFragmentManager().beginTransaction().replace(ViewIds.settings_container, fragment).commit();

        // After a theme restart the theme screen is pushed on top with the main settings as its
        // target, so back returns to the main list.
        if (savedInstanceState != null && savedInstanceState.getBoolean("theme_changed")) {
            ThemeFragment themeFragment = new ThemeFragment();
            themeFragment.setTargetFragment(fragment, 0);
            getFragmentManager().beginTransaction().replace(ViewIds.settings_container, themeFragment).addToBackStack(null).commit();
        }
        onContentCreated();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        ViewTintHelper.tintToolbar(toolbar);
        return true;
    }

    @Override
    public final boolean handleNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public final boolean onSupportNavigateUp() {
        return handleNavigateUp();
    }

    @Override
    public final boolean onPreferenceStartFragment(PreferenceFragment caller, Preference pref) {
        Bundle args = pref.getExtras();
        // The preference names the fragment class; its extras go to the new fragment as arguments,
        // and the calling fragment becomes its target.
        Fragment fragment = Fragment.instantiate(this, pref.getFragment(), args);
        fragment.setArguments(args);
        fragment.setTargetFragment(caller, 0);
        getFragmentManager().beginTransaction().replace(ViewIds.settings_container, fragment).addToBackStack(null).commit();
        return true;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (themeChanged) {
            // clear() drops everything super saved, so no old fragments are restored and onCreate
            // rebuilds the screens from the single flag. Resetting the flag makes it apply to one
            // restart only.
            outState.clear();
            outState.putBoolean("theme_changed", true);
            themeChanged = false;
        }
    }
}
