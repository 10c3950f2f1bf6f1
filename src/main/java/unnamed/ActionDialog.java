/*
 * Builds an AlertDialog around a ListView of Playlist rows: a made-up first row with id -1 and the
 * "new playlist" name, then the playlists CoroutineUtils.getPlaylists returns. The songs passed in
 * are copied, and the click listener receives the dialog itself, so it can read items, defaultName
 * and callback.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draravel.omnia.model.Playlist;
import com.draravel.omnia.model.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * "Add to playlist": a list whose first row makes a new playlist (named defaultName at first) and
 * whose other rows are the existing playlists; a tap goes to ListItemClickListener kind 11.
 */
public class ActionDialog extends AlertDialog {
    /**
     * A null song list becomes an empty one.
     */
    public final ArrayList<Song> items;
    public final String defaultName;
    public Object callback;

    public ActionDialog(Context context, String defaultName, List items) {
        super(context);
        this.items = items != null ? new ArrayList<Song>(items) : new ArrayList<Song>();
        this.defaultName = defaultName;
        setTitle(StringResources.add_to_playlist);

        List<Object> rows = new ArrayList<Object>();
        Playlist create = new Playlist();
        create.name = context.getString(StringResources.new_playlist);
        // Id -1 marks the row that creates a playlist rather than an existing one.
        create.id = -1;
        rows.add(create);
        rows.addAll(CoroutineUtils.getPlaylists(context, false));

        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<Object>(context, LayoutIds.list_item, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // ArrayAdapter given only a layout id needs that layout to be a TextView; the row
                // text is then set to the playlist's name.
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(((Playlist) getItem(position)).name);
                return row;
            }
        });
        listView.setOnItemClickListener(new ListItemClickListener(11, this));
        setView(listView);
    }
}
