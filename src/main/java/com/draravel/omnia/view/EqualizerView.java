/*
 * Builds an equalizer panel inside a FrameLayout: a preset spinner, a preamp slider and ten band
 * sliders, laid out vertically in portrait and horizontally otherwise, with a curve overlay on
 * top. The preset list joins fifteen built-in presets, one user preset read from shared
 * preferences and any rows of the eq_presets table, then sorts them. selectPreset copies a
 * preset's levels into the band bars, and saveLevels writes preamp, band levels and the selected
 * key back to the same preferences before asking a bound MusicService to refresh its effects.
 * onDraw adds thin guide lines that link the band sliders to their unit labels.
 */
package com.draravel.omnia.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.draravel.omnia.MusicActivity;
import com.draravel.omnia.music.MusicService;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import unnamed.LayoutIds;
import unnamed.ColorIds;
import unnamed.StringResources;
import unnamed.MultiHolder;
import unnamed.IntArrayUtils;
import unnamed.SpinnerSelectionListener;
import unnamed.ModelComparator;
import unnamed.DrawableIds;
import unnamed.AppUtils;
import unnamed.AppDatabaseHelper;
import unnamed.ViewIds;
import unnamed.DatabaseHolder;
import unnamed.AppHelper;
import unnamed.EqualizerPreset;
import unnamed.DatabaseLookup;
import unnamed.DefaultPresets;
import unnamed.LevelFormatter;
import unnamed.EqualizerViewHolder;
import unnamed.Logger2;
import unnamed.LevelChangeListener;
import unnamed.EqualizerCurveView;

public class EqualizerView extends FrameLayout {

	/**
	 * Shared formatter that always prints one decimal digit, so 1.25 becomes "1.2" or "1.3" under
	 * its rounding mode and 2 becomes "2.0".
	 */
	public static final DecimalFormat decimalFormat = new DecimalFormat("0.0");

	/**
	 * Its primary field is cast to SharedPreferences throughout, so it must hold one; it is the
	 * store for preamp, current_levels, user_levels and eq_name.
	 */
	public final MultiHolder prefs;

	public final LayoutInflater inflater;

	public final Paint linePaint;
	public final Paint thinPaint;

	public final EqualizerCurveView curveView;

	public final Path path = new Path();

	public final Drawable saveIcon;
	public final Drawable binIcon;

	public final Rect rect = new Rect();

	public final LinearLayout container;
	/**
	 * Read once in the constructor, so the layout and the onDraw branch follow the orientation at
	 * construction time only.
	 */
	public final boolean portrait;

	public final DiscreteSeekBar preampBar;

	/**
	 * Stays null until addSliders runs; saveLevels and onDraw check for null, while selectPreset
	 * indexes it directly.
	 */
	public DiscreteSeekBar[] bars;
	/**
	 * Holds only the label under band 2 (Hz); both onDraw branches take their line coordinates
	 * from it.
	 */
	public TextView unitLabel;

	public final ImageButton resetButton;
	public final ImageButton deleteButton;
	public final Spinner presetSpinner;
	public ArrayAdapter<EqualizerPreset> adapter;

	/**
	 * Compared by identity in saveLevels, so only this exact object makes the band levels persist
	 * under user_levels.
	 */
	public EqualizerPreset userPreset;

	/**
	 * Its order after sorting is the adapter order, so a spinner position and an index here name
	 * the same preset.
	 */
	public final ArrayList<EqualizerPreset> presets = new ArrayList<EqualizerPreset>();

	public final LevelFormatter formatter = new LevelFormatter(this);

	/**
	 * Stays null when the inflated layout has no view with that id; the sizing step after layout
	 * checks both padding views first.
	 */
	public final View leftPadding;

	public final View rightPadding;

	public EqualizerView(Context context) {
		this(context, null);
	}

	public EqualizerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EqualizerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		prefs = new MultiHolder(context, 1);

		inflater = LayoutInflater.from(context);

		linePaint = new Paint();
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(AppHelper.dpToPixels(context.getResources(), 3));
		linePaint.setColor(AppHelper.getAccentColor(context));

		thinPaint = new Paint();
		thinPaint.setStyle(Paint.Style.STROKE);
		thinPaint.setAntiAlias(true);
		thinPaint.setStrokeWidth(AppHelper.dpToPixels(context.getResources(), 1));
		thinPaint.setColor(AppHelper.resolveThemeColor(context, android.R.attr.textColorSecondary));

