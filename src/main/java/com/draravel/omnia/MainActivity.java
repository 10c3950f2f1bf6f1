/*
 * Runs the app's main screen, which holds a navigation drawer, a toolbar, a stack of content
 * fragments, a sliding player panel and a search-result view, and ties them to a bound
 * MusicService and a media-library scan. onCreate builds the views, adds the first MainFragment
 * and checks storage access. The permission result, the activity result and onServiceConnected
 * each lead to startLibraryScan once the service is bound. Intents that arrive before the service
 * connects are kept in the pending fields and replayed on connect. fragmentStack mirrors the
 * fragments added to the container: pushFragment and popFragment keep the two in step, and back
 * presses, menus, playback events and theme changes all read or walk that stack.
 */
package com.draravel.omnia;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.customview.widget.SlidingUpPanelLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.draravel.omnia.fragment.ContentFragment;
import com.draravel.omnia.fragment.DetailFragment;
import com.draravel.omnia.fragment.MainFolderFragment;
import com.draravel.omnia.fragment.MainFragment;
import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Artist;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;
import com.draravel.omnia.view.PlayerBar;
import com.draravel.omnia.view.PlayerPage;
import com.draravel.omnia.view.SearchResultView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import unnamed.ActivityClickAction;
import unnamed.ContentTypeAware;
import unnamed.IndexedTimestamp;
import unnamed.ResultListener2;
import unnamed.RingtoneUris;
import unnamed.SelectableItem;
import unnamed.TaggedRunnable;
import unnamed.ActivityRunnable;
import unnamed.Logger2;
import unnamed.AppServices;
import unnamed.AppUtils;
import unnamed.ArtistInfoTask;
import unnamed.ArtworkLoader;
import unnamed.ArtworkSettingsListener;
import unnamed.BackHandler;
import unnamed.BackStackEntry;
import unnamed.ResourceHolder;
import unnamed.ColorBlend;
import unnamed.ColorIds;
import unnamed.DatabaseHolder;
import unnamed.DialogButtonAction;
import unnamed.DrawableIds;
import unnamed.ViewIds;
import unnamed.LayoutIds;
import unnamed.LibraryItem;
import unnamed.LibraryItems;
import unnamed.MediaScanTask;
import java.util.Objects;
import unnamed.MediaFilter;
import unnamed.MediaRouteListener;
import unnamed.MenuTinter;
import unnamed.MessageDialog;
import unnamed.AppDatabaseHelper;
import unnamed.OpenUriTask;
import unnamed.ViewTransitionCallback;
import unnamed.PanelState;
import unnamed.PendingRingtone;
import unnamed.PlaybackEvent;
import unnamed.PlayerPageAction;
import unnamed.QueryTextListener;
import unnamed.Refreshable;
import unnamed.EncodingDialog;
import unnamed.ScanListener;
import unnamed.SearchExpandListener;
import unnamed.SearchHost;
import unnamed.SleepTimerDialog;
import unnamed.SnackbarDismissCallback;
import unnamed.StorageAccess;
import unnamed.StorageAccessDialog;
import unnamed.StringResources;
import unnamed.Executors2;
import unnamed.AppHelper;
import unnamed.ThemeListener;
import unnamed.EqualizerListener;
import unnamed.ThemeSnapshot;
import unnamed.BackgroundSettings;
import unnamed.ViewTintHelper;

/**
 * Implements the scan, playback-result, media-route, drawer-item, theme and refresh callbacks
 * itself, so most listeners can be passed as this. Each callback fans out to the player bar, the
 * search view or the fragments on fragmentStack.
 */
public class MainActivity extends MusicActivity implements ScanListener, DatabaseHolder, ViewTransitionCallback, NavigationView.OnNavigationItemSelectedListener, ResultListener2, SearchHost, MediaRouteListener, BackHandler, ThemeListener, Refreshable {
   public static final int DEFAULT_MODE = 0;
   public static final int BACKGROUND_DRAWER_UNUSED = 0;

   /**
    * Calendar field 11 is HOUR_OF_DAY (0 to 23). Hours 6 through 18 inclusive pick bg_drawer_2, so
    * 18:59 gives bg_drawer_2 while 19:00 and 05:59 give bg_drawer. The clock is read on every
    * call, so the picture changes only when a caller asks again.
    */
   public static int getDrawerBackgroundRes() {
      int hour = Calendar.getInstance().get(11);
      return hour >= 6 && hour <= 18 ? DrawableIds.bg_drawer_2 : DrawableIds.bg_drawer;
   }

   /**
    * Holds BackStackEntry items pairing a toolbar title with a ContentFragment. The bottom entry
    * is the MainFragment pushed in onCreate with a null title, and the top entry is the visible
    * fragment. A size of 1 therefore means the user is on the root screen.
    */
   public final Stack fragmentStack = new Stack();
   public DrawerLayout drawerLayout;
   public NavigationView navigationView;
   public Toolbar toolbar;
   public TextView toolbarTitle;
   /**
    * Set by handleIntent only while musicService is null. onServiceConnected replays these and
    * then nulls all three. Notification and command intents share pendingCommandIntent, so the
    * later one wins.
    */
   public Intent pendingSearchIntent;
   public Intent pendingCommandIntent;
   public Uri pendingViewUri;
   /**
    * Last song, album and artist taken from playback status. They decide whether drawer artwork
    * and artist info need reloading, and setSongArtwork uses currentSong to drop results for a
    * song that is no longer playing.
    */
   public Song currentSong;
   public Album currentAlbum;
   public Artist currentArtist;
   public TextView artistNameView;
   public TextView albumNameView;
   public PlayerBar playerBar;
   public ImageView artistAvatarView;
   public ImageView backgroundView;
   public SearchResultView searchResultView;
   public SlidingUpPanelLayout slidingPanelLayout;
   public AppDatabaseHelper databaseHelper;
   public ArtworkLoader artworkLoader;
   public SearchView searchView;
   public MediaScanTask scanTask;
   public ArtistInfoTask artistInfoTask;
   public ArrayList libraryItems;
   public ThemeSnapshot themeSnapshot;
   /**
    * Used in onCreate to draw the background image and in onResume to check, through hasChanged,
    * whether the background settings moved since the last apply.
    */
   public final BackgroundSettings themeRefresher = new BackgroundSettings();
   public ResourceHolder backgroundImageLoader;
   /**
    * When true, the next onServiceConnected clears it and starts a library scan. It is set where
    * storage access is already known to be granted.
    */
   public boolean serviceBindPending;
   public View contentContainer;
   /**
    * Cached copies of the artwork preferences. onResume compares fresh preference values against
    * these to decide whether artwork views and fragments must reload.
    */
   public boolean showArtwork = true;
   public boolean downloadAlbumArtwork = true;
   public boolean downloadArtistArtwork = true;
   /**
    * Time of the first back press in the two-second exit window. -1 means no press is pending.
    */
   public long lastBackPressTime = -1L;
   /**
    * A fragment requested while the player panel was expanded. onStateChange pushes it once the
    * panel reports COLLAPSED.
    */
   public BackStackEntry pendingFragment;

