/*
 * Builds the look-and-feel settings screen: language, tabs, an article-ignoring switch, the base
 * theme, and a customization switch that gates primary, accent and background colors and a
 * background image. Each control writes to SharedPreferences and, when the host is a
 * SettingsActivity, asks it to restart or refresh the theme. Turning customization on needs an
 * unlock, so ensureThemeListener creates one EqualizerCallback and registers it with the
 * MusicActivity's PurchaseManager; its onUnlocked turns the switch on and enables the color rows,
 * and onDetach unregisters it. The background image dialog is held in a field so that
 * onActivityResult can forward the picker's result to it.
 */
package com.draravel.omnia.fragment.settings;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.text.TextUtils;
import android.view.View;

import com.draravel.omnia.MusicActivity;
import com.draravel.omnia.R;
import com.draravel.omnia.SettingsActivity;
import com.draravel.omnia.view.CircleView;

import unnamed.AppUtils;
import unnamed.BackgroundImageDialog;
import unnamed.ChoiceModel;
import unnamed.ColorPickerDialog;
import unnamed.EqualizerCallback;
import unnamed.LanguageDialog;
import unnamed.LocaleUtils;
import unnamed.Pref;
import unnamed.PurchaseManager;
import unnamed.TabsDialog;
import unnamed.AppHelper;

public class ThemeFragment extends PreferenceFragment {

	/**
	 * Created once in ensureThemeListener and used two ways: the customize switch asks it
	 * checkUnlocked(), and it is the listener registered with themeManager.
	 */
	private EqualizerCallback themeCustomizer;
	/**
	 * Last seen orientation, taken in onAttach, so onConfigurationChanged reacts only to a real
	 * orientation flip and not to other configuration changes.
	 */
	private int orientation;
	/**
	 * Comes from MusicActivity.getPlayback() and stays null when the host is not a MusicActivity;
	 * onDetach uses it to remove the listener.
	 */
	private PurchaseManager themeManager;

	/**
	 * Maps the stored theme int to its title: 1 gives dark, and 0 or any other value gives light,
	 * matching the two entries built for the theme choice.
	 */
	private int getThemeTitleRes(int theme) {
		switch (theme) {
		case 1:
			return R.string.theme_dark;
		default:
			return R.string.theme_light;
		}
	}

	/**
	 * These rows stay null until populatePreferences runs, which is why onUnlocked null-checks
	 * each one before touching it.
	 */
	public SwitchPreference customizePref;
	public ColorPreference primaryColorPref;
	public ColorPreference accentColorPref;
	public ColorPreference backgroundColorPref;
	public SwitchPreference backgroundImagePref;

	@Override
	public int getTitleResId() {
		return R.string.look_feel;
	}

