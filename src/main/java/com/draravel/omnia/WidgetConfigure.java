/*
 * Lets the user pick background, title and detail colours plus background transparency for one
 * widget, shown on a static preview of the widget layout. onCreate reads the widget id from the
 * launching intent and loads the stored values from the "widgetProvider" preferences, with the
 * same transparency default the widget uses, then calls applyPreview. The colour circles, seek bar
 * and buttons get SeekBarListener and WidgetConfigureClickListener instances that hold this
 * activity. applyPreview redraws the preview from the current control values.
 */
package com.draravel.omnia;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draravel.omnia.view.CircleView;

import unnamed.AppHelper;
import unnamed.ColorDefaults;
import unnamed.DatabaseLookup;
import unnamed.DrawableIds;
import unnamed.LayoutIds;
import unnamed.SeekBarListener;
import unnamed.ViewIds;
import unnamed.WidgetConfigureClickListener;

public class WidgetConfigure extends Activity {

    /**
     * Colour pickers that applyPreview reads through getColor; they start from the stored
     * preferences.
     */
    public CircleView backgroundView;
    public CircleView primaryView;
    public CircleView secondaryView;

    public SeekBar transparencySeek;
    public TextView transparencyText;

    public View widgetPreview;
    public ImageView albumImage;
    public TextView titleText;
    public TextView detailText;
    public ImageView shuffleIcon;
    public ImageView backIcon;
    public ImageView playIcon;
    public ImageView nextIcon;
    public ImageView loopIcon;

    /**
     * Stays INVALID_APPWIDGET_ID unless the launching intent carries an id.
     */
    public int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    /**
     * Seek progress p from 0 to 100 becomes opacity 1 - p/100, so 40 gives 0.6 and 100 gives 0.
     * The album placeholder and every control icon are tinted with the primary colour, and the
     * detail text takes the secondary colour.
     */
    public final void applyPreview() {
        // Update the background
        int bgColor = backgroundView.getColor();
        int alpha = transparencySeek.getProgress();
        bgColor = AppHelper.withAlpha(bgColor, 1.0f - alpha / 100f);
        widgetPreview.setBackgroundColor(bgColor);

        // Update the foreground color
        int primaryColor = primaryView.getColor();
        titleText.setTextColor(primaryColor);
        detailText.setTextColor(secondaryView.getColor());
        albumImage.setImageDrawable(AppHelper.tintDrawable(DrawableIds.img_album, primaryColor, this));
        shuffleIcon.setImageDrawable(AppHelper.tintDrawable(DrawableIds.ic_shuffle_24dp, primaryColor, this));
        backIcon.setImageDrawable(AppHelper.tintDrawable(DrawableIds.ic_previous_24dp, primaryColor, this));
        playIcon.setImageDrawable(AppHelper.tintDrawable(DrawableIds.ic_play_24dp, primaryColor, this));
        nextIcon.setImageDrawable(AppHelper.tintDrawable(DrawableIds.ic_next_24dp, primaryColor, this));
        loopIcon.setImageDrawable(AppHelper.tintDrawable(DrawableIds.ic_loop_24dp, primaryColor, this));
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // A non-empty language preference replaces the base context with the one
        // DatabaseLookup.wrapWithLanguage returns, so every resource lookup in this activity goes
        // through it.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(newBase);
        String language = preferences.getString("language", null);
        if (!TextUtils.isEmpty(language)) {
            newBase = DatabaseLookup.wrapWithLanguage(newBase, language);
        }
        super.attachBaseContext(newBase);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that leaving without confirming reports a cancel, which tells the widget
        // host not to add the new widget.
        setResult(RESULT_CANCELED);
        setContentView(LayoutIds.widget_config);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // If this activity was started with an intent without an app widget ID, finish.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }

        backgroundView = (CircleView) findViewById(ViewIds.background);
        primaryView = (CircleView) findViewById(ViewIds.primary);
        secondaryView = (CircleView) findViewById(ViewIds.secondary);

        transparencyText = (TextView) findViewById(ViewIds.transparency_text);
        transparencySeek = (SeekBar) findViewById(ViewIds.transparency_seek);
        // A maximum of 100 makes the progress a direct percentage, matching the stored
        // transparency.
        transparencySeek.setMax(100);
        transparencySeek.setOnSeekBarChangeListener(new SeekBarListener(5, this));

        backgroundView.setOnClickListener(new WidgetConfigureClickListener(this, 0));
        primaryView.setOnClickListener(new WidgetConfigureClickListener(this, 1));
        secondaryView.setOnClickListener(new WidgetConfigureClickListener(this, 2));

        Button resetBtn = (Button) findViewById(ViewIds.reset_btn);
        Button okBtn = (Button) findViewById(ViewIds.ok_btn);

        resetBtn.setOnClickListener(new WidgetConfigureClickListener(this, 3));
        okBtn.setOnClickListener(new WidgetConfigureClickListener(this, 4));

        widgetPreview = findViewById(ViewIds.widget);
        albumImage = (ImageView) findViewById(ViewIds.image);
        titleText = (TextView) findViewById(ViewIds.name);
        detailText = (TextView) findViewById(ViewIds.text);

        shuffleIcon = (ImageView) findViewById(ViewIds.shuffle);
        backIcon = (ImageView) findViewById(ViewIds.back);
        playIcon = (ImageView) findViewById(ViewIds.play);
        nextIcon = (ImageView) findViewById(ViewIds.next);
        loopIcon = (ImageView) findViewById(ViewIds.loop);

        // Dummy preview
        titleText.setText("The Four Seasons");
        detailText.setText("Antonio Vivaldi | Classics | 6/12");

        // Same preference file as the widget and the same id-suffixed transparency key, defaulting
        // to 40.
        SharedPreferences prefs = getSharedPreferences("widgetProvider", Context.MODE_PRIVATE);
        int backgroundColor = prefs.getInt("widgetBackground_" + appWidgetId, ColorDefaults.BACKGROUND);
        int primaryColor = prefs.getInt("widgetPrimary_" + appWidgetId, ColorDefaults.PRIMARY);
        int secondaryColor = prefs.getInt("widgetSecondary_" + appWidgetId, ColorDefaults.SECONDARY);
        int transparency = prefs.getInt("widgetTransparency_" + appWidgetId, 40);

        backgroundView.setColor(backgroundColor);
        primaryView.setColor(primaryColor);
        secondaryView.setColor(secondaryColor);
        transparencySeek.setProgress(transparency);
        transparencyText.setText(transparency + "%");

        applyPreview();
    }

}
