/*
 * Date helpers built around one lazily chosen Locale that every call shares. Most methods read a
 * field by formatting the Date with SimpleDateFormat and parsing the digits back (getDatePart).
 * They then rebuild a GregorianCalendar from those fields (getCalendar(Date)) before doing
 * calendar arithmetic. "Today" is the current day at midnight, made by getCalendar() with all time
 * fields zeroed, while getDateNow keeps the current time. setLocale changes the locale for all
 * later calls.
 */
package com.pelmeria.utils.common;

import android.support.annotation.NonNull;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Strongly-Typed Date and Calendar Methods w/ default int and long constants
 */
public class CalendarUtil {

	public static final long HOUR_MILLIS             = 3600000;  // 1000 * 60 * 60
	public static final long DAY_MILLIS              = 86400000; // 1000 * 60 * 60 * 24
	/**
	 * 28 days; MONTH_MAX_MILLIS is 31 days and YEAR_SIMPLE_MILLIS is 365 days.
	 */
	public static final long MONTH_MIN_MILLIS        = 2419200000l;
	public static final long MONTH_MAX_MILLIS        = 2678400000l;
	public static final long YEAR_SIMPLE_MILLIS      = 31536000000l;
	public static final long YEAR_LEAP_MILLIS        = 31449600000l;


	// Date part identifiers used by getDatePart
	private static final int YEAR   = 1;
	/**
	 * Values for getDatePart's part argument; any other value makes it return -1.
	 */
	private static final int MONTH  = 2;
	private static final int DAY    = 3;
	private static final int HOUR   = 4;
	private static final int MINUTE = 5;
	private static final int SECOND = 6;
	private static final int MILLIS = 7;

	/**
	 * Cached from Locale.getDefault on first use, so a later change of the JVM default is not seen
	 * unless setLocale is called.
	 */
	private static Locale _locale;
	private static Locale getLocale(){
		if (_locale == null)
			_locale = Locale.getDefault();
		return _locale;
	}
	public static void setLocale(@NonNull Locale locale){
		_locale = locale;
	}

	/**
	 * Ids run from 1 for Sunday to 7, matching Calendar.DAY_OF_WEEK values. Each ordinal is its id
	 * minus one, which getWeekday and getFirstWeekday rely on when they index values().
	 */
	enum Weekday{
		SUNDAY    (1),
		MONDAY    (2),
		TUESDAY   (3),
		WEDNESDAY (4),
		THURSDAY  (5),
		FRIDAY    (6),
		SATURDAY  (7);

		Integer _dayId;
		Weekday(@NonNull Integer id){
			_dayId = id;
		}

		public Integer getDayId(){
			return _dayId;
		}
	}

	/* ************************************************************************************
	 * Date Converting, Math, and Comparison Methods
	 */

	/**
	 * @return Number of milliseconds between dates, regardless of their order
	 */
	public static long getTimeBetweenDates(@NonNull Date s, @NonNull Date e) {
		return Math.abs(s.getTime() - e.getTime()); // Catch reverse number order
	}

	/**
	 * @return Number of days between dates
	 */
	public static long getDaysBetweenDates(@NonNull Date s, @NonNull Date e) {
		// Integer division truncates: dates 36 hours apart give 1 day.
		return getTimeBetweenDates(s, e) / DAY_MILLIS;
	}

	/**
	 * @return Number of weeks between dates
	 */
	public static int getWeeksBetweenDates(@NonNull Date s, @NonNull Date e) {
		// Swapping the arguments and negating the result keeps the counting loop below stepping
		// forward only.
		if (e.before(s))
			return -getWeeksBetweenDates(e, s);

		Date start = getCalendar(s).getTime();
		Date end = getCalendar(e).getTime();

		GregorianCalendar c = new GregorianCalendar();
		c.setTime(start);
		// Counts whole weeks stepped forward from start without passing end.
		c.add(GregorianCalendar.WEEK_OF_YEAR, 1);
		if (c.getTime().after(end)) // start and end less than a week apart
			return 0;

		int weeks = 0;
		// Example: start Jan 1 and end Jan 15. c starts at Jan 8, the loop steps to Jan 15 (1) and
		// Jan 22 (2), then stops and returns 2.
		while (!c.getTime().after(end)) {
			c.add(GregorianCalendar.WEEK_OF_YEAR, 1);
			weeks++;
		}
		return weeks;
	}

