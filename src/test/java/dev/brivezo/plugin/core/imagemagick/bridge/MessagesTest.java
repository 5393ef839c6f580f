/*
 * Checks that Messages formats numbers in the locale set by use, and that use(null) falls back to
 * English.
 */
package dev.brivezo.plugin.core.imagemagick.bridge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class MessagesTest {

    @Test
    void translatesAndFormatsInTheAppliedLocale() {
        Messages.use(Locale.GERMAN);
        assertEquals(Locale.GERMAN, Messages.locale());
        // Under German the grouping separator is a dot, so 1234 shows as 1.234.
        assertEquals("magick did not finish within 1.234 ms", Messages.tr("magick.timeout", 1234));
        Messages.use(null);
        assertEquals(Locale.ENGLISH, Messages.locale());
        assertEquals("magick did not finish within 1,234 ms", Messages.tr("magick.timeout", 1234));
        assertEquals("no.such.key", Messages.tr("no.such.key"));
    }
}
