package unnamed;

import com.un4seen.bass.BASS;

/**
 * A BASS sync set by the local player on one of its streams. name is the media id of the song
 * the stream was made for; execute() runs on the BASS thread when the sync fires.
 */
public abstract class PlayerTask implements BASS.SYNCPROC {
    public final BassPlayer player;
    public final String name;

    public PlayerTask(BassPlayer player, String name) {
        this.player = player;
        this.name = name;
    }

    public abstract void execute();

    @Override
    public final void SYNCPROC(int handle, int channel, int data, Object user) {
        try {
            execute();
        } catch (Throwable e) {
            Logger2.reportException(e);
        }
    }
}
