/*
 * Shows the music service's play queue in a RecyclerView, supports drag reordering, and offers
 * menu actions to clear the queue or save it as a playlist. reload() copies the service's queue
 * and position into a QueueAdapter. It creates the adapter and ItemTouchHelper on the first reload
 * after each view is created, and afterwards only replaces the adapter's items. Playback callbacks
 * (onResult, onStatus) go through updatePosition, which stores the current index and state and
 * redraws the list only when one of them changed. onDestroyView drops the adapter, so the next
 * view starts with a fresh one.
 */
package com.draravel.omnia.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draravel.omnia.MusicWidget;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;
import com.draravel.omnia.view.FastScroller;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppHelper;
import unnamed.BitUtils;
import unnamed.CardColorHolder;
import unnamed.Completable;
import unnamed.ConfirmDialog;
import unnamed.ContentTypeAware;
import unnamed.ContentRefreshable;
import unnamed.ArtworkLoader;
import unnamed.DimenIds;
import unnamed.DialogClickListener;
import unnamed.DrawableIds;
import unnamed.IndexedTimestamp;
import unnamed.LayoutIds;
import unnamed.PlaybackController;
import unnamed.PlaybackEvent;
import unnamed.QueueAdapter;
import unnamed.ResultListener2;
import androidx.recyclerview.widget.ItemTouchHelper;
import unnamed.StringResources;
import unnamed.ViewIds;