   @Override
   public final void applyThemeColors() {
      int primaryColor = AppHelper.getPrimaryColor(this);
      boolean coloredToolbar = AppHelper.hasBackgroundImage(this);
      if (this.navigationView != null) {
         int drawerColor = coloredToolbar ? AppHelper.withAlpha(AppHelper.getBackgroundColor(this), AppHelper.getToolbarAlpha(this)) : AppHelper.getBackgroundColor(this);
         this.navigationView.setBackgroundColor(drawerColor);
      }

      View statusPadding = this.findViewById(ViewIds.status_padding);
      if (statusPadding != null) {
         // On API 35 and later the toolbar color is composited over the statusBarColor resource
         // with ColorBlend.composite rather than set directly. The older branch applies the same
         // translucent or plain color unchanged.
         if (Build.VERSION.SDK_INT >= 35) {
            int statusColor = coloredToolbar ? AppHelper.withAlpha(primaryColor, AppHelper.getToolbarAlpha(this)) : primaryColor;
            int originalColor = this.getColor(ColorIds.statusBarColor);
            int color = ColorBlend.composite(originalColor, statusColor);
            statusPadding.setBackgroundColor(color);
         } else {
            int statusColor = coloredToolbar ? AppHelper.withAlpha(primaryColor, AppHelper.getToolbarAlpha(this)) : primaryColor;
            statusPadding.setBackgroundColor(statusColor);
         }
      }

      if (this.toolbar != null) {
         this.toolbar.setBackgroundColor(coloredToolbar ? AppHelper.withAlpha(primaryColor, AppHelper.getToolbarAlpha(this)) : primaryColor);
      }

      if (this.playerBar != null) {
         this.playerBar.updateColors();
      }
   }

   @Override
   public final SQLiteOpenHelper getDatabaseHelper() {
      return this.databaseHelper;
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      if (requestCode == 1012) {
         if (this.playerBar != null) {
            PlayerPage playerPage = this.playerBar.playerPage;
            if (playerPage != null) {
               PendingRingtone info = playerPage.pendingRingtone;
               if (info != null && info.item != null) {
                  // Without write-settings permission the ringtone stays pending and a snackbar
                  // offers to open the editor again through PlayerPageAction kind 6.
                  // SnackbarDismissCallback is attached to the same snackbar.
                  if (!Settings.System.canWrite(playerPage.getContext())) {
                     try {
                        ImageView playPauseButton = playerPage.playPauseButton;
                        Snackbar snackbar = Snackbar.make(playPauseButton, StringResources.permission_required, Snackbar.LENGTH_LONG);
                        snackbar.setAction(StringResources.edit, new PlayerPageAction(playerPage, 6));
                        SnackbarDismissCallback callback = new SnackbarDismissCallback(playerPage);
                        snackbar.addCallback(callback);

                        snackbar.show();
                     } catch (Throwable throwable) {
                        Logger2.reportException(throwable);
                        // If the snackbar cannot be built, the pending ringtone is dropped so a
                        // later result does not act on stale data.
                        playerPage.pendingRingtone = null;
                     }
                  } else {
                     try {
                        PendingRingtone pending = playerPage.pendingRingtone;
                        playerPage.setRingtone((RingtoneUris) pending.item, (Uri) pending.uri);
                     } catch (Throwable throwable) {
                        AppUtils.showErrorResource(playerPage.getContext(), StringResources.operation_failed, throwable, true);
                     }

                     // Cleared whether setRingtone succeeded or failed, so each pending request is
                     // applied at most once.
                     playerPage.pendingRingtone = null;
                  }
               }
            }
         }
      } else if (requestCode == 1021 && Build.VERSION.SDK_INT >= 30) {
         boolean isExternalStorageManager = StorageAccess.hasAllFilesAccess();
         if (!isExternalStorageManager) {
            // The snackbar needs the toolbar as its anchor view. Without one, a toast carries the
            // same message, but it has no edit action.
            Toolbar rootView = this.findViewById(ViewIds.toolbar);
            if (rootView != null) {
               Snackbar snackbar = Snackbar.make(rootView, StringResources.permission_required_desc, Snackbar.LENGTH_LONG);
               snackbar.setAction(StringResources.edit, new ActivityClickAction(this, 2));
               snackbar.show();
            } else {
               Toast.makeText(this, StringResources.permission_required_desc, Toast.LENGTH_LONG).show();
            }
            // Returning here also skips requestBluetoothPermission, so Bluetooth is only requested
            // once storage access is granted.
            return;
         }

         // With no service yet, the flag makes onServiceConnected run the scan. startService
         // followed by bindService with no flags binds to the started service. If that throws, the
         // fallback on API 26 and later binds with BIND_AUTO_CREATE alone.
         if (this.musicService == null) {
            this.serviceBindPending = true;
            Intent intent = new Intent(this, MusicService.class);

            try {
               this.startService(intent);
               this.bindService(intent, this, 0);
            } catch (Throwable ignored) {
               if (Build.VERSION.SDK_INT >= 26) {
                  this.bindService(intent, this, BIND_AUTO_CREATE);
               }
            }
         } else {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // dataInit false means no scan has filled the library yet. Passing scheduled=false
            // then gives a visible scan with the progress panel, while later runs are scheduled
            // background scans.
            if (!preferences.getBoolean("dataInit", false)) {
               this.startLibraryScan(false, false);
            } else {
               this.startLibraryScan(false, true);
            }
         }

         this.requestBluetoothPermission();
      }
   }

   @Override
   public final void handleBackPressed() {
      boolean closed = this.closeDrawer();
      if (!closed) {
         boolean searchClosed = this.searchView != null && !this.searchView.isIconified();
         // Search gets the press only when the search view is not iconified and a toolbar exists.
         if (!searchClosed || this.toolbar == null) {
            boolean collapsed = this.collapseSlidingPanel();
            if (!collapsed) {
               // started is true only for scheduled scans, so only a foreground scan with its
               // panel showing is cancelled by back. A background scan lets the press fall
               // through.
               if (this.scanTask != null && this.scanTask.getStatus() == AsyncTask.Status.RUNNING && !this.scanTask.started) {
                  this.scanTask.cancelAndHide();
               } else {
                  ContentFragment fragment = this.getCurrentFragment();
                  if (fragment instanceof MainFragment) {
                     Fragment pageFragment = ((MainFragment) fragment).getCurrentPageFragment();
                     if (pageFragment instanceof MainFolderFragment) {
                        MainFolderFragment folderFragment = (MainFolderFragment) pageFragment;
                        Stack stack = folderFragment.pathStack;
                        // In non-standard folder view the back press walks up the folder history:
                        // the popped path becomes the new root directory and the list reloads.
                        // With an empty pathStack the press falls through to fragment handling.
                        if (!folderFragment.standardView && !stack.isEmpty()) {
                           if (!stack.isEmpty()) {
                              String path = (String) stack.pop();
                              folderFragment.rootDir = new SelectableItem(path);
                              folderFragment.reload();
                           }

                           return;
                        }
                     }
                  }

                  // On the root screen, exit takes two presses within 2000 ms. With a first press
                  // at t=0 a toast shows and the time is stored, and a second press at 1500
                  // finishes the activity. A second press at 2500 instead shows the toast again
                  // and restarts the window.
                  if (this.fragmentStack.size() <= 1) {
                     if (this.lastBackPressTime == -1L || System.currentTimeMillis() - this.lastBackPressTime >= 2000L) {
                        Toast.makeText(this, StringResources.exit_desc, Toast.LENGTH_SHORT).show();
                        this.lastBackPressTime = System.currentTimeMillis();
                        return;
                     }

                     if (System.currentTimeMillis() - this.lastBackPressTime < 2000L) {
                        this.finish();
                     } else {
                        this.lastBackPressTime = -1L;
                     }
                  } else {
                     this.popFragment();
                  }
               }
            }
         } else {
            SearchView view = this.searchView;
            WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
            // 8 is the IME insets type: hide the keyboard first, collapse the search afterwards
            if (insets != null && insets.isVisible(WindowInsetsCompat.Type.ime())) {
               // While the keyboard is up, the first back press only hides it. The next press
               // collapses the search action view.
               InputMethodManager imm = (InputMethodManager) this.getSystemService("input_method");
               imm.hideSoftInputFromWindow(this.searchView.getWindowToken(), 0);
            } else {
               this.toolbar.collapseActionView();
            }
         }
      }
   }

