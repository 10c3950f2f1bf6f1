/*
 * Parses the app's language tags into Locale objects, names each language in itself, and builds a
 * Context whose resources use the chosen locale. An empty tag leaves the context as it is.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/** The app's own language setting: a language tag such as "de", "pt_BR", "zh-CN" or "zh-rTW". */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    private static Locale toLocale(String language) {
        if (TextUtils.isEmpty(language)) {
            return null;
        }
        // "-r" and "-" become "_", so "zh-rTW" and "pt-BR" split into language and country; any
        // third part is ignored.
        String[] parts = language.replace("-r", "_").replace('-', '_').split("_");
        if (parts.length > 1) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(parts[0]);
    }

    /** The language's name in that language (e.g. "Deutsch"), or null when none is set. */
    public static String getDisplayName(String language) {
        Locale locale = toLocale(language);
        if (locale == null) {
            return null;
        }
        String name = locale.getDisplayName(locale);
        if (TextUtils.isEmpty(name)) {
            return language;
        }
        // The first letter is capitalized with the locale's own case rules, as some languages name
        // themselves in lower case: "français" gives "Français".
        return name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    public static Context applyLanguage(Context context, String language) {
        Locale locale = toLocale(language);
        return locale == null ? context : applyLocale(context, locale);
    }

    public static Context applyLocale(Context context, Locale locale) {
        // Also sets the JVM default locale, so later formatting without an explicit locale follows
        // the chosen language.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    public static Locale getLocale(Resources resources) {
        // The first locale in the configuration's list, which has the highest priority.
        return resources.getConfiguration().getLocales().get(0);
    }
}
