package unnamed;

/**
 * Holds the menu resource ids (res/menu) that fragments and popups inflate. The item ids inside
 * these menus are view ids and live in {@link ViewIds}.
 */
public abstract class MenuIds {
    public static int album_menu = com.draravel.omnia.R.menu.album_menu;
    public static int artist_menu = com.draravel.omnia.R.menu.artist_menu;
    public static int song_menu = com.draravel.omnia.R.menu.song_menu;
    public static int sort_menu = com.draravel.omnia.R.menu.sort_menu;
    public static int switch_menu = com.draravel.omnia.R.menu.switch_menu;
    public static int view_menu = com.draravel.omnia.R.menu.view_menu;
}
