package unnamed;

import android.util.SparseIntArray;

/**
 * The local player's effect state: per stream, the BASS FX handle of each effect kind (so an old
 * effect is removed before a new one goes on), the effect settings, and the ReplayGain of the
 * current song.
 */
public final class EffectState {
    public SparseIntArray eqFxIds;
    public SparseIntArray compressorFxIds;
    public SparseIntArray reverbFxIds;
    public SparseIntArray dampFxIds;
    public MultiHolder docRef;
    public GainInfo gainInfo;
    /** Set while the queue is one album, so its album gain applies (BassPlayer.setAlbumMode). */
    public boolean useAlbumGain;
}
