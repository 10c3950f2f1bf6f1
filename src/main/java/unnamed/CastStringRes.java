package unnamed;

/**
 * Holds string ids of the cast framework library that the cast views show.
 */
public abstract class CastStringRes {
    public static int cast_invalid_stream_duration_text = com.google.android.gms.cast.framework.R.string.cast_invalid_stream_duration_text;
}
