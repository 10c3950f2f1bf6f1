/*
 * Draws the home-screen music player widgets from MusicService's live state and routes redraw
 * requests to that service. System callbacks (first update, resize) go through updateWidgets. It
 * either calls the running service directly or gets a "widget_update" command to it, and the
 * service then redraws through updateWidgetsWithArt or updateWidgetViews. Those pick a layout for
 * each widget from its reported size and hand a fresh RemoteViews to populateViews. populateViews
 * reads the queue, playback flags and per-widget colours from the "widgetProvider" preferences and
 * wires every button to a PendingIntent.
 */
package com.draravel.omnia;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;

import java.text.MessageFormat;
import java.util.ArrayList;

import unnamed.StringUtils;
import unnamed.AppHelper;
import unnamed.AppUtils;
import unnamed.BitUtils;
import unnamed.ColorDefaults;
import unnamed.DrawableIds;
import unnamed.LayoutIds;
import unnamed.Logger2;
import unnamed.StringResources;
import unnamed.ViewIds;

public final class MusicWidget extends AppWidgetProvider {

    /**
     * Size cap passed to AppUtils.scaleBitmap; -1 means not computed yet. populateViews fills it
     * once from the screen size and reuses it for every widget for the rest of the process.
     */
    public static int bitmapMemoryLimit = -1;

    public static MusicWidget instance;

    /**
     * Lazily creates one shared instance; synchronized so two concurrent first calls cannot each
     * create their own.
     */
    public static synchronized MusicWidget getInstance() {
        if (instance == null) {
            instance = new MusicWidget();
        }
        return instance;
    }

