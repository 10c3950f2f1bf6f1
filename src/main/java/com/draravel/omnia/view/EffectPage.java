/*
 * Builds and drives the reverb screen: a preset spinner, a freeze switch, five effect dials,
 * volume and balance dials, and an on/off switch with a mask over the controls while reverb is
 * off. setupViews inflates the layout and builds the preset list from a default entry, a stored
 * user entry and rows read by getFromDatabase. It then wires the listeners and restores the last
 * selection from SharedPreferences. applyPreset copies a chosen preset into the dials, while
 * saveCurrentReverb reads the dials back, persists them and asks the music service to refresh its
 * effects. The page registers a playback listener while attached and rebuilds itself when the
 * orientation changes.
 */
package com.draravel.omnia.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.customview.widget.SlidingUpPanelLayout;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.MusicActivity;
import com.draravel.omnia.music.MusicService;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppDatabaseHelper;
import unnamed.AppHelper;
import unnamed.AppUtils;
import unnamed.ClickListener;
import unnamed.CrollerListener;
import unnamed.DatabaseHolder;
import unnamed.DatabaseLookup;
import unnamed.DrawableIds;
import unnamed.EqualizerListener;
import unnamed.IntPool;
import unnamed.ItemStyle;
import unnamed.LayoutIds;
import unnamed.Logger2;
import unnamed.MaskDrawable;
import unnamed.MultiHolder;
import unnamed.ModelComparator;
import unnamed.MusicController;
import unnamed.ObjectHolder;
import unnamed.PanelState;
import unnamed.PreferenceHelper;
import unnamed.PurchaseManager;
import unnamed.SpinnerListener;
import unnamed.StringResources;
import unnamed.SwitchListener;
import unnamed.ViewIds;
import unnamed.ViewTintHelper;

public class EffectPage extends FrameLayout {

	/**
	 * Spinner position selected when no preset name has been stored yet.
	 */
	public static final int DEFAULT_INDEX = 0;

	public final LayoutInflater inflater;

	public Spinner presetSpinner;
	/**
	 * Backing list for presetAdapter, which is built on this same list, so the list order is the
	 * spinner order. It is cleared and refilled on every setupViews call.
	 */
	public final ArrayList<ItemStyle> presets = new ArrayList<ItemStyle>();
	public ArrayAdapter presetAdapter;

	public SwitchCompat freezeSwitch;

	public ImageButton actionButton;

	public Croller roomSizeCroller, damplingCroller, stereoWidthCroller, dryLevelCroller, wetLevelCroller, volumeCroller, balanceCroller;

	/**
	 * Its primary member is used as the SharedPreferences holding reverb_name, current_reverb,
	 * user_verb and balance.
	 */
	public final MultiHolder settings;

	public SwitchCompat reverbSwitch;

	public View maskView;

	/**
	 * Kept as a field so applyPreset can detach and reattach this same listener around
	 * programmatic setChecked calls.
	 */
	public final SwitchListener freezeListener = new SwitchListener(this, 0);

	public final Drawable deleteIcon;
	public final Drawable saveIcon;

	/**
	 * The single kind-3 entry in presets; saveCurrentReverb writes the dial values into it and
	 * finds it in the spinner by identity.
	 */
	public ItemStyle userPreset;

	public final AudioManager audioManager;

	/**
	 * Last seen orientation, compared in onConfigurationChanged to decide whether to rebuild.
	 */
	public int orientation;

	public PurchaseManager musicNotifier;

	public final EqualizerListener musicListener;

	/**
	 * Last toast shown by showReverbToast, cancelled before the next one is made so messages
	 * replace each other rather than queue.
	 */
	public Toast toast;

	public EffectPage(final Context context) {
		this(context, null);
	}

