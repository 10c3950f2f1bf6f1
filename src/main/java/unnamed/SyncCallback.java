/*
 * Player task whose mode picks the work. Mode 0 posts a TaskRunnable3 to the player's handler. Any
 * other mode moves the preloaded next channel into the mixer in place of the current one, which is
 * freed. The next id, song and gain data become current, a sync callback is registered on the new
 * channel, and the following track is prepared. The result goes to the handler as
 * SyncResultRunnable code 0 after a swap, or 1 when there is no next channel.
 */
package unnamed;

import android.os.Handler;

import com.un4seen.bass.BASS;
import com.un4seen.bass.BASSmix;

public final class SyncCallback extends PlayerTask {
    public final int mode;
    public final BassPlayer owner;

    public SyncCallback(BassPlayer owner, String name, int mode) {
        super(owner, name);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void execute() {
        switch (mode) {
            case 0:
                owner.handler.post(new TaskRunnable3(2, this));
                return;
            default:
                BassPlayer player = owner;

                Handler handler = player.handler;
                // A nonzero fadeStream stops the swap, and no result is posted.
                if (player.fadeStream != 0) {
                    return;
                }
                if (player.nextChannel != 0) {
                    // The next channel and the mixer are both rewound to position 0 so that the
                    // new track plays from its start.
                    BASS.BASS_ChannelSetPosition(player.nextChannel, 0, 0);
                    BASSmix.BASS_Mixer_StreamAddChannel(player.mixerStream, player.nextChannel, 8388608);
                    BASS.BASS_ChannelSetPosition(player.mixerStream, 0, 0);
                    player.freeStream(player.channel);
                    player.channel = player.nextChannel;
                    player.nextChannel = 0;
                    player.currentId = player.nextId;
                    player.nextId = null;
                    player.currentSong = player.nextSong;
                    player.nextSong = null;

                    if (player.currentSong != null) {
                        // Gain data is read from the new song's path before applyEffects(4), and
                        // only when a song is set.
                        player.effects.gainInfo = player.service.gainTagsHelper.readGainInfo(player.currentSong.path);
                        player.applyEffects(4);
                    }

                    player.registerSyncCallback(player.channel, player.currentId);
                    handler.post(new SyncResultRunnable(this, 0));
                    player.applySpeedAndPitch();

                    player.prepareNextTrack();
                } else {
                    handler.post(new SyncResultRunnable(this, 1));
                }
        }
    }
}
