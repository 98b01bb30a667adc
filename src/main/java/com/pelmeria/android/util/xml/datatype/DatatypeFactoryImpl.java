package com.pelmeria.android.util.xml.datatype;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.GregorianCalendar;

import javax.xml.datatype.Duration;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Static entry points that build the package's own Duration and XMLGregorianCalendar classes
 * directly, without going through the javax.xml.datatype.DatatypeFactory lookup. The constructor
 * is public but holds no state, so every method here is static.
 */
public class DatatypeFactoryImpl {
    /**
     * <p>Constructor for DatatypeFactoryImpl.</p>
     */
    public DatatypeFactoryImpl() {
    }

    /**
     * <p>newDuration.</p>
     *
     * @param lexicalRepresentation a {@link java.lang.String} object.
     * @return a {@link javax.xml.datatype.Duration} object.
     */
    public static Duration newDuration(String lexicalRepresentation) {
        // The string is parsed by DurationImpl; any validation or exception on bad input comes
        // from that constructor.
        return new DurationImpl(lexicalRepresentation);
    }

    /**
     * <p>newDuration.</p>
     *
     * @param durationInMilliSeconds a long.
     * @return a {@link javax.xml.datatype.Duration} object.
     */
    public static Duration newDuration(long durationInMilliSeconds) {
        // The duration is given in milliseconds, so 90000 means ninety seconds.
        return new DurationImpl(durationInMilliSeconds);
    }

    /**
     * <p>newDuration.</p>
     *
     * @param isPositive a boolean.
     * @param years a {@link java.math.BigInteger} object.
     * @param months a {@link java.math.BigInteger} object.
     * @param days a {@link java.math.BigInteger} object.
     * @param hours a {@link java.math.BigInteger} object.
     * @param minutes a {@link java.math.BigInteger} object.
     * @param seconds a {@link java.math.BigDecimal} object.
     * @return a {@link javax.xml.datatype.Duration} object.
     */
    public static Duration newDuration(boolean isPositive,
                                       BigInteger years,
                                       BigInteger months,
                                       BigInteger days,
                                       BigInteger hours,
                                       BigInteger minutes,
                                       BigDecimal seconds) {
        // The sign is carried separately from the fields, so each field is passed as a magnitude.
        return new DurationImpl(isPositive, years, months, days, hours,
                minutes, seconds);
    }

    /**
     * <p>newXMLGregorianCalendar.</p>
     *
     * @return a {@link javax.xml.datatype.XMLGregorianCalendar} object.
     */
    public static XMLGregorianCalendar newXMLGregorianCalendar() {
        // Returns a calendar with no fields set, for the caller to fill in.
        return new XMLGregorianCalendarImpl();
    }

    /**
     * <p>newXMLGregorianCalendar.</p>
     *
     * @param lexicalRepresentation a {@link java.lang.String} object.
     * @return a {@link javax.xml.datatype.XMLGregorianCalendar} object.
     */
    public static XMLGregorianCalendar newXMLGregorianCalendar(
            java.lang.String lexicalRepresentation) {
        // Parsing and rejection of bad input are left to the XMLGregorianCalendarImpl constructor.
        return new XMLGregorianCalendarImpl(lexicalRepresentation);
    }

    /**
     * <p>newXMLGregorianCalendar.</p>
     *
     * @param calendar a {@link java.util.GregorianCalendar} object.
     * @return a {@link javax.xml.datatype.XMLGregorianCalendar} object.
     */
    public static XMLGregorianCalendar newXMLGregorianCalendar(
            GregorianCalendar calendar) {
        // The fields are taken from the given GregorianCalendar at the time of the call.
        return new XMLGregorianCalendarImpl(calendar);
    }

    /**
     * <p>newXMLGregorianCalendar.</p>
     *
     * @param year a int.
     * @param month a int.
     * @param day a int.
     * @param hour a int.
     * @param minute a int.
     * @param second a int.
     * @param millisecond a int.
     * @param timezone a int.
     * @return a {@link javax.xml.datatype.XMLGregorianCalendar} object.
     */
    public static XMLGregorianCalendar newXMLGregorianCalendar(
            int year,
            int month,
            int day,
            int hour,
            int minute,
            int second,
            int millisecond,
            int timezone) {
        // This int form goes through createDateTime, which takes whole milliseconds, while the
        // BigInteger form below takes a fractional second and a year of any size.
        return XMLGregorianCalendarImpl.createDateTime(
                year,
                month,
                day,
                hour,
                minute,
                second,
                millisecond,
                timezone
        );
    }

    /**
     * <p>newXMLGregorianCalendar.</p>
     *
     * @param year a {@link java.math.BigInteger} object.
     * @param month a int.
     * @param day a int.
     * @param hour a int.
     * @param minute a int.
     * @param second a int.
     * @param fractionalSecond a {@link java.math.BigDecimal} object.
     * @param timezone a int.
     * @return a {@link javax.xml.datatype.XMLGregorianCalendar} object.
     */
    public static XMLGregorianCalendar newXMLGregorianCalendar(
            BigInteger year,
            int month,
            int day,
            int hour,
            int minute,
            int second,
            BigDecimal fractionalSecond,
            int timezone) {
        // A BigInteger year allows years beyond the int range, and fractionalSecond holds
        // precision finer than milliseconds.
        return new XMLGregorianCalendarImpl(
                year,
                month,
                day,
                hour,
                minute,
                second,
                fractionalSecond,
                timezone
        );
    }
}
