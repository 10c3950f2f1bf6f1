/*
 * Hosts the main screen's pages in a ViewPager with a MagicIndicator tab strip and forwards work
 * to its child fragments. The tab list comes from TabConfig.loadTabs in onCreate, and onResume
 * loads it again; when the lists differ, it notifies the navigator and pager adapters. Creating,
 * preparing and handling the options menu are delegated to the pager adapter's current fragment,
 * and reload reaches only that page, while refresh reaches every child fragment that implements
 * ContentRefreshable. Playback results and status go to the song and folder pages, and onComplete
 * goes to the album, artist, folder and song pages, each only while its field is non-null.
 */
package com.draravel.omnia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.draravel.omnia.MainActivity;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import unnamed.AlbumListener;
import unnamed.AppHelper;
import unnamed.BackgroundUpdatable;
import unnamed.CollatorHolder;
import unnamed.Completable;
import unnamed.ContentRefreshable;
import unnamed.ContentTypeAware;
import unnamed.IndexedTimestamp;
import unnamed.IndicatorPageListener;
import unnamed.LayoutIds;
import unnamed.MainNavigatorAdapter;
import unnamed.MainPageChangeListener;
import unnamed.MainPagerAdapter;
import unnamed.NavigatorAdapter;
import unnamed.NoOpPageTransformer;
import unnamed.PlaybackEvent;
import unnamed.ResultListener2;
import unnamed.StringResources;
import unnamed.TabConfig;
import unnamed.TabItem;
import unnamed.ViewIds;

public class MainFragment extends ContentFragment implements ResultListener2, ContentRefreshable,
        ContentTypeAware, AlbumListener, Completable, BackgroundUpdatable {
    /**
     * These page references are not assigned in this class and are null until then; every
     * forwarding method checks them first.
     */
    public MainAlbumFragment albumFragment;
    public MainArtistFragment artistFragment;
    public MainFolderFragment folderFragment;
    public MainSongFragment songFragment;
    public MagicIndicator indicator;
    public CommonNavigator navigator;
    public ViewPager pager;
    public ArrayList<TabItem> tabs;
    public MainPagerAdapter pagerAdapter;
    public MainActivity activity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept so that onResume can compare it with a freshly loaded list.
        tabs = TabConfig.loadTabs(getContext(), true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The current page adds its own items first, and the rescan entry is then added on top, so
        // it appears whatever page is shown.
        Fragment currentFragment = getCurrentPageFragment();
        if (currentFragment != null) {
            currentFragment.onCreateOptionsMenu(menu, inflater);
        }

        MenuItem rescan = menu.add(Menu.NONE, ViewIds.menu_rescan, Menu.NONE, StringResources.rescan_library);
        // Never shown as a toolbar action, so it sits in the overflow menu.
        rescan.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.pager, container, false);

        pager = (ViewPager) root.findViewById(ViewIds.pager);
        // Keeps up to five pages on each side of the current one alive, so switching tabs does not
        // recreate them.
        pager.setOffscreenPageLimit(5);
        pager.setPageTransformer(true, new NoOpPageTransformer());
        pager.addOnPageChangeListener(new MainPageChangeListener(this));
        pagerAdapter = new MainPagerAdapter(this, getChildFragmentManager());
        pager.setAdapter(pagerAdapter);

        indicator = (MagicIndicator) root.findViewById(ViewIds.tabLayout);
        navigator = new CommonNavigator(inflater.getContext());
        navigator.setAdapter(new MainNavigatorAdapter(this));
        indicator.setNavigator(navigator);
        // A second page-change listener keeps the tab strip in step with swipes.
        pager.addOnPageChangeListener(new IndicatorPageListener(indicator));

        // Runs after indicator is assigned, because updateBackground does nothing while it is
        // null.
        updateBackground();

        return root;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Only becoming visible triggers a reload; hiding does nothing.
        if (!hidden) {
            reload();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Stays false when no page fragment is current, so the item passes on to other handlers.
        boolean handled = false;
        Fragment currentFragment = getCurrentPageFragment();
        if (currentFragment != null) {
            handled = currentFragment.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        Fragment currentFragment = getCurrentPageFragment();
        if (currentFragment != null) {
            currentFragment.onPrepareOptionsMenu(menu);
        }
    }

    @Override
    public final void updateBackground() {
        if (indicator != null) {
            Context context = indicator.getContext();
            int color = AppHelper.getPrimaryColor(context);
            boolean hasBackground = AppHelper.hasBackgroundImage(context);

            if (hasBackground) {
                // With a background image, the primary color is given the toolbar's alpha;
                // otherwise it is used as is.
                color = AppHelper.withAlpha(color, AppHelper.getToolbarAlpha(context));
            }

            indicator.setBackgroundColor(color);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // refresh the tabs when their configuration changed
        ArrayList<TabItem> newList = TabConfig.loadTabs(getContext(), true);

        // tabs is replaced before either adapter is notified, so a refresh sees the new list; an
        // unchanged list causes no refresh.
        if (!CollatorHolder.listsEqual(newList, tabs)) {
            tabs = newList;

            if (navigator != null) {
                NavigatorAdapter navigatorAdapter = navigator.n;
                if (navigatorAdapter != null) {
                    navigatorAdapter.a.notifyChanged();
                }
            }

            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    public final Fragment getCurrentPageFragment() {
        if (pagerAdapter != null) {
            // Null before onCreateView creates the pager adapter, and callers treat null as "no
            // page".
            return pagerAdapter.currentFragment;
        }

        return null;
    }

    @Override
    public final int getCurrentType() {
        if (pager != null) {
            int position = pager.getCurrentItem();
            // The bounds check guards a pager position that is outside the current tab list. With
            // 4 tabs, position 4 yields 0, as does a missing pager.
            if (position >= 0 && position < tabs.size()) {
                return tabs.get(position).itemId;
            }
        }
        return 0;
    }

    @Override
    public final void onItemUpdated(Parcelable savedState) {
        // The saved state is ignored; only the current page reloads.
        reload();
    }

    @Override
    public final void reload() {
        Fragment fragment = getCurrentPageFragment();
        // A current page that does not implement ContentRefreshable is left untouched.
        if (fragment instanceof ContentRefreshable) {
            ((ContentRefreshable) fragment).reload();
        }
    }

    /** The library changed (a scan, a delete): every loaded page reloads from it, not only the one shown. */
    @Override
    public final void refresh() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof ContentRefreshable) {
                ((ContentRefreshable) fragment).reload();
            }
        }
    }

    @Override
    public final void onResult(IndexedTimestamp result) {
        if (songFragment != null) {
            // Only the song and folder pages receive playback results and status.
            songFragment.onResult(result);
        }

        if (folderFragment != null) {
            folderFragment.onResult(result);
        }
    }

    @Override
    public final void onStatus(PlaybackEvent event) {
        if (songFragment != null) {
            songFragment.onStatus(event);
        }

        if (folderFragment != null) {
            folderFragment.onStatus(event);
        }
    }

    @Override
    public final boolean isSameFragment(ContentFragment contentFragment) {
        // Any MainFragment counts as the same, whatever its state.
        return contentFragment instanceof MainFragment;
    }

    @Override
    public final void onComplete() {
        // Each page is refreshed through its own method: the album page by refreshItems, the
        // artist page by reload, and the folder and song pages by onComplete.
        if (albumFragment != null) {
            albumFragment.refreshItems();
        }

        if (artistFragment != null) {
            artistFragment.reload();
        }

        if (folderFragment != null) {
            folderFragment.onComplete();
        }

        if (songFragment != null) {
            songFragment.onComplete();
        }
    }
}
