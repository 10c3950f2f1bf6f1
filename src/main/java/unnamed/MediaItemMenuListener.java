/*
 * Shows a popup menu for one album or artist and turns the chosen entry into a background task or
 * an edit-tags screen. A click or long click builds the menu for the current kind, anchored on the
 * remembered view, with this object as the item listener. onMenuItemClick then reads the
 * remembered context and either starts AlbumActionTask or ArtistActionTask on Executors2.executor
 * with an action code, or pushes a tag fragment. Subclasses decide through shouldSkipMenu whether
 * the menu opens at all.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.fragment.ContentFragment;
import com.draravel.omnia.fragment.TagAlbumFragment;
import com.draravel.omnia.fragment.TagArtistFragment;
import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Artist;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

/**
 * Popup menu listener for an album or artist item.
 */

public abstract class MediaItemMenuListener implements View.OnClickListener, View.OnLongClickListener, PopupMenu.OnMenuItemClickListener {

    /** 0 for an album item, 1 for an artist item. */
    public final int kind;
    /**
     * Held weakly so the listener does not keep the context alive; once it has been cleared, menu
     * actions that need it are silently dropped.
     */
    public final WeakReference contextRef;
    /**
     * An Album when kind is 0 and an Artist when kind is 1; the menu code casts it according to
     * kind.
     */
    public final Parcelable item;
    /**
     * Preferred popup anchor; when it has been cleared, the view passed to onClick is used
     * instead.
     */
    public final WeakReference viewRef;

    /**
     * Checked on every click before any menu is built; returning true suppresses the popup
     * entirely.
     */
    public abstract boolean shouldSkipMenu();

    public abstract void addAlbumSongs(Album album, List songList);

    public abstract void addArtistSongs(Artist artist, List songList);

    /**
     * Setting kind 0 selects the album menu here and the album branch in onMenuItemClick.
     */
    public MediaItemMenuListener(Context context, Album album, View view) {
        kind = 0;
        contextRef = new WeakReference(context);
        item = album;
        viewRef = new WeakReference(view);
    }

    /**
     * Setting kind 1 makes the artist branches run, as does any kind other than 0.
     */
    public MediaItemMenuListener(Context context, Artist artist, View view) {
        kind = 1;
        contextRef = new WeakReference(context);
        item = artist;
        viewRef = new WeakReference(view);
    }

    /**
     * Returns false for the "<various>" key and for a null or empty key. Only named albums keep
     * the artist entry, since the artist lookup uses album.artist.
     */
    public boolean isNamedAlbum() {
        // Callers must use this only for kind 0, because the cast throws ClassCastException for an
        // Artist item.
        Album album = (Album) item;
        return !"<various>".equals(album.artist) && !TextUtils.isEmpty(album.artist);
    }

