package dev.brivezo.plugin.core.imagemagick.bridge;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import lombok.extern.slf4j.Slf4j;

/**
 * Translation lookup for the properties message bundle
 * {@code dev/brivezo/plugin/core/imagemagick/bridge/messages}. Wraps a plain
 * {@link ResourceBundle} with placeholder substitution via {@link MessageFormat}.
 *
 * <p>No {@code Locale.getDefault()} fallback is used. Call {@link #use(Locale)}
 * to apply a locale; {@code null} selects {@link Locale#ENGLISH}.
 */
@Slf4j
public final class Messages {

    static final String BUNDLE = "dev.brivezo.plugin.core.imagemagick.bridge.messages";

    /**
     * Without this control, a bundle missing for the requested locale would fall back to the JVM
     * default locale instead of the base bundle.
     */
    private static final ResourceBundle.Control NO_SYSTEM_FALLBACK =
            ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES);

    private static volatile Locale locale = Locale.ENGLISH;
    private static volatile ResourceBundle bundle = load(Locale.ENGLISH);

    private Messages() {}

    /** Apply the given locale. {@code null} → {@link Locale#ENGLISH}. */
    public static void use(Locale language) {
        Locale target = language == null ? Locale.ENGLISH : language;
        // The bundle is loaded before the locale is published, so a missing bundle throws here and
        // leaves both fields unchanged; readers may briefly see the new bundle with the old
        // locale.
        bundle = load(target);
        locale = target;
    }

    public static Locale locale()          { return locale; }

    public static String tr(String key) {
        try {
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            log.warn("Missing message: {}", key);
            // Returning the key itself keeps the UI readable when a translation is absent.
            return key;
        }
    }

    public static String tr(String key, Object... args) {
        String pattern = tr(key);
        // With no arguments the pattern is returned raw, so quotes and braces are not processed by
        // MessageFormat.
        if (args == null || args.length == 0) return pattern;
        try {
            // Formatting uses the applied locale, so numbers follow it, e.g. 1234 may render as
            // "1,234" in English.
            return new MessageFormat(pattern, locale).format(args);
        } catch (IllegalArgumentException e) {
            log.warn("Malformed message {}: {}", key, e.getMessage());
            return pattern;
        }
    }

    static ResourceBundle load(Locale language) {
        // Deliberately ignore Locale.getDefault().
        return ResourceBundle.getBundle(
                BUNDLE, language, Messages.class.getClassLoader(), NO_SYSTEM_FALLBACK);
    }
}