	public EffectPage(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EffectPage(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);

		inflater = LayoutInflater.from(context);
		orientation = context.getResources().getConfiguration().orientation;

		settings = new MultiHolder(context, 1);
		deleteIcon = AppHelper.tintDrawable(DrawableIds.ic_bin_24dp, AppHelper.resolveThemeColor(getContext(), android.R.attr.textColorSecondary), getContext());
		saveIcon = AppHelper.tintDrawable(DrawableIds.ic_save_24dp, AppHelper.resolveThemeColor(getContext(), android.R.attr.textColorSecondary), getContext());

		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		setFocusable(true);
		setFocusableInTouchMode(true);

		musicListener = new EqualizerListener(this, getContext(), 0);

		// Must run after settings and audioManager are assigned, since setupViews reads settings
		// and, through getVolumeProgress, audioManager.
		setupViews();
	}

	/**
	 * Static access to the private getMusicController; returns null unless the page sits in a
	 * MusicActivity.
	 */
	public static MusicController musicControllerOf(
			final EffectPage effectPage) {
		return effectPage.getMusicController();
	}

	/**
	 * Loads the preset at index into the controls and stores its key as reverb_name. Each dial
	 * takes a fractional field scaled by 100 and rounded, e.g. left 0.35 gives dry level 35. The
	 * action button shows save for the user preset (kind 3) and delete for a stored preset (kind
	 * 2), and it is hidden otherwise. current_reverb is rewritten only when the preset's
	 * serialized form differs from the stored string.
	 */
	public static void applyPreset(final EffectPage effectPage, final int index) {

		final ItemStyle preset = effectPage.presets.get(index);

		// freeze
		effectPage.freezeSwitch.setOnCheckedChangeListener(null);
		// The listener is removed first so this programmatic change does not reach freezeListener.
		effectPage.freezeSwitch.setChecked(preset.visible);
		effectPage.freezeSwitch.setOnCheckedChangeListener(effectPage.freezeListener);

		// slider progress
		effectPage.dryLevelCroller.setProgress(Math.round(preset.left * 100));
		effectPage.wetLevelCroller.setProgress(Math.round(preset.top * 100));
		effectPage.roomSizeCroller.setProgress(Math.round(preset.right * 100));
		effectPage.damplingCroller.setProgress(Math.round(preset.bottom * 100));
		effectPage.stereoWidthCroller.setProgress(Math.round(preset.scale * 100));

		final String id = preset.key;
		final SharedPreferences preferences = (SharedPreferences) effectPage.settings.primary;

		// Writes only when the key differs, so reselecting the same preset commits nothing.
		if (!TextUtils.equals(id, preferences.getString("reverb_name", null))) {
			preferences.edit().putString("reverb_name", id).apply();
		}

		if (preset.kind == 3) {
			effectPage.actionButton.setVisibility(View.VISIBLE);
			effectPage.actionButton.setImageDrawable(effectPage.saveIcon);
		} else if (preset.kind == 2) {
			effectPage.actionButton.setVisibility(View.VISIBLE);
			effectPage.actionButton.setImageDrawable(effectPage.deleteIcon);
		} else {
			effectPage.actionButton.setVisibility(View.INVISIBLE);
		}

		final String v = preset.serialize();
		if (!TextUtils.equals(v, preferences.getString("current_reverb", null))) {
			// Passing false persists current_reverb and refreshes effects without touching the
			// user preset or the spinner selection.
			effectPage.saveCurrentReverb(false);
		}
	}

	/**
	 * Resolves the hosting activity from the context; only a MusicActivity yields a controller,
	 * namely its music service.
	 */
	private MusicController getMusicController() {
		final Activity activity = AppUtils.getActivity(getContext());
		if (activity instanceof MusicActivity) {
			return ((MusicActivity) activity).getMusicService();
		} else {
			return null;
		}
	}

	/**
	 * Maps the music stream volume onto the 0–100 volume dial, e.g. 7 of 15 gives 7/15*100 = 46.7,
	 * rounded to 47.
	 */
	private int getVolumeProgress() {
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		return Math.round(volume / (float) maxVolume * 100f);
	}

