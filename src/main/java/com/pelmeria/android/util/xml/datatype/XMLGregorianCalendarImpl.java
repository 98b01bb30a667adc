/*
 * Stores an XML Schema date/time as separate fields: a BigInteger year, and int month, day, hour,
 * minute, second and time zone in minutes, with FIELD_UNDEFINED or null marking what is absent.
 * The set fields decide the schema type, which drives validation and the lexical output. The
 * string, GregorianCalendar and field constructors each snapshot their result in _original for
 * reset. Comparison, normalization and duration addition all work on clones or GregorianCalendar
 * copies, and they reach UTC by subtracting the zone offset with carries through the set fields.
 */
package com.pelmeria.android.util.xml.datatype;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.Duration;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;

/**
 * XML Schema date/time value (dateTime, date, time, gYearMonth, gYear, gMonthDay, gDay, gMonth),
 * as Android ships no implementation of javax.xml.datatype. An unset field is
 * DatatypeConstants.FIELD_UNDEFINED (a null year or fractional second).
 */
public class XMLGregorianCalendarImpl extends XMLGregorianCalendar {

    private static final int UNDEF = DatatypeConstants.FIELD_UNDEFINED;
    /**
     * Splits the year into eon and year for the JAXP getters.
     */
    private static final BigInteger BILLION = BigInteger.valueOf(1000000000);

    // [-]yyyy or --, then -mm or -, then -dd; T hh:mm:ss[.f]; time zone Z or +-hh:mm
    private static final Pattern LEXICAL = Pattern.compile(
            "(?:(-?\\d{4,})|-)(?:-(\\d\\d)|-)?(?:-(\\d\\d))?"
            + "(?:T?(\\d\\d):(\\d\\d):(\\d\\d)(\\.\\d+)?)?(Z|[+-]\\d\\d:\\d\\d)?");
    /**
     * Tried first, so a bare time such as 10:20:30.5+02:00 is not read by the date pattern. Groups
     * 1 to 5 are hour, minute, second, fraction and zone.
     */
    private static final Pattern TIME = Pattern.compile(
            "(\\d\\d):(\\d\\d):(\\d\\d)(\\.\\d+)?(Z|[+-]\\d\\d:\\d\\d)?");

    /**
     * Null when the value has no year, as in a gMonthDay.
     */
    private BigInteger _year;
    private int _month = UNDEF;
    private int _day = UNDEF;
    private int _timezone = UNDEF;
    private int _hour = UNDEF;
    private int _minute = UNDEF;
    private int _second = UNDEF;
    /**
     * Fraction of a second below 1, such as 0.250; null when absent.
     */
    private BigDecimal _fractionalSecond;

    /**
     * Values as constructed, for reset().
     */
    private XMLGregorianCalendarImpl _original;

    public XMLGregorianCalendarImpl() {
    }

    public XMLGregorianCalendarImpl(String lexicalRepresentation) {
        String s = lexicalRepresentation.trim();
        Matcher t = TIME.matcher(s);
        if (t.matches()) {
            setTime(t, 1);
        } else {
            Matcher m = LEXICAL.matcher(s);
            // The pattern can match with no date part at all, as with a lone "-", so at least one
            // of year, month and day must be captured.
            if (!m.matches() || (m.group(1) == null && m.group(2) == null && m.group(3) == null)) {
                throw new IllegalArgumentException("Invalid XML date/time: " + lexicalRepresentation);
            }
            if (m.group(1) != null) {
                // Groups 1 to 3 are year, month and day: "--05-17" gives month 5 and day 17, and
                // "---17" gives day 17 alone.
                _year = new BigInteger(m.group(1));
            }
            _month = parse(m.group(2));
            _day = parse(m.group(3));
            if (m.group(4) != null) {
                // LEXICAL groups 4 to 8 line up with TIME groups 1 to 5, so setTime reads both.
                setTime(m, 4);
            } else {
                // A date without a time may still carry a zone, as in 2020-05-17Z.
                _timezone = parseTimezone(m.group(8));
            }
        }
        // Covers the checks the patterns cannot express, such as month ranges and month lengths.
        if (!isValid()) {
            throw new IllegalArgumentException("Invalid XML date/time: " + lexicalRepresentation);
        }
        // The snapshot for reset is taken only after the value has validated.
        _original = (XMLGregorianCalendarImpl) clone();
    }

