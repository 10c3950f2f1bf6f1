/*
 * When the binder is a MusicBinder whose service is not null, command goes to handleCommand.
 * Either way, the connection then unbinds itself through the application instance, if one is set.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.draravel.omnia.MainApplication;
import com.draravel.omnia.music.MusicService;

/**
 * A one-shot bind to MusicService made by PendingIntentReceiver: once the service is up, it
 * handles the command and the bind is dropped again.
 */
public final class CommandConnection implements ServiceConnection {
    public final int mode;
    public final String command;

    public CommandConnection(int mode, String command) {
        this.mode = mode;
        this.command = command;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        if (binder instanceof MusicBinder) {
            MusicService service = ((MusicBinder) binder).getService();
            if (service != null) {
                service.handleCommand(command);
            }
        }
        Context context = MainApplication.instance;
        if (context != null) {
            try {
                // unbindService throws IllegalArgumentException for a connection that the context
                // does not hold. That exception is reported and not rethrown, so the callback
                // still returns normally.
                context.unbindService(this);
            } catch (IllegalArgumentException e) {
                Logger2.reportException(e);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