	/**
	 * Inflates the page into this view and wires every control; callers that run it again must
	 * first remove the old children, as onConfigurationChanged does.
	 */
	public final void setupViews() {

		// Keeps dial and switch positions unchanged under right-to-left locales.
		setLayoutDirection(LAYOUT_DIRECTION_LTR);
		inflater.inflate(LayoutIds.effect_page, this, true);
		boolean enabled = settings.isReverbEnabled();
		final SharedPreferences preferences = (SharedPreferences) settings.primary;

		maskView = findViewById(ViewIds.mask);
		maskView.setBackground(new MaskDrawable(getContext().getDrawable(DrawableIds.bg_eq_mask)));
		maskView.setVisibility(enabled ? View.GONE : View.VISIBLE);

		reverbSwitch = findViewById(ViewIds.reverb_switch);
		reverbSwitch.setContentDescription(getContext().getString(StringResources.reverb));
		reverbSwitch.setChecked(enabled);
		reverbSwitch.setOnCheckedChangeListener(new SwitchListener(this, 1));
		ViewTintHelper.tintSwitch(reverbSwitch);

		presetSpinner = findViewById(ViewIds.spinner);

		// Clearing first keeps a rebuild from duplicating entries.
		presets.clear();

		// Default (kind 1)
		final String def = getResources().getString(StringResources.default_value);
		// Keys are fixed: Default and User for the two built-in entries and minus the row id for
		// stored rows, so a saved reverb_name can match any of them later.
		presets.add(new ItemStyle(1, def, "Default"));

		// user (kind 3)
		final String userSaved = preferences.getString("user_verb", null);
		// With no stored user_verb, the user preset keeps its constructor's values; otherwise they
		// are parsed from the saved string.
		if (userSaved == null) {
			userPreset = new ItemStyle(3, getResources().getString(StringResources.eq_user), "User");
		} else {
			userPreset = ItemStyle.parse(3, getResources().getString(StringResources.eq_user), "User", userSaved);
		}
		presets.add(userPreset);

		// user saved (kind 2)
		List<ItemStyle> list = getFromDatabase();
		presets.addAll(list);

		// Sorting happens before the adapter is created and before the reverb_name lookup below,
		// so spinner positions equal list indices.
		AppUtils.sortSafely(presets, new ModelComparator(3));
		presetAdapter = new ArrayAdapter<>(getContext(), LayoutIds.spinner_item, presets);
		presetAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		presetSpinner.setAdapter(presetAdapter);

		presetSpinner.setOnItemSelectedListener(new SpinnerListener(1, this));

		actionButton = findViewById(ViewIds.button);
		actionButton.setOnClickListener(new ClickListener(6, this));

		balanceCroller = findViewById(ViewIds.balance);
		balanceCroller.setMin(0);
		balanceCroller.setMax(200);
		balanceCroller.setValueTransformer(new PreferenceHelper(16));
		float balance = preferences.getFloat("balance", 0f);
		// Balance is stored as a fraction and shifted onto the 0–200 dial: the default 0 lands on
		// 100, and 0.25 gives 25 + 100 = 125.
		int sliderProgress = Math.round(balance * 100) + 100;
		balanceCroller.setProgress(sliderProgress);
		balanceCroller.setOnProgressChangedListener(new ObjectHolder(26, this));
		ViewTintHelper.tintCroller(balanceCroller);

		volumeCroller = findViewById(ViewIds.volume);
		volumeCroller.setMin(0);
		volumeCroller.setMax(100);
		volumeCroller.setValueTransformer(new IntPool(17));
		volumeCroller.setProgress(getVolumeProgress());
		volumeCroller.setOnProgressChangedListener(new CrollerListener(EffectPage.this));
		ViewTintHelper.tintCroller(volumeCroller);

		freezeSwitch = findViewById(ViewIds.freeze_switch);
		freezeSwitch.setOnCheckedChangeListener(freezeListener);
		ViewTintHelper.tintSwitch(freezeSwitch);

		// One listener and one value transformer are shared by all five effect dials.
		CrollerListener listener = new CrollerListener(this);
		IntPool transformer = new IntPool(16);

		dryLevelCroller = findViewById(ViewIds.dry_level);
		dryLevelCroller.setMin(0);
		dryLevelCroller.setMax(100);
		dryLevelCroller.setOnCrollerChangeListener(listener);
		dryLevelCroller.setValueTransformer(transformer);
		ViewTintHelper.tintCroller(dryLevelCroller);

		wetLevelCroller = findViewById(ViewIds.wet_level);
		wetLevelCroller.setMin(0);
		// Wet level runs to 300, so its fraction in saveCurrentReverb can reach 3.0, while the
		// other dials stop at 1.0.
		wetLevelCroller.setMax(300);
		wetLevelCroller.setOnCrollerChangeListener(listener);
		wetLevelCroller.setValueTransformer(transformer);
		ViewTintHelper.tintCroller(wetLevelCroller);

		roomSizeCroller = findViewById(ViewIds.room_size);
		roomSizeCroller.setMin(0);
		roomSizeCroller.setMax(100);
		roomSizeCroller.setOnCrollerChangeListener(listener);
		roomSizeCroller.setValueTransformer(transformer);
		ViewTintHelper.tintCroller(roomSizeCroller);

		damplingCroller = findViewById(ViewIds.damping);
		damplingCroller.setMin(0);
		damplingCroller.setMax(100);
		damplingCroller.setOnCrollerChangeListener(listener);
		damplingCroller.setValueTransformer(transformer);
		ViewTintHelper.tintCroller(damplingCroller);

		stereoWidthCroller = findViewById(ViewIds.stereo_width);
		stereoWidthCroller.setMin(0);
		stereoWidthCroller.setMax(100);
		stereoWidthCroller.setOnCrollerChangeListener(listener);
		stereoWidthCroller.setValueTransformer(transformer);
		ViewTintHelper.tintCroller(stereoWidthCroller);

		// Restores the saved preset by key; if no entry matches, no selection call is made. The
		// selection listener is already set above, so a selection change here can reach it.
		final String current = preferences.getString("reverb_name", null);
		if (current != null) {
			for (int i = 0; i < presets.size(); i++) {
				final ItemStyle item = presets.get(i);
				if (current.equals(item.key)) {
					presetSpinner.setSelection(i);
					break;
				}
			}
		} else {
			presetSpinner.setSelection(DEFAULT_INDEX);
		}
	}