	/**
	 * @return Date object of today's date
	 */
	public static Date getDateToday() {
		// Midnight at the start of the current day, not the current time.
		return getCalendar().getTime();
	}

	/**
	 * @return Date object of DateTime now
	 */
	public static Date getDateNow(){
		return new GregorianCalendar(getLocale()).getTime();
	}

	public static int getDayInMonth(@NonNull Date date) {
		return getDatePart(date, DAY);
	}

	public static int getMonthDelta(@NonNull Date s, @NonNull Date e) {
		// Compares the month fields only and ignores the year, so December and January give 11.
		return Math.abs(getDatePart(s, MONTH) - getDatePart(e, MONTH));
	}

	public static int getYearDelta(@NonNull Date s, @NonNull Date e) {
		return Math.abs(getDatePart(s, YEAR) - getDatePart(e, YEAR));
	}

	public static int getDayDelta(@NonNull Date s, @NonNull Date e) {
		return Math.abs(getDatePart(s, DAY) - getDatePart(e, DAY));
	}

	/**
	 * @return true if both dates are at most a day apart and share the day of month
	 */
	public static boolean isSameDay(@NonNull Date s, @NonNull Date e) {
		long dif = getTimeBetweenDates(s, e);
		// Both checks are needed. Being within 24 hours alone can span two calendar days, and the
		// same day of month alone matches dates in different months.
		if (dif <= DAY_MILLIS)
			return (getDatePart(s, DAY) == getDatePart(e, DAY));

		return false;
	}

	/**
	 * @return true if both dates are at most 31 days apart and share the month
	 */
	public static boolean isSameMonth(@NonNull Date s, @NonNull Date e) {
		long dif = getTimeBetweenDates(s, e);
		// As in isSameDay, the 31-day window stops dates a year apart in the same month from
		// matching.
		if (dif <= MONTH_MAX_MILLIS)
			return (getDatePart(s, MONTH) == getDatePart(e, MONTH));

		return false;
	}

	/**
	 * Compare the Year of two {@link java.util.Date}s.
	 */
	public static boolean isSameYear(@NonNull Date s, @NonNull Date e) {
		// The window length depends on whether s falls in a leap year.
		long delta = isLeapYear(s) ? YEAR_LEAP_MILLIS : YEAR_SIMPLE_MILLIS;

		long dif = getTimeBetweenDates(s, e);
		if (dif <= delta)
			return (getDatePart(s, YEAR) == getDatePart(e, YEAR));

		return false;
	}

	public static int getNumberOfDaysInMonth(@NonNull Date date){
		return getCalendar(date).getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
	}
	public static boolean isLeapYear(@NonNull Date date) {
		int year = getDatePart(date, YEAR);
		// The calendar only supplies its leap-year rule; its own date does not matter.
		GregorianCalendar calendar = getCalendar();
		return calendar.isLeapYear(year);
	}


