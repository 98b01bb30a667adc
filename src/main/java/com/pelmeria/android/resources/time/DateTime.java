/*
 * Stores an instant as epoch milliseconds plus the UTC offset in minutes that applied when the
 * value was created. The static of factories compute that offset from a TimeZone, using the
 * default zone when none is given. Conversions back to Calendar, Date or XMLGregorianCalendar
 * rebuild a TimeZone from the offset alone. toCalendar caches its GregorianCalendar on first use,
 * and later conversions share it. Ordering uses only the timestamp, while equality and hashing
 * also include the offset.
 */
package com.pelmeria.android.resources.time;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.util.xml.datatype.DatatypeFactoryImpl;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.xml.datatype.XMLGregorianCalendar;

public class DateTime implements Comparable<DateTime> {

    @SerializableField(position = 0, type = 10)
    private long _timestampMillis;

    @SerializableField(position = 1, type = 3)
    private short _timeZoneOffsetMin;

    /**
     * Cache filled by toCalendar on its first call; it carries no serializer annotation.
     */
    private GregorianCalendar _calendar;

    public DateTime() {
    }

    public DateTime(long timestampMillis, short timeZoneOffsetMin) {
        _timestampMillis = timestampMillis;
        _timeZoneOffsetMin = timeZoneOffsetMin;
    }

    @Override
    public int compareTo(DateTime another) {
        // Compares timestamps only, so the same instant recorded with two different offsets
        // compares as 0 yet is not equal.
        final long timestamp1 = getTimestampMillis();
        final long timestamp2 = another.getTimestampMillis();
        if(timestamp1 < timestamp2)
            return -1;

        if(timestamp1 > timestamp2)
            return 1;

        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) return true;

        if(o == null || getClass() != o.getClass())
            return false;

        DateTime that = (DateTime) o;
        if(_timestampMillis != that._timestampMillis)
            return false;

        return _timeZoneOffsetMin == that._timeZoneOffsetMin;
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits of the long together, then mixes in the offset, matching
        // the two fields that equals compares.
        int result = (int) (_timestampMillis ^ (_timestampMillis >>> 32));
        result = 31 * result + (int) _timeZoneOffsetMin;

        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getTimestampMillis());
        // Prints the raw millis followed by the signed offset. With millis 1000, offset 60 gives
        // "1000+60min", -120 gives "1000-120min", and 0 gives just "1000".
        short zone = getTimeZoneOffsetM();
        if(zone < 0) {
            sb.append(zone).append("min");
        } else if(zone > 0) {
            sb.append("+").append(zone).append("min");
        }
        return sb.toString();
    }

    public static DateTime now() {
        return of(System.currentTimeMillis());
    }

    public static DateTime of(Date date) {
        return of(date.getTime());
    }

    public static DateTime of(XMLGregorianCalendar cal) {
        return of(cal.toGregorianCalendar());
    }

    public static DateTime of(Calendar cal) {
        return of(cal.getTimeInMillis(), cal.getTimeZone());
    }

    public static DateTime of(long timestampMillis) {
        // The device default zone at call time fixes the stored offset.
        TimeZone zone = TimeZone.getDefault();
        return of(timestampMillis, zone);
    }

    public static DateTime of(long timestampMillis, TimeZone zoneId) {
        // getOffset includes daylight saving for that instant; 3600000 ms becomes 60 minutes,
        // which fits easily in a short.
        long offsetMillis = zoneId.getOffset(timestampMillis);
        short offsetMin = (short) TimeUnit.MILLISECONDS.toMinutes(offsetMillis);

        return new DateTime(timestampMillis, offsetMin);
    }

    private static TimeZone getTimeZone(short offsetMin) {
        String zoneID = null;
        // Asks for zone ids whose raw offset, in milliseconds, equals the stored minutes; for
        // example, 120 minutes asks for 7200000 ms.
        String[] availableIDs = TimeZone.getAvailableIDs((int) TimeUnit.MINUTES.toMillis((long) offsetMin));

        // First try Etc zones
        for(String s : availableIDs) {
            // Etc zones have a fixed offset with no daylight saving, so a calendar in one keeps
            // exactly the stored offset.
            if(s.startsWith("Etc")) {
                zoneID = s;
                break;
            }
        }
        if(zoneID == null && availableIDs.length > 0) {
            zoneID = availableIDs[0];
        }
        // Fallback to constructed ID
        if(zoneID == null) {
            // Reached only when no zone id has this raw offset. Java's / and % truncate toward
            // zero and abs drops the sign, so -330 gives hours 5, min 30 and the id "GMT-05:30".
            int hours = Math.abs(offsetMin / 60);
            int min = Math.abs(offsetMin % 60);
            zoneID = String.format("GMT%s%02d:%02d", offsetMin >= 0 ? "+" : "-", hours, min);
        }
        return TimeZone.getTimeZone(zoneID);
    }

    public boolean isTimeZero() {
        // True only when the time of day in the zone rebuilt from the offset is exactly midnight;
        // any nonzero millisecond makes it false.
        Calendar calendar = toCalendar();
        final int hours = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);
        final int second = calendar.get(Calendar.SECOND);
        final int millis = calendar.get(Calendar.MILLISECOND);
        return hours == 0 && minute == 0 && second == 0 && millis == 0;
    }

    public long getTimestampMillis() {
        return _timestampMillis;
    }

    public short getTimeZoneOffsetM() {
        return _timeZoneOffsetMin;
    }

    public GregorianCalendar toCalendar() {
        // Built once and cached. GregorianCalendar is mutable, so a caller that changes the
        // returned calendar also changes what later toDate, isTimeZero and toXMLGregorianCalendar
        // calls see.
        if(_calendar == null) {
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTimeZone(getTimeZone());
            calendar.setTimeInMillis(getTimestampMillis());
            _calendar = calendar;
        }
        return _calendar;
    }

    public Date toDate() {
        // Gives the same instant as the timestamp; the zone affects only calendar fields, not the
        // Date.
        return toCalendar().getTime();
    }

    public Date toLocalDate() {
        GregorianCalendar calendar = new GregorianCalendar();
        long now = getTimestampMillis();
        // Shifts the instant so the device's local clock shows the source's wall time. Example:
        // timestamp 0 with offset +120 on a device at +60 gives 0 + 7200000 - 3600000 = 3600000,
        // which reads 02:00 locally, as it did at the source.
        long unixTimestamp = now + (getTimeZoneOffsetM() * 60000L) - calendar.getTimeZone().getOffset(now);
        calendar.setTimeInMillis(unixTimestamp);
        return calendar.getTime();
    }

    public XMLGregorianCalendar toXMLGregorianCalendar() {
        return DatatypeFactoryImpl.newXMLGregorianCalendar(toCalendar());
    }

    public TimeZone getTimeZone() {
        return getTimeZone(getTimeZoneOffsetM());
    }
}
