/*
 * Parses timestamps such as 2020-01-02T03:04:05+0100 with one fixed Joda-Time pattern.
 * parseDateTime builds a parser bucket from the formatter's chronology, zone, locale and year
 * defaults and requires the whole string to be consumed. It then picks the result zone: a parsed
 * offset first, else a parsed zone name, and a zone set on the formatter overrides both at the
 * end. Partial or malformed input throws IllegalArgumentException that quotes the input.
 */
package app.graphql;

import java.util.Locale;

import org.joda.time.Chronology;
import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeParserBucket;
import org.joda.time.tz.FixedDateTimeZone;

public final class DateTimeParser {
    /**
     * Joda formatters are immutable and thread-safe, so one shared instance serves every call.
     */
    public static final DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    public static DateTime parseDateTime(String input) {
        org.joda.time.format.DateTimeParser parser = formatter.getParser();
        if (parser == null) {
            throw new UnsupportedOperationException("Parsing not supported");
        }

        // Without a chronology on the formatter, falls back to Joda's default ISO chronology in
        // the default zone.
        Chronology chron = formatter.getChronology() != null ? formatter.getChronology() : DateTimeUtils.getChronology(null);
        chron = formatter.getZone() != null ? chron.withZone(formatter.getZone()) : chron;
        int defaultYear = formatter.getDefaultYear();
        Integer pivotYear = formatter.getPivotYear();
        Locale locale = formatter.getLocale();

        // Base instant 0 means fields missing from the pattern come from the epoch; pivot and
        // default year matter only for two-digit or absent years.
        DateTimeParserBucket bucket = new DateTimeParserBucket(0L, chron, locale, pivotYear, defaultYear);

        // Returns the position after the last consumed character, or the bitwise complement of the
        // failure position.
        int newPos = parser.parseInto(bucket, input, 0);

        if (newPos < 0) {
            // A negative position encodes the failure position as its complement
            newPos ^= -1;
        } else if (newPos >= input.length()) {
            // Reached only when the whole input was consumed; a success that stops early falls
            // through to the malformed error below. computeMillis(true, ...) resets the fields and
            // rejects out-of-range values.
            long instantMillis = bucket.computeMillis(true, input);
            Chronology resultChron = chron;

            DateTimeZone zone = null;
            Integer offset = null;

            if (formatter.isOffsetParsed() && (offset = bucket.getOffsetInteger()) != null) {
                int offsetMillis = offset;
                // The offset must lie within plus or minus 86399999 ms, just under 24 hours; e.g.
                // +0100 parses to 3600000 and passes.
                if (offsetMillis < -86399999 || offsetMillis > 86399999) {
                    throw new IllegalArgumentException(AppUtils.concatInt("Millis out of range: ", offsetMillis));
                }
                String zoneId = DateTimeZone.forOffsetMillis(offsetMillis).getID();
                // A zero offset uses the shared UTC zone; any other gets a fixed zone whose ID is
                // the offset text from forOffsetMillis, such as "+01:00".
                if (offsetMillis == 0) {
                    zone = DateTimeZone.UTC;
                } else {
                    zone = new FixedDateTimeZone(zoneId, null, offsetMillis, offsetMillis);
                }
                resultChron = resultChron.withZone(zone);
            } else if ((zone = bucket.getZone()) != null) {
                resultChron = resultChron.withZone(zone);
            }

            DateTime result = new DateTime(instantMillis, resultChron);

            // A zone set on the formatter overrides the parsed one; the instant is kept and only
            // the zone changes, so 10:00+0100 reads as 09:00 under UTC.
            if (formatter.getZone() != null) {
                zone = formatter.getZone();
                Chronology chron2 = result.getChronology().withZone(zone);
                Chronology chron3 = DateTimeUtils.getChronology(chron2);
                // Builds a new DateTime only when the chronology actually differs.
                if (chron3 != result.getChronology()) {
                    long instant = result.getMillis();
                    result = new DateTime(instant, chron3);
                }
            }

            return result;
        }

        // When newPos is at or past the end the input is reported as too short; otherwise the
        // unparsed tail is quoted.
        throw new IllegalArgumentException("Invalid format: \"" + input + (newPos >= input.length() ? "\" is too short" : "\" is malformed at \"" + input.substring(newPos) + "\""));
    }
}
