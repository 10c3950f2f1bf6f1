package unnamed;

/**
 * Runs 600 ms after the first headset/play-pause press on the media session: one press is
 * play/pause, two skip to the next song, three go back. The count starts again afterwards.
 */
public final class DelayedRunnable implements Runnable {
    public final PlaybackCallback2 callback;

    public DelayedRunnable(PlaybackCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        int count = PlaybackCallback2.pressCount;
        String command = count == 1 ? "play_pause" : count == 2 ? "next" : count == 3 ? "back" : null;
        PlaybackCallback2.pressCount = 0;
        if (command != null) {
            PlaybackCallback2.sendCommand(command);
        }
    }
}
