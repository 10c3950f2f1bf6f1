package com.draravel.omnia.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draravel.omnia.view.FastScroller;

import java.util.ArrayList;

import unnamed.AppHelper;
import unnamed.ContentRefreshable;
import unnamed.DimenIds;
import unnamed.Executors2;
import unnamed.GenreAdapter;
import unnamed.LayoutIds;
import unnamed.LibraryFragment;
import unnamed.MediaLoadTask2;
import unnamed.MusicLibrary;
import unnamed.StringResources;
import unnamed.ViewIds;

/**
 * Genre list. The first adapter is built synchronously once the library is loaded; later refreshes
 * go through MediaLoadTask2.
 */
@SuppressLint("StaticFieldLeak")
public class MainGenreFragment extends LibraryFragment implements ContentRefreshable {
    public RecyclerView recyclerView;
    public GenreAdapter adapter;

    public TextView emptyView;
    public MediaLoadTask2 loadTask;


    @Override
    public final View J(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.recycler, container, false);

        recyclerView = (RecyclerView) root.findViewById(ViewIds.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(1));

        int padding = v().getDimensionPixelSize(DimenIds.list_padding);
        recyclerView.setPadding(0, padding, 0, padding);

        emptyView = (TextView) root.findViewById(ViewIds.empty_view);
        // Two strings joined with a space into one empty-list message.
        emptyView.setText(w(StringResources.no_genres) + " " + w(StringResources.copy_songs));

        FastScroller fastScroller = (FastScroller) root.findViewById(ViewIds.fast_scroller);
        fastScroller.setRecyclerView(recyclerView);
        return root;
    }

    @Override
    public final void S() {
        M = true;

        if (recyclerView != null) {
            if (adapter != null) {
                if (isLibraryLoaded()) {
                    reload();
                }
            } else {
                if (isLibraryLoaded()) {
                    ArrayList genres = MusicLibrary.INSTANCE.getGenres(q());

                    // Logged only when markFirstRun returns true, with the count reduced to a
                    // range label.
                    if (AppHelper.markFirstRun(q(), "genre size")) {
                        AppHelper.logAnalyticsEvent("media", "genre size", AppHelper.getRangeLabel(genres.size()));
                    }

                    adapter = new GenreAdapter(this, genres);
                    recyclerView.setAdapter(adapter);

                    updateEmptyView();
                } else {
                    reload();
                }
            }
        }
    }

    @Override
    public final void d0(boolean menuVisible) {
        super.d0(menuVisible);
        if (menuVisible) {
            if (adapter != null) {
                reload();
            }
        }
    }

    @Override
    public final void reload() {
        // An unfinished earlier task is cancelled before being replaced.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }

        loadTask = new MediaLoadTask2(this, adapter == null ? 10 : 11, 4);
        loadTask.executeOnExecutor(Executors2.executor);
    }

    public final void updateEmptyView() {
        // Stays invisible (not gone) while no adapter exists.
        emptyView.setVisibility(adapter != null && adapter.d() <= 0 ? View.VISIBLE : View.INVISIBLE);
    }

}
