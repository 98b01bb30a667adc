/*
 * Holds an XML Schema duration as one sign and six magnitudes, and implements the
 * javax.xml.datatype Duration operations on them. Values come from the lexical form, from explicit
 * fields or from milliseconds. Arithmetic goes through signed(i), which applies getSign to a
 * field, and through create, which splits signed results back into a sign and magnitudes while
 * keeping every field either operand had set. compare and hashCode add the duration to fixed GMT
 * GregorianCalendar instants, as addTo does for any calendar.
 */
package com.pelmeria.android.util.xml.datatype;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.Duration;

/**
 * XML Schema duration (PnYnMnDTnHnMnS), as Android ships no implementation of
 * javax.xml.datatype. Fields hold magnitudes, the sign is kept apart; an unset field is null.
 */
public class DurationImpl extends Duration {

    /**
     * Groups are 1 sign, 2 years, 3 months, 4 days, 5 hours, 6 minutes and 7 seconds with an
     * optional fraction. Every part is optional, so P and PT alone also match.
     */
    private static final Pattern LEXICAL = Pattern.compile(
            "(-)?P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+(?:\\.\\d+)?)S)?)?");

    private static final DatatypeConstants.Field[] FIELDS = { DatatypeConstants.YEARS, DatatypeConstants.MONTHS,
            DatatypeConstants.DAYS, DatatypeConstants.HOURS, DatatypeConstants.MINUTES, DatatypeConstants.SECONDS };

    private int _sign;
    /**
     * years, months, days, hours, minutes (BigInteger) and seconds (BigDecimal), in FIELDS order.
     */
    private Number[] _fields = new Number[6];

    public DurationImpl(boolean isPositive, BigInteger years, BigInteger months, BigInteger days, BigInteger hours,
                        BigInteger minutes, BigDecimal seconds) {
        _sign = isPositive ? 1 : -1;
        _fields = new Number[] { years, months, days, hours, minutes, seconds };
    }

    public DurationImpl(String lexicalRepresentation) {
        Matcher m = LEXICAL.matcher(lexicalRepresentation.trim());
        // Rejects forms the pattern lets through with nothing after P or T, such as "P", "-P" or
        // "P1DT".
        if (!m.matches() || lexicalRepresentation.trim().endsWith("P") || lexicalRepresentation.trim().endsWith("T")) {
            throw new IllegalArgumentException("Invalid XML duration: " + lexicalRepresentation);
        }
        _sign = m.group(1) != null ? -1 : 1;
        // Groups 2 to 6 become the BigInteger fields; the seconds keep their fraction as a
        // BigDecimal.
        for (int i = 0; i < 5; i++) {
            _fields[i] = m.group(i + 2) != null ? new BigInteger(m.group(i + 2)) : null;
        }
        _fields[5] = m.group(7) != null ? new BigDecimal(m.group(7)) : null;
    }

    /**
     * All six fields, counted from 1970-01-01T00:00:00Z as the JAXP factory does.
     */
    public DurationImpl(long durationInMilliSeconds) {
        // Example: 90061001 ms is 1970-01-02T01:01:01.001 in GMT, which gives 0 years, 0 months, 1
        // day, 1 hour, 1 minute and 1.001 seconds. A negative count gives the same fields with
        // sign -1.
        _sign = durationInMilliSeconds < 0 ? -1 : 1;
        GregorianCalendar c = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
        c.clear();
        c.setTimeInMillis(Math.abs(durationInMilliSeconds));
        // Calendar.MONTH is zero-based, so it already counts whole months; the day of month and
        // the year need 1 and 1970 taken off.
        _fields = new Number[] { BigInteger.valueOf(c.get(Calendar.YEAR) - 1970), BigInteger.valueOf(c.get(Calendar.MONTH)),
                BigInteger.valueOf(c.get(Calendar.DAY_OF_MONTH) - 1), BigInteger.valueOf(c.get(Calendar.HOUR_OF_DAY)),
                BigInteger.valueOf(c.get(Calendar.MINUTE)),
                BigDecimal.valueOf(c.get(Calendar.SECOND) * 1000L + c.get(Calendar.MILLISECOND), 3) };
    }

