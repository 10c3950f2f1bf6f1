/*
 * Base class for settings screens: onCreate builds an empty root PreferenceScreen, hands it with
 * the preference manager's SharedPreferences to the subclass's populatePreferences, and only then
 * installs it. onResume puts the subclass's title resource into the host's support action bar. The
 * static helpers build preference objects for subclasses to add while populating. getMusicService
 * exposes the host MusicActivity's service, or null under any other host.
 */
package com.draravel.omnia.fragment.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.draravel.omnia.MusicActivity;
import com.draravel.omnia.music.MusicService;

import java.util.Objects;

import unnamed.ChoiceModel;
import unnamed.IndexClickListener;
import unnamed.Pref;
import unnamed.PrefCategory;
import unnamed.SwitchPref;

public abstract class PreferenceFragment extends android.preference.PreferenceFragment {
	@NonNull
	public static Pref createValuePreference(@NonNull Activity activity, int titleResId) {
		Pref pref = new Pref(activity, 0);
		pref.valueResId = titleResId;
		return pref;
	}
	
	@NonNull
	public static ChoiceModel createIntPreference(@NonNull Activity activity, @NonNull String key, int value) {
		ChoiceModel choice = new ChoiceModel(activity);
		choice.intValue = null;
		choice.setOnPreferenceClickListener(new IndexClickListener(2, choice));
		choice.setKey(key);
		choice.intValue = value;
		choice.setDefaultValue(Integer.toString(value));
		return choice;
	}

	@NonNull
	public static Pref createPreference(@NonNull Activity activity) {
		return new Pref(activity);
	}

	@NonNull
	public static SwitchPref createSwitchPreference(@NonNull Activity activity) {
		return new SwitchPref(activity);
	}

	@NonNull
	public static PrefCategory createPreferenceCategory(@NonNull Activity activity) {
		return new PrefCategory(activity);
	}

	@Nullable
	public final MusicService getMusicService() {
		if (getActivity() instanceof MusicActivity) {
			return ((MusicActivity) getActivity()).musicService;
		} else {
			return null;
		}
	}

	public abstract void populatePreferences(@NonNull Activity activity, PreferenceScreen preferenceScreen, SharedPreferences prefs);

	public abstract int getTitleResId();

	/**
	 * A null view is ignored, so callers may pass views that have not been bound yet.
	 */
	public static void setViewEnabled(TextView view, boolean enabled) {
		if (view != null) {
			view.setEnabled(enabled);
		}
	}

	@Override
	public final void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PreferenceScreen root = getPreferenceManager().createPreferenceScreen(Objects.requireNonNull(getActivity()));
		SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
		populatePreferences(getActivity(), root, prefs);
		// Installed after population, so the screen is never shown half-built.
		setPreferenceScreen(root);
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (getActivity() instanceof AppCompatActivity) {
			ActionBar helper = ((AppCompatActivity) getActivity()).getSupportActionBar();
			if (helper != null) {
				helper.setTitle(getTitleResId());
			}
		}
	}
}