   @Override
   public final void onContentRefresh() {
      ContentFragment fragment = this.getCurrentFragment();
      if (fragment instanceof Refreshable) {
         ((Refreshable) fragment).onContentRefresh();
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      this.themeSnapshot = new ThemeSnapshot(this);
      this.setTheme(this.themeSnapshot.theme);
      super.onCreate(savedInstanceState);
      View decorView = this.getWindow().getDecorView();
      // Lets the layout extend under the status bar. The status_padding view below is sized to
      // fill that space.
      int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
      decorView.setSystemUiVisibility(flags);
      this.setContentView(LayoutIds.main);
      this.databaseHelper = new AppDatabaseHelper(this);
      this.artworkLoader = new ArtworkLoader(this);
      // The drawer's library entries are loaded once here. onResume reloads them and rebuilds the
      // menu only when the list differs.
      this.libraryItems = LibraryItems.load(this, true);
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
      this.showArtwork = preferences.getBoolean("showArtwork", true);
      // Each per-kind artwork preference falls back to the shared downloadArtwork key and then to
      // true. For example, with only downloadArtwork=false stored, both album and artist downloads
      // start off.
      this.downloadAlbumArtwork = preferences.getBoolean("downloadAlbumArtwork",
              preferences.getBoolean("downloadArtwork", true));
      this.downloadArtistArtwork = preferences.getBoolean("downloadArtistArtwork",
              preferences.getBoolean("downloadArtwork", true));
      // The padding view is resized to the real status-bar height, and requestLayout runs only
      // when the height actually changes.
      View statusPadding = this.findViewById(ViewIds.status_padding);
      if (statusPadding != null) {
         ViewGroup.LayoutParams params = statusPadding.getLayoutParams();
         int height = params.height;
         int statusBarHeight = AppHelper.getStatusBarHeight(this.getResources());
         if (height != statusBarHeight) {
            params.height = statusBarHeight;
            statusPadding.requestLayout();
         }
      }

      this.toolbar = this.findViewById(ViewIds.toolbar);
      this.toolbarTitle = this.findViewById(ViewIds.toolbar_title);
      this.setSupportActionBar(this.toolbar);
      boolean needRequest = false;
      // Turns off the toolbar's own back-invoked callback, leaving back handling to this activity.
      this.toolbar.setBackInvokedCallbackEnabled(false);

      this.navigationView = this.findViewById(ViewIds.navigation_view);
      int primaryColor = AppHelper.getAccentColor(this);
      int textColorSecondary = AppHelper.resolveThemeColor(this, android.R.attr.textColorSecondary);

      View headerView = LayoutInflater.from(this).inflate(LayoutIds.drawer_header, null);
      View headerContent = headerView.findViewById(ViewIds.actual_content);
      int statusInset = AppHelper.getStatusBarHeight(this.getResources());
      // The header content is pushed down by the status-bar height because the drawer also draws
      // under the status bar.
      headerContent.setPadding(0, statusInset, 0, 0);
      this.navigationView.addHeaderView(headerView);
      // The navigation view's first child is its menu list.
      View menuView = this.navigationView.getChildAt(0);
      // Clears the menu list's top padding while keeping its bottom padding.
      menuView.setPadding(0, 0, 0, menuView.getPaddingBottom());
      this.artistNameView = headerView.findViewById(ViewIds.artist);
      this.albumNameView = headerView.findViewById(ViewIds.album);
      this.artistAvatarView = headerView.findViewById(ViewIds.avatar);
      this.backgroundView = headerView.findViewById(ViewIds.background);
      this.backgroundView.setImageResource(getDrawerBackgroundRes());
      this.artistAvatarView.setImageDrawable(AppHelper.tintDrawable(DrawableIds.img_artist, -7829368, this));
      TextView artistName = this.artistNameView;
      // Reading the field makes sure the class's static state is set up
      int utilsFlags = AppUtils.flags;
      // The header shows the app label followed by the package version name. If the package lookup
      // fails, the version text falls back to 1.0.0 and a warning is logged.
      CharSequence applicationLabel = this.getPackageManager().getApplicationLabel(this.getApplicationInfo());
      String displayName = applicationLabel != null ? applicationLabel.toString() : this.getString(StringResources.app_name);
      String versionName;
      try {
         versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
      } catch (Exception e) {
         Logger2.logWarning("package not found", e);
         versionName = "1.0.0";
      }
      artistName.setText(displayName + " " + versionName);
      this.albumNameView.setText("Example Studio");

      // ColorStateList matches states in order, so the checked entry must come before the empty
      // state set, which matches everything. With the accent color in the checked slot, checked
      // items get the accent and all others get textColorSecondary.
      int[][] states = new int[][]{{android.R.attr.state_checked}, new int[0]};
      int[] colors = new int[]{primaryColor, textColorSecondary};
      ColorStateList colorStateList = new ColorStateList(states, colors);
      this.navigationView.setItemTextColor(colorStateList);
      this.navigationView.setItemIconTintList(colorStateList);
      StateListDrawable drawable = new StateListDrawable();
      int[] checkedState = new int[]{android.R.attr.state_checked};
      // The checked item background uses the accent color through withAlpha with 0.12, and the
      // empty state set gives every other item a transparent ColorDrawable. The same first-match
      // ordering as the color list applies.
      int checkedColor = AppHelper.withAlpha(primaryColor, 0.12F);
      Drawable checkedDrawable = new ColorDrawable(checkedColor);
      drawable.addState(checkedState, checkedDrawable);
      int[] uncheckedState = new int[]{};
      Drawable uncheckedDrawable = new ColorDrawable(0);
      drawable.addState(uncheckedState, uncheckedDrawable);
      this.navigationView.setItemBackground(drawable);
      this.backgroundView.setOnClickListener(new ActivityClickAction(this, 0));
      this.artistAvatarView.setOnClickListener(new ActivityClickAction(this, 1));
      // Must run after navigationView is assigned and libraryItems loaded, because it reads both.
      this.populateLibraryMenu();
      this.navigationView.setNavigationItemSelectedListener(this);
      ActionBar actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
         actionBar.setHomeAsUpIndicator(DrawableIds.ic_menu_24dp);
      }

      this.drawerLayout = this.findViewById(ViewIds.drawer_layout);
      this.searchResultView = this.findViewById(ViewIds.search_result);
      this.contentContainer = this.findViewById(ViewIds.container);
      this.playerBar = this.findViewById(ViewIds.playback);
      this.slidingPanelLayout = this.findViewById(ViewIds.sliding_layout);
      if (this.playerBar != null) {
         if (this.slidingPanelLayout != null) {
            synchronized (this.slidingPanelLayout.M) {
               this.slidingPanelLayout.M.add(this.playerBar);
            }
         }

         this.playerBar.setSlidingUpPanel(this.slidingPanelLayout);
         if (this.playerBar.slidingPanel != null) {
            // The player panel starts hidden, with no animation.
            this.playerBar.slidingPanel.setPanelState(PanelState.HIDDEN, false);
         }
      }

      if (this.slidingPanelLayout != null) {
         this.slidingPanelLayout.addPanelSlideListener(this);
      }

      // The root MainFragment is added directly, not through pushFragment, and is then pushed onto
      // fragmentStack so the stack matches the container from the start. commitAllowingStateLoss
      // lets the add go through without an exception if state has already been saved.
      FragmentManager fm = this.getSupportFragmentManager();
      FragmentTransaction fragmentTransaction = fm.beginTransaction();
      MainFragment mainFragment = new MainFragment();
      mainFragment.activity = this;
      fragmentTransaction.add(ViewIds.container, mainFragment, null);
      fragmentTransaction.commitAllowingStateLoss();
      fragmentStack.push(new BackStackEntry(null, mainFragment));
      // Errors while setting up AppServices are reported and swallowed, so the screen still opens.
      if (AppUtils.shouldInitServices(this)) {
         try {
            Context applicationContext = this.getApplicationContext();
            AppServices.init(applicationContext);
         } catch (Throwable throwable) {
            Logger2.reportException(throwable);
         }
      }

      ImageView playbackBackgroundView = this.findViewById(ViewIds.background_image);
      // The ResourceHolder wraps the playback background image view. themeRefresher draws into it
      // here and again in onResume when settings change.
      this.backgroundImageLoader = new ResourceHolder(7, this, playbackBackgroundView, false);
      this.themeRefresher.apply(this, this.backgroundImageLoader);
      this.applyThemeColors();
      // On API 30 and later, storage access means all-files access, granted from a settings
      // screen. The dialog cannot be dismissed by touching outside, and its OK button runs
      // DialogButtonAction kind 0. The outcome comes back through onActivityResult code 1021.
      if (Build.VERSION.SDK_INT >= 30) {
         boolean isExternalStorageManager = StorageAccess.hasAllFilesAccess();
         if (!isExternalStorageManager) {
            StorageAccessDialog dialog = new StorageAccessDialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setButton(
                    DialogInterface.BUTTON_POSITIVE,
                    this.getString(StringResources.ok),
                    new DialogButtonAction(this, 0)
            );
            dialog.show();
            needRequest = true;
         }
      } else {
         // Before API 30 only the read and write storage permissions still missing are requested,
         // under code 1011, which onRequestPermissionsResult handles.
         List needed = new ArrayList();
         boolean readGranted = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
         boolean writeGranted = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
         if (!readGranted) {
            needed.add("android.permission.READ_EXTERNAL_STORAGE");
         }

         if (!writeGranted) {
            needed.add("android.permission.WRITE_EXTERNAL_STORAGE");
         }

         needRequest = !needed.isEmpty();
         if (!needed.isEmpty()) {
            String[] permissions = (String[]) needed.toArray(new String[0]);
            ActivityCompat.requestPermissions(this, permissions, 1011);
         }
      }

      // If storage is already usable, the first service connection starts the scan. Otherwise the
      // scan waits for the permission or activity result, and Bluetooth is requested now.
      if (!needRequest) {
         this.serviceBindPending = true;
      } else {
         this.requestBluetoothPermission();
      }

      // handleIntent runs before binding, so intents in the launch intent are normally stored as
      // pending and replayed from onServiceConnected.
      this.handleIntent(this.getIntent());
      this.bindMusicService();
   }