	/**
	 * Loads the reverb presets saved in the database.
	 */
	private List<ItemStyle> getFromDatabase() {
		// Returns an empty list when there is no context or when the query fails; failures are
		// reported through Logger2, not thrown.
		final ArrayList<ItemStyle> results = new ArrayList<>();
		final Context context = getContext();

		if (context == null) {
			return results;
		}

		SQLiteOpenHelper helper;

		// Reuses a helper from the holder when one exists; otherwise it opens a temporary one,
		// which the finally block closes.
		final DatabaseHolder holder = DatabaseLookup.getHolder(context);
		if (holder == null) {
			helper = new AppDatabaseHelper(context);
		} else {
			helper = holder.getDatabaseHelper();
		}

		Cursor cursor = null;
		try {
			final String TBNAME = "reverb_presets";
			final String ID = "_id";
			final String NAME = "name";
			final String DATA = "data";

			final String[] columns = new String[]{ID, NAME, DATA};
			// Rows come back sorted by name, though setupViews re-sorts the combined list
			// afterwards.
			cursor = helper.getReadableDatabase().query(TBNAME, columns, null, null, null, null, NAME + " ASC");
			if (cursor != null) {
				while (cursor.moveToNext()) {
					final long id = cursor.getLong(0);
					final String name = cursor.getString(1);
					final String data = cursor.getString(2);
					// Stored rows become kind 2 with key minus the row id, e.g. row 5 gives key
					// -5; the id is also kept in lastUpdated.
					ItemStyle item = ItemStyle.parse(2, name, "-" + id, data);
					item.lastUpdated = id;
					results.add(item);
				}
			}
		} catch (Throwable ex) {
			Logger2.reportException(ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			// only close a helper created here
			if (holder == null) {
				helper.close();
			}
		}

		return results;
	}

	/**
	 * Reads the five dials and the freeze switch back as fractions, e.g. dial 35 gives 0.35, and
	 * always writes them to current_reverb as a comma list ending in 1 or 0 for freeze. With save
	 * true, the same values also go into userPreset and user_verb, and the spinner moves to the
	 * user entry. Finally the music service, if the host provides one, is asked to refresh
	 * effects.
	 */
	public final void saveCurrentReverb(boolean save) {
		final boolean frozen = freezeSwitch.isChecked();
		final float dryLevel = dryLevelCroller.getProgress() / 100f;
		final float wetLevel = wetLevelCroller.getProgress() / 100f;
		final float roomSize = roomSizeCroller.getProgress() / 100f;
		final float damping = damplingCroller.getProgress() / 100f;
		final float stereoWidth = stereoWidthCroller.getProgress() / 100f;
		final int enabled = frozen ? 1 : 0;

		// save current
		final String str = String.valueOf(dryLevel) + "," + wetLevel + "," + roomSize + "," + damping + "," + stereoWidth + "," + enabled;
		((SharedPreferences) settings.primary).edit().putString("current_reverb", str).apply();

		if (save) {
			if (userPreset != null) {
				userPreset.visible = frozen;
				userPreset.left = dryLevel;
				userPreset.top = wetLevel;
				userPreset.right = roomSize;
				userPreset.bottom = damping;
				userPreset.scale = stereoWidth;

				final String v = userPreset.serialize();
				((SharedPreferences) settings.primary).edit().putString("user_verb", v).apply();
			}

			// Compares by identity; setSelection is skipped when the user entry is already
			// selected.
			if (presetSpinner.getSelectedItem() != userPreset) {
				int index = presets.indexOf(userPreset);
				presetSpinner.setSelection(index);
			}
		}

		MusicController musicController = getMusicController();
		if (musicController != null) {
			((MusicService) musicController).refreshAudioEffects(3);
		}
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();

		final Activity activity = AppUtils.getActivity(getContext());

		if (activity instanceof MusicActivity) {
			musicNotifier = ((MusicActivity) activity).getPlayback();
			if (musicNotifier != null) {
				musicNotifier.addListener(musicListener);
			}
		}
	}

	@Override
	public final void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (orientation != newConfig.orientation) {
			orientation = newConfig.orientation;
			removeAllViews();
			setupViews();
			if (musicListener != null) {
				musicListener.setupViews();
			}
		}
	}

