/*
 * Adapts the play queue's song list for QueueFragment: rows are bound through QueueMenuCallback, a
 * press on a row's drag handle starts a drag through the fragment's itemTouchHelper, and each move
 * swaps two songs and sends the whole queue to MusicService. The fragment's currentPosition is
 * kept on the same song across moves, and section text is the first letter of each title.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.draravel.omnia.fragment.QueueFragment;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class QueueAdapter extends MediaList implements ItemTouchListener, SectionTextProvider
{
    public final QueueFragment fragment;
    public final QueueMenuCallback itemHelper;
    public SelectionActionCallback menuTouchHelper;

    public QueueAdapter(QueueFragment fragment, Context context, ArrayList list)
    {
        super(LayoutIds.queue_item, list);
        this.fragment = fragment;
        Activity activity = AppUtils.getActivity(context);
        // When the context has no Activity, menuTouchHelper stays null and that null is passed to
        // QueueMenuCallback.
        if (activity != null)
        {
            this.menuTouchHelper = new SelectionActionCallback(this, activity, 7);
        }

        this.itemHelper = new QueueMenuCallback(this, context, fragment.artworkLoader, this.menuTouchHelper);
    }

    @Override
    public final ViewHolderBase createViewHolder(View view)
    {
        return new QueueViewHolder(this.fragment, view);
    }

    @Override
    public final void bindViewHolder(ViewHolderBase holder, Object item)
    {
        QueueViewHolder viewHolder = (QueueViewHolder) holder;
        Song song = (Song) item;
        this.itemHelper.bindItem(viewHolder, song);
        final QueueViewHolder dragged = viewHolder;
        viewHolder.dragHandle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, android.view.MotionEvent event) {
                // Touching the handle starts the drag of its row at once.
                if (event.getActionMasked() == android.view.MotionEvent.ACTION_DOWN && fragment.itemTouchHelper != null) {
                    fragment.itemTouchHelper.startDrag(dragged);
                }
                // Returning false leaves the touch to the view's other handlers.
                return false;
            }
        });
    }

    @Override
    public final void onMoveFinished()
    {
    }

    @Override
    public final boolean onItemMove(int i, int j)
    {
        List items = this.items;
        if (items != null)
        {
            int size = items.size();
            // A negative or out-of-range index changes nothing and returns false.
            if (i >= 0 && j >= 0 && i < size && j < size)
            {
                QueueFragment fragment = this.fragment;
                int position = fragment.currentPosition;
                Song song;
                // The current song is captured before the swap so its new index can be found
                // afterwards; swapping 2 with 4 while 2 is current moves currentPosition to 4.
                if (position >= 0 && position < items.size())
                {
                    song = (Song) items.get(fragment.currentPosition);
                }
                else
                {
                    song = null;
                }

                Collections.swap(items, i, j);
                notifyItemMoved(i, j);

                if (song != null)
                {
                    fragment.currentPosition = items.indexOf(song);
                }

                MusicService service = fragment.getMusicService();
                if (service != null)
                {
                    // The whole reordered list is sent with the updated position and the service's
                    // current shuffle setting.
                    service.setQueueAndPlay(items, fragment.currentPosition, service.shuffleEnabled);
                }

                return true;
            }
        }

        return false;
    }

    @Override
    public final String getSectionText(int i)
    {
        Song song = (Song) this.getItem(i);
        // A missing song or empty title gives null.
        return song != null && !TextUtils.isEmpty(song.title) ? AppUtils.firstLetter(song.title, false) : null;
    }
}