		saveIcon = AppHelper.tintDrawable(DrawableIds.ic_save_24dp, AppHelper.resolveThemeColor(getContext(), android.R.attr.textColorSecondary), getContext());
		binIcon = AppHelper.tintDrawable(DrawableIds.ic_bin_24dp, AppHelper.resolveThemeColor(getContext(), android.R.attr.textColorSecondary), getContext());

		// Forcing left-to-right keeps the bands in frequency order and stops the left and right
		// padding views from swapping under a right-to-left locale.
		setLayoutDirection(LAYOUT_DIRECTION_LTR);

		container = new LinearLayout(getContext());
		container.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(container);

		int orientation = getResources().getConfiguration().orientation;
		portrait = orientation == Configuration.ORIENTATION_PORTRAIT;

		View view;
		container.setOrientation(portrait ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);

		if (portrait) {
			// In portrait, container is vertical, so addSpacer's weights share the spare height
			// between rows.
			addSpacer(2);

			view = inflater.inflate(LayoutIds.eq_preset, container, false);
			presetSpinner = (Spinner) view.findViewById(ViewIds.spinner);
			leftPadding = view.findViewById(ViewIds.left_padding);
			rightPadding = view.findViewById(ViewIds.right_padding);
			setupPresetSpinner(presetSpinner);
			deleteButton = (ImageButton) view.findViewById(ViewIds.button);
			container.addView(view);

			addSpacer(2);

			view = inflater.inflate(LayoutIds.eq_preamp, container, false);
			preampBar = (DiscreteSeekBar) view.findViewById(ViewIds.slider);
			setupPreampBar(preampBar);
			resetButton = (ImageButton) view.findViewById(ViewIds.button);
			container.addView(view);

			addSpacer(1);
			inflater.inflate(LayoutIds.eq_mark, container, true);
			addSpacer(1);

			// In portrait the band rows come last, below the preset row, the preamp row and the
			// mark.
			addSliders();
		} else {
			addFillSpacer();

			view = inflater.inflate(LayoutIds.eq_land, container, false);
			presetSpinner = (Spinner) view.findViewById(ViewIds.spinner);
			setupPresetSpinner(presetSpinner);
			preampBar = (DiscreteSeekBar) view.findViewById(ViewIds.slider);
			setupPreampBar(preampBar);
			leftPadding = view.findViewById(ViewIds.left_padding);
			rightPadding = view.findViewById(ViewIds.right_padding);

			deleteButton = (ImageButton) view.findViewById(ViewIds.button);
			resetButton = (ImageButton) view.findViewById(ViewIds.button2);
			container.addView(view);

			addFillSpacer();

			addSliders();

			inflater.inflate(LayoutIds.eq_mark, container, true);

			addFillSpacer();
		}

		// Sizes each padding view so the spinner lines up with the preamp slider; for example,
		// bounds 48 and spinner left padding 16 give a 32-pixel-wide, 1-pixel-high view.
		if (this.leftPadding != null && this.rightPadding != null) {
			int width = preampBar.getPaddingBounds() - presetSpinner.getPaddingLeft();
			this.leftPadding.setLayoutParams(new LinearLayout.LayoutParams(width, 1));
			width = preampBar.getPaddingBounds() - presetSpinner.getPaddingRight();
			this.rightPadding.setLayoutParams(new LinearLayout.LayoutParams(width, 1));
		}

		if (resetButton != null) {
			resetButton.setImageDrawable(AppHelper.tintDrawable(DrawableIds.ic_restore_24dp, AppHelper.resolveThemeColor(getContext(), android.R.attr.textColorSecondary), getContext()));
			resetButton.setOnClickListener(new EqualizerViewHolder(this, 0));
		}

		if (deleteButton != null) {
			deleteButton.setVisibility(View.INVISIBLE);
			deleteButton.setOnClickListener(new EqualizerViewHolder(this, 1));
		}

