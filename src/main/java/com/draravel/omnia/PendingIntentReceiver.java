/*
 * Delivers string commands to MusicService. onReceive hands a command straight to a running
 * service. Otherwise it, like any direct sendCommand call, binds to the service with
 * BIND_AUTO_CREATE so the service is created, and the command travels with a CommandConnection.
 */
package com.draravel.omnia;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;

import com.draravel.omnia.music.MusicService;

import unnamed.CommandConnection;

@TargetApi(26)
public class PendingIntentReceiver extends BroadcastReceiver {
    public PendingIntentReceiver() {
    }

    public static void sendCommand(Context context, String command) {
        if (context == null) {
            return;
        }
        // A receiver's own context may not bind services, and the binding should outlive a
        // short-lived caller, so the application context is used.
        context = context.getApplicationContext();

        // MusicService is not running.
        Intent intent = new Intent(context, MusicService.class);
        ServiceConnection conn = new CommandConnection(0, command);
        // automatic create the service
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only the command action with a non-empty "command" extra is acted on; anything else is
        // ignored.
        if (intent == null) return;
        String action = intent.getAction();
        if ("com.draravel.omnia.cmd".equals(action)) {
            String command = intent.getStringExtra("command");
            if (TextUtils.isEmpty(command)) {
                return;
            }

            // MusicService is still running, let it handle the command
            MusicService musicService = MainApplication.getMusicService();
            if (musicService != null) {
                musicService.handleCommand(command);
            } else {
                sendCommand(context, command);
            }
        }
    }
}
