package i18n;

import java.util.Locale;

/**
 * The Vietnamese locale (the app's lists of supported languages and its Vietnamese date patterns
 * compare against it).
 */
public final class KoreanLocale {

    public static final Locale locale = new Locale("vi", "VN");

    private KoreanLocale() {
    }
}
