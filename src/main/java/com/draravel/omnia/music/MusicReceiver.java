/*
 * Turns media button presses into string commands and delivers them to MusicService. On API 26 and
 * later a command goes straight to the running service, or through PendingIntentReceiver when none
 * is running. Older versions start the service with an intent that carries the command. Play/pause
 * presses are counted in pressCount and left to a delayed task instead of being sent directly.
 */
package com.draravel.omnia.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.draravel.omnia.MainApplication;
import com.draravel.omnia.PendingIntentReceiver;

import unnamed.TaskRunnable;

public class MusicReceiver extends BroadcastReceiver {

	/**
	 * Static, so every receiver instance shares the count across broadcasts.
	 */
	public static int pressCount;

	public static void sendCommand(Context context, String command) {
		if (context == null || TextUtils.isEmpty(command)) {
			return;
		}

		if (Build.VERSION.SDK_INT >= 26) {
			MusicService service = MainApplication.getMusicService();
			if (service != null) {
				service.handleCommand(command);
			} else {
				PendingIntentReceiver.sendCommand(context, command);
			}
		} else {
			Intent intent = new Intent(context, MusicService.class);
			intent.setAction("com.draravel.omnia.cmd");
			intent.putExtra("command", command);
			context.startService(intent);
		}
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
			final Bundle bundle = intent.getExtras();

			if (bundle != null) {
				KeyEvent event = (KeyEvent) bundle.get(Intent.EXTRA_KEY_EVENT);
				// Only key-down events are handled, so one press yields one command rather than
				// one for the down and one for the up.
				if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
					int keyCode = event.getKeyCode();
					String command = null;

					switch (keyCode) {
						case KeyEvent.KEYCODE_MEDIA_STOP:
							command = "close";
							break;
						case KeyEvent.KEYCODE_HEADSETHOOK:
						case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
							// Count the presses; the delayed task handles them after 600 ms.
							pressCount++;
							// Only the first press of a window schedules the task; later presses
							// within the 600 ms only raise the count.
							if (pressCount == 1) {
								Handler handler = new Handler();
								handler.postDelayed(new TaskRunnable(2, this, context), 600);
							}

							break;
						case KeyEvent.KEYCODE_MEDIA_PLAY:
							command = "play";
							break;
						case KeyEvent.KEYCODE_MEDIA_PAUSE:
							command = "pause";
							break;
						case KeyEvent.KEYCODE_MEDIA_NEXT:
							command = "next";
							break;
						case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
							command = "back";
							break;
					}

					// Unmapped key codes and the play/pause case leave command null, which
					// sendCommand ignores.
					sendCommand(context, command);
				}
			}
		}
	}
}
