package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.draravel.omnia.model.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks whether to delete the given songs. The delete button goes to the callback: a
 * DialogClickListener (whose kind names the screen that asked, and which starts the deletion in
 * DialogItemsTask), or the EqualizerPresetHolder kind 2 that SongMenuHandler passes, for which the
 * deletion is started here.
 */
public class DeleteSongDialog extends AlertDialog {
    public final ArrayList<Song> items;
    public final Object callback;

    public DeleteSongDialog(Context context, List<Song> items, Object callback) {
        super(context);
        this.items = new ArrayList<Song>(items);
        this.callback = callback;
        setTitle(StringResources.delete_confirm);
        setMessage(context.getString(StringResources.delete_confirm_desc));
        setButton(BUTTON_POSITIVE, context.getString(StringResources.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onDelete(dialog, which);
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(StringResources.cancel), (DialogInterface.OnClickListener) null);
    }

    public final void onDelete(DialogInterface dialog, int which) {
        if (callback instanceof DialogInterface.OnClickListener) {
            ((DialogInterface.OnClickListener) callback).onClick(dialog, which);
        } else if (callback instanceof EqualizerPresetHolder) {
            EqualizerPresetHolder holder = (EqualizerPresetHolder) callback;
            Context context = holder.preset instanceof Context ? (Context) holder.preset : getContext();
            DialogItemsTask task = new DialogItemsTask(null, context, items, 6);
            task.handler = holder.viewHolder instanceof SongMenuHandler ? (SongMenuHandler) holder.viewHolder : null;
            task.executeOnExecutor(Executors2.executor, new Void[0]);
        }
    }
}