    @Override
    public int getSign() {
        // Returns 0 when every field is unset or zero, such as for "-P0D", whatever the stored
        // sign.
        for (Number field : _fields) {
            if (field != null && new BigDecimal(field.toString()).signum() != 0) {
                return _sign;
            }
        }
        return 0;
    }

    @Override
    public Number getField(DatatypeConstants.Field field) {
        return _fields[index(field)];
    }

    @Override
    public boolean isSet(DatatypeConstants.Field field) {
        return _fields[index(field)] != null;
    }

    private static int index(DatatypeConstants.Field field) {
        for (int i = 0; i < FIELDS.length; i++) {
            if (FIELDS[i] == field) {
                return i;
            }
        }
        // Unknown fields, null included, end in a NullPointerException.
        throw new NullPointerException("Unknown duration field " + field);
    }

    private BigDecimal signed(int i) {
        // An unset field counts as zero, and the sign comes from getSign, so an all-zero duration
        // contributes zeros.
        return _fields[i] == null ? BigDecimal.ZERO : new BigDecimal(_fields[i].toString()).multiply(BigDecimal.valueOf(getSign()));
    }

    /**
     * Field by field; throws IllegalStateException if the sums have different signs.
     */
    @Override
    public Duration add(Duration rhs) {
        BigDecimal[] sums = new BigDecimal[6];
        int sign = 0;
        for (int i = 0; i < 6; i++) {
            Number other = rhs.getField(FIELDS[i]);
            BigDecimal o = other == null ? BigDecimal.ZERO
                    : new BigDecimal(other.toString()).multiply(BigDecimal.valueOf(rhs.getSign()));
            sums[i] = signed(i).add(o);
            if (sums[i].signum() != 0) {
                // Example: P1DT2H plus -PT1H sums to 1 day and 1 hour, all positive. P1D plus
                // -PT1H gives 1 day and -1 hour and throws.
                if (sign != 0 && sign != sums[i].signum()) {
                    throw new IllegalStateException("Cannot add " + this + " and " + rhs);
                }
                sign = sums[i].signum();
            }
        }
        return create(sign >= 0, sums, this, rhs);
    }

    private static DurationImpl create(boolean positive, BigDecimal[] values, Duration a, Duration b) {
        Number[] fields = new Number[6];
        for (int i = 0; i < 6; i++) {
            // A field stays set if either operand set it or its sum is nonzero. The first five
            // fields are cut to whole BigIntegers; the seconds keep their fraction.
            boolean set = a.isSet(FIELDS[i]) || (b != null && b.isSet(FIELDS[i])) || values[i].signum() != 0;
            fields[i] = !set ? null : i == 5 ? values[i].abs() : values[i].abs().toBigInteger();
        }
        return new DurationImpl(positive, (BigInteger) fields[0], (BigInteger) fields[1], (BigInteger) fields[2],
                (BigInteger) fields[3], (BigInteger) fields[4], (BigDecimal) fields[5]);
    }

    @Override
    public void addTo(Calendar calendar) {
        int[] calendarFields = { Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY,
                Calendar.MINUTE };
        for (int i = 0; i < 5; i++) {
            calendar.add(calendarFields[i], signed(i).intValue());
        }
        BigDecimal seconds = signed(5);
        calendar.add(Calendar.SECOND, seconds.intValue());
        // The fraction of the seconds becomes milliseconds, so -1.5 s adds -1 s and then -500 ms;
        // intValue drops digits past milliseconds.
        calendar.add(Calendar.MILLISECOND,
                seconds.subtract(new BigDecimal(seconds.toBigInteger())).movePointRight(3).intValue());
    }

