package unnamed;

/**
 * Holds the app's xml resource ids (res/xml).
 */
public abstract class XmlIds {
    public static int allowed_media_browser_callers = com.draravel.omnia.R.xml.allowed_media_browser_callers;
}
