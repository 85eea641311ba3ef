/*
 * Static one-call helpers that wrap an Iterator as a spliterator, read the display-category
 * default locale, get the ICU UTC time zone, and set a DateFormat to standalone capitalization.
 */
package unnamed;

import android.icu.text.DateFormat;
import android.icu.text.DisplayContext;
import android.icu.util.TimeZone;

import java.util.Iterator;
import java.util.Locale;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class LocaleTimeZoneHelper {

    public static Spliterator spliteratorOf(final Iterator iterator) {
        // Flag 16 is Spliterator.ORDERED, so the spliterator keeps the iterator's order while
        // reporting its size as unknown.
        return Spliterators.spliteratorUnknownSize(iterator, 16);
    }

    public static Locale defaultDisplayLocale() {
        return Locale.getDefault(Locale.Category.DISPLAY);
    }

    public static TimeZone utcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }

    public static void setCapitalizationForStandalone(final DateFormat dateFormat) {
        dateFormat.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE);
    }
}
