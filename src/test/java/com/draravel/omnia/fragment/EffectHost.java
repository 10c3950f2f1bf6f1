package com.draravel.omnia.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.Start;
import com.draravel.omnia.TestMusic;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;
import com.google.android.material.navigation.NavigationView;
import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.BassPlayer;
import unnamed.BillingResult;
import unnamed.BillingTask;
import unnamed.PurchaseItem;
import unnamed.ResultCallback3;
import unnamed.ViewIds;

/**
 * The effect tests' host: the music service bound to the launched main screen and playing a song
 * on the BASS stand-in, the drawer, the store's answer, and what reached the engine.
 */
public final class EffectHost {
	public MusicService service;
	public ActivityController<MainActivity> controller;
	public MainActivity activity;
	File song;

	/** The phone's part (storage, native library folder, the service bound on request), then the launcher's. */
	public static EffectHost launch(String test) throws Exception {
		EffectHost host = new EffectHost();
		File storage = TestMusic.storage(test);
		host.song = TestMusic.song(storage, "a.wav", 5, "A", "B", "C", "Pop", 1);
		Context app = RuntimeEnvironment.getApplication();
		File nativeLibs = new File("target/native-libs").getAbsoluteFile(); // no plugin libraries here
		nativeLibs.mkdirs();
		app.getApplicationInfo().nativeLibraryDir = nativeLibs.getPath();
		host.service = Start.bindMusicService();
		host.start();
		host.play(1);
		return host;
	}

	/** A song starts on the engine (the effects are applied anew). */
	public void play(long id) {
		Song s = new Song();
		s.id = id;
		s.path = song.getPath();
		((BassPlayer) service.player).play(s);
	}

	public MainActivity start() {
		Start.prepareHost();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		activity = controller.get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/** The app closed and opened again. */
	public MainActivity restart() {
		controller.pause().stop().destroy();
		ShadowLooper.idleMainLooper();
		return start();
	}

	public <T extends Fragment> T open(int item, Class<T> type) {
		NavigationView nav = activity.findViewById(ViewIds.navigation_view);
		MenuItem menuItem = nav.getMenu().findItem(item);
		activity.onNavigationItemSelected(menuItem);
		idle();
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type);
	}

	public static void idle() {
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
	}

	/** A finger put down and lifted at (x, y) of the view. */
	static void touch(View view, float x, float y) {
		long t = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** Test code alone: the store answers that "premium" is owned. */
	public void pay() {
		new ResultCallback3(14, new BillingTask(activity.getPlayback(), 1))
				.notifyResult(new BillingResult(0, ""), List.of(new PurchaseItem("premium", null)));
		idle();
	}

	public static <T> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	int stream() {
		BassPlayer p = (BassPlayer) service.player;
		return p.mixerStream != 0 ? p.mixerStream : p.channel;
	}

	/** The PEAKEQ gains on the playing stream, null when it has no equalizer. */
	public float[] gains() {
		int fx = ((BassPlayer) service.player).effects.eqFxIds.get(stream());
		if (fx == 0) {
			return null;
		}
		float[] gains = new float[10];
		for (int band = 0; band < 10; band++) {
			BASS_FX.BASS_BFX_PEAKEQ q = new BASS_FX.BASS_BFX_PEAKEQ();
			q.lBand = band;
			assertTrue(BASS.BASS_FXGetParameters(fx, q));
			gains[band] = q.fGain;
		}
		return gains;
	}

	/** The FREEVERB parameters on the playing stream, null when it has no reverb. */
	public BASS_FX.BASS_BFX_FREEVERB reverb() {
		int fx = ((BassPlayer) service.player).effects.reverbFxIds.get(stream());
		if (fx == 0) {
			return null;
		}
		BASS_FX.BASS_BFX_FREEVERB q = new BASS_FX.BASS_BFX_FREEVERB();
		assertTrue(BASS.BASS_FXGetParameters(fx, q));
		return q;
	}

	public float pan() {
		BASS.FloatValue value = new BASS.FloatValue();
		assertTrue(BASS.BASS_ChannelGetAttribute(stream(), 3, value));
		return value.value;
	}

}
