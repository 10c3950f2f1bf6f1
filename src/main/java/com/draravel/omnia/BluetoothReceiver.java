/*
 * Decides whether a Bluetooth broadcast means an audio device has just connected, and if the
 * autoplayBluetooth preference is on, starts playback. onReceive accepts A2DP or headset state
 * changes reporting STATE_CONNECTED, or any ACL connection. In each case it asks
 * isBluetoothAudioDevice to classify the device. If MainApplication holds a MusicService, that
 * service is asked to play directly. Without one, playback starts only if the queue saved in the
 * "music" preferences still holds the saved playing id.
 */
package com.draravel.omnia;

import android.Manifest;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;

import com.draravel.omnia.music.MusicService;

import java.util.Arrays;
import java.util.List;

import unnamed.BitUtils;
import unnamed.ContextHelper;
import androidx.collection.ArraySet;

public class BluetoothReceiver extends BroadcastReceiver {

    @Override
    @SuppressWarnings("ConstantConditions")
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        boolean isValidAction = false;

        if (BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            // Only a transition into STATE_CONNECTED counts; the -1 default means a missing state
            // extra never matches.
            isValidAction = BluetoothProfile.STATE_CONNECTED == intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, -1) && isBluetoothAudioDevice(context, intent);
        } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            isValidAction = BluetoothProfile.STATE_CONNECTED == intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, -1) && isBluetoothAudioDevice(context, intent);
        } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equalsIgnoreCase(action)) {
            // ACL connections carry no state extra here, so the device class alone decides.
            isValidAction = isBluetoothAudioDevice(context, intent);
        }

        if (isValidAction) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            boolean autoplay = prefs.getBoolean("autoplayBluetooth", false);
            if (autoplay) {
                MusicService service = MainApplication.getMusicService();
                if (service != null) {
                    // A service whose playback state BitUtils.isPlaying reports as playing is left
                    // untouched.
                    if (!BitUtils.isPlaying(service.getPlaybackState())) {
                        service.playCurrent();
                    }
                } else { // try to get play list from main storage
                    SharedPreferences origin = context.getSharedPreferences("music", Context.MODE_PRIVATE);
                    // The queue is a list of ids separated by single spaces, and playback starts
                    // only if the id stored under "playing" is in it. Example: queue "12 7 30"
                    // with playing 7 gives targetId "7", which is found, so play is sent. With no
                    // stored id, "-1" is searched for instead.
                    long playing = origin.getLong("playing", -1);
                    final String queueString = origin.getString("queue", null);

                    if (queueString != null && queueString.length() > 0) {
                        // only start the service there is playlist available, otherwise do nothing
                        String targetId = Long.toString(playing);
                        List<String> queue = Arrays.asList(queueString.split(Character.toString(' ')));

                        ArraySet set = new ArraySet(0);

                        if (queue != null)
                            set.addAll(queue);

                        if (set.contains(targetId)) {
                            // autoplay bluetooth service
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                PendingIntentReceiver.sendCommand(context, "play");
                            } else {
                                Intent serviceIntent = new Intent(context, MusicService.class);
                                serviceIntent.setAction("com.draravel.omnia.cmd");
                                serviceIntent.putExtra("command", "play");
                                context.startService(serviceIntent);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only for a device whose class is one of the listed audio/video classes, the
     * uncategorized one included. A missing device extra, a null BluetoothClass, or a
     * BLUETOOTH_CONNECT check that is not granted on API 31+ all give false.
     */
    public static boolean isBluetoothAudioDevice(Context context, Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // From API 31, reading the device's class needs BLUETOOTH_CONNECT, hence the permission
        // check before getBluetoothClass.
        if (device != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextHelper.checkNotificationPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)) {
            BluetoothClass bCls = device.getBluetoothClass();

            if (bCls != null) {
                switch (bCls.getDeviceClass()) {
                    case BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO:
                    case BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE:
                    case BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES:
                    case BluetoothClass.Device.AUDIO_VIDEO_HIFI_AUDIO:
                    case BluetoothClass.Device.AUDIO_VIDEO_LOUDSPEAKER:
                    case BluetoothClass.Device.AUDIO_VIDEO_PORTABLE_AUDIO:
                    case BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET:
                    case BluetoothClass.Device.AUDIO_VIDEO_UNCATEGORIZED:
                        return true;
                    default:
                        return false;
                }
            }
        }

        return false;
    }
}
