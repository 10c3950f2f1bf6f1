package unnamed

/** A named marker value that callers compare by identity, such as MusicUtils.noThreadMarker. */
class MarkerElement(
    @JvmField val symbol: String,
) : CoroutineMarker {
    override fun toString(): String = "<$symbol>"
}
