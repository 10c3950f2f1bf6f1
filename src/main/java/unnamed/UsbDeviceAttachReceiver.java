/*
 * Reacts to a broadcast carrying a USB device by checking whether any of the device's interfaces
 * is audio class. On a match it clears pendingState and posts TaskRunnable(3, this) to the music
 * service's handler 200 ms later. Below API level 34 every broadcast is ignored, and the intent's
 * action is never checked.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.os.Build;

import com.draravel.omnia.music.MusicService;

public final class UsbDeviceAttachReceiver extends BroadcastReceiver {

    public final MusicService musicService;

    public int pendingState = 0;

    public UsbDeviceAttachReceiver(MusicService musicService) {
        super();
        this.musicService = musicService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= 34) {
            // Broadcasts without a device extra are ignored.
            UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra("device");
            if (usbDevice != null) {
                for (int i = 0, n = usbDevice.getInterfaceCount(); i < n; i++) {
                    UsbInterface usbInterface = usbDevice.getInterface(i);
                    if (usbInterface != null && usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_AUDIO) {
                        pendingState = 0;
                        musicService.handler.postDelayed(new TaskRunnable(3, this), 200L);
                        // Stops at the first audio interface, so one broadcast posts at most one
                        // task.
                        break;
                    }
                }
            }
        }
    }
}
