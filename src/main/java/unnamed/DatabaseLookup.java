package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Static lookups shared by the app: the database holder behind a context, the app language, and
 * layout suppression during transitions. Subclasses receive font load results through the two
 * callbacks, which do nothing by default.
 */
public abstract class DatabaseLookup {
    private static Method suppressLayoutMethod;
    private static boolean suppressLayoutFetched;

    /**
     * The activity or service behind the context that keeps the shared database helper, or null
     * when there is none (then callers open and close a helper of their own).
     */
    public static DatabaseHolder getHolder(Context context) {
        while (context != null) {
            if (context instanceof DatabaseHolder) {
                return (DatabaseHolder) context;
            }
            if (!(context instanceof ContextWrapper)) {
                break;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                break;
            }
            context = base;
        }
        return null;
    }

    /** The first locale of the resources' configuration. */
    public static Locale getLocale(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList locales = configuration.getLocales();
            if (!locales.isEmpty()) {
                return locales.get(0);
            }
        }
        return configuration.locale;
    }

    /**
     * The locale of a language preference: "de", "pt_BR", "pt-BR" or "pt-rBR". Null or empty gives
     * null.
     */
    public static Locale parseLanguage(String language) {
        if (TextUtils.isEmpty(language)) {
            return null;
        }
        String[] parts = language.split("[_-]", 3);
        if (parts.length == 1) {
            return new Locale(parts[0]);
        }
        String country = parts[1];
        if (country.length() == 3 && (country.charAt(0) == 'r' || country.charAt(0) == 'R')) {
            country = country.substring(1);
        }
        return parts.length == 2 ? new Locale(parts[0], country) : new Locale(parts[0], country, parts[2]);
    }

    /**
     * Sets the locale as the default and on the context's resources; the context itself is kept.
     */
    @SuppressWarnings("deprecation")
    public static void setLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Applies the language to the context's resources and returns a context whose configuration
     * carries it, fit for attachBaseContext. An unknown (empty) language returns the context as
     * it is.
     */
    public static Context applyLanguage(Context context, String language) {
        Locale locale = parseLanguage(language);
        if (locale == null) {
            return context;
        }
        setLocale(context, locale);
        return wrapWithLanguage(context, language);
    }

    /** A context for the language, leaving the given one and the default locale untouched. */
    public static Context wrapWithLanguage(Context context, String language) {
        Locale locale = parseLanguage(language);
        if (locale == null) {
            return context;
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(locale));
        }
        return context.createConfigurationContext(configuration);
    }

    /**
     * The language's own name for itself, first letter upper case: "de" gives "Deutsch". Null or
     * empty gives null.
     */
    public static String getLanguageName(String language) {
        Locale locale = parseLanguage(language);
        if (locale == null) {
            return null;
        }
        String name = locale.getDisplayName(locale);
        if (TextUtils.isEmpty(name)) {
            return language;
        }
        return name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    /**
     * Stops (true) or resumes (false) layout passes of the group while a transition runs.
     */
    public static void setSuppressed(ViewGroup group, boolean suppress) {
        if (Build.VERSION.SDK_INT >= 29) {
            group.suppressLayout(suppress);
            return;
        }
        if (!suppressLayoutFetched) {
            try {
                suppressLayoutMethod = ViewGroup.class.getDeclaredMethod("suppressLayout", boolean.class);
                suppressLayoutMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                Logger2.logInfo("Failed to retrieve suppressLayout method");
            }
            suppressLayoutFetched = true;
        }
        if (suppressLayoutMethod != null) {
            try {
                suppressLayoutMethod.invoke(group, suppress);
            } catch (Exception e) {
                Logger2.logInfo("Failed to invoke suppressLayout method");
            }
        }
    }

    public void onFontRetrievalFailed(int reason) {
    }

    public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
    }
}
