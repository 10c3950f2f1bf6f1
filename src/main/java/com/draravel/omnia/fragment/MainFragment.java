package com.draravel.omnia.fragment;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.b;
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
import unnamed.PagerAdapterBase;
import unnamed.PagerTransformer;
import unnamed.PlaybackEvent;
import unnamed.ResultListener2;
import unnamed.StringResources;
import unnamed.TabConfig;
import unnamed.TabItem;
import unnamed.ViewIds;

/**
 * Hosts the library tabs in a ViewPager. Menu, reload, playback and completion calls are forwarded
 * to the page fragments.
 */
public class MainFragment extends ContentFragment implements ResultListener2, ContentRefreshable,
        ContentTypeAware, AlbumListener, Completable, BackgroundUpdatable {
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
    public final void H(Bundle savedInstanceState) {
        super.H(savedInstanceState);

        // Kept so that S can compare it with a freshly loaded list.
        tabs = TabConfig.loadTabs(q(), true);
    }

    @Override
    public final void I(Menu menu, MenuInflater inflater) {
        // The current page adds its items first. Rescan is appended after them and kept in the
        // overflow.
        b currentFragment = getCurrentPageFragment();
        if (currentFragment != null) {
            currentFragment.I(menu, inflater);
        }

        MenuItem rescan = menu.add(Menu.NONE, ViewIds.menu_rescan, Menu.NONE, StringResources.rescan_library);
        rescan.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
    }

    @Override
    public final View J(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.pager, container, false);

        pager = (ViewPager) root.findViewById(ViewIds.pager);
        // Keeps up to five pages on each side alive, so switching tabs does not rebuild their
        // views.
        pager.setOffscreenPageLimit(5);
        pager.setPageTransformer(true, new PagerTransformer(26));
        pager.addOnPageChangeListener(new MainPageChangeListener(this));
        pagerAdapter = new MainPagerAdapter(this, r());
        pager.setAdapter(pagerAdapter);

        indicator = (MagicIndicator) root.findViewById(ViewIds.tabLayout);
        navigator = new CommonNavigator(inflater.getContext());
        navigator.setAdapter(new MainNavigatorAdapter(this));
        indicator.setNavigator(navigator);
        // A second page listener keeps the tab indicator in step with swipes.
        pager.addOnPageChangeListener(new IndicatorPageListener(indicator));

        updateBackground();

        return root;
    }

    @Override
    public final void O(boolean hidden) {
        // Reloads the current page every time this fragment is shown again.
        if (!hidden) {
            reload();
        }
    }

    @Override
    public final boolean Q(MenuItem item) {
        boolean handled = false;
        b currentFragment = getCurrentPageFragment();
        if (currentFragment != null) {
            handled = currentFragment.Q(item);
        }

        return handled;
    }

    @Override
    public final void R(Menu menu) {
        b currentFragment = getCurrentPageFragment();
        if (currentFragment != null) {
            currentFragment.R(menu);
        }
    }

    @Override
    public final void updateBackground() {
        if (indicator != null) {
            Context context = indicator.getContext();
            int color = AppHelper.getPrimaryColor(context);
            boolean hasBackground = AppHelper.hasBackgroundImage(context);

            if (hasBackground) {
                color = AppHelper.withAlpha(color, AppHelper.getToolbarAlpha(context));
            }

            indicator.setBackgroundColor(color);
        }
    }

    @Override
    public final void S() {
        M = true;

        // refresh the tabs when their configuration changed
        ArrayList<TabItem> newList = TabConfig.loadTabs(q(), true);

        if (!CollatorHolder.listsEqual(newList, tabs)) {
            tabs = newList;

            if (navigator != null) {
                NavigatorAdapter navigatorAdapter = navigator.n;
                if (navigatorAdapter != null) {
                    navigatorAdapter.a.notifyChanged();
                }
            }

            PagerAdapterBase adapter = pagerAdapter;
            if (adapter != null) {
                // The pager adapter's observer is read and called while holding the adapter's
                // lock.
                synchronized (adapter) {
                    DataSetObserver observer = adapter.b;
                    if (observer != null) {
                        observer.onChanged();
                    }
                }
                adapter.a.notifyChanged();
            }
        }
    }

    public final b getCurrentPageFragment() {
        if (pagerAdapter != null) {
            return pagerAdapter.g;
        }

        return null;
    }

    @Override
    public final int getCurrentType() {
        if (pager != null) {
            int position = pager.getCurrentItem();
            // Returns 0 for a position outside the tab list.
            if (position >= 0 && position < tabs.size()) {
                return tabs.get(position).type;
            }
        }
        return 0;
    }

    @Override
    public final void onRestoreState(Parcelable savedState) {
        reload();
    }

    @Override
    public final void reload() {
        b fragment = getCurrentPageFragment();
        if (fragment instanceof ContentRefreshable) {
            ((ContentRefreshable) fragment).reload();
        }
    }

    @Override
    public final void onResult(IndexedTimestamp result) {
        if (songFragment != null) {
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
        return contentFragment instanceof MainFragment;
    }

    @Override
    public final void onComplete() {
        if (albumFragment != null) {
            albumFragment.onComplete();
        }

        if (artistFragment != null) {
            artistFragment.onComplete();
        }

        if (folderFragment != null) {
            folderFragment.onComplete();
        }

        if (songFragment != null) {
            songFragment.onComplete();
        }
    }
}
