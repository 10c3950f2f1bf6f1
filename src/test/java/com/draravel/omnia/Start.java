package com.draravel.omnia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.draravel.omnia.music.MusicService;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The program's start under Robolectric, doing the launcher's part and no more: it resolves the
 * launcher activity from the manifest, starts it (with -Daction and -Ddata, the intent another app
 * or the system would send), then prints the texts on the screen and the drawer's items and saves a
 * picture of the screen to target/start.png. Not part of the test run; the README says how to start it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	private static final java.util.logging.Logger TAGGER = java.util.logging.Logger.getLogger("org.jaudiotagger");

	/**
	 * The phone's part: a shared storage volume (target/storage, or the -Dstorage folder) and the
	 * permissions the user grants when asked.
	 */
	public static File prepareHost() {
		TAGGER.setLevel(java.util.logging.Level.OFF);
		StandInHosts.install();
		File storage = new File(System.getProperty("storage", "target/storage")).getAbsoluteFile();
		storage.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
		ShadowEnvironment.addExternalDir(storage.getPath());
		RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = new File("target/lib").getAbsolutePath();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE,
				Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS);
		return storage;
	}

	/** Android's part for the app's bindService: a created MusicService whose binder the binding reaches. */
	public static MusicService bindMusicService() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicService.class);
		MusicService service = Robolectric.buildService(MusicService.class, intent).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class), service.onBind(intent));
		return service;
	}

	@Test
	public void start() throws Exception {
		prepareHost();
		// The system's part a phone does for the app: the startup provider runs, and binding the
		// music service reaches a created service.
		Robolectric.setupContentProvider(InitializationProvider.class, "com.draravel.omnia.androidx-startup");
		bindMusicService();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
		String name = launchers.get(0).activityInfo.name;
		String action = System.getProperty("action");
		if (action != null && !action.isEmpty()) {
			intent = new Intent(action);
			String data = System.getProperty("data");
			if (data != null && !data.isEmpty()) {
				intent.setData(Uri.parse(data));
			}
			String query = System.getProperty("query");
			if (query != null) {
				intent.putExtra("query", query);
			}
		}
		intent.setClassName(RuntimeEnvironment.getApplication(), name);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// A few seconds for the first scan and what the intent started, as a user would wait.
		for (int i = 0; i < 30; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}

		View root = activity.getWindow().getDecorView();
		System.out.println("== " + name + " started; the screen shows:");
		printTexts(root);
		printDrawer(root);
		save(root);
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}

	private static void printDrawer(View view) {
		if (view instanceof NavigationView) {
			Menu menu = ((NavigationView) view).getMenu();
			System.out.println("== drawer items:");
			for (int i = 0; i < menu.size(); i++) {
				if (menu.getItem(i).isVisible()) {
					System.out.println("  " + menu.getItem(i).getTitle());
				}
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printDrawer(group.getChildAt(i));
			}
		}
	}

	private static void save(View root) throws Exception {
		if (root.getWidth() == 0 || root.getHeight() == 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== saved target/start.png");
	}
}
