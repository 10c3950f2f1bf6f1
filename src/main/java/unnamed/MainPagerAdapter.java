package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.draravel.omnia.fragment.MainAlbumFragment;
import com.draravel.omnia.fragment.MainArtistFragment;
import com.draravel.omnia.fragment.MainFolderFragment;
import com.draravel.omnia.fragment.MainFragment;
import com.draravel.omnia.fragment.MainGenreFragment;
import com.draravel.omnia.fragment.MainPlaylistFragment;
import com.draravel.omnia.fragment.MainSongFragment;

/**
 * The library tabs of MainFragment, one page fragment per shown tab (tab ids 0 albums, 1 artists,
 * 2 folders, 3 genres, 4 songs, 5 playlists). Pages are kept by tab id, so reordering the tabs
 * keeps each page's fragment. currentFragment is the page shown now.
 */
public final class MainPagerAdapter extends FragmentPagerAdapter {
    public final MainFragment fragment;
    public Fragment currentFragment;

    public MainPagerAdapter(MainFragment fragment, FragmentManager manager) {
        super(manager);
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        return fragment.tabs == null ? 0 : fragment.tabs.size();
    }

    @Override
    public final long getItemId(int position) {
        return fragment.tabs.get(position).id;
    }

    @Override
    public final int getItemPosition(Object object) {
        // The tab list may have changed: every page is looked up again by its tab id.
        return POSITION_NONE;
    }

    @Override
    public final Fragment getItem(int position) {
        switch (fragment.tabs.get(position).id) {
            case 0:
                return new MainAlbumFragment();
            case 1:
                return new MainArtistFragment();
            case 2:
                return new MainFolderFragment();
            case 3:
                return new MainGenreFragment();
            case 4:
                return new MainSongFragment();
            default:
                return new MainPlaylistFragment();
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // A page restored by the fragment manager is not built by getItem, so the fields are set here.
        Object page = super.instantiateItem(container, position);
        if (page instanceof MainAlbumFragment) {
            fragment.albumFragment = (MainAlbumFragment) page;
        } else if (page instanceof MainArtistFragment) {
            fragment.artistFragment = (MainArtistFragment) page;
        } else if (page instanceof MainFolderFragment) {
            fragment.folderFragment = (MainFolderFragment) page;
        } else if (page instanceof MainSongFragment) {
            fragment.songFragment = (MainSongFragment) page;
        }
        return page;
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = (Fragment) object;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return fragment.getString(fragment.tabs.get(position).titleId);
    }
}