    public XMLGregorianCalendarImpl(GregorianCalendar cal) {
        int year = cal.get(Calendar.YEAR);
        // 1 BC is year 0 in XML Schema 1.1 and -1 in 1.0; JAXP uses the 1.0 numbering
        _year = BigInteger.valueOf(cal.get(Calendar.ERA) == GregorianCalendar.BC ? -year : year);
        _month = cal.get(Calendar.MONTH) + 1;
        _day = cal.get(Calendar.DAY_OF_MONTH);
        _hour = cal.get(Calendar.HOUR_OF_DAY);
        _minute = cal.get(Calendar.MINUTE);
        _second = cal.get(Calendar.SECOND);
        setMillisecond(cal.get(Calendar.MILLISECOND));
        // The zone is in minutes with daylight saving included, so 3600000 + 3600000 ms gives 120.
        _timezone = (cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / 60000;
        _original = (XMLGregorianCalendarImpl) clone();
    }

    public XMLGregorianCalendarImpl(BigInteger year, int month, int day, int hour, int minute, int second,
                                    BigDecimal fractionalSecond, int timezone) {
        _year = year;
        _month = month;
        _day = day;
        _hour = hour;
        _minute = minute;
        _second = second;
        _fractionalSecond = fractionalSecond;
        _timezone = timezone;
        // Unlike the string constructor, this one does no validation.
        _original = (XMLGregorianCalendarImpl) clone();
    }

    public static XMLGregorianCalendar createDateTime(int year, int month, int day, int hours, int minutes,
                                                      int seconds, int milliseconds, int timezone) {
        // Milliseconds become a fraction with three decimals, so 250 gives 0.250.
        return new XMLGregorianCalendarImpl(year == UNDEF ? null : BigInteger.valueOf(year), month, day, hours,
                minutes, seconds, milliseconds == UNDEF ? null : BigDecimal.valueOf(milliseconds, 3), timezone);
    }

    private void setTime(Matcher m, int first) {
        _hour = parse(m.group(first));
        _minute = parse(m.group(first + 1));
        _second = parse(m.group(first + 2));
        if (m.group(first + 3) != null) {
            // The captured group starts with the dot, so ".5" becomes 0.5.
            _fractionalSecond = new BigDecimal("0" + m.group(first + 3));
        }
        _timezone = parseTimezone(m.group(first + 4));
    }

    private static int parse(String s) {
        return s == null ? UNDEF : Integer.parseInt(s);
    }

    private static int parseTimezone(String s) {
        if (s == null) {
            return UNDEF;
        }
        if (s.equals("Z")) {
            return 0;
        }
        // Offset in minutes: "+05:30" gives 330 and "-05:30" gives -330.
        int minutes = Integer.parseInt(s.substring(1, 3)) * 60 + Integer.parseInt(s.substring(4, 6));
        return s.charAt(0) == '-' ? -minutes : minutes;
    }

    // region setters and getters
    @Override
    public void clear() {
        _year = null;
        _month = _day = _timezone = _hour = _minute = _second = UNDEF;
        _fractionalSecond = null;
    }

    @Override
    public void reset() {
        if (_original != null) {
            // Restores the values as first constructed; a default-constructed value has no
            // snapshot and is cleared.
            copyFrom(_original);
        } else {
            clear();
        }
    }

    @Override
    public void setYear(BigInteger year) {
        _year = year;
    }

    @Override
    public void setYear(int year) {
        // FIELD_UNDEFINED clears the year, the same as the null year the other setter accepts.
        _year = year == UNDEF ? null : BigInteger.valueOf(year);
    }

    @Override
    public void setMonth(int month) {
        _month = month;
    }

    @Override
    public void setDay(int day) {
        _day = day;
    }

    @Override
    public void setTimezone(int offset) {
        _timezone = offset;
    }

    @Override
    public void setHour(int hour) {
        _hour = hour;
    }

    @Override
    public void setMinute(int minute) {
        _minute = minute;
    }

    @Override
    public void setSecond(int second) {
        _second = second;
    }

    @Override
    public void setMillisecond(int millisecond) {
        // Uses the same three-decimal scale as createDateTime.
        _fractionalSecond = millisecond == UNDEF ? null : BigDecimal.valueOf(millisecond, 3);
    }

    @Override
    public void setFractionalSecond(BigDecimal fractional) {
        _fractionalSecond = fractional;
    }

    /**
     * The part of the year above 10^9, null if there is none.
     */
    @Override
    public BigInteger getEon() {
        if (_year == null || _year.abs().compareTo(BILLION) < 0) {
            return null;
        }
        // remainder keeps the year's sign, so 3000002020 gives eon 3000000000 and year 2020, and
        // -3000002020 gives -3000000000 and -2020.
        return _year.subtract(_year.remainder(BILLION));
    }

    /**
     * The year below 10^9 (the eon removed).
     */
    @Override
    public int getYear() {
        // Returns the whole year when its magnitude is below 10^9.
        return _year == null ? UNDEF : _year.remainder(BILLION).intValue();
    }

    @Override
    public BigInteger getEonAndYear() {
        return _year;
    }

    @Override
    public int getMonth() {
        return _month;
    }

    @Override
    public int getDay() {
        return _day;
    }

    @Override
    public int getTimezone() {
        return _timezone;
    }

    @Override
    public int getHour() {
        return _hour;
    }

    @Override
    public int getMinute() {
        return _minute;
    }

    @Override
    public int getSecond() {
        return _second;
    }

    @Override
    public BigDecimal getFractionalSecond() {
        return _fractionalSecond;
    }
    // endregion

    /**
     * Partial order of XML Schema: both values in UTC, field by field; a value without time zone
     * is compared as if at +14:00 and at -14:00, and is indeterminate if the two differ.
     */
    @Override
    public int compare(XMLGregorianCalendar other) {
        XMLGregorianCalendar p = this;
        XMLGregorianCalendar q = other;
        // When exactly one side has no zone, it is tried at +14:00 and at -14:00 (840 minutes each
        // way), and only an agreeing result counts.
        if ((p.getTimezone() == UNDEF) != (q.getTimezone() == UNDEF)) {
            boolean pWithout = p.getTimezone() == UNDEF;
            XMLGregorianCalendar undef = pWithout ? p : q;
            int[] results = new int[2];
            int[] zones = { 14 * 60, -14 * 60 };
            for (int i = 0; i < 2; i++) {
                // Works on a clone, so setting the trial zone leaves the value itself untouched.
                XMLGregorianCalendar z = (XMLGregorianCalendar) undef.clone();
                z.setTimezone(zones[i]);
                results[i] = pWithout ? compareFields(z.normalize(), q.normalize())
                                      : compareFields(p.normalize(), z.normalize());
            }
            // Example: a zoneless 2020-05-17T12:00:00 against the same time at Z is 22:00 the day
            // before at +14:00 (lesser) and 02:00 the day after at -14:00 (greater), so the result
            // is INDETERMINATE.
            return results[0] == results[1] ? results[0] : DatatypeConstants.INDETERMINATE;
        }
        // Two zoned values compare in UTC; two zoneless values compare their fields as they stand.
        if (p.getTimezone() != UNDEF) {
            p = p.normalize();
            q = q.normalize();
        }
        return compareFields(p, q);
    }

    private static int compareFields(XMLGregorianCalendar p, XMLGregorianCalendar q) {
        // Years come first, compared as the full BigInteger including the eon.
        int r = compare(p.getEonAndYear(), q.getEonAndYear());
        if (r != DatatypeConstants.EQUAL) {
            return r;
        }
        int[] pf = { p.getMonth(), p.getDay(), p.getHour(), p.getMinute(), p.getSecond() };
        int[] qf = { q.getMonth(), q.getDay(), q.getHour(), q.getMinute(), q.getSecond() };
        for (int i = 0; i < pf.length; i++) {
            if (pf[i] != qf[i]) {
                // A field set on one side only makes the result INDETERMINATE, as for a date
                // against a dateTime on the same day.
                return pf[i] == UNDEF || qf[i] == UNDEF ? DatatypeConstants.INDETERMINATE
                        : pf[i] < qf[i] ? DatatypeConstants.LESSER : DatatypeConstants.GREATER;
            }
        }
        // A missing fraction counts as zero, so 10:00:00 equals 10:00:00.0.
        BigDecimal pFraction = p.getFractionalSecond() == null ? BigDecimal.ZERO : p.getFractionalSecond();
        BigDecimal qFraction = q.getFractionalSecond() == null ? BigDecimal.ZERO : q.getFractionalSecond();
        return toResult(pFraction.compareTo(qFraction));
    }

    private static int compare(Comparable a, Comparable b) {
        if (a == null || b == null) {
            // Two nulls are equal; a single null is INDETERMINATE.
            return a == b ? DatatypeConstants.EQUAL : DatatypeConstants.INDETERMINATE;
        }
        return toResult(a.compareTo(b));
    }

    private static int toResult(int c) {
        return c < 0 ? DatatypeConstants.LESSER : c > 0 ? DatatypeConstants.GREATER : DatatypeConstants.EQUAL;
    }

    /**
     * A copy in UTC (time zone 0); a value without time zone is copied unchanged.
     */
    @Override
    public XMLGregorianCalendar normalize() {
        XMLGregorianCalendarImpl result = (XMLGregorianCalendarImpl) clone();
        // Zoneless and UTC values need no change; the clone is returned either way.
        if (_timezone != UNDEF && _timezone != 0) {
            // UTC is local time minus the offset, so 10:00+02:00 becomes 08:00Z.
            result.addMinutes(-_timezone);
            result._timezone = 0;
        }
        return result;
    }

    /**
     * Adds minutes, carrying into hours, days, months and years as far as they are set.
     */
    private void addMinutes(int minutes) {
        // Carries stop at the first unset field, so a time without a day wraps around midnight.
        if (_minute == UNDEF) {
            return;
        }
        int total = _minute + minutes;
        _minute = mod(total, 60);
        if (_hour == UNDEF) {
            return;
        }
        // (total - _minute) / 60 is the exact hour carry, also for negative totals: a total of -30
        // gives minute 30 and a carry of -1.
        total = _hour + (total - _minute) / 60;
        _hour = mod(total, 24);
        int days = (total - _hour) / 24;
        if (_day == UNDEF || days == 0) {
            return;
        }
        _day += days;
        if (_month == UNDEF) {
            return;
        }
        // A missing year counts as 2000, a leap year, so February 29 stays possible for month-day
        // values.
        int year = _year == null ? 2000 : _year.intValue();
        // Moves at most one month, which covers a shift of one day.
        if (_day < 1) {
            _month--;
            if (_month < 1) {
                _month = 12;
                year--;
            }
            _day = maxDay(year, _month);
        } else if (_day > maxDay(year, _month)) {
            // Example: 2020-12-31T23:30:00-01:00 gets 60 minutes, giving 00:30 and day 32, which
            // turns into 2021-01-01.
            _day = 1;
            _month++;
            if (_month > 12) {
                _month = 1;
                year++;
            }
        }
        // A missing year stays missing; only the month and day took part.
        if (_year != null) {
            _year = BigInteger.valueOf(year);
        }
    }

    private static int mod(int value, int divisor) {
        // A remainder that is never negative: mod(-30, 60) is 30, where -30 % 60 is -30.
        return ((value % divisor) + divisor) % divisor;
    }

    private static int maxDay(int year, int month) {
        // Calendar months are zero-based, hence month - 1.
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    public String toXMLFormat() {
        QName type = getXMLSchemaType();
        StringBuilder b = new StringBuilder();
        if (type == DatatypeConstants.DATETIME || type == DatatypeConstants.DATE
                || type == DatatypeConstants.GYEARMONTH || type == DatatypeConstants.GYEAR) {
            // All four types here have a year. It is padded to four digits with the sign in front,
            // so -5 gives -0005.
            String year = _year.abs().toString();
            b.append(_year.signum() < 0 ? "-" : "");
            for (int i = year.length(); i < 4; i++) {
                b.append('0');
            }
            b.append(year);
            if (_month != UNDEF) {
                b.append('-').append(two(_month));
            }
            if (_day != UNDEF) {
                b.append('-').append(two(_day));
            }
        } else if (type == DatatypeConstants.GMONTHDAY || type == DatatypeConstants.GMONTH) {
            // Month-day and month forms begin with "--" and a day alone with "---", as in --05-17
            // and ---17.
            b.append("--").append(two(_month));
            if (_day != UNDEF) {
                b.append('-').append(two(_day));
            }
        } else if (type == DatatypeConstants.GDAY) {
            b.append("---").append(two(_day));
        }
        if (_hour != UNDEF) {
            if (type == DatatypeConstants.DATETIME) {
                // Only a dateTime gets the T; a time stands alone.
                b.append('T');
            }
            b.append(two(_hour)).append(':').append(two(_minute)).append(':').append(two(_second));
            // The fraction is printed from its dot, so 0.250 keeps its trailing zeros and a
            // fraction without a dot, such as 0, prints nothing.
            String fraction = _fractionalSecond != null ? _fractionalSecond.toPlainString() : "";
            if (fraction.indexOf('.') >= 0) {
                b.append(fraction.substring(fraction.indexOf('.')));
            }
        }
        if (_timezone != UNDEF) {
            if (_timezone == 0) {
                // Zone 0 is written Z and any other zone as ±hh:mm, so -330 gives -05:30.
                b.append('Z');
            } else {
                int offset = Math.abs(_timezone);
                b.append(_timezone < 0 ? '-' : '+').append(two(offset / 60)).append(':').append(two(offset % 60));
            }
        }
        return b.toString();
    }

    private static String two(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    @Override
    public QName getXMLSchemaType() {
        // The type follows from which fields are set; a time counts only when hour, minute and
        // second are all set.
        boolean y = _year != null, m = _month != UNDEF, d = _day != UNDEF;
        boolean time = _hour != UNDEF && _minute != UNDEF && _second != UNDEF;
        boolean anyTime = _hour != UNDEF || _minute != UNDEF || _second != UNDEF;
        if (time && y && m && d) {
            return DatatypeConstants.DATETIME;
        }
        if (!anyTime) {
            if (y && m && d) {
                return DatatypeConstants.DATE;
            }
            if (y && m) {
                return DatatypeConstants.GYEARMONTH;
            }
            if (m && d) {
                return DatatypeConstants.GMONTHDAY;
            }
            if (y && !m && !d) {
                return DatatypeConstants.GYEAR;
            }
            if (m) {
                return DatatypeConstants.GMONTH;
            }
            if (d) {
                return DatatypeConstants.GDAY;
            }
        } else if (time && !y && !m && !d) {
            return DatatypeConstants.TIME;
        }
        // Any other mix, such as a year and day without a month or a partial time, has no type.
        throw new IllegalStateException("No XML Schema type for " + this.getClass().getSimpleName()
                + " with year=" + _year + " month=" + _month + " day=" + _day + " hour=" + _hour);
    }

    @Override
    public boolean isValid() {
        try {
            // A value without a schema type is invalid.
            getXMLSchemaType();
        } catch (IllegalStateException e) {
            return false;
        }
        if (_month != UNDEF && (_month < 1 || _month > 12)) {
            return false;
        }
        int year = _year == null ? 2000 : _year.intValue();
        // Without a month a day may go up to 31; with one, it is checked against that month's
        // length.
        if (_day != UNDEF && (_day < 1 || _day > (_month == UNDEF ? 31 : maxDay(year, _month)))) {
            return false;
        }
        // Hour 24 is accepted only as 24:00:00 with a zero fraction.
        if (_hour == 24) {
            return _minute == 0 && _second == 0 && (_fractionalSecond == null || _fractionalSecond.signum() == 0);
        }
        // The zone is limited to 14 hours each way, which is 840 minutes.
        return (_hour == UNDEF || (_hour >= 0 && _hour < 24))
                && (_minute == UNDEF || (_minute >= 0 && _minute < 60))
                && (_second == UNDEF || (_second >= 0 && _second < 60))
                && (_timezone == UNDEF || Math.abs(_timezone) <= 14 * 60);
    }

    /**
     * Adds the duration through a GregorianCalendar; the set fields stay set, the others unset.
     */
    @Override
    public void add(Duration duration) {
        // Works in GMT so the result fields are not shifted by any zone; the time zone field
        // itself is kept.
        GregorianCalendar calendar = toGregorianCalendar(TimeZone.getTimeZone("GMT"), Locale.US, null);
        duration.addTo(calendar);
        XMLGregorianCalendarImpl sum = new XMLGregorianCalendarImpl(calendar);
        // Only fields that were set before take their value from the sum, so a date stays a date.
        if (_year != null) {
            _year = sum._year;
        }
        _month = _month == UNDEF ? UNDEF : sum._month;
        _day = _day == UNDEF ? UNDEF : sum._day;
        _hour = _hour == UNDEF ? UNDEF : sum._hour;
        _minute = _minute == UNDEF ? UNDEF : sum._minute;
        _second = _second == UNDEF ? UNDEF : sum._second;
        if (_fractionalSecond != null) {
            _fractionalSecond = sum._fractionalSecond;
        }
    }

    @Override
    public GregorianCalendar toGregorianCalendar() {
        return toGregorianCalendar(null, null, null);
    }

    /**
     * Unset fields come from the defaults when given, else they keep the calendar's defaults.
     */
    @Override
    public GregorianCalendar toGregorianCalendar(TimeZone timezone, Locale locale, XMLGregorianCalendar defaults) {
        // An empty value used as defaults supplies no fields, leaving the calendar's own.
        XMLGregorianCalendar d = defaults != null ? defaults : new XMLGregorianCalendarImpl();
        if (timezone == null) {
            int offset = _timezone != UNDEF ? _timezone : d.getTimezone();
            // With no zone anywhere, getTimeZone falls back to the default zone.
            timezone = getTimeZone(offset);
        }
        GregorianCalendar result = new GregorianCalendar(timezone, locale != null ? locale : Locale.getDefault());
        result.clear();
        // pure Gregorian calendar, as XML Schema has no Julian dates
        result.setGregorianChange(new Date(Long.MIN_VALUE));
        BigInteger year = _year != null ? _year : d.getEonAndYear();
        if (year != null) {
            // Negative years are BC, so -44 becomes 44 BC.
            result.set(Calendar.ERA, year.signum() < 0 ? GregorianCalendar.BC : GregorianCalendar.AD);
            result.set(Calendar.YEAR, year.abs().intValue());
        }
        set(result, Calendar.MONTH, _month != UNDEF ? _month : d.getMonth(), -1);
        set(result, Calendar.DAY_OF_MONTH, _day != UNDEF ? _day : d.getDay(), 0);
        set(result, Calendar.HOUR_OF_DAY, _hour != UNDEF ? _hour : d.getHour(), 0);
        set(result, Calendar.MINUTE, _minute != UNDEF ? _minute : d.getMinute(), 0);
        set(result, Calendar.SECOND, _second != UNDEF ? _second : d.getSecond(), 0);
        BigDecimal fraction = _fractionalSecond != null ? _fractionalSecond : d.getFractionalSecond();
        if (fraction != null) {
            // Digits past milliseconds are dropped, so 0.2505 gives 250.
            result.set(Calendar.MILLISECOND, fraction.movePointRight(3).intValue());
        }
        return result;
    }

    private static void set(Calendar calendar, int field, int value, int shift) {
        // Unset values are skipped so the cleared calendar keeps its defaults; the shift turns the
        // 1-based month into Calendar's 0-based one.
        if (value != UNDEF) {
            calendar.set(field, value + shift);
        }
    }

    @Override
    public TimeZone getTimeZone(int defaultZoneoffset) {
        int offset = _timezone != UNDEF ? _timezone : defaultZoneoffset;
        if (offset == UNDEF) {
            return TimeZone.getDefault();
        }
        int minutes = Math.abs(offset);
        // Builds a custom GMT offset id, so -330 minutes gives GMT-05:30.
        return TimeZone.getTimeZone("GMT" + (offset < 0 ? '-' : '+') + two(minutes / 60) + ":" + two(minutes % 60));
    }

    @Override
    public Object clone() {
        XMLGregorianCalendarImpl copy = new XMLGregorianCalendarImpl();
        copy.copyFrom(this);
        // The copy shares the reset snapshot, so reset on it returns to the values first
        // constructed.
        copy._original = _original;
        return copy;
    }

    /**
     * Copies only the value fields and leaves _original to the caller.
     */
    private void copyFrom(XMLGregorianCalendarImpl source) {
        _year = source._year;
        _month = source._month;
        _day = source._day;
        _timezone = source._timezone;
        _hour = source._hour;
        _minute = source._minute;
        _second = source._second;
        _fractionalSecond = source._fractionalSecond;
    }
}