	@Override
	public final void onDetachedFromWindow() {
		if (musicNotifier != null) {
			musicNotifier.listeners.remove(musicListener);
		}

		super.onDetachedFromWindow();
	}

	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
		final Activity activity = AppUtils.getActivity(getContext());
		if (activity instanceof MainActivity) {
			final SlidingUpPanelLayout slidingPanel = ((MainActivity) activity).slidingPanelLayout;
			final PanelState state = slidingPanel == null ? null : slidingPanel.getPanelState();
			if (state == PanelState.EXPANDED) {
				return super.onKeyDown(keyCode, event);
			}
		}

		try {
			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
				volumeCroller.setProgress(getVolumeProgress());
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
				volumeCroller.setProgress(getVolumeProgress());
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
				volumeCroller.setProgress(getVolumeProgress());
				return true;
			}
		} catch (Throwable t) {
			Logger2.logError("Error when adjusting volume: " + t.getMessage(), null);
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Cancels the previous toast before checking context, so a null context still clears it but
	 * shows nothing. The text joins the reverb label with the on or off string.
	 */
	public static void showReverbToast(EffectPage forItem, Context context, boolean stat) {
		final Toast toast = forItem.toast;
		if (toast != null) {
			toast.cancel();
		}

		if (context == null) {
			return;
		}

		forItem.toast = Toast.makeText(context, forItem.getResources().getString(StringResources.reverb) + ": " + forItem.getResources().getString(stat ? StringResources.on : StringResources.off), Toast.LENGTH_SHORT);
		forItem.toast.show();
	}
}