   @Override
   public final boolean onCreateOptionsMenu(Menu menu) {
      super.onCreateOptionsMenu(menu);
      ContentFragment fragment = this.getCurrentFragment();
      if (fragment != null) {
         if (fragment.isMainFragment()) {
            int primaryColor = AppHelper.getPrimaryColor(this);
            boolean darkColor = AppHelper.isDarkColor(primaryColor);
            // Light text is used on a dark primary color and secondary text on a light one,
            // matching what the toolbar draws behind.
            int textColor = darkColor ? AppHelper.getPrimaryTextColor(this, true) : AppHelper.getSecondaryTextColor(this, false);
            try {
               MenuTinter.tint(this, menu, textColor);
            } catch (Throwable throwable) {
               Logger2.reportException(throwable);
            }
         }

         MenuInflater menuInflater = this.getMenuInflater();
         fragment.onCreateOptionsMenu(menu, menuInflater);
         if (fragment.isTopLevel()) {
            MenuItem searchMenu = menu.add(0, ViewIds.menu_search, 0, StringResources.search);
            searchMenu.setIcon(DrawableIds.ic_search_24dp);
            // 10 combines SHOW_AS_ACTION_IF_ROOM (2) and SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW (8),
            // so the search icon expands into the search view.
            searchMenu.setShowAsAction(10);
            // A new SearchView is inflated on every menu rebuild and replaces the field, so
            // handleBackPressed always checks the view currently in the toolbar.
            this.searchView = (SearchView) LayoutInflater.from(this).inflate(LayoutIds.search, null);
            this.searchView.setIconifiedByDefault(true);
            searchMenu.setOnActionExpandListener(new SearchExpandListener(this));
            this.searchView.setOnQueryTextListener(new QueryTextListener(8, this));
            searchMenu.setActionView(this.searchView);
         }

         if (fragment instanceof MainFragment) {
            menu.add(0, ViewIds.menu_timer, 0, StringResources.sleep_timer).setShowAsAction(0);
         }
      }

      ViewTintHelper.tintToolbar(this.toolbar);
      return true;
   }

   @Override
   public final void onDestroy() {
      if (this.databaseHelper != null) {
         this.databaseHelper.close();
      }

      if (this.scanTask != null && this.scanTask.getStatus() == AsyncTask.Status.RUNNING) {
         this.scanTask.cancelAndHide();
      }

      super.onDestroy();
   }

   @Override
   public final void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      this.handleIntent(intent);
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      int id = item.getItemId();
      boolean consumed;
      if (id == android.R.id.home) {
         this.drawerLayout.openDrawer(GravityCompat.START);
         consumed = true;
      } else if (id == ViewIds.menu_rescan) {
         EncodingDialog dialog = new EncodingDialog(this, this, 1);
         dialog.show();
         consumed = true;
      } else if (id == ViewIds.menu_timer) {
         SleepTimerDialog dialog = new SleepTimerDialog(this);
         dialog.show();
         consumed = true;
      } else {
         Fragment fragment = this.getCurrentFragment();
         if (fragment != null && fragment.onOptionsItemSelected(item)) {
            consumed = true;
         } else {
            consumed = false;
         }
      }

