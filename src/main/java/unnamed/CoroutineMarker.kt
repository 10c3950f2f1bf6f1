package unnamed

/** A value whose own toString is already its debug form (MusicUtils.safeToString prints it as it is). */
interface CoroutineMarker