	/* ************************************************************************************
	 * Calendar part specific get methods
	 */
	public static Date getDateByAddingDays(int days, @NonNull Date date){
		GregorianCalendar calendar = getCalendar(date);
		calendar.add(GregorianCalendar.DAY_OF_YEAR, days);
		return calendar.getTime();
	}
	public static Date getDateByAddingYears(int years){
		return getDateByAddingYears(years, getDateToday());
	}
	public static Date getDateByAddingYears(int years, @NonNull Date date){
		GregorianCalendar calendar = getCalendar(date);
		calendar.add(GregorianCalendar.YEAR, years);
		return calendar.getTime();
	}
	public static Date getDateByAddingMonths(int months){
		return getDateByAddingMonths(months, getDateToday());
	}
	public static Date getDateByAddingMonths(int months, @NonNull Date date){
		GregorianCalendar calendar = getCalendar(date);
		calendar.add(GregorianCalendar.MONTH, months);
		return calendar.getTime();
	}
	public static Date getDateByAddingDays(int days){
		return getDateByAddingDays(days, getDateToday());
	}
	public static List<Weekday> getWeekdayList(){
		List<Weekday> data = new ArrayList<>();
		Weekday[] values = CalendarUtil.Weekday.values();
		int noVals = CalendarUtil.Weekday.values().length;
		for(int i = 0; i < noVals; i++) {
			data.add(values[i]);
		}
		return data;
	}
	public static Weekday getFirstWeekday(){
		GregorianCalendar calendar = getCalendar();
		int dayId = calendar.getFirstDayOfWeek();
		// getFirstDayOfWeek gives the locale's first day as 1 to 7, which is mapped onto the enum
		// by ordinal.
		return CalendarUtil.Weekday.values()[dayId-1];
	}
	public static Weekday getWeekday(@NonNull Date date){
		GregorianCalendar calendar = getCalendar(date);
		int dayId = calendar.get(GregorianCalendar.DAY_OF_WEEK);
		return CalendarUtil.Weekday.values()[dayId-1];
	}
	public static int getDatePart(@NonNull Date date, int part){

		String format = "";
		if (part == DAY)
			format = "dd";
		else if (part == MONTH)
			format = "MM";
		else if (part == YEAR)
			format = "yyyy";
		else if (part == HOUR)
			format = "HH";
		else if (part == MINUTE)
			format = "mm";
		else if (part == SECOND)
			format = "ss";
		else if (part == MILLIS)
			format = "SSS";

		// Stays -1 for an unknown part id.
		int val = -1;
		if (!format.isEmpty()) {
			val = Integer.parseInt(getFormattedDate(date, format));
			if (part == MONTH) // "MM" is [1-12], Calendar months are [0-11]
				--val;
		}
		return val;
	}

	public static long getTimeSince(@NonNull Date time){
		// Measured from today's midnight rather than from now, and as an absolute value, so past
		// and future times both give positive results.
		Date today = getDateToday();
		return getTimeBetweenDates(today, time);
	}

	private static GregorianCalendar getCalendar(){
		return getCalendar(0,0, 0,0);
	}
	private static GregorianCalendar getCalendar(int hour, int min, int sec, int milli){
		// Starts from the current date and time in the shared locale, then overwrites only the
		// time fields.
		GregorianCalendar calendar = new GregorianCalendar(getLocale());
		calendar.set(GregorianCalendar.HOUR_OF_DAY, hour);
		calendar.set(GregorianCalendar.MINUTE, min);
		calendar.set(GregorianCalendar.SECOND, sec);
		calendar.set(GregorianCalendar.MILLISECOND, milli);
		return calendar;
	}
	private static GregorianCalendar getCalendar(@NonNull Date date){
		int day   = getDatePart(date, DAY);
		int month = getDatePart(date, MONTH);
		int year  = getDatePart(date, YEAR);

		int hour = getDatePart(date, HOUR);
		int min  = getDatePart(date, MINUTE);
		int sec  = getDatePart(date, SECOND);
		int milli = getDatePart(date, MILLIS);

		GregorianCalendar calendar = getCalendar(hour, min, sec, milli);
		// Month is already 0-based from getDatePart; the time fields keep the values set by the
		// four-argument getCalendar.
		calendar.set(year, month, day);
		return calendar;
	}


	/* ************************************************************************************
	 * Time Formatting Method
	 */
	public static String getFormattedDate(int timeFormat){
		return getFormattedDate(timeFormat, getDateNow());
	}
	public static String getFormattedDate(int timeFormat, @NonNull Date date){
		// timeFormat is a DateFormat style such as DateFormat.SHORT. Only the time portion is
		// formatted, and it uses the JVM default locale rather than the shared one.
		DateFormat formatter = DateFormat.getTimeInstance(timeFormat);
		return formatter.format(date);
	}
	public static String getFormattedDate(@NonNull Date date, @NonNull String format){
		Locale locale   = getLocale();
		// Uses the shared locale, unlike the style-based overload.
		SimpleDateFormat formatter = new SimpleDateFormat(format, locale);
		return formatter.format(date.getTime());
	}
}