    /**
     * Each field times the factor; fractions carry down (years to months, days to hours to
     * minutes to seconds).
     */
    @Override
    public Duration multiply(BigDecimal factor) {
        // Factor to the next smaller field: 12 months per year, none for months into days (this
        // throws), 24 hours per day, and 60 for minutes and seconds.
        int[] carry = { 12, 0, 24, 60, 60 };
        BigDecimal[] values = new BigDecimal[6];
        BigDecimal rest = BigDecimal.ZERO;
        for (int i = 0; i < 6; i++) {
            BigDecimal v = (_fields[i] == null ? BigDecimal.ZERO : new BigDecimal(_fields[i].toString())).multiply(factor).add(rest);
            rest = BigDecimal.ZERO;
            if (i < 5) {
                // Truncation toward zero keeps the whole part and the rest goes down a field. PT1H
                // times 1.5 gives 1 hour and carries 0.5 × 60 = 30 minutes.
                BigDecimal whole = v.setScale(0, RoundingMode.DOWN);
                if (v.compareTo(whole) != 0) {
                    if (carry[i] == 0) {
                        throw new IllegalStateException("Cannot carry a fraction of months into days: " + this);
                    }
                    rest = v.subtract(whole).multiply(BigDecimal.valueOf(carry[i]));
                }
                v = whole;
            }
            values[i] = v;
        }
        boolean positive = (_sign > 0) == (factor.signum() >= 0);
        return create(positive, values, this, null);
    }

    @Override
    public Duration negate() {
        return new DurationImpl(_sign < 0, (BigInteger) _fields[0], (BigInteger) _fields[1], (BigInteger) _fields[2],
                (BigInteger) _fields[3], (BigInteger) _fields[4], (BigDecimal) _fields[5]);
    }

    /**
     * Years and months turned into days, counted from the start instant.
     */
    @Override
    public Duration normalizeWith(Calendar startTimeInstant) {
        Calendar end = (Calendar) startTimeInstant.clone();
        end.add(Calendar.YEAR, signed(0).intValue());
        end.add(Calendar.MONTH, signed(1).intValue());
        // Counts whole days between start and end, truncated. A start of 2000-01-15 with P1M gives
        // 31 days added to the day field.
        long days = (end.getTimeInMillis() - startTimeInstant.getTimeInMillis()) / (24L * 3600 * 1000);
        BigDecimal[] values = { BigDecimal.ZERO, BigDecimal.ZERO, signed(2).add(BigDecimal.valueOf(days)), signed(3),
                signed(4), signed(5) };
        int sign = 0;
        // The sign is that of the first nonzero value, or 0 when all are zero.
        for (BigDecimal v : values) {
            sign = sign == 0 ? v.signum() : sign;
        }
        return create(sign >= 0, values, this, null);
    }

    /**
     * Compared by adding both to the four reference instants of XML Schema; indeterminate if
     * the results disagree.
     */
    @Override
    public int compare(Duration duration) {
        // Calendar months are zero-based, so these are the first days of September 1696, February
        // 1697, March 1903 and July 1903.
        int[][] references = { { 1696, 8, 1 }, { 1697, 1, 1 }, { 1903, 2, 1 }, { 1903, 6, 1 } };
        // 2 marks that no reference has been compared yet; c is always LESSER, EQUAL or GREATER.
        int result = 2;
        for (int[] r : references) {
            GregorianCalendar a = reference(r[0], r[1], r[2]);
            GregorianCalendar b = reference(r[0], r[1], r[2]);
            addTo(a);
            duration.addTo(b);
            int c = Long.compare(a.getTimeInMillis(), b.getTimeInMillis());
            c = c < 0 ? DatatypeConstants.LESSER : c > 0 ? DatatypeConstants.GREATER : DatatypeConstants.EQUAL;
            // Example: P1M equals P30D from 1 September 1696 but is shorter from 1 February 1697,
            // so the result is INDETERMINATE.
            if (result != 2 && result != c) {
                return DatatypeConstants.INDETERMINATE;
            }
            result = c;
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the instant the duration reaches from 1970-01-01 GMT, so P1D and PT24H hash
        // alike.
        GregorianCalendar c = reference(1970, 0, 1);
        addTo(c);
        long millis = c.getTimeInMillis();
        return (int) (millis ^ (millis >>> 32));
    }

    private static GregorianCalendar reference(int year, int month, int day) {
        GregorianCalendar c = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
        c.clear();
        c.set(year, month, day);
        return c;
    }
}
