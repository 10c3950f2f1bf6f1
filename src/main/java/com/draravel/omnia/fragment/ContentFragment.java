package com.draravel.omnia.fragment;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.b;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.MusicActivity;
import com.draravel.omnia.music.MusicService;

import unnamed.FragmentHost;

public abstract class ContentFragment extends b {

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
        return q() instanceof MusicActivity ? ((MusicActivity) q()).musicService : null;
    }

    public boolean isMainFragment() {
        return this instanceof MainFragment;
    }

    /**
     * Pops this fragment only when it is the host's current fragment; otherwise nothing happens.
     */
    public final void refreshIfActive() {
        FragmentActivity activity = q();
        if (activity instanceof FragmentHost) {
            MainActivity mainActivity = (MainActivity) activity;
            if (mainActivity.getCurrentFragment() == this) {
                mainActivity.popFragment();
            }
        }
    }
}