		if (presetSpinner != null) {
			// This loop runs after addSliders has filled bars and setupPresetSpinner has sorted
			// presets, so i matches the spinner position; a saved name that no longer matches any
			// key leaves the selection untouched.
			String name = ((SharedPreferences) this.prefs.primary).getString("eq_name", null);
			if (name != null) {
				for (int i = 0; i < presets.size(); i++) {
					EqualizerPreset tmp = presets.get(i);
					if (name.equals(tmp.key)) {
						presetSpinner.setSelection(i);
						break;
					}
				}
			} else {
				// With no saved name, position 1 of the sorted list is chosen, so which preset
				// that is depends on ModelComparator's order.
				presetSpinner.setSelection(1);
			}

			// Tint the spinner background for the disabled, normal and pressed states
			boolean light = AppHelper.isLightTheme(presetSpinner.getContext());
			int[][] states = {{-android.R.attr.state_enabled},
					{android.R.attr.state_enabled, -android.R.attr.state_pressed},
					{android.R.attr.state_enabled, android.R.attr.state_pressed}};
			int[] colors = {presetSpinner.getContext().getColor(!light ? ColorIds.text_disabled_dark : ColorIds.text_disabled_light),
					presetSpinner.getContext().getColor(!light ? ColorIds.control_normal_dark : ColorIds.control_normal_light),
					AppHelper.getAccentColor(presetSpinner.getContext())};
			presetSpinner.setBackgroundTintList(new ColorStateList(states, colors));
		}

		// Added after container, so the FrameLayout draws the curve above the sliders.
		curveView = new EqualizerCurveView(this, getContext());
		curveView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(curveView);