      return consumed;
   }

   @Override
   public final boolean onPrepareOptionsMenu(Menu menu) {
      ContentFragment fragment = this.getCurrentFragment();
      if (fragment != null) {
         fragment.onPrepareOptionsMenu(menu);
      }

      return true;
   }

   @Override
   public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      boolean storageGranted;
      if (requestCode == 1011) {
         storageGranted = true;
         // Storage counts as granted unless a read or write storage permission is among the denied
         // results. A denial of any other permission does not matter here.
         if (grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
               if (grantResults[i] == PackageManager.PERMISSION_DENIED && permissions.length >= i) {
                  String permission = permissions[i];
                  if ("android.permission.READ_EXTERNAL_STORAGE".equals(permission) || "android.permission.WRITE_EXTERNAL_STORAGE".equals(permission)) {
                     storageGranted = false;
                     break;
                  }
               }
            }
         } else {
            // No results: treat a storage request as denied
            for (int i = 0; i < permissions.length; i++) {
               // An empty result array means the request was interrupted, so storage is treated as
               // denied if it was part of the request.
               String permission = permissions[i];
               if ("android.permission.READ_EXTERNAL_STORAGE".equals(permission) || "android.permission.WRITE_EXTERNAL_STORAGE".equals(permission)) {
                  storageGranted = false;
                  break;
               }
            }
         }

         if (!storageGranted && Build.VERSION.SDK_INT >= 23) {
            try {
               String[] store = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

               for (int i = 0; i < 2; i++) {
                  String perm = store[i];
                  // When the system will not show a rationale for either storage permission, the
                  // app opens its system settings page with a toast and finishes. Only when both
                  // allow a rationale does the dialog below offer Edit or Exit.
                  if (!this.shouldShowRequestPermissionRationale(perm)) {
                     Toast.makeText(this, StringResources.permission_required_desc, Toast.LENGTH_LONG).show();
                     Intent intent = new Intent();
                     intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                     Uri uri = Uri.fromParts("package", this.getPackageName(), null);
                     intent.setData(uri);
                     this.startActivity(intent);
                     this.finish();
                     return;
                  }
               }

               // A non-cancelable dialog with two buttons: DialogButtonAction kind 1 on Edit and
               // kind 2 on Exit.
               MessageDialog builder = new MessageDialog(
                       this,
                       this.getString(StringResources.permission_needed),
                       this.getString(StringResources.permission_required_desc)
               );
               builder.setCancelable(false);
               builder.setCanceledOnTouchOutside(false);
               builder.setButton(
                       DialogInterface.BUTTON_POSITIVE,
                       this.getString(StringResources.edit),
                       new DialogButtonAction(this, 1)
               );
               builder.setButton(
                       DialogInterface.BUTTON_NEGATIVE,
                       this.getString(StringResources.exit),
                       new DialogButtonAction(this, 2)
               );
               builder.show();
            } catch (Throwable throwable) {
               Logger2.reportException(throwable);
            }
         }

         // Same bind-or-scan path as onActivityResult code 1021.
         if (storageGranted) {
            if (this.musicService == null) {
               this.serviceBindPending = true;
               Intent intent = new Intent(this, MusicService.class);

               try {
                  this.startService(intent);
                  this.bindService(intent, this, 0);
               } catch (Throwable ignored) {
                  if (Build.VERSION.SDK_INT >= 26) {
                     this.bindService(intent, this, BIND_AUTO_CREATE);
                  }
               }
            } else {
               SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
               if (!preferences.getBoolean("dataInit", false)) {
                  this.startLibraryScan(false, false);
               } else {
                  this.startLibraryScan(false, true);
               }
            }
         }
      } else if (requestCode == 1020) {
         // Only the BLUETOOTH_CONNECT entry is checked. A denial (-1 is PERMISSION_DENIED) turns
         // autoplayBluetooth off so the request is not repeated by requestBluetoothPermission.
         for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if ("android.permission.BLUETOOTH_CONNECT".equals(permission)) {
               if (grantResults[i] == -1) {
                  PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("autoplayBluetooth", false).apply();
               }
               break;
            }
         }
      } else {
         super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
   }

   @Override
   public final void onResume() {
      super.onResume();
      ArrayList newLibraryItems = LibraryItems.load(this, true);
      if (!Objects.equals(newLibraryItems, this.libraryItems)) {
         this.libraryItems = newLibraryItems;
         this.populateLibraryMenu();
      }

      ContentFragment currentFragment = this.getCurrentFragment();
      if (currentFragment instanceof ContentTypeAware) {
         int contentType = ((ContentTypeAware) currentFragment).getCurrentType();
         this.checkNavigationItem(contentType);
      }

      ThemeSnapshot oldSnapshot = this.themeSnapshot;
      boolean currentCustomThemeState = oldSnapshot.customized;
      int currentTheme = AppHelper.getAppThemeResId(this);
      // When the theme resource matches the snapshot, the custom-theme state decides. Both off
      // means no change. One on and one off means changed. Both on compares the stored primary and
      // accent colors with the snapshot. For example, a customized theme whose primaryColor
      // preference changed counts as changed.
      if (currentTheme == oldSnapshot.theme) {
         SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
         boolean newCustomThemeState = preferences.getBoolean("themeCustomize", false) && EqualizerListener.canCustomizeTheme(preferences);
         boolean themeChanged;
         if (!newCustomThemeState && !currentCustomThemeState) {
            themeChanged = false;
         } else if (newCustomThemeState != currentCustomThemeState) {
            themeChanged = true;
         } else {
            int currentPrimaryColor = preferences.getInt("primaryColor", 0);
            int currentAccentColor = preferences.getInt("accentColor", 0);
            themeChanged = currentPrimaryColor != oldSnapshot.primaryColor || currentAccentColor != oldSnapshot.accentColor;
         }

         // With the theme and language unchanged, only the artwork settings are compared. Any
         // change to the theme or language posts ActivityRunnable kind 23 instead.
         if (!themeChanged && TextUtils.equals(PreferenceManager.getDefaultSharedPreferences(this).getString("language", null), this.language)) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            boolean newShowArtwork = prefs.getBoolean("showArtwork", true);
            boolean newDownloadAlbumArtwork = prefs.getBoolean("downloadAlbumArtwork",
                    prefs.getBoolean("downloadArtwork", true));
            boolean newDownloadArtistArtwork = prefs.getBoolean("downloadArtistArtwork",
                    prefs.getBoolean("downloadArtwork", true));
            // After an artwork setting changes, the drawer background and avatar reload for the
            // current song and artist, and the search results, player bar and every fragment on
            // the stack that listens for artwork settings are told to refresh.
            if (newShowArtwork != this.showArtwork || newDownloadAlbumArtwork != this.downloadAlbumArtwork || newDownloadArtistArtwork != this.downloadArtistArtwork) {
               this.showArtwork = newShowArtwork;
               this.downloadAlbumArtwork = newDownloadAlbumArtwork;
               this.downloadArtistArtwork = newDownloadArtistArtwork;
               if (this.backgroundView != null && this.currentSong != null) {
                  ArtworkLoader artworkLoader = this.artworkLoader;
                  Album currentAlbum = this.currentAlbum;
                  int bgRes = getDrawerBackgroundRes();
                  artworkLoader.requestSongArtwork(this.currentSong, currentAlbum, null, this.backgroundView, bgRes, false, Executors2.executor);
               }

               if (this.artistAvatarView != null && this.currentArtist != null) {
                  Drawable placeholder = AppHelper.tintDrawable(DrawableIds.img_artist, -7829368, this);
                  ArtworkLoader loader = this.artworkLoader;
                  Artist artist = this.currentArtist;
                  ImageView avatar = this.artistAvatarView;
                  loader.loadArtist(artist, avatar, placeholder, true, false, true);
               }

               if (this.searchResultView != null) {
                  this.searchResultView.refreshItems();
               }

               if (this.playerBar != null) {
                  this.playerBar.onComplete();
               }

               Enumeration fragments = this.fragmentStack.elements();

               while (fragments.hasMoreElements()) {
                  BackStackEntry entry = (BackStackEntry) fragments.nextElement();
                  ContentFragment fragment = entry.fragment;
                  if (fragment instanceof ArtworkSettingsListener) {
                     ((ArtworkSettingsListener) fragment).onArtworkSettingsChanged();
                  }
               }
            }
         } else {
            // Posting to the handler runs the work after onResume returns rather than inside it.
            ActivityRunnable refreshRunnable = new ActivityRunnable(23, this);
            this.handler.post(refreshRunnable);
         }
      } else {
         ActivityRunnable refreshRunnable = new ActivityRunnable(23, this);
         this.handler.post(refreshRunnable);
      }

      // Background-setting changes are applied independently of the theme check above. The player
      // page and every stacked fragment that listens for theme changes get new colors, followed by
      // the activity's own views.
      if (this.themeRefresher.hasChanged(this)) {
         this.themeRefresher.apply(this, this.backgroundImageLoader);
         if (this.playerBar != null && this.playerBar.playerPage != null) {
            this.playerBar.playerPage.updateColors();
         }

         for (int i = this.fragmentStack.size() - 1; i >= 0; i--) {
            BackStackEntry entry = (BackStackEntry) this.fragmentStack.get(i);
            ContentFragment fragment = entry.fragment;
            if (fragment instanceof ThemeListener) {
               ((ThemeListener) fragment).applyThemeColors();
            }
         }

         this.applyThemeColors();
      }
   }

   @Override
   public final void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.clear();
   }

   @Override
   public final void onServiceConnected(ComponentName name, IBinder service) {
      super.onServiceConnected(name, service);
      if (this.musicService != null) {
         if (this.pendingSearchIntent != null && this.pendingSearchIntent.getExtras() != null) {
            Bundle extras = this.pendingSearchIntent.getExtras();
            String query = extras.getString("query");
            this.musicService.playFromSearch(query, extras);
         }

         if (this.pendingCommandIntent != null) {
            if ("com.draravel.omnia.notification".equals(this.pendingCommandIntent.getAction())) {
               if (this.slidingPanelLayout != null) {
                  this.slidingPanelLayout.setPanelState(PanelState.EXPANDED, false);
               }
            } else if ("com.draravel.omnia.cmd".equals(this.pendingCommandIntent.getAction())) {
               String command = this.pendingCommandIntent.getStringExtra("command");
               this.musicService.handleCommand(command);
            }
         }

         if (this.pendingViewUri != null) {
            OpenUriTask task = new OpenUriTask(this, this.pendingViewUri);
            Void[] params = new Void[0];
            task.executeOnExecutor(Executors2.executor, params);
         }

         MusicService musicService = this.musicService;
         // On API 34 and later the service's route id is synced with MediaRouter's default route.
         // A change restarts the player and notifies each route listener. A missing default route
         // throws IllegalStateException from this callback.
         if (Build.VERSION.SDK_INT >= 34) {
            MediaRouter.RouteInfo defaultRoute = MediaRouter.getInstance(this).getDefaultRoute();
            if (defaultRoute == null) {
               throw new IllegalStateException("There is no default route.  The media router has not yet been fully initialized.");
            }

            String routeId = defaultRoute.getId();
            if (!TextUtils.equals(routeId, musicService.mediaRouteId)) {
               Logger2.logInfo("Media route changed from " + musicService.mediaRouteId + " to " + routeId);
               musicService.mediaRouteId = routeId;
               musicService.restartPlayer();
               ArrayList listeners = musicService.routeListeners;
               int size = listeners.size();
               for (int i = 0; i < size; i++) {
                  ((MediaRouteListener) listeners.get(i)).onPlaybackInfo(routeId);
               }
            }
         }
      }

      this.pendingSearchIntent = null;
      this.pendingCommandIntent = null;
      this.pendingViewUri = null;
      // Consumes the flag set when storage access was already known. dataInit false gives a
      // visible first scan, and true gives a scheduled background scan.
      if (this.serviceBindPending) {
         this.serviceBindPending = false;
         boolean dataInitialized = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("dataInit", false);
         if (!dataInitialized) {
            this.startLibraryScan(false, false);
         } else {
            this.startLibraryScan(false, true);
         }
      }
   }

   @Override
   public final void onStateChange(View bottomSheet, PanelState previousState, PanelState newState) {
      if (previousState == PanelState.EXPANDED) {
         ContentFragment fragment = this.getCurrentFragment();
         this.checkNavigationItem(fragment instanceof ContentTypeAware ? ((ContentTypeAware) fragment).getCurrentType() : 0);
      }

      if (newState == PanelState.EXPANDED) {
         this.checkNavigationItem(0);
      }

      // Finishes a pushFragment call that was parked while the panel collapsed, so the new
      // fragment appears only after the player is out of the way.
      if (newState == PanelState.COLLAPSED && this.pendingFragment != null) {
         BackStackEntry pending = this.pendingFragment;
         this.pushFragment(pending.title, pending.fragment);
         this.pendingFragment = null;
      }

      if (newState == PanelState.ANCHORED) {
         this.collapseSlidingPanel();
      }
   }

   @Override
   public final void onTransition(View bottomSheet, float slideOffset) {
   }

   @Override
   public final void onResult(IndexedTimestamp result) {
      if (this.playerBar != null) {
         this.playerBar.onResult(result);
      }

      if (this.searchResultView != null) {
         this.searchResultView.onResult(result);
      }

      Enumeration fragments = this.fragmentStack.elements();

      while (fragments.hasMoreElements()) {
         BackStackEntry entry = (BackStackEntry) fragments.nextElement();
         ContentFragment fragment = entry.fragment;
         if (fragment instanceof ResultListener2) {
            ((ResultListener2) fragment).onResult(result);
         }
      }
   }

   @Override
   public final void onStatus(PlaybackEvent status) {
      if (this.playerBar != null) {
         this.playerBar.onStatus(status);
      }

      if (this.searchResultView != null) {
         this.searchResultView.onStatus(status);
      }

      Enumeration fragments = this.fragmentStack.elements();

      while (fragments.hasMoreElements()) {
         BackStackEntry entry = (BackStackEntry) fragments.nextElement();
         ContentFragment fragment = entry.fragment;
         if (fragment instanceof ResultListener2) {
            ((ResultListener2) fragment).onStatus(status);
         }
      }

      Album album = (Album) status.album;
      Song song = (Song) status.song;
      if (song != null && this.navigationView != null) {
         // Empty artist or album names show the unknown_artist or unknown_album strings instead of
         // a blank line.
         this.artistNameView.setText(TextUtils.isEmpty(song.artist) ? this.getString(StringResources.unknown_artist) : song.artist);
         this.albumNameView.setText(TextUtils.isEmpty(song.album) ? this.getString(StringResources.unknown_album) : song.album);
         this.currentAlbum = album;
         // Drawer artwork is requested here only when the song differs from the one set before.
         if (this.currentSong == null || this.currentSong.id != song.id) {
            ArtworkLoader artworkLoader = this.artworkLoader;
            ImageView backgroundView = this.backgroundView;
            int backgroundRes = getDrawerBackgroundRes();
            artworkLoader.requestSongArtwork(song, album, null, backgroundView, backgroundRes, false, Executors2.executor);
         }

         this.currentSong = song;
         // Artists are compared after trimAfterSeparator, so songs whose artist names trim to the
         // same value reuse the loaded artist. When the name changes, a still-running lookup is
         // cancelled before the new task starts.
         if (this.currentArtist == null || !TextUtils.equals(this.currentArtist.name, AppUtils.trimAfterSeparator(song.artist))) {
            if (this.artistInfoTask != null && this.artistInfoTask.getStatus() != AsyncTask.Status.FINISHED) {
               this.artistInfoTask.cancel(true);
            }

            this.artistInfoTask = new ArtistInfoTask(this);

            String artistName = this.currentSong.artist;
            String normalizedArtist = AppUtils.trimAfterSeparator(artistName);
            String[] params = new String[]{normalizedArtist};
            this.artistInfoTask.executeOnExecutor(Executors2.executor, params);
         }
      }
   }

   @Override
   public final boolean onNavigationItemSelected(MenuItem item) {
      // The drawer closes first; the chosen item is handled once it has (TaggedRunnable kind 5).
      this.closeDrawer();
      this.handler.postDelayed(new TaggedRunnable(5, item, this), 250L);
      // Returning true tells NavigationView to show the item as selected.
      return true;
   }

   @Override
   public final void onPlaybackInfo(String routeId) {
      if (this.playerBar != null) {
         this.playerBar.onInfoChanged(routeId);
      }
   }

   /**
    * On API 31 and later, BLUETOOTH_CONNECT is requested only when autoplayBluetooth is on and the
    * permission is not yet granted (0 is PERMISSION_GRANTED). The result arrives under code 1020.
    */
   public final void requestBluetoothPermission() {
      if (Build.VERSION.SDK_INT >= 31) {
         SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
         boolean bluetoothEnabled = preferences.getBoolean("autoplayBluetooth", false);
         int bluetoothPermissionGranted = ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_CONNECT");
         if (bluetoothEnabled && bluetoothPermissionGranted != 0) {
            String[] bluetoothPermissions = new String[]{"android.permission.BLUETOOTH_CONNECT"};
            ActivityCompat.requestPermissions(this, bluetoothPermissions, 1020);
         }
      }
   }

   /**
    * Root-screen toolbar: the app name as title, the menu icon, and ActivityClickAction kind 4 on
    * the navigation button, with the custom title view hidden.
    */
   public final void showDefaultToolbar() {
      toolbar.setTitle(StringResources.app_name);
      toolbar.setNavigationIcon(DrawableIds.ic_menu_24dp);
      toolbar.setNavigationOnClickListener(new ActivityClickAction(this, 4));
      toolbarTitle.setVisibility(View.GONE);
   }

   /**
    * Toolbar for a pushed screen: a back icon with ActivityClickAction kind 3 and the title in the
    * custom TextView. With fadeIn true the title starts at alpha 0, and nothing in this method
    * raises it.
    */
   public final void showToolbarTitle(String title, boolean fadeIn) {
      toolbar.setTitle(null);
      toolbar.setNavigationIcon(DrawableIds.ic_back_24dp);
      toolbar.setNavigationOnClickListener(new ActivityClickAction(this, 3));
      toolbarTitle.setText(title);
      toolbarTitle.setAlpha(fadeIn ? 0.0f : 1.0f);
      toolbarTitle.setVisibility(View.VISIBLE);
   }

   /**
    * Returns true only when the drawer was open and a close was started. handleBackPressed relies
    * on this to decide whether the press was used. 8388611 is Gravity.START.
    */
   public final boolean closeDrawer() {
      boolean closed = false;
      if (this.drawerLayout != null) {
         boolean isOpen = this.drawerLayout.isDrawerOpen(8388611);
         if (isOpen) {
            this.drawerLayout.closeDrawer(8388611, true);
            closed = true;
         }
      }

      return closed;
   }

   /**
    * Acts only on EXPANDED and collapses with animation. The return value tells callers whether
    * they must wait for COLLAPSED, as pushFragment does.
    */
   public final boolean collapseSlidingPanel() {
      boolean collapsed = false;
      if (this.slidingPanelLayout != null) {
         PanelState panelState = this.slidingPanelLayout.getPanelState();
         PanelState expanded = PanelState.EXPANDED;
         if (panelState == expanded) {
            this.slidingPanelLayout.setPanelState(PanelState.COLLAPSED, true);
            collapsed = true;
         }
      }

      return collapsed;
   }

   /**
    * Returns the fragment at the top of the stack, or null when the stack is empty.
    */
   public final ContentFragment getCurrentFragment() {
      if (!this.fragmentStack.isEmpty()) {
         return ((BackStackEntry) this.fragmentStack.peek()).fragment;
      }

      return null;
   }

   /**
    * Checks exactly the items whose id equals itemId and unchecks the rest. For example, 0 clears
    * the selection unless some item has id 0.
    */
   public final void checkNavigationItem(int itemId) {
      if (this.navigationView != null) {
         Menu menu = this.navigationView.getMenu();
         if (menu != null) {
            int size = menu.size();

            for (int i = 0; i < size; i++) {
               MenuItem item = menu.getItem(i);
               item.setChecked(item.getItemId() == itemId);
            }
         }

         this.navigationView.invalidate();
      }
   }

   /**
    * Commands that need the service run at once when it is bound. Otherwise the intent or URI is
    * stored for onServiceConnected. Unknown actions are ignored.
    */
   public final void handleIntent(Intent intent) {
      if (intent != null) {
         if ("android.media.action.MEDIA_PLAY_FROM_SEARCH".equals(intent.getAction())) {
            if (this.musicService != null && intent.getExtras() != null) {
               Bundle extras = intent.getExtras();
               String query = extras.getString("query");
               this.musicService.playFromSearch(query, extras);
            } else {
               this.pendingSearchIntent = intent;
            }
         } else if ("com.draravel.omnia.cmd".equals(intent.getAction())) {
            String command = intent.getStringExtra("command");
            if (this.musicService != null) {
               this.musicService.handleCommand(command);
            } else {
               this.pendingCommandIntent = intent;
            }
         } else if ("android.intent.action.VIEW".equals(intent.getAction())) {
            if (intent.getData() != null) {
               Uri data = intent.getData();
               // Clearing the action and data means that handling the same Intent object again,
               // for example from getIntent, does not reopen the URI.
               intent.setAction(null);
               intent.setData(null);
               if (this.musicService != null) {
                  OpenUriTask task = new OpenUriTask(this, data);
                  Void[] params = new Void[0];
                  task.executeOnExecutor(Executors2.executor, params);
               } else {
                  this.pendingViewUri = data;
               }
            }
         } else if ("com.draravel.omnia.notification".equals(intent.getAction())) {
            if (this.musicService != null) {
               if (this.slidingPanelLayout != null) {
                  this.slidingPanelLayout.setPanelState(PanelState.EXPANDED, false);
               }
            } else {
               this.pendingCommandIntent = intent;
            }
         }
      }
   }

   /**
    * Resetting the query to empty and running the search clears the old results. If the search
    * view marked itself dirty, the top fragment reloads before the flag is reset, and then the
    * normal content is shown again.
    */
   public final void hideSearchResults() {
      if (this.searchResultView != null) {
         this.searchResultView.setVisibility(View.GONE);
         this.searchResultView.query = "";
         this.searchResultView.search();
         if (this.searchResultView.dirty) {
            if (this.getCurrentFragment() instanceof Refreshable) {
               ((Refreshable) this.getCurrentFragment()).onContentRefresh();
            }

            this.searchResultView.setDirty(false);
         }
      }

      if (this.contentContainer != null) {
         this.contentContainer.setVisibility(View.VISIBLE);
      }
   }

   /**
    * When the player was expanded, the push is deferred until the panel reports COLLAPSED. When an
    * equal fragment is already on the stack, everything above it is removed and that fragment is
    * shown instead of adding the new one. Otherwise the current top is hidden and the new fragment
    * is added and pushed.
    */
   public final void pushFragment(String title, ContentFragment fragment) {
      boolean collapsed = this.collapseSlidingPanel();
      if (collapsed) {
         this.pendingFragment = new BackStackEntry(title, fragment);
      } else {
         if (this.searchResultView != null && this.searchResultView.getVisibility() == View.VISIBLE) {
            this.hideSearchResults();
         }

         boolean samePage = false;
         int sameFragmentIndex = -1;

         // Searches from the top down, so the nearest equal entry wins.
         for (int i = this.fragmentStack.size() - 1; i >= 0; i--) {
            BackStackEntry entry = (BackStackEntry) this.fragmentStack.get(i);
            if (fragment.isSameFragment(entry.fragment)) {
               sameFragmentIndex = i;
               break;
            }
         }

         FragmentManager fm = this.getSupportFragmentManager();
         if (sameFragmentIndex >= 0) {
            FragmentTransaction fragmentTransaction = fm.beginTransaction();

            BackStackEntry topEntry;
            // Pops and removes entries until the top is equal to the requested fragment. For
            // example, with [Main, A, B] and a request equal to A, B is removed and A stays on
            // top. The passed fragment itself is not added.
            for (topEntry = (BackStackEntry) this.fragmentStack.peek(); topEntry != null; topEntry = (BackStackEntry) this.fragmentStack.peek()) {
               ContentFragment topFragment = topEntry.fragment;
               if (fragment.isSameFragment(topFragment)) {
                  break;
               }

               this.fragmentStack.pop();
               fragmentTransaction.remove(topFragment);
            }

            if (topEntry != null) {
               ContentFragment topFragment = topEntry.fragment;
               fragmentTransaction.show(topFragment);
               // The commit is skipped when the transaction holds nothing.
               if (!fragmentTransaction.isEmpty()) {
                  fragmentTransaction.commitAllowingStateLoss();
               }

               if (topFragment instanceof Refreshable) {
                  try {
                     ((Refreshable) topFragment).onContentRefresh();
                  } catch (Throwable throwable) {
                     Logger2.reportException(throwable);
                  }
               }

               // If returning left only the root entry, the default toolbar comes back. Otherwise
               // the entry's own title is shown.
               if (this.fragmentStack.size() <= 1) {
                  this.showDefaultToolbar();
               } else {
                  this.showToolbarTitle(topEntry.title, topFragment instanceof DetailFragment);
               }

               this.getDelegate().invalidateOptionsMenu();
               samePage = true;
            }
         }

         if (!samePage) {
            this.showToolbarTitle(title, fragment instanceof DetailFragment);
            FragmentTransaction fragmentTransaction = fm.beginTransaction();

            BackStackEntry topEntry = (BackStackEntry) this.fragmentStack.peek();
            if (topEntry != null) {
               Fragment hiddenFragment = topEntry.fragment;
               // Hiding a fragment owned by another FragmentManager is refused with an exception
               // before the transaction is built.
               FragmentManager manager = hiddenFragment.getFragmentManager();
               if (manager != null && manager != fm) {
                  throw new IllegalStateException("Cannot hide Fragment attached to a different FragmentManager. Fragment "
                          + hiddenFragment.toString() + " is already attached to a FragmentManager.");
               }

               fragmentTransaction.hide(hiddenFragment);
            }

            fragmentTransaction.add(ViewIds.container, fragment, null);
            // Adding to the container and pushing onto the stack happen together, so the stack
            // matches the container's fragments.
            fragmentTransaction.setTransition(0);
            fragmentTransaction.commitAllowingStateLoss();
            this.fragmentStack.push(new BackStackEntry(title, fragment));
            this.getDelegate().invalidateOptionsMenu();
            int contentType = fragment instanceof ContentTypeAware ? ((ContentTypeAware) fragment).getCurrentType() : 0;
            this.checkNavigationItem(contentType);
         }
      }
   }

   /**
    * Removing the library group first lets this run again on each change without duplicating
    * items. Each entry is checkable so checkNavigationItem can mark it.
    */
   public final void populateLibraryMenu() {
      Menu menu = this.navigationView.getMenu();
      menu.removeGroup(ViewIds.group_library);
      Iterator iterItems = this.libraryItems.iterator();

      while (iterItems.hasNext()) {
         LibraryItem item = (LibraryItem) iterItems.next();
         MenuItem menuItem = menu.add(ViewIds.group_library, item.itemId, 0, item.title);
         menuItem.setIcon(item.icon);
         menuItem.setCheckable(true);
      }
   }

   /**
    * Artwork arriving for a song other than the current one is ignored. A null bitmap restores the
    * time-of-day drawer background.
    */
   public final void setSongArtwork(Song song, Bitmap artwork) {
      if (this.currentSong != null && this.currentSong.id == song.id) {
         if (artwork == null) {
            this.backgroundView.setImageResource(getDrawerBackgroundRes());
         } else {
            this.backgroundView.setImageBitmap(artwork);
         }
      }
   }

   /**
    * Requires at least two entries: Stack.pop and peek throw EmptyStackException on an empty
    * stack, and handleBackPressed calls this only when the size is above 1. The top fragment is
    * removed and the one below is shown, with its toolbar and drawer selection.
    */
   public final void popFragment() {
      FragmentManager fm = this.getSupportFragmentManager();
      FragmentTransaction fragmentTransaction = fm.beginTransaction();
      BackStackEntry topEntry = (BackStackEntry) this.fragmentStack.pop();
      if (topEntry != null) {
         fragmentTransaction.remove(topEntry.fragment);
      }

      BackStackEntry previousEntry = (BackStackEntry) this.fragmentStack.peek();

      if (previousEntry != null) {
         fragmentTransaction.show(previousEntry.fragment);
      }

      fragmentTransaction.commitAllowingStateLoss();

      if (this.fragmentStack.size() <= 1) {
         this.showDefaultToolbar();
      } else if (previousEntry != null) {
         this.showToolbarTitle(previousEntry.title, previousEntry.fragment instanceof DetailFragment);
      }

      this.getDelegate().invalidateOptionsMenu();
      if (previousEntry != null) {
         ContentFragment previousFragment = previousEntry.fragment;
         int contentType = previousFragment instanceof ContentTypeAware ? ((ContentTypeAware) previousFragment).getCurrentType() : 0;
         this.checkNavigationItem(contentType);
      }
   }

   public final void startLibraryScan(boolean ignoreDate, boolean scheduled) {
      // A new scan starts when there is none, when the current one is a scheduled scan, or when it
      // is no longer running. Only a running visible scan blocks a restart. A replaced task is
      // cancelled and its panel hidden first.
      if (this.scanTask == null || this.scanTask.started || this.scanTask.getStatus() != AsyncTask.Status.RUNNING) {
         if (this.scanTask != null) {
            this.scanTask.cancelAndHide();
         }

         View view = this.findViewById(ViewIds.scan_panel);
         ProgressWheel progressWheel = view.findViewById(ViewIds.scan_progress);
         int progressColor = AppHelper.getAccentColor(this);
         progressWheel.setBarColor(progressColor);
         TextView text1View = view.findViewById(ViewIds.scan_text1);
         int backgroundColor = AppHelper.getPrimaryColor(this);
         boolean darkColor = AppHelper.isDarkColor(backgroundColor);
         int textColor1 = AppHelper.getPrimaryTextColor(this, darkColor);
         text1View.setTextColor(textColor1);
         TextView text2View = view.findViewById(ViewIds.scan_text2);
         int textColor2 = AppHelper.getPrimaryTextColor(this, darkColor);
         text2View.setTextColor(textColor2);
         view.setBackgroundColor(backgroundColor);
         // getVisibility() != 0 means not VISIBLE. Only non-scheduled scans reveal the progress
         // panel, and scheduled ones run without showing it.
         if (!scheduled && view.getVisibility() != 0) {
            view.setVisibility(View.VISIBLE);
         }

         MediaScanTask scanner = new MediaScanTask();
         // The task gets a weak reference to the panel so it does not keep the view alive.
         // ignoreDate goes into libraryInitialized, and scheduled goes into started, which later
         // decides whether back or a new scan may cancel it.
         scanner.cancelled = false;
         scanner.mediaFilter = new MediaFilter(5, scanner);
         scanner.viewRef = new WeakReference(view);
         scanner.libraryInitialized = ignoreDate;
         scanner.started = scheduled;
         this.scanTask = scanner;
         // Scheduled scans go through execute(), which uses AsyncTask's default serial executor;
         // visible scans use Executors2.executor.
         if (scheduled) {
            scanner.execute(new Void[0]);
         } else {
            Void[] params = new Void[0];
            scanner.executeOnExecutor(Executors2.executor, params);
         }
      }
   }
}