public class QueueFragment extends ContentFragment
    implements ContentTypeAware, ResultListener2, Completable, ContentRefreshable {

  /**
   * Null until the first reload() after a view is created, and set back to null in onDestroyView,
   * so every use in this class checks for null first.
   */
  public QueueAdapter adapter;
  public ItemTouchHelper itemTouchHelper;
  public RecyclerView recyclerView;
  public TextView emptyView;
  /**
   * Created once in onCreate and kept across views. Its pending requests are cancelled whenever
   * the fragment is hidden.
   */
  public ArtworkLoader artworkLoader;

  /**
   * Drag handle icon tinted to the theme's secondary text color, rebuilt on every onCreateView.
   */
  public Drawable dragIcon;

  /**
   * Chosen in onCreateView from one of two fixed color strings, depending on whether the theme is
   * light.
   */
  public int dividerColor;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    artworkLoader = new ArtworkLoader(getActivity());
  }

  @Override
  public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Both items use SHOW_AS_ACTION_NEVER, so they sit in the overflow menu. onPrepareOptionsMenu
    // enables them only while the queue has songs.
    MenuItem item = menu.add(0, ViewIds.menu_clear_queue, 0, StringResources.clear_queue);
    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

    item = menu.add(0, ViewIds.menu_save_as_playlist, 0, StringResources.save_as_playlist);
    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(LayoutIds.recycler, container, false);

    recyclerView = view.findViewById(ViewIds.recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));

    int padding = getResources().getDimensionPixelSize(DimenIds.list_padding);
    // Padding is vertical only, taken from the list_padding dimension.
    recyclerView.setPadding(0, padding, 0, padding);

    emptyView = view.findViewById(ViewIds.empty_view);
    emptyView.setText(StringResources.no_songs_queue);

    FastScroller fastScroller = view.findViewById(ViewIds.fast_scroller);
    fastScroller.setRecyclerView(recyclerView);

    int iconColor = AppHelper.resolveThemeColor(inflater.getContext(), android.R.attr.textColorSecondary);
    dragIcon = AppHelper.tintDrawable(DrawableIds.ic_drag_32dp, iconColor, inflater.getContext());

    dividerColor = Color.parseColor(AppHelper.isLightTheme(inflater.getContext()) ? "#24000000" : "#24FFFFFF");
    return view;
  }

  @Override
  public final void onDestroyView() {
    if (recyclerView != null) {
      // Detaching the animator and adapter lets the RecyclerView release its item views. Nulling
      // adapter makes the next reload() build a new adapter and drag helper for the new view.
      recyclerView.setItemAnimator(null);
      recyclerView.setAdapter(null);
      adapter = null;
    }
    super.onDestroyView();
  }

  @Override
  public final void onHiddenChanged(boolean hidden) {
    // Hiding cancels pending artwork loads. Showing again rebuilds the list from the service, so
    // queue changes made while hidden appear.
    if (hidden && artworkLoader != null) {
      artworkLoader.cancelRequests();
    } else {
      reload();
    }
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == ViewIds.menu_clear_queue) {
      MusicService service = getMusicService();
      if (service != null) {
        ArrayList<Song> playlist = service.playQueue;
        // Clears the service's own list in place, so the service loses its songs too. Position -1
        // then means no current song.
        playlist.clear();
        service.queuePosition = -1;
        PlaybackController playback = service.player;
        if (playback != null) {
          playback.stop(true, true);
        }
        if (MusicWidget.hasWidgets(service)) {
          // Home-screen widgets are refreshed only when at least one exists.
          MusicWidget.updateWidgetsWithArt(service, false, null);
        }
        service.savePlayingState();
        if (adapter != null) {
          // The adapter gets a copy of the now-empty list, and the local position mirrors the
          // service's -1. The list and empty view update without a full reload().
          adapter.items = new ArrayList<>(playlist);
          currentPosition = service.queuePosition;
          adapter.notifyDataSetChanged();

          updateEmptyView();
        }
      }
      // True is returned even when the service is unavailable, so the menu event is always
      // consumed.
      return true;
    } else if (id == ViewIds.menu_save_as_playlist) {
      // Saving is offered only for a non-empty queue. OK is handled by a DialogClickListener built
      // with code 23 and this fragment, and Cancel has no listener.
      if (adapter != null && adapter.getItemCount() > 0) {
        ConfirmDialog dialog =
            new ConfirmDialog(
                getActivity(), StringResources.new_playlist, getString(StringResources.playlist_message), "", false);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(StringResources.ok), new DialogClickListener(23, this));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(StringResources.cancel), (DialogInterface.OnClickListener) null);
        dialog.show();
      }
      return true;
    }

    return false;
  }

  @Override
  public final void onPrepareOptionsMenu(Menu menu) {
    // Both items follow the same rule: disabled with no adapter or an empty queue.
    boolean hasSong = adapter != null && adapter.getItemCount() > 0;

    MenuItem item = menu.findItem(ViewIds.menu_clear_queue);
    if (item != null) {
      item.setEnabled(hasSong);
    }

    item = menu.findItem(ViewIds.menu_save_as_playlist);
    if (item != null) {
      item.setEnabled(hasSong);
    }
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    reload();
  }

  @Override
  public final int getCurrentType() {
    return ViewIds.item_queue;
  }

  @Override
  public final void reload() {
    // Starting from an empty list means a missing service shows an empty queue with position -1.
    ArrayList<Song> queue = new ArrayList<>();

    MusicService service = getMusicService();
    if (service != null) {
      // The songs are copied into a new list, so later changes to the service's list don't alter
      // what the adapter shows until the next reload.
      queue.addAll(service.playQueue);
      currentPosition = service.queuePosition;
    } else {
      currentPosition = -1;
    }

    // The adapter and drag helper are created on the first reload after each new view. Later
    // reloads only swap the items.
    if (adapter == null) {
      adapter = new QueueAdapter(this, recyclerView.getContext(), queue);
      recyclerView.setAdapter(adapter);

      // CardColorHolder serves as the ItemTouchHelper callback and is given the adapter to act on.
      itemTouchHelper = new ItemTouchHelper(new CardColorHolder(adapter));
      itemTouchHelper.attachToRecyclerView(recyclerView);
    } else {
      adapter.items = queue;
      adapter.notifyDataSetChanged();
    }

    // Scrolling happens only for a position inside the list. For example, position 5 in a 3-song
    // queue is skipped. With a LinearLayoutManager the current song is placed at the top with
    // offset 0.
    if (currentPosition >= 0 && currentPosition < queue.size()) {
      if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(currentPosition, 0);
      } else {
        recyclerView.scrollToPosition(currentPosition);
      }
    }

    updateEmptyView();
  }

  @Override
  public final void onResult(IndexedTimestamp result) {
    // The stored position is kept, and the result's index is passed as the new state.
    updatePosition(currentPosition, result.index);
  }

  @Override
  public final void onStatus(PlaybackEvent event) {
    // Falls back to the stored position when the service is unavailable. Passing lastState as the
    // state means only a position change can trigger a redraw from here.
    int currentPosition = this.currentPosition;
    MusicService service = getMusicService();
    if (service != null) {
      currentPosition = service.queuePosition;
    }

    updatePosition(currentPosition, lastState);
  }

  /**
   * Initial state 1 and position -1 (no current song) hold until the first update.
   */
  public int lastState = 1;
  public int currentPosition = -1;

  /**
   * While true, updatePosition still records changes but skips redraws.
   */
  public boolean updatesPaused = false;

  @Override
  public final boolean isSameFragment(ContentFragment fragment) {
    return fragment instanceof QueueFragment;
  }

  @Override
  public final boolean isMainFragment() {
    return true;
  }

  @Override
  public final void onComplete() {
    // Redraws every row without changing the items.
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  public final void updatePosition(int newPosition, int newState) {
    // Redraws only on a change. For example, moving from position 2 to 3 with the same state
    // redraws, while repeating position 3 with the same state does nothing. The state comparison
    // goes through BitUtils.areEqual.
    if (newPosition != this.currentPosition || !BitUtils.areEqual(this.lastState, newState)) {

      this.currentPosition = newPosition;
      this.lastState = newState;

      if (adapter != null && !updatesPaused) {
        adapter.notifyDataSetChanged();
      }
    }
  }

  public final void updateEmptyView() {
    // INVISIBLE rather than GONE keeps the view's layout space. The empty message also shows while
    // there is no adapter.
    emptyView.setVisibility(adapter != null && adapter.getItemCount() > 0 ? View.INVISIBLE : View.VISIBLE);
  }
}