    /**
     * The redraw is delegated to updateWidgets so it always runs against the service's current
     * playback state.
     */
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        updateWidgets(context, appWidgetIds);
    }

    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        // Redraw the widget for its new size.
        updateWidgets(context, new int[]{appWidgetId});

        // Log the new size
        if (newOptions != null) {
            // Bundle.getInt returns 0 for a missing key, so absent bounds are logged as 0.
            int minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            int maxWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
            int minHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
            int maxHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);

            AppHelper.logAnalyticsEvent("widget", "widget resize", MessageFormat.format("width min {0} max {1} height min {2} max {3}", minWidth, maxWidth, minHeight, maxHeight));
        }
    }

    /**
     * Asks AppWidgetManager for every widget instance bound to this provider. Any Throwable is
     * reported and turned into null, which hasWidgets and updateWidgetViews treat as no widgets.
     */
    public static int[] getWidgetIds(Context context) {
        try {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            return manager.getAppWidgetIds(new ComponentName(context, MusicWidget.class));
        } catch (Throwable e) {
            Logger2.reportException(e);
        }
        return null;
    }

    public static boolean hasWidgets(Context context) {
        int[] ids = getWidgetIds(context);
        return ids != null && ids.length > 0;
    }

    /**
     * From Android 8.0 (O), starting a service from the background is restricted. A running
     * service is therefore called directly; otherwise PendingIntentReceiver.sendCommand binds to
     * it, passing only the command string and not the ids. Before O the service is started with a
     * command intent that carries the ids.
     */
    public static void updateWidgets(Context context, int[] appWidgetIds) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MusicService musicService = MainApplication.getMusicService();
            if (musicService != null) {
                musicService.updateWidgets(appWidgetIds);
            } else {
                PendingIntentReceiver.sendCommand(context, "widget_update");
            }
        } else {
            // Uses the same action string that PendingIntentReceiver.onReceive accepts, with the
            // command and widget ids as extras.
            Intent intent = new Intent(context, MusicService.class);
            intent.setAction("com.draravel.omnia.cmd");
            intent.putExtra("command", "widget_update");
            intent.putExtra("widget_ids", appWidgetIds);
            context.startService(intent);
        }
    }

    /**
     * Redraws every current widget of this provider; the service itself serves as the Context for
     * the id lookup.
     */
    public static void updateWidgetsWithArt(MusicService musicService, boolean playbackState, Bitmap art) {
        if (musicService == null) {
            return;
        }

        int[] widgetIds = getWidgetIds(musicService);
        updateWidgetViews(musicService, widgetIds, playbackState, art);
    }

    /**
     * Each widget is redrawn on its own, so a failure on one is reported and the loop moves on.
     * Null or empty ids do nothing.
     */
    public static void updateWidgetViews(MusicService musicService, int[] widgetIds, boolean playing, Bitmap art) {
        if (musicService == null || widgetIds == null || widgetIds.length == 0) {
            return;
        }

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(musicService);
        for (int widgetId : widgetIds) {
            Bundle options = appWidgetManager.getAppWidgetOptions(widgetId);

            // Determine which layout (default, thin or full) should be used.
            int size = 1;
            // Size codes are 1 default, 2 thin and 3 full, and height is checked first. A min
            // height of 120 gives 3 whatever the width. Height 80 with width 200 gives 2, and
            // height 80 with width 300 stays 1. Without options the default layout is used.
            if (options != null) {
                int width = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
                int height = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
                if (height >= 110) {
                    size = 3;
                } else if (width < 250) {
                    size = 2;
                }
            }

            int layoutResId = LayoutIds.widget;
            if (size == 3) {
                layoutResId = LayoutIds.widget_full;
            } else if (size == 2) {
                layoutResId = LayoutIds.widget_thin;
            }

            // The actual update operation.
            try {
                // A new RemoteViews starts from the layout's XML defaults, so any view that
                // populateViews leaves unset shows its layout default, not the previous state.
                RemoteViews views = new RemoteViews(musicService.getPackageName(), layoutResId);
                populateViews(musicService, widgetId, views, size, playing, art);
                appWidgetManager.updateAppWidget(widgetId, views);
            } catch (Throwable e) {
                Logger2.reportException(e);
            }
        }
    }

    /**
     * Colours and the settings button are set first. Then either the empty-queue state is drawn,
     * where every control opens MainActivity, or the song state with its text, optional art and
     * command buttons. Shuffle and repeat are skipped for size 2.
     */
    public static void populateViews(MusicService musicService, int widgetId, RemoteViews views, int size, boolean playing, Bitmap art) {
        // Update all views with current data.
        int index = musicService.queuePosition;
        ArrayList<Song> playQueue = musicService.playQueue;

        Song currentSong = null;
        int count = 0;
        // An out-of-range queuePosition falls back to the first song: position 7 in a 5-song queue
        // shows song 1. A null or empty queue leaves count 0 and currentSong null, which selects
        // the empty branch below.
        if (playQueue != null && !playQueue.isEmpty()) {
            count = playQueue.size();
            if (index < 0 || index >= count) {
                index = 0;
            }
            currentSong = playQueue.get(index);
        }

        int mediaState = musicService.getPlaybackState();
        boolean shuffle = musicService.shuffleEnabled;
        int repeat = musicService.repeatMode.getValue();

        SharedPreferences prefs = musicService.getSharedPreferences("widgetProvider", Context.MODE_PRIVATE);
        // Each colour falls back to its ColorDefaults value when this widget has nothing stored.
        int backgroundColor = prefs.getInt(BitUtils.prefixedKey(widgetId, "widgetBackground_"), ColorDefaults.BACKGROUND);
        int primaryColor = prefs.getInt(BitUtils.prefixedKey(widgetId, "widgetPrimary_"), ColorDefaults.PRIMARY);
        int secondaryColor = prefs.getInt(BitUtils.prefixedKey(widgetId, "widgetSecondary_"), ColorDefaults.SECONDARY);
        // Same id-suffixed transparency key that WidgetConfigure reads, with the same default of
        // 40.
        int transparency = prefs.getInt("widgetTransparency_" + widgetId, 40);

        // The percentage becomes opacity: 40 gives alpha factor 0.6. Zero, negative or over-100
        // values leave the stored colour unchanged.
        if (transparency > 0 && transparency <= 100) {
            backgroundColor = AppHelper.withAlpha(backgroundColor, 1.0f - transparency / 100f);
        }

        views.setInt(ViewIds.widget, "setBackgroundColor", backgroundColor);

        views.setInt(ViewIds.settings, "setColorFilter", primaryColor);
        // 76 of 255 dims the icon; shuffle and repeat use the same level when off.
        views.setInt(ViewIds.settings, "setImageAlpha", 76);
        Intent settingsIntent = new Intent(musicService, WidgetConfigure.class);
        settingsIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // Intents that differ only in extras count as the same PendingIntent, so the widget id
        // serves as request code to keep one per widget. FLAG_UPDATE_CURRENT refreshes the id
        // extra on an existing one.
        int requestCode = widgetId;
        int flags = 0;
        // Android 12 (S) and later require an explicit mutability flag on PendingIntents; before S
        // no flag is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent settingsPendingIntent = PendingIntent.getActivity(musicService.getApplicationContext(), requestCode, settingsIntent, flags | PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(ViewIds.settings, settingsPendingIntent);

        if (count == 0 || currentSong == null) {
            // Nothing in the queue: show the initial text and let every view open the main activity.
            views.setViewVisibility(ViewIds.text, View.INVISIBLE);

            // text1 and panel are only set for the full layout.
            if (size == 3) {
                views.setViewVisibility(ViewIds.text1, View.INVISIBLE);
                views.setInt(ViewIds.panel, "setBackgroundColor", backgroundColor);
            }

            views.setTextViewText(ViewIds.name, musicService.getText(StringResources.widget_initial_text));
            views.setTextColor(ViewIds.name, primaryColor);

            views.setImageViewResource(ViewIds.play, DrawableIds.ic_play_24dp);
            views.setInt(ViewIds.play, "setColorFilter", primaryColor);

            views.setImageViewResource(ViewIds.next, DrawableIds.ic_next_24dp);
            views.setInt(ViewIds.next, "setColorFilter", primaryColor);

            views.setImageViewResource(ViewIds.back, DrawableIds.ic_previous_24dp);
            views.setInt(ViewIds.back, "setColorFilter", primaryColor);

            if (size != 2) {
                views.setImageViewResource(ViewIds.shuffle, DrawableIds.ic_shuffle_24dp);
                views.setInt(ViewIds.shuffle, "setColorFilter", primaryColor);

                views.setImageViewResource(ViewIds.loop, DrawableIds.ic_loop_24dp);
                views.setInt(ViewIds.loop, "setColorFilter", primaryColor);
            }

            views.setImageViewResource(ViewIds.image, DrawableIds.img_album);
            views.setInt(ViewIds.image, "setColorFilter", primaryColor);

            PendingIntent pendingIntent = PendingIntent.getActivity(musicService, 0, new Intent(musicService, MainActivity.class), flags);

            // All views link to the main activity.
            views.setOnClickPendingIntent(ViewIds.widget, pendingIntent);
            views.setOnClickPendingIntent(ViewIds.play, pendingIntent);
            views.setOnClickPendingIntent(ViewIds.back, pendingIntent);
            if (size != 2) {
                views.setOnClickPendingIntent(ViewIds.shuffle, pendingIntent);
            }
            views.setOnClickPendingIntent(ViewIds.next, pendingIntent);
            if (size != 2) {
                views.setOnClickPendingIntent(ViewIds.loop, pendingIntent);
            }
        } else {
            // Normal widget.
            views.setViewVisibility(ViewIds.text, View.VISIBLE);
            views.setTextColor(ViewIds.text, secondaryColor);

            if (size == 3) {
                // Big widget.
                views.setViewVisibility(ViewIds.text1, View.VISIBLE);
                views.setTextColor(ViewIds.text1, secondaryColor);

                views.setInt(ViewIds.panel, "setBackgroundColor", backgroundColor);
            }

            views.setTextViewText(ViewIds.name, currentSong.title);
            views.setTextColor(ViewIds.name, primaryColor);

            StringBuilder artistBuilder = new StringBuilder();

            String artist = "";
            // A null or empty artist shows the localised unknown-artist string.
            if (TextUtils.isEmpty(currentSong.artist)) {
                artist = musicService.getString(StringResources.unknown_artist);
            } else {
                if (!TextUtils.isEmpty(currentSong.artist)) {
                    artist = currentSong.artist;
                }
            }
            artistBuilder.append(artist);

            // The default layout packs everything into one line, such as "Artist • Album • 3/10",
            // and drops the album part when it is empty. Other sizes show "Artist • Album", and
            // the full layout puts "3/10" on text1. The position is 1-based: index 2 of 10 shows
            // 3/10.
            if (size == 1) {
                artistBuilder.append(" \u2022 ");
                if (!TextUtils.isEmpty(currentSong.album)) {
                    artistBuilder.append(currentSong.album).append(" \u2022 ");
                }
                artistBuilder.append(index + 1).append("/").append(count);
            } else {
                if (!TextUtils.isEmpty(currentSong.album)) {
                    artistBuilder.append(" \u2022 ").append(currentSong.album);
                }
            }

            views.setTextViewText(ViewIds.text, artistBuilder.toString());

            // Only the full widget shows the queue position on its own line.
            if (size == 3) {
                views.setTextViewText(ViewIds.text1, (index + 1) + "/" + count);
            }

            // When not playing, the image view is never set, so it keeps the layout's default
            // image.
            if (playing) {
                if (art == null) {
                    views.setImageViewResource(ViewIds.image, DrawableIds.img_album);
                    views.setInt(ViewIds.image, "setColorFilter", primaryColor);
                } else {

                    // Limit the art resolution to avoid memory exceeding.
                    Bitmap artToSet = null;
                    try {
                        Bitmap temp = null;
                        // The full layout and near-square art use the bitmap as it is. Near-square
                        // means width and height differ by at most 1% of the width, as with
                        // 500×504. Other art is cropped to its centred square: 400×300 gives a
                        // 300×300 crop at x 50, y 0.
                        if (size == 3 || Math.abs(art.getHeight() - art.getWidth()) <= art.getWidth() * 0.01) {
                            temp = art;
                        } else {
                            int min = Math.min(art.getHeight(), art.getWidth());
                            int x = (int) ((art.getWidth() - min) / 2 + 0.5f);
                            int y = (int) ((art.getHeight() - min) / 2 + 0.5f);
                            temp = Bitmap.createBitmap(art, x, y, min, min);
                        }

                        if (temp != null) {
                            // Computed once per process: a 1080×2400 screen gives 10,368,000, so
                            // the cap passed to scaleBitmap is the smaller 819,200.
                            if (bitmapMemoryLimit == -1) {
                                bitmapMemoryLimit = musicService.getResources().getDisplayMetrics().widthPixels * musicService.getResources().getDisplayMetrics().heightPixels * 4;
                            }
                            artToSet = AppUtils.scaleBitmap(temp, Math.min(800 * 1024, bitmapMemoryLimit));
                            // Only an intermediate crop that scaleBitmap did not return is
                            // recycled; the caller's art and the bitmap about to be set must stay
                            // usable.
                            if (temp != art && temp != artToSet) {
                                temp.recycle();
                            }
                        }

                    } catch (Throwable e) {
                        // A failure leaves artToSet null so the tinted placeholder is shown; after
                        // an OutOfMemoryError a collection is requested before going on.
                        Logger2.reportException(e);

                        if (e instanceof OutOfMemoryError) {
                            System.gc();
                        }
                    }

                    if (artToSet != null) {
                        views.setImageViewBitmap(ViewIds.image, artToSet);
                        // A transparent filter colour leaves the artwork's own colours visible,
                        // unlike the tinted placeholder.
                        views.setInt(ViewIds.image, "setColorFilter", 0);
                    } else {
                        views.setImageViewResource(ViewIds.image, DrawableIds.img_album);
                        views.setInt(ViewIds.image, "setColorFilter", primaryColor);
                    }
                }
            }

            // Link actions buttons to intents.
            Intent intent = new Intent(musicService, MainActivity.class);
            // Tapping the widget body opens MainActivity with this action, unlike the plain intent
            // used for an empty queue.
            intent.setAction("com.draravel.omnia.notification");
            PendingIntent pendingIntent = PendingIntent.getActivity(musicService, 0, intent, flags);
            views.setOnClickPendingIntent(ViewIds.widget, pendingIntent);

            if (size != 2) {
                // Update the shuffle button image.
                views.setImageViewResource(ViewIds.shuffle, DrawableIds.ic_shuffle_24dp);
                views.setInt(ViewIds.shuffle, "setColorFilter", primaryColor);
                // Full opacity when shuffle is on and 76 when off; the content description follows
                // the same state for accessibility.
                views.setInt(ViewIds.shuffle, "setImageAlpha", shuffle ? 255 : 76);

                views.setContentDescription(ViewIds.shuffle, musicService.getText(shuffle ? StringResources.shuffle_on : StringResources.shuffle_off));
                // Each command button gets its own request code (101 to 107), so their
                // PendingIntents stay distinct.
                views.setOnClickPendingIntent(ViewIds.shuffle, MusicService.createCommandIntent(musicService, 105, "widget_shuffle"));

            }

            views.setImageViewResource(ViewIds.next, DrawableIds.ic_next_24dp);
            views.setInt(ViewIds.next, "setColorFilter", primaryColor);

            views.setImageViewResource(ViewIds.back, DrawableIds.ic_previous_24dp);
            views.setInt(ViewIds.back, "setColorFilter", primaryColor);

            views.setOnClickPendingIntent(ViewIds.back, MusicService.createCommandIntent(musicService, 103, "back"));
            views.setOnClickPendingIntent(ViewIds.next, MusicService.createCommandIntent(musicService, 102, "next"));

            // The button offers the opposite of the current state: while playing it shows pause
            // and sends "pause", otherwise it shows play and sends "widget_play".
            if (BitUtils.isPlaying(mediaState)) {
                // Update the play/pause button image.(playing)
                views.setImageViewResource(ViewIds.play, DrawableIds.ic_pause_24dp);
                views.setInt(ViewIds.play, "setColorFilter", primaryColor);
                views.setContentDescription(ViewIds.play, musicService.getText(StringResources.pause));
                views.setOnClickPendingIntent(ViewIds.play, MusicService.createCommandIntent(musicService, 101, "pause"));
            } else {
                // Update the play/pause button image.(not playing)
                views.setImageViewResource(ViewIds.play, DrawableIds.ic_play_24dp);
                views.setInt(ViewIds.play, "setColorFilter", primaryColor);
                views.setContentDescription(ViewIds.play, musicService.getText(StringResources.play));
                views.setOnClickPendingIntent(ViewIds.play, MusicService.createCommandIntent(musicService, 107, "widget_play"));
            }

            // Update the repeat button image.
            if (size != 2) {
                // Order 0 is a dimmed loop icon, 1 loop-one at full opacity and 2 loop at full
                // opacity. Any other result sets no image, but the click still sends
                // "widget_repeat".
                switch (StringUtils.orderOf(repeat)) {
                    case 0:
                        views.setImageViewResource(ViewIds.loop, DrawableIds.ic_loop_24dp);
                        views.setInt(ViewIds.loop, "setColorFilter", primaryColor);
                        views.setInt(ViewIds.loop, "setImageAlpha", 76);
                        views.setContentDescription(ViewIds.loop, musicService.getText(StringResources.repeat_off));
                        break;
                    case 1:
                        views.setImageViewResource(ViewIds.loop, DrawableIds.ic_loop_one_24dp);
                        views.setInt(ViewIds.loop, "setColorFilter", primaryColor);
                        views.setInt(ViewIds.loop, "setImageAlpha", 255);
                        views.setContentDescription(ViewIds.loop, musicService.getText(StringResources.repeat_one));
                        break;
                    case 2:
                        views.setImageViewResource(ViewIds.loop, DrawableIds.ic_loop_24dp);
                        views.setInt(ViewIds.loop, "setColorFilter", primaryColor);
                        views.setInt(ViewIds.loop, "setImageAlpha", 255);
                        views.setContentDescription(ViewIds.loop, musicService.getText(StringResources.repeat_all));
                        break;
                }
                views.setOnClickPendingIntent(ViewIds.loop, MusicService.createCommandIntent(musicService, 106, "widget_repeat"));
            }
        }
    }
}
