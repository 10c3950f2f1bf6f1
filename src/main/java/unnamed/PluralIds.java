package unnamed;

/**
 * Holds the plurals resource ids (res/values/plurals.xml). Each takes the count as its first
 * format argument; add_songs_to_playlist takes the playlist name as the second.
 */
public abstract class PluralIds {
    public static int add_songs_to_playlist = com.draravel.omnia.R.plurals.add_songs_to_playlist;
    public static int add_songs_to_queue = com.draravel.omnia.R.plurals.add_songs_to_queue;
    public static int album_num = com.draravel.omnia.R.plurals.album_num;
    public static int song_num = com.draravel.omnia.R.plurals.song_num;
}
