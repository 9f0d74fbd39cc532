package app.graphql;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.tz.FixedDateTimeZone;

public final class DateTimeParser {
    /**
     * Expects second precision and a numeric offset such as +0530 after the time.
     */
    public static final dateformat.DateFormatter formatter = org.joda.time.format.a_2.a("yyyy-MM-dd'T'HH:mm:ssZ");

    public static DateTime parseDateTime(String input) {
        dateformat.DateParser parser = formatter.parser;
        // A formatter with no parser cannot parse, so this fails before any work is done.
        if (parser == null) {
            throw new UnsupportedOperationException("Parsing not supported");
        }

        chrono.CalendarSystem chron = formatter.selectChronology(null);
        Integer defaultYear = formatter.defaultYear;
        int pivotYear = formatter.pivotYear;
        Locale locale = formatter.locale;

        dateformat.ParseBucket bucket = new dateformat.ParseBucket(chron, locale, defaultYear, pivotYear);

        // Parsing starts at index 0. A negative result signals failure.
        int newPos = parser.parseInto(bucket, input, 0);

        // Success requires the whole input to be consumed. A shorter match falls through to the
        // error, with newPos where the unparsed text begins.
        if (newPos < 0) {
            // A negative position encodes the failure position as its complement
            newPos ^= -1;
        } else if (newPos >= input.length()) {
            long instantMillis = bucket.computeMillis(input);
            chrono.CalendarSystem resultChron = chron;

            DateTimeZone zone = null;
            Integer offset = null;

            // A parsed numeric offset takes precedence over a parsed zone. bucket.zone is used
            // only when no offset applies.
            if (formatter.offsetParsed && (offset = bucket.offset) != null) {
                int offsetMillis = offset;
                // The offset must stay under one day, within ±86 399 999 ms.
                if (offsetMillis < -86399999 || offsetMillis > 86399999) {
                    throw new IllegalArgumentException(AppUtils.concatInt("Millis out of range: ", offsetMillis));
                }
                String zoneId = DateTimeZone.s(offsetMillis);
                if (offsetMillis == 0) {
                    zone = DateTimeZone.a;
                } else {
                    zone = new FixedDateTimeZone(zoneId, offsetMillis, offsetMillis, null);
                }
                resultChron = resultChron.withZone(zone);
            } else if ((zone = bucket.zone) != null) {
                resultChron = resultChron.withZone(zone);
            }

            DateTime result = new DateTime(instantMillis, resultChron);

            // The formatter's own zone overrides the parsed one. The instant is kept and only the
            // chronology changes, and a new DateTime is built only when that chronology differs.
            if (formatter.zone != null) {
                zone = formatter.zone;
                chrono.CalendarSystem chron2 = result.getChronology().withZone(zone);
                chrono.CalendarSystem chron3 = chrono.CalendarSystems.resolve(chron2);
                if (chron3 != result.getChronology()) {
                    long instant = result.f();
                    result = new DateTime(instant, chron3);
                }
            }

            return result;
        }

        // The message is built from the failure position in the input.
        throw new IllegalArgumentException(dateformat.ParseErrors.createErrorMessage(newPos, input));
    }
}