	@Override
	public void populatePreferences(Activity activity, PreferenceScreen screen, final SharedPreferences preferences) {
		// The customize switch's click handler needs themeCustomizer, so it must exist before that
		// row is built.
		ensureThemeListener(activity);

		Preference languagePref = createPreference(activity);
		languagePref.setTitle(R.string.language);
		// An empty display name is shown as the auto label followed by the system label in
		// parentheses.
		String language = LocaleUtils.getDisplayName(preferences.getString("language", null));
		if (TextUtils.isEmpty(language)) {
			languagePref.setSummary(getString(R.string.auto) + " (" + getString(R.string.system) + ")");
		} else {
			languagePref.setSummary(language);
		}
		languagePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				new LanguageDialog(getActivity()) {
					@Override
					public void onLanguageSelected(String value) {
						// TextUtils.equals treats two nulls as equal, so the write, summary update
						// and analytics event run only on a real change; the restart below runs
						// whether or not the value changed.
						SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
						String oldValue = preferences.getString("language", null);
						if (!TextUtils.equals(value, oldValue)) {
							preferences.edit().putString("language", value).apply();

							String language = LocaleUtils.getDisplayName(value);
							if (TextUtils.isEmpty(language)) {
								languagePref.setSummary(ThemeFragment.this.getString(R.string.auto) + " ("
										+ ThemeFragment.this.getString(R.string.system) + ")");
							} else {
								languagePref.setSummary(language);
							}

							AppHelper.logAnalyticsEvent("settings", "locale", value);
						}

						if (ThemeFragment.this.getActivity() instanceof SettingsActivity) {
							((SettingsActivity) ThemeFragment.this.getActivity()).restartForThemeChange();
						}
					}
				}.show();
				return true;
			}
		});
		screen.addPreference(languagePref);

		Preference changeTabsPref = createPreference(activity);
		changeTabsPref.setTitle(R.string.change_tabs);
		changeTabsPref.setSummary(R.string.change_tabs_desc);
		changeTabsPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				TabsDialog dialog = new TabsDialog(getActivity());
				dialog.show();
				return true;
			}
		});

		screen.addPreference(changeTabsPref);

		SwitchPreference ignoreArticles = createSwitchPreference(activity);
		ignoreArticles.setTitle(R.string.ignore_articles);
		ignoreArticles.setSummary(R.string.ignore_articles_desc);
		// With a key and a default of true, the framework persists the switch itself; the listener
		// only mirrors the new value into the static AppUtils.ignoreArticles, and
		// Boolean.TRUE.equals gives false for null.
		ignoreArticles.setKey("ignoreArticles");
		ignoreArticles.setDefaultValue(true);
		ignoreArticles.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				AppUtils.ignoreArticles = Boolean.TRUE.equals(newValue);
				return true;
			}
		});
		screen.addPreference(ignoreArticles);

		PreferenceCategory themeCategory = createPreferenceCategory(activity);
		themeCategory.setTitle(R.string.theme);
		screen.addPreference(themeCategory);

		// Entry values are the strings "0" and "1", so the change listener must parse newValue
		// back into an int before comparing it with the stored theme.
		final ChoiceModel theme = createIntPreference(activity, "theme", 0);
		final int currentTheme = preferences.getInt("theme", 0);

		theme.setTitle(R.string.theme_base);
		theme.setSummary(getThemeTitleRes(currentTheme));

		String[] themes = new String[] {getString(R.string.theme_light), getString(R.string.theme_dark)};
		String[] themeValues = new String[] {Integer.toString(0), Integer.toString(1)};
		theme.entries = themes;
		theme.entryValues = themeValues;
		theme.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				int newTheme = Integer.parseInt((String) newValue);
				if (newTheme != preferences.getInt("theme", 0)) {
					// Changing the base theme also resets the stored background color to 0.
					// Example: going from 0 to 1 writes theme=1 and backgroundColor=0, updates the
					// summary, then restarts; picking the current theme writes nothing but still
					// returns true.
					preferences.edit().putInt("theme", newTheme).putInt("backgroundColor", 0).apply();

					theme.setSummary(getThemeTitleRes(newTheme));

					if (getActivity() instanceof SettingsActivity) {
						((SettingsActivity) getActivity()).restartForThemeChange();
					}
				}
				return true;
			}
		});

		themeCategory.addPreference(theme);

		// The four customization rows are built before the customize switch so that its click
		// handler and onUnlocked can reach them.
		primaryColorPref = new ColorPreference(activity);
		accentColorPref = new ColorPreference(activity);
		backgroundColorPref = new ColorPreference(activity);
		backgroundImagePref = createSwitchPreference(activity);

		// Both the stored flag and the unlock are needed, so a stored true without an unlock shows
		// the switch off and the color rows disabled.
		boolean enabled = preferences.getBoolean("themeCustomize", false) && EqualizerCallback.isUnlocked(preferences);

		customizePref = createSwitchPreference(activity);
		customizePref.setTitle(R.string.theme_customization);
		customizePref.setChecked(enabled);
		customizePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// A switch toggles itself before its click listener runs, so isChecked() is
				// already the new state. Turning it on without an unlock, or with no callback,
				// reverts it and stores nothing; turning it off is always allowed.
				boolean enabled = customizePref.isChecked();
				if (enabled && !(themeCustomizer != null && themeCustomizer.checkUnlocked())) {
					customizePref.setChecked(false);
					return true;
				}

				preferences.edit().putBoolean("themeCustomize", enabled).apply();
				customizePref.setChecked(enabled);
				primaryColorPref.setEnabled(enabled);
				accentColorPref.setEnabled(enabled);
				backgroundColorPref.setEnabled(enabled);
				backgroundImagePref.setEnabled(enabled);

				// A restart is needed only if some custom value is stored; with every color at 0
				// and no image, toggling changes nothing visible.
				if (preferences.getInt("primaryColor", 0) != 0
						|| preferences.getInt("accentColor", 0) != 0
						|| preferences.getInt("backgroundColor", 0) != 0
						|| preferences.getString("backgroundImage", null) != null) {
					// custom values are stored, so the theme has to be reapplied
					if (getActivity() instanceof SettingsActivity) {
						((SettingsActivity) getActivity()).restartForThemeChange();
					}
				}
				return true;
			}
		});
		themeCategory.addPreference(customizePref);

		primaryColorPref.setTitle(R.string.primary_color);
		primaryColorPref.setColor(AppHelper.getPrimaryColor(activity));
		primaryColorPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				ColorPickerDialog dialog = new ColorPickerDialog(preference.getContext()) {
					@Override
					public void onColorSelected(int color) {
						// 0 means no custom color. Picking the theme default stores 0, or skips
						// the write if 0 is already stored; any other color is written only if it
						// differs from the stored one.
						int def = AppHelper.resolveThemeColor(activity, R.attr.colorPrimary);
						int oldColor = preferences.getInt("primaryColor", 0);

						if (color == def) {
							if (oldColor != 0) {
								preferences.edit().putInt("primaryColor", 0).apply(); // remove it
							}
						} else if (color != oldColor) {
							preferences.edit().putInt("primaryColor", color).apply(); // update it
						}

						// The swatch shows the effective color AppHelper reports, and a restart
						// follows every pick, even an unchanged one.
						primaryColorPref.setColor(AppHelper.getPrimaryColor(activity));
						if (getActivity() instanceof SettingsActivity) {
							((SettingsActivity) getActivity()).restartForThemeChange();
						}
					}
				};

				dialog.setTitle(R.string.primary_color);
				dialog.setPalette(ColorPickerDialog.Palette.PRIMARY);
				dialog.setSelectedColor(AppHelper.getPrimaryColor(activity));
				dialog.show();
				return true;
			}
		});
		themeCategory.addPreference(primaryColorPref);

		accentColorPref.setTitle(R.string.accent_color);
		accentColorPref.setColor(AppHelper.getAccentColor(activity));
		accentColorPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				ColorPickerDialog dialog = new ColorPickerDialog(preference.getContext()) {
					@Override
					public void onColorSelected(int color) {
						int def = AppHelper.resolveThemeColor(activity, R.attr.colorAccent);
						int oldColor = preferences.getInt("accentColor", 0);

						if (color == def) {
							if (oldColor != 0) {
								preferences.edit().putInt("accentColor", 0).apply(); // remove it
							}
						} else if (color != oldColor) {
							preferences.edit().putInt("accentColor", color).apply(); // update it
						}

						accentColorPref.setColor(AppHelper.getAccentColor(activity));
						if (getActivity() instanceof SettingsActivity) {
							((SettingsActivity) getActivity()).restartForThemeChange();
						}
					}
				};

				dialog.setTitle(R.string.accent_color);
				dialog.setPalette(ColorPickerDialog.Palette.ACCENT);
				dialog.setSelectedColor(AppHelper.getAccentColor(activity));
				dialog.show();
				return true;
			}
		});
		themeCategory.addPreference(accentColorPref);

		backgroundColorPref.setTitle(R.string.background_color);
		backgroundColorPref.setColor(AppHelper.getBackgroundColor(activity));
		backgroundColorPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				ColorPickerDialog dialog = new ColorPickerDialog(preference.getContext()) {
					@Override
					public void onColorSelected(int color) {
						// The default is the window background attribute, and this row calls
						// refreshTheme rather than restartForThemeChange.
						int def = AppHelper.resolveThemeColor(activity, android.R.attr.windowBackground);
						int oldColor = preferences.getInt("backgroundColor", 0);

						if (color == def) {
							if (oldColor != 0) {
								preferences.edit().putInt("backgroundColor", 0).apply(); // remove it
							}
						} else if (color != oldColor) {
							preferences.edit().putInt("backgroundColor", color).apply(); // update it
						}

						backgroundColorPref.setColor(AppHelper.getBackgroundColor(activity));
						if (getActivity() instanceof SettingsActivity) {
							((SettingsActivity) getActivity()).refreshTheme();
						}
					}
				};

				dialog.setTitle(R.string.background_color);
				dialog.setPalette(ColorPickerDialog.Palette.BACKGROUND);
				dialog.setSelectedColor(AppHelper.getBackgroundColor(activity));
				dialog.show();
				return true;
			}
		});
		themeCategory.addPreference(backgroundColorPref);

		backgroundImagePref.setTitle(R.string.background_image);
		// Returning false stops the switch from flipping on its own; onDismiss then sets it from
		// whether a non-empty background image is stored, and clears the field so late picker
		// results are ignored.
		backgroundImagePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				backgroundDialog = new BackgroundImageDialog(ThemeFragment.this);
				backgroundDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						backgroundDialog = null;
						backgroundImagePref.setChecked(!TextUtils.isEmpty(preferences.getString("backgroundImage", null)));

						if (getActivity() instanceof SettingsActivity) {
							((SettingsActivity) getActivity()).refreshTheme();
						}
					}
				});
				backgroundDialog.show();
				return false;
			}
		});
		backgroundImagePref.setChecked(!TextUtils.isEmpty(preferences.getString("backgroundImage", null)));
		themeCategory.addPreference(backgroundImagePref);

		// Initial enabled state is applied once every row exists, using the same enabled value the
		// customize switch was given.
		primaryColorPref.setEnabled(enabled);
		accentColorPref.setEnabled(enabled);
		backgroundColorPref.setEnabled(enabled);
		backgroundImagePref.setEnabled(enabled);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result goes to the open background dialog only for request code 1013; once that
		// dialog is dismissed the result is dropped.
		super.onActivityResult(requestCode, resultCode, data);

		// request code used by the background image picker
		if (requestCode == 1013 && backgroundDialog != null) {
			backgroundDialog.onImagePicked(resultCode, data);
		}
	}

	private BackgroundImageDialog backgroundDialog;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// Baseline orientation for onConfigurationChanged to compare against.
		this.orientation = context.getResources().getConfiguration().orientation;
		ensureThemeListener(context);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (this.orientation != newConfig.orientation) {
			this.orientation = newConfig.orientation;
			if (themeCustomizer != null) {
				themeCustomizer.onOrientationChanged();
			}
		}
	}

	@Override
	public void onDetach() {
		// Only the registration is removed; themeCustomizer stays, so a later attach reuses the
		// same callback instance.
		if (themeManager != null) {
			themeManager.removeListener(themeCustomizer);
		}
		super.onDetach();
	}

	private void ensureThemeListener(Context context) {
		if (context == null) {
			return;
		}

		// Created at most once per fragment instance, so onAttach and populatePreferences share
		// the same callback.
		if (themeCustomizer == null) {
			themeCustomizer = new EqualizerCallback(context) {
				@Override
				public void onUnlocked() {
					// Acts only while the host is a SettingsActivity, mirroring the switch-on
					// path: check the switch, enable the rows, persist themeCustomize and restart
					// if custom values are stored.
					final Activity activity = getActivity();
					if (activity instanceof SettingsActivity) {
						if (customizePref != null) {
							customizePref.setChecked(true);
						}
						if (primaryColorPref != null) {
							primaryColorPref.setEnabled(true);
						}
						if (accentColorPref != null) {
							accentColorPref.setEnabled(true);
						}
						if (backgroundColorPref != null) {
							backgroundColorPref.setEnabled(true);
						}
						if (backgroundImagePref != null) {
							backgroundImagePref.setEnabled(true);
						}

						SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
						preferences.edit().putBoolean("themeCustomize", true).apply();

						if (preferences.getInt("primaryColor", 0) != 0
								|| preferences.getInt("accentColor", 0) != 0
								|| preferences.getInt("backgroundColor", 0) != 0
								|| preferences.getString("backgroundImage", null) != null) {
							// custom values are stored, so the theme has to be reapplied
							((SettingsActivity) activity).restartForThemeChange();
						}
					}
				}
			};
		}

		// Registration happens only when the context resolves to a MusicActivity whose
		// getPlayback() is non-null; otherwise themeManager keeps its previous value.
		Activity activity = AppUtils.getActivity(context);
		if (activity instanceof MusicActivity) {
			themeManager = ((MusicActivity) activity).getPlayback();
			if (themeManager != null) {
				themeManager.addListener(themeCustomizer);
			}
		}
	}

	/**
	 * A preference row whose pref_circle widget shows a CircleView swatch. The color is kept in a
	 * field because setColor can run before the row is bound, and onBindView applies it to each
	 * newly bound view.
	 */
	public class ColorPreference extends Pref {

		public ColorPreference(Context context) {
			super(context);

			setWidgetLayoutResource(R.layout.pref_circle);
		}

		private int color;

		public void setColor(int color) {
			this.color = color;

			if (circleView != null) {
				circleView.setColor(color);
			}
		}

		private CircleView circleView;

		@Override
		public void onBindView(View view) {
			super.onBindView(view);

			circleView = (CircleView) view.findViewById(R.id.circle);

			if (circleView != null) {
				circleView.setColor(color);
			}
		}

		@Override
		public void setEnabled(boolean enabled) {
			super.setEnabled(enabled);

			if (circleView != null) {
				circleView.setEnabled(enabled);
			}
		}
	}
}