		// ViewGroups skip onDraw by default; without this the guide lines in onDraw would never be
		// drawn.
		setWillNotDraw(false);
	}

	public final void addSliders() {
		// Always ten bands, one per entry read from MultiHolder.frequencies, with bars[i] matching
		// frequencies[i].
		bars = new DiscreteSeekBar[10];

		DiscreteSeekBar bar;
		for (int i = 0; i < 10; i++) {
			final int frequency = MultiHolder.frequencies[i];
			View view = inflater.inflate(LayoutIds.eq_slider, container, false);

			bar = (DiscreteSeekBar) view.findViewById(ViewIds.slider);
			bars[i] = bar;
			// Bands share the preamp range of -150 to 150, and they start at 0 until a preset is
			// selected.
			bar.setMin(-150);
			bar.setMax(150);
			bar.setProgress(0);
			bar.setNumericTransformer(formatter);

			((TextView) view.findViewById(ViewIds.label)).setText(frequency < 1000 ? Integer.toString(frequency) : Integer.toString(frequency / 1000));

			if (i == 2) {
				unitLabel = ((TextView) view.findViewById(ViewIds.value));
				unitLabel.setText("Hz");
			} else if (i == 7) {
				((TextView) view.findViewById(ViewIds.value)).setText("kHz");
			}

			bar.setOnProgressChangeListener(new LevelChangeListener(this, 0));

			container.addView(view);

			// Portrait adds a weight-2 spacer after every band, including the last, so the rows
			// spread evenly down the height.
			if (portrait) {
				addSpacer(2);
			}
		}
	}

	/**
	 * Zero width with weight 1 takes an equal share of spare width, used between the landscape
	 * groups.
	 */
	public final void addFillSpacer() {
		final View spacer = new View(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		params.weight = 1;
		spacer.setLayoutParams(params);
		container.addView(spacer);
	}

	/**
	 * Zero height with the given weight takes that share of spare height in the vertical portrait
	 * container.
	 */
	public final void addSpacer(int weight) {
		final View spacer = new View(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		params.weight = weight;
		spacer.setLayoutParams(params);
		container.addView(spacer);
	}

	public final void setupPreampBar(DiscreteSeekBar bar) {
		bar.setMin(-150);
		bar.setMax(150);
		// Restores the last saved preamp level, or 0 when none was stored.
		int level = prefs != null ? ((SharedPreferences) prefs.primary).getInt("preamp", 0) : 0;
		bar.setProgress(level);
		bar.setNumericTransformer(formatter);
		bar.setOnProgressChangeListener(new LevelChangeListener(this, 1));
	}

	public final void setupPresetSpinner(Spinner presetSpinner) {
		// Clearing first keeps entries from piling up if the spinner is set up again.
		presets.clear();

		EqualizerPreset t;

		EqualizerPreset[] presetArray = DefaultPresets.presets;
		// Reads the first fifteen built-in entries, so DefaultPresets.presets must hold at least
		// fifteen; an empty name is replaced by the string resource nameResId.
		for (int i = 0; i < 15; i++) {
			EqualizerPreset p = presetArray[i];
			t = new EqualizerPreset(p.type, p.key, TextUtils.isEmpty(p.name) ? getContext().getResources().getString(p.nameResId) : p.name, p.levels);
			presets.add(t);
		}

		String levels = ((SharedPreferences) this.prefs.primary).getString("user_levels", null);
		int[] currentLevels = MultiHolder.parseIntArray(levels);
		// Without stored or parsable user levels the user preset gets ten zeros, one per band.
		if (currentLevels == null) {
			currentLevels = new int[10];
		}

		userPreset = new EqualizerPreset(3, "User", getContext().getString(StringResources.eq_user), currentLevels);
		presets.add(userPreset);

		Context context = getContext();

		ArrayList<EqualizerPreset> list = new ArrayList<EqualizerPreset>();

		if (context != null) {
			DatabaseHolder holder = DatabaseLookup.getHolder(context);
			// A helper made here is owned by this method and closed in the finally block, while a
			// shared holder's helper stays open.
			SQLiteOpenHelper helper = holder == null ? new AppDatabaseHelper(context) : holder.getDatabaseHelper();
			Cursor eqCursor = null;

			try {
				String[] columns = new String[] {"_id", "name", "data"};

				final SQLiteDatabase database = helper.getReadableDatabase();
				eqCursor = database.query("eq_presets", columns, null, null, null, null, "name ASC");

				if (eqCursor != null) {
					long id;
					while (eqCursor.moveToNext()) {
						id = eqCursor.getLong(0);
						// Stored presets get type 2, and a key made from the row id, so id 7 gives
						// "-7" and eq_name can later point back to that row.
						t = new EqualizerPreset(2, "-" + id, eqCursor.getString(1), MultiHolder.parseIntArray(eqCursor.getString(2)));
						t.id = id;
						list.add(t);
					}
				}
			} catch (Throwable t1) {
				// Any failure is reported and swallowed; rows read before it remain in list and
				// still reach the spinner.
				Logger2.reportException(t1);
			} finally {
				if (eqCursor != null) {
					eqCursor.close();
				}

				if (holder == null) {
					helper.close();
				}
			}
		}

		presets.addAll(list);
		// Sorting after every source is added means the spinner order comes from the comparator,
		// not from insertion order.
		Collections.sort(presets, new ModelComparator(2));

		adapter = new ArrayAdapter<EqualizerPreset>(getContext(), LayoutIds.spinner_item, presets);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		presetSpinner.setAdapter(adapter);
		presetSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(2, this));
	}

	public final void saveLevels() {
		// Does nothing until the bars, the preamp slider and the spinner all exist, so calls made
		// during construction write nothing.
		if (bars != null && preampBar != null && presetSpinner != null) {
			int level = preampBar.getProgress();
			SharedPreferences prefs = (SharedPreferences) this.prefs.primary;

			prefs.edit().putInt("preamp", level).apply();

			int[] values = new int[bars.length];
			for (int i = 0; i < bars.length; i++) {
				values[i] = bars[i].getProgress();
			}

			String str = IntArrayUtils.joinInts(values);
			prefs.edit().putString("current_levels", str).apply();

			EqualizerPreset preset = (EqualizerPreset) presetSpinner.getSelectedItem();

			// Only while the user preset is selected are the current band levels also kept as
			// user_levels; other presets leave it unchanged.
			if (presetSpinner.getSelectedItem() == userPreset) {
				prefs.edit().putString("user_levels", IntArrayUtils.joinInts(values)).apply();
			}

			if (preset != null) {
				prefs.edit().putString("eq_name", preset.key).apply();
			}

			// The service is refreshed only when the host activity is a MusicActivity whose
			// musicService is set; otherwise values are just stored.
			Activity activity = AppUtils.getActivity(getContext());
			if (activity instanceof MusicActivity) {
				final MusicService service = ((MusicActivity) activity).musicService;
				if (service != null) {
					service.refreshAudioEffects(1);
				}
			}
		}
	}

	@Override
	public final void invalidate() {
		// The curve overlay is redrawn along with this view, so changed levels show at once.
		super.invalidate();
		curveView.invalidate();
	}

	// Draws the guide lines linking the band sliders to the Hz and kHz unit labels.
	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float start = 0;
		float end = 0;

		DiscreteSeekBar bar;
		View view;

		// Portrait: vertical lines at x unitRight run from band 0's centre to band 2's top, band
		// 2's bottom to band 4's centre, and likewise for bands 5, 7 and 9.
		if (portrait) {
			int unitLeft = 0;
			int unitRight = 0;

			if (unitLabel != null) {
				unitLabel.getDrawingRect(rect);
				offsetDescendantRectToMyCoords(unitLabel, rect);
				int width = unitLabel.getWidth();
				// For a label at left 100 and width 40, unitLeft is 110 and unitRight is 120.
				unitLeft = rect.left + width / 4;
				unitRight = rect.left + width / 2;
			}

			if (bars != null && bars.length > 0) {
				final int len = bars.length;

				for (int i = 0; i < len; i++) {
					bar = bars[i];

					bar.getDrawingRect(rect);
					offsetDescendantRectToMyCoords(bar, rect);

					end = rect.top + bar.getHeight() / 2f;

					// The two chains are separate because bands 0 to 4 and 5 to 9 each track start
					// on their own.
					if (i == 0) {
						start = end;
					} else if (i == 2) {
						canvas.drawLine(unitRight, start, unitRight, rect.top, thinPaint);
						start = rect.bottom;
					} else if (i == 4) {
						canvas.drawLine(unitRight, start, unitRight, end, thinPaint);
					}

					if (i == 5) {
						start = end;
					} else if (i == 7) {
						canvas.drawLine(unitRight, start, unitRight, rect.top, thinPaint);
						start = rect.bottom;
					} else if (i == 9) {
						canvas.drawLine(unitRight, start, unitRight, end, thinPaint);
					}

					// Each band other than 2 and 7 gets a short tick at its centre, and ticks are
					// skipped while the label is unmeasured and both x values are 0.
					if (unitLeft != 0 && unitRight != 0 && i != 2 && i != 7) {
						canvas.drawLine(unitLeft, end, unitRight, end, thinPaint);
					}
				}
			}

		} else {
			int unitTop = 0;
			if (unitLabel != null) {
				unitLabel.getDrawingRect(rect);
				offsetDescendantRectToMyCoords(unitLabel, rect);
				// Landscape: the guide runs horizontally at the vertical centre of the Hz label.
				unitTop = rect.top + unitLabel.getHeight() / 2;
			}

			if (bars != null && bars.length > 0) {
				final int len = bars.length;

				for (int i = 0; i < len; i++) {
					view = bars[i];

					view.getDrawingRect(rect);
					offsetDescendantRectToMyCoords(view, rect);

					end = rect.left + view.getWidth() / 2f;

					if (i == 0) {
						start = end;
					} else if (i == 2) {
						canvas.drawLine(start, unitTop, rect.left, unitTop, thinPaint);
						start = rect.right;
					} else if (i == 4) {
						canvas.drawLine(start, unitTop, end, unitTop, thinPaint);
					}

					if (i == 5) {
						start = end;
					} else if (i == 7) {
						canvas.drawLine(start, unitTop, rect.left, unitTop, thinPaint);
						start = rect.right;
					} else if (i == 9) {
						canvas.drawLine(start, unitTop, end, unitTop, thinPaint);
					}

					// Drops a line from the bottom of each band other than 2 and 7 to the guide,
					// only when the guide lies below that band.
					if (unitTop > rect.bottom && i != 2 && i != 7) {
						canvas.drawLine(end, rect.bottom, end, unitTop, thinPaint);
					}
				}
			}
		}
	}

	public static void selectPreset(EqualizerView view, int index) {
		// index must be valid for presets, and the preset's levels may hold at most ten values to
		// fit bars.
		EqualizerPreset preset = view.presets.get(index);

		// Read before the bars change so the stored levels can be compared with the preset;
		// Arrays.equals with one null array gives false, so a missing value forces a save.
		int[] currentLevels = MultiHolder.parseIntArray(((SharedPreferences) view.prefs.primary).getString("current_levels", null));

		for (int i = 0; i < preset.levels.length; i++) {
			view.bars[i].setProgress(preset.levels[i]);
		}

		SharedPreferences prefs = (SharedPreferences) view.prefs.primary;

		String name = prefs.getString("eq_name", null);

		// The key is written only when it differs from the stored one, which avoids a needless
		// preference write.
		if (!TextUtils.equals(preset.key, name)) {
			prefs.edit().putString("eq_name", preset.key).apply();
		}

		if (!Arrays.equals(currentLevels, preset.levels)) {
			view.saveLevels();
		}

		if (view.deleteButton != null) {
			// Type 3, the user preset, shows the save icon, and type 2, a stored database preset,
			// shows the bin icon; all other types hide the button.
			if (preset.type == 3) {
				view.deleteButton.setVisibility(View.VISIBLE);
				view.deleteButton.setImageDrawable(view.saveIcon);
			} else if (preset.type == 2) {
				view.deleteButton.setVisibility(View.VISIBLE);
				view.deleteButton.setImageDrawable(view.binIcon);
			} else {
				view.deleteButton.setVisibility(View.INVISIBLE);
			}
		}
	}

}
