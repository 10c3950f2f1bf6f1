package unnamed;

/**
 * One tab of the main screen as the "tabs" setting lists it: tab id (0 albums, 1 artists,
 * 2 folders, 3 genres, 4 songs, 5 playlists), its title, icon and drawer item, and whether it shows.
 */
public final class TabItem {
    public int id;
    public int titleId;
    public int iconId;
    public int itemId;
    public boolean enabled;
}
