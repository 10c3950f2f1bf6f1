package unnamed;

import com.un4seen.bass.BASS;

/** Fires when the stream faded out by a cross fade ends: the player frees it on its own thread. */
public final class FadeEndSync implements BASS.SYNCPROC {
    public final CrossFadeRunnable crossFade;

    public FadeEndSync(CrossFadeRunnable crossFade) {
        this.crossFade = crossFade;
    }

    @Override
    public void SYNCPROC(int handle, int channel, int data, Object user) {
        final BassPlayer player = crossFade.player;
        player.handler.post(new Runnable() {
            @Override
            public void run() {
                player.stopFadeStream();
            }
        });
    }
}
