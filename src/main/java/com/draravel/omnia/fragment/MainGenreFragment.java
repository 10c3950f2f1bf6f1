/*
 * Lists the library's genres in a RecyclerView with a fast scroller and an empty-state message.
 * The first onResume after the library is loaded builds a GenreAdapter synchronously from
 * MusicLibrary.getGenres; before that, or once an adapter exists, reload runs a MediaLoadTask2 on
 * Executors2.executor and first cancels any unfinished one. Becoming menu-visible reloads only
 * after an adapter exists.
 */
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
import unnamed.MediaLoadTask2;
import unnamed.MusicLibrary;
import unnamed.StringResources;
import unnamed.ViewIds;

@SuppressLint("StaticFieldLeak")
public class MainGenreFragment extends ContentFragment implements ContentRefreshable {
    public RecyclerView recyclerView;
    public GenreAdapter adapter;

    public TextView emptyView;
    public MediaLoadTask2 loadTask;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.recycler, container, false);

        recyclerView = (RecyclerView) root.findViewById(ViewIds.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        int padding = getResources().getDimensionPixelSize(DimenIds.list_padding);
        recyclerView.setPadding(0, padding, 0, padding);

        emptyView = (TextView) root.findViewById(ViewIds.empty_view);
        // The message joins two strings with a single space.
        emptyView.setText(getString(StringResources.no_genres) + " " + getString(StringResources.copy_songs));

        FastScroller fastScroller = (FastScroller) root.findViewById(ViewIds.fast_scroller);
        fastScroller.setRecyclerView(recyclerView);
        return root;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // There are three cases: with an adapter, it reloads only when the library is loaded;
        // without one, a loaded library is read here synchronously, and an unloaded one starts an
        // asynchronous reload.
        if (recyclerView != null) {
            if (adapter != null) {
                if (isLibraryLoaded()) {
                    reload();
                }
            } else {
                if (isLibraryLoaded()) {
                    ArrayList genres = MusicLibrary.INSTANCE.getGenres(getActivity());

                    if (AppHelper.markFirstRun(getActivity(), "genre size")) {
                        // Unlike the folder count, the genre count is sent as a range label from
                        // AppHelper.getRangeLabel and not as the exact number.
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
    public final void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            if (adapter != null) {
                // No reload happens before onResume has created the adapter.
                reload();
            }
        }
    }

    @Override
    public final void reload() {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            // A FINISHED task is left alone; a pending or running one is cancelled so the new load
            // replaces it.
            loadTask.cancel(true);
        }

        // The third argument is 4 here, where the folder fragment passes 3; the second is 10
        // before an adapter exists and 11 after.
        loadTask = new MediaLoadTask2(this, adapter == null ? 10 : 11, 4);
        loadTask.executeOnExecutor(Executors2.executor);
    }

    public final void updateEmptyView() {
        // The message shows only when an adapter exists and holds 0 items. INVISIBLE keeps its
        // layout space.
        emptyView.setVisibility(adapter != null && adapter.getItemCount() <= 0 ? View.VISIBLE : View.INVISIBLE);
    }

}
