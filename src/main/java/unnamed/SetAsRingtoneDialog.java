/*
 * Dialog for marking a song as the alarm, notification and/or ringtone sound. The constructor
 * reads the song's three current flags from the media store, by file path, into alarmFlags.
 * onCreate shows a three-item list for them. The OK button writes the flags back by updating the
 * song's media row, or by inserting one if the song has none. It then hands the chosen sound types
 * and the row's URI to the player page. If the app may not write system settings, it stores them
 * as pending and requests that permission instead.
 */
package unnamed;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ListView;

import com.draravel.omnia.model.Song;
import com.draravel.omnia.view.PlayerPage;

import java.util.ArrayList;
import java.util.List;

public final class SetAsRingtoneDialog extends BaseDialog implements DialogInterface.OnClickListener {
    public SelectableListAdapter adapter;

    public final Song song;
    /**
     * Index 0 is alarm, 1 is notification and 2 is ringtone. This matches both the query's column
     * order and the order of the list items.
     */
    public final boolean[] alarmFlags = new boolean[3];
    public final PlayerHolder playerHost;

    public SetAsRingtoneDialog(Context context, Song song, PlayerHolder playerHost) {
        super(context);

        this.song = song;
        this.playerHost = playerHost;

        Cursor cursor = null;
        try {
            // Only the first row matching the path is read. If there is no row, all three flags
            // stay false.
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.AudioColumns.IS_ALARM, MediaStore.Audio.AudioColumns.IS_NOTIFICATION, MediaStore.Audio.AudioColumns.IS_RINGTONE}, MediaStore.Audio.Media.DATA + "=?", new String[]{song.path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                alarmFlags[0] = cursor.getInt(0) != 0;
                alarmFlags[1] = cursor.getInt(1) != 0;
                alarmFlags[2] = cursor.getInt(2) != 0;
            }
        } catch (Throwable th) {
            Logger2.reportException(th);
            // If the read fails partway, all three flags are reset to false, so no partial mix of
            // old values remains.
            alarmFlags[0] = alarmFlags[1] = alarmFlags[2] = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        setButton(DialogInterface.BUTTON_POSITIVE, context.getText(StringResources.ok), this);
        // Cancel has no listener, so it changes nothing in the media store or settings.
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(StringResources.cancel), (DialogInterface.OnClickListener) null);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final Song song = this.song;
        if (song != null) {

            final boolean alarm = alarmFlags[0];
            final boolean notification = alarmFlags[1];
            final boolean ringtone = alarmFlags[2];

            Cursor cursor = null;
            Uri uri = null;
            // This try has no catch, so an exception from the query or update leaves onClick after
            // the cursor is closed.
            try {
                // Whether a row with this path already exists decides between an update and an
                // insert.
                cursor = getContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.DATA + "=?", new String[]{song.path}, null);
                ContentValues values = new ContentValues();
                values.put(MediaStore.Audio.AudioColumns.IS_ALARM, alarm);
                values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, notification);
                values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, ringtone);

                if (cursor != null && cursor.moveToFirst()) {
                    // The update matches by path, so every row with that path gets the flags. The
                    // content URI is built from the first row's id.
                    getContext().getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, MediaStore.Audio.Media.DATA + "=?", new String[]{song.path});
                    uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                } else {
                    try {
                        // A new row also needs the file path and title. If the insert throws, an
                        // error is shown and uri stays null.
                        values.put(MediaStore.Audio.Media.DATA, song.path);
                        values.put(MediaStore.Audio.Media.TITLE, song.title);

                        uri = getContext().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);

                    } catch (Throwable th) {
                        AppUtils.showErrorResource(getContext(), StringResources.operation_failed, th, true);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            try {
                // Collects the RingtoneManager sound types to apply in an eight-slot int buffer
                // with a count.
                final RingtoneUris ringtones = new RingtoneUris();
                ringtones.flags = new int[8];
                ringtones.count = 0;

                // Each type is added only when a uri exists, so a failed insert passes an empty
                // set on.
                if (alarm && uri != null) {
                    ringtones.addFlag(RingtoneManager.TYPE_ALARM);
                }
                if (notification && uri != null) {
                    ringtones.addFlag(RingtoneManager.TYPE_NOTIFICATION);
                }
                if (ringtone && uri != null) {
                    ringtones.addFlag(RingtoneManager.TYPE_RINGTONE);
                }

                PlayerPage page = playerHost.page;
                // Any earlier pending request is cleared first, so at most the latest choice is
                // kept pending.
                page.pendingRingtone = null;
                // Changing a default system sound requires permission to write system settings,
                // which canWrite checks.
                if (Settings.System.canWrite(page.getContext())) {
                    page.setRingtone(ringtones, uri);
                } else {
                    // Without permission to write settings, request it and keep the selection pending
                    PlayerPage.requestWriteSettings(page);
                    page.pendingRingtone = new PendingRingtone(ringtones, uri);
                }

            } catch (Throwable th) {
                // Errors from applying the sounds are shown to the user instead of being thrown.
                AppUtils.showErrorResource(getContext(), StringResources.operation_failed, th, true);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // init title
        setTitle(StringResources.set_as);

        // init view
        ListView view = new ListView(getContext());

        // The item order must stay alarm, notification, ringtone to match the alarmFlags indices.
        List<CharSequence> items = new ArrayList<CharSequence>();
        items.add(getContext().getText(StringResources.alarm));
        items.add(getContext().getText(StringResources.notification));
        items.add(getContext().getText(StringResources.ringtone));
        adapter = new SelectableListAdapter(this, getContext(), items);

        view.setAdapter(adapter);
        // Converts 10 dp to pixels; for example, density 2.75 gives 27.5, which rounds to 28.
        final int padding10 = Math.round(getContext().getResources().getDisplayMetrics().density * 10.0F);
        view.setPadding(0, padding10, 0, 0);

        view.setOnItemClickListener(new ItemClickHandler(15, this));

        setDialogView(view);

        super.onCreate(savedInstanceState);
    }
}
