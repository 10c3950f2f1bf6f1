package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;

import com.draravel.omnia.fragment.DetailFragment;
import com.draravel.omnia.fragment.MainFolderFragment;
import com.draravel.omnia.fragment.MainSongFragment;
import com.draravel.omnia.view.EffectPage;

/**
 * Click listener that acts by kind on its target: the shuffle buttons of the library screens.
 * Kind 5: a detail screen's header FAB plays all its songs (DetailFragment.playAll). Kind 12: the
 * folder tab's FAB shuffles the songs of the open folder. Kind 14: the song tab's FAB shuffles all
 * listed songs. Kind 6: the effects page's action button saves the user reverb preset under a
 * new name (DialogClickListener kind 6) or deletes the selected saved preset.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 5:
                ((DetailFragment) this.target).playAll();
                return;
            case 12: {
                MainFolderFragment fragment = (MainFolderFragment) this.target;
                LyricsUtils.shuffleAll(fragment.getActivity(), fragment.songs, null);
                return;
            }
            case 14: {
                MainSongFragment fragment = (MainSongFragment) this.target;
                if (fragment.adapter != null) {
                    LyricsUtils.shuffleAll(fragment.getActivity(), fragment.adapter.items, null);
                }
                return;
            }
            case 6: {
                EffectPage page = (EffectPage) this.target;
                ItemStyle preset = (ItemStyle) page.presetSpinner.getSelectedItem();
                Context context = view.getContext();
                if (preset != null && preset.kind == 3) {
                    ConfirmDialog dialog = new ConfirmDialog(context, StringResources.save_preset,
                            context.getString(StringResources.preset_message), null, false);
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(StringResources.ok), new DialogClickListener(6, this));
                    dialog.show();
                } else if (preset != null && preset.kind == 2) {
                    deleteReverbPreset(page, preset);
                }
                return;
            }
            default:
        }
    }

    /**
     * Removes the saved reverb preset's row, then selects the user preset.
     */
    public static void deleteReverbPreset(EffectPage page, ItemStyle preset) {
        if (!deletePresetRow(page.getContext(), "reverb_presets", preset.lastUpdated)) {
            return;
        }
        page.presets.remove(preset);
        page.presetAdapter.notifyDataSetChanged();
        int index = page.presets.indexOf(page.userPreset);
        if (index >= 0) {
            page.presetSpinner.setSelection(index);
        }
    }

    /**
     * Deletes the preset row with the id from the table (eq_presets or reverb_presets); false when
     * that failed (logged).
     */
    public static boolean deletePresetRow(Context context, String table, long id) {
        DatabaseHolder holder = DatabaseLookup.getHolder(context);
        SQLiteOpenHelper helper = holder == null ? new AppDatabaseHelper(context) : holder.getDatabaseHelper();
        try {
            helper.getWritableDatabase().delete(table, "_id=?", new String[]{String.valueOf(id)});
            return true;
        } catch (Throwable t) {
            Logger2.reportException(t);
            return false;
        } finally {
            if (holder == null) {
                helper.close();
            }
        }
    }
}