    @Override
    public final void onClick(View view) {
        // Both branches build a fresh PopupMenu on each click, so hidden entries never carry over
        // from one click to the next.
        Reference weakReference = viewRef;
        switch (kind) {
            case 0: {
                if (!shouldSkipMenu()) {
                    try {
                        android.widget.PopupMenu popupMenu;
                        android.view.MenuItem findItem;
                        View anchor;
                        // The weak reference is read twice. If it is cleared between the check and
                        // the second get, anchor is null, requireNonNull throws, and the catch
                        // reports it.
                        if (weakReference.get() != null) {
                            anchor = (View) weakReference.get();
                        } else {
                            anchor = view;
                        }
                        Objects.requireNonNull(anchor);
                        popupMenu = new PopupMenu(anchor.getContext(), anchor);
                        popupMenu.inflate(MenuIds.album_menu);
                        popupMenu.setOnMenuItemClickListener(this);
                        Menu menu = popupMenu.getMenu();
                        if (!(menu == null)) {
                            // Albums whose artist is empty or "<various>" lose the menu_artist
                            // entry, since the lookup would otherwise receive that artist value.
                            if (!isNamedAlbum()) {
                                findItem = menu.findItem(ViewIds.menu_artist);
                                if (!(findItem == null)) {
                                    findItem.setVisible(false);
                                }
                            }
                            // Subclasses implementing TagEditableAlbum get the menu without the
                            // edit-tag entry.
                            if (this instanceof TagEditableAlbum) {
                                findItem = menu.findItem(ViewIds.menu_edit_tag);
                                if (!(findItem == null)) {
                                    findItem.setVisible(false);
                                }
                            }
                        }
                        popupMenu.show();
                    } catch (Throwable th) {
                        Logger2.reportException(th);
                    }
                }
                return;
            }
            default: {
                if (!shouldSkipMenu()) {
                    try {
                        android.widget.PopupMenu popupMenu;
                        android.view.MenuItem findItem;
                        View anchor;
                        if (weakReference.get() != null) {
                            anchor = (View) weakReference.get();
                        } else {
                            anchor = view;
                        }
                        Objects.requireNonNull(anchor);
                        popupMenu = new PopupMenu(anchor.getContext(), anchor);
                        popupMenu.inflate(MenuIds.artist_menu);
                        popupMenu.setOnMenuItemClickListener(this);
                        Menu menu = popupMenu.getMenu();
                        // Unlike the album branch, no entry depends on the artist's name here;
                        // only the edit-tag entry is hidden, and only for TagEditableArtist
                        // subclasses.
                        if (menu != null && this instanceof TagEditableArtist) {
                            findItem = menu.findItem(ViewIds.menu_edit_tag);
                            if (!(findItem == null)) {
                                findItem.setVisible(false);
                            }
                        }
                        popupMenu.show();
                    } catch (Throwable th) {
                        Logger2.reportException(th);
                    }
                }
                return;
            }
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        // The long click opens the same menu and returns true, so the long press counts as
        // handled.
        onClick(view);
        return true;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // The context is fetched inside each branch, and a cleared reference turns that action
        // into a no-op.
        Reference weakReference = contextRef;
        Context context;
        switch (kind) {
            case 0: {
                Album album = (Album) item;
                // Action codes passed to AlbumActionTask are play 0, play next 1, add to playlist
                // 2, add to queue 3 and delete 4; ArtistActionTask below uses the same codes.
                if (menuItem.getItemId() == ViewIds.menu_play) {
                    context = (Context) weakReference.get();
                    if (!(context == null)) {
                        new AlbumActionTask(this, context, album, 0).executeOnExecutor(Executors2.executor, new Void[0]);
                    }
                } else if (menuItem.getItemId() == ViewIds.menu_play_next) {
                    context = (Context) weakReference.get();
                    if (!(context == null)) {
                        new AlbumActionTask(this, context, album, 1).executeOnExecutor(Executors2.executor, new Void[0]);
                    }
                } else if (menuItem.getItemId() == ViewIds.menu_artist) {
                    context = (Context) weakReference.get();
                    if (!(context == null)) {
                        // This entry is reachable only for albums that passed isNamedAlbum,
                        // because onClick hides it for the others.
                        new AlbumArtistLookupTask(this, context, album.artist, 1).executeOnExecutor(Executors2.executor, new Void[0]);
                    }
                } else if (menuItem.getItemId() == ViewIds.menu_add2playlist) {
                    context = (Context) weakReference.get();
                    if (!(context == null)) {
                        new AlbumActionTask(this, context, album, 2).executeOnExecutor(Executors2.executor, new Void[0]);
                    }
                } else if (menuItem.getItemId() == ViewIds.menu_add2queue) {
                    context = (Context) weakReference.get();
                    if (!(context == null)) {
                        new AlbumActionTask(this, context, album, 3).executeOnExecutor(Executors2.executor, new Void[0]);
                    }
                } else if (menuItem.getItemId() == ViewIds.menu_edit_tag) {
                    // The tag screen receives the album as the "data" parcelable argument.
                    if (!(album == null)) {
                        TagAlbumFragment fragment = new TagAlbumFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("data", album);
                        fragment.setArguments(bundle);
                        // The fragment is pushed only if the context resolves to MainActivity;
                        // otherwise the selection does nothing.
                        context = AppUtils.getActivity((Context) weakReference.get());
                        if (context instanceof MainActivity) {
                            MainActivity activity = (MainActivity) context;
                            ContentFragment currentFragment = activity.getCurrentFragment();
                            // When the visible fragment is an AlbumListener, it is handed to the
                            // tag fragment as imageLoader; otherwise that field is left as is.
                            if (currentFragment instanceof AlbumListener) {
                                fragment.imageLoader = (AlbumListener) currentFragment;
                            }
                            activity.pushFragment(context.getString(StringResources.edit_tags), fragment);
                        }
                    }
                } else if (menuItem.getItemId() == ViewIds.menu_delete) {
                    context = (Context) weakReference.get();
                    if (!(context == null)) {
                        new AlbumActionTask(this, context, album, 4).executeOnExecutor(Executors2.executor, new Void[0]);
                    }
                }
                // Returns true for every item, including ids not matched above, so every selection
                // counts as handled.
                return true;
            }
            default: {
                // Mirrors the album branch, but has no artist-lookup entry.
                Artist artist = (Artist) item;
                if (menuItem.getItemId() == ViewIds.menu_play) {
                    context = (Context) weakReference.get();
                    if (!(context == null)) {
                        new ArtistActionTask(this, context, artist, 0).executeOnExecutor(Executors2.executor, new Void[0]);
                    }
                } else if (menuItem.getItemId() == ViewIds.menu_play_next) {
                    context = (Context) weakReference.get();
                    if (!(context == null)) {
                        new ArtistActionTask(this, context, artist, 1).executeOnExecutor(Executors2.executor, new Void[0]);
                    }
                } else if (menuItem.getItemId() == ViewIds.menu_add2playlist) {
                    context = (Context) weakReference.get();
                    if (!(context == null)) {
                        new ArtistActionTask(this, context, artist, 2).executeOnExecutor(Executors2.executor, new Void[0]);
                    }
                } else if (menuItem.getItemId() == ViewIds.menu_add2queue) {
                    context = (Context) weakReference.get();
                    if (!(context == null)) {
                        new ArtistActionTask(this, context, artist, 3).executeOnExecutor(Executors2.executor, new Void[0]);
                    }
                } else if (menuItem.getItemId() == ViewIds.menu_edit_tag) {
                    if (!(artist == null)) {
                        TagArtistFragment fragment = new TagArtistFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("data", artist);
                        fragment.setArguments(bundle);
                        context = AppUtils.getActivity((Context) weakReference.get());
                        if (context instanceof MainActivity) {
                            MainActivity activity = (MainActivity) context;
                            ContentFragment currentFragment = activity.getCurrentFragment();
                            if (currentFragment instanceof AlbumListener) {
                                fragment.imageLoader = (AlbumListener) currentFragment;
                            }
                            activity.pushFragment(context.getString(StringResources.edit_tags), fragment);
                        }
                    }
                } else if (menuItem.getItemId() == ViewIds.menu_delete) {
                    context = (Context) weakReference.get();
                    if (!(context == null)) {
                        new ArtistActionTask(this, context, artist, 4).executeOnExecutor(Executors2.executor, new Void[0]);
                    }
                }
                return true;
            }
        }
    }
}
