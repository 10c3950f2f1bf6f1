package com.draravel.omnia.fragment;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.MusicActivity;
import com.draravel.omnia.music.MusicService;

import unnamed.MusicLibrary;


public abstract class ContentFragment extends Fragment {

    /** Colour that list placeholders and icons are tinted with: the theme's secondary text colour. */
    public int tintColor;

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        tintColor = unnamed.AppHelper.getSecondaryTextColor(context, !unnamed.AppHelper.isLightTheme(context));
    }

    /**
     * By default a fragment matches only itself. Subclasses widen this to match by class or by
     * data.
     */
    public boolean isSameFragment(ContentFragment fragment) {
        return this == fragment;
    }

    public boolean isTopLevel() {
        return this instanceof MainFragment;
    }

    public final MusicService getMusicService() {
        // Returns null whenever the host is not a MusicActivity.
        return getActivity() instanceof MusicActivity ? ((MusicActivity) getActivity()).musicService : null;
    }

    /**
     * Whether the song library has been read, so lists can be built at once rather than by a
     * background load.
     */
    public final boolean isLibraryLoaded() {
        return MusicLibrary.INSTANCE.loaded;
    }

    public boolean isMainFragment() {
        return this instanceof MainFragment;
    }

    /**
     * Pops this fragment only when it is the host's current fragment; otherwise nothing happens.
     */
    public final void refreshIfActive() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            if (mainActivity.getCurrentFragment() == this) {
                mainActivity.popFragment();
            }
        }
    }
}
