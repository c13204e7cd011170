/*
 * Converts between Date, Timestamp and text. It parses RFC 1123 and a range of Internet date-time
 * spellings, formats ISO 8601 and GMT strings, does interval arithmetic in whole seconds, moves
 * timestamps between the default zone and GMT, and renders timestamps with caller-chosen patterns.
 * Every method is static and keeps no state. Each call builds its own SimpleDateFormat or
 * GregorianCalendar, except the overload that formats with a DateFormat the caller passes in. Text
 * without an explicit zone is read in the JVM default time zone.
 */
package com.st.liferaydocumentmanager.global;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
	
	/**
	 * Public patterns meant for convertTimestampToStrDate or getDateStringFromSeconds. The first
	 * applies them with Locale.US, so day and month names come out in English, while the second
	 * uses the device locale.
	 */
	public static final String DATE_EEEE_DD_MMMM_YYYY = "EEEE, MMMM dd, yyyy 'at' hh:mm a";
	public static final String DATE_MMM_DD_YYYY_HH_MM_A ="MMM d, yyyy, hh:mm a";
	public static final String DATE_DD_MM_YYYY ="dd/MM/yyyy";
	public static final String DATE_MMM_DD_YYYY_HH_MM_SS_A_Z = "MMM d, yyyy, hh:mm:ss a z";
	
	/**
	 * Boxed bounds handed to the Timestamp constructors in timeDistantFuture and timeDistantPast.
	 * The future bound is the largest millisecond count a long can hold.
	 */
	public static final Long TIME_DISTANT_FUTURE = Long.MAX_VALUE;
	public static final Long TIME_DISTANT_PAST = -62135769600000L;
	
	/**
	 * Z here is the RFC 822 offset without a colon, such as +0100; formatIso8601DateTime inserts
	 * the colon afterwards.
	 */
	private static final String ISO_8601_PATTERN_1 = "yyyy-MM-dd'T'HH:mm:ssZ";
	
	private static final String RFC_1123_DATE_TIME = "EEE, dd MMM yyyy HH:mm:ss z";
	
	
	/**
	 * The class has only static members, so it is never instantiated.
	 */
	private DateUtils() {}
	
	/**
	 * Locale.US lets English weekday and month names match whatever the device locale is. A string
	 * that does not fit the pattern yields null rather than an exception.
	 */
	public static Date parseRfc1123DateTime(String strDate) {
		Date date = null;
		SimpleDateFormat sdf = new SimpleDateFormat(RFC_1123_DATE_TIME, Locale.US);
		try {
			date = sdf.parse(strDate);
		}
		catch(ParseException excp) {
		}
		return date;
	}
	
	/**
	 * Tries patterns in a fixed order and returns the first that parses, or null if none does. A
	 * null argument fails at toUpperCase. Cases 1 to 3 always run; after that a comma selects four
	 * weekday-first patterns, otherwise four day-first ones, so at most seven are tried.
	 */
	public static Date dateFromInternetDateTimeString(String strDate) {
		Date date = null;
		// Upper-casing lets a lower-case z count as Z, and every Z then becomes -0000. So text
		// ending in ":05Z" ends in ":05-0000", which the RFC 822 zone letter in case 1 reads as a
		// zero offset.
		strDate = strDate.toUpperCase();
		strDate = strDate.replace("Z", "-0000");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ssZZZ", Locale.US);
		// Only matters for patterns without a zone (cases 3, 6, 7, 10 and 11), whose text is taken
		// as wall-clock time in the device default zone.
		sdf.setTimeZone(TimeZone.getDefault());
		
		// Case 1
		try {
			date = sdf.parse(strDate);
		}
		catch (ParseException excp) { }
		
		// Case 2
		if (date == null) {
			sdf.applyPattern("yyyy'-'MM'-'dd'T'HH':'mm':'ss.SSSZZZ");
			try {
				date = sdf.parse(strDate);
			}
			catch (ParseException excp) { }
		}
		
		// Case 3
		if (date == null) {
			// This must stay after cases 1 and 2, because parse stops when the pattern is used up
			// and ignores what follows. Tried first, it would accept ":05.123+0100" by dropping
			// ".123+0100", losing both the milliseconds and the offset.
			sdf.applyPattern("yyyy'-'MM'-'dd'T'HH':'mm':'ss");
			try {
				date = sdf.parse(strDate);
			}
			catch (ParseException excp) { }
		}
		
		// Only the weekday-first forms carry a comma. In both groups the pattern with seconds and
		// zone goes first, for the same trailing-text reason as case 3.
		if (strDate.contains(",")) {
			// Case 4
			if (date == null) {
				sdf.applyPattern("EEE, d MMM yyyy HH:mm:ss zzz");
				try {
					date = sdf.parse(strDate);
				}
				catch (ParseException excp) { }
			}
			
			// Case 5
			if (date == null) {
				sdf.applyPattern("EEE, d MMM yyyy HH:mm zzz");
				try {
					date = sdf.parse(strDate);
				}
				catch (ParseException excp) { }
			}
			
			// Case 6
			if (date == null) {
				sdf.applyPattern("EEE, d MMM yyyy HH:mm:ss");
				try {
					date = sdf.parse(strDate);
				}
				catch (ParseException excp) { }
			}
			
			// Case 7
			if (date == null) {
				sdf.applyPattern("EEE, d MMM yyyy HH:mm");
				try {
					date = sdf.parse(strDate);
				}
				catch (ParseException excp) { }
			}
		}
		else {
			// Case 8
			if (date == null) {
				sdf.applyPattern("d MMM yyyy HH:mm:ss zzz");
				try {
					date = sdf.parse(strDate);
				}
				catch (ParseException excp) { }
			}
			
			// Case 9
			if (date == null) {
				sdf.applyPattern("d MMM yyyy HH:mm zzz");
				try {
					date = sdf.parse(strDate);
				}
				catch (ParseException excp) { }
			}
			
			// Case 10
			if (date == null) {
				sdf.applyPattern("d MMM yyyy HH:mm:ss");
				try {
					date = sdf.parse(strDate);
				}
				catch (ParseException excp) { }
			}
			
			// Case 11
			if (date == null) {
				sdf.applyPattern("d MMM yyyy HH:mm");
				try {
					date = sdf.parse(strDate);
				}
				catch (ParseException excp) { }
			}
		}
		return date;
	}
	
	/**
	 * yyyy-MM-dd'T'HH:mm:ss fills 19 characters and the offset +0100 sits at indexes 19 to 23, so
	 * splitting at 22 turns +0100 into +01:00.
	 */
	private static final int COLON_INDEX = 22;
	/**
	 * A null timeZone keeps the formatter's default zone.
	 */
	public static String formatIso8601DateTime(Date date, TimeZone timeZone) {
		SimpleDateFormat sdf = new SimpleDateFormat(ISO_8601_PATTERN_1, Locale.US);
		if (timeZone != null) {
			sdf.setTimeZone(timeZone);
		}
		String strDate = sdf.format(date);
		// Insert a colon into the zone offset (+0100 -> +01:00)
		if (strDate != null && strDate.length() > COLON_INDEX) {
			strDate = strDate.substring(0, COLON_INDEX) + ":" + strDate.substring(COLON_INDEX);
		}
		return strDate;
	}
	
	/**
	 * The literal 'Z' suffix is correct only because the zone is forced to GMT.
	 */
	public static String formatDateTimeGMT(Date date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		return dateFormat.format(date);
	}
	
	/**
	 * Seconds are dropped, not rounded, so 10:15:59 GMT becomes 10:15Z.
	 */
	public static String formatDateTimeMinutesGMT(Date date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.US);
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		return dateFormat.format(date);
	}
	
	/**
	 * Create new date with time interval from now
	 */
	public static Date dateWithTimeIntervalSinceNow (long lTimeInterval) { 
	
		Date timeNow = new Date();
		// lTimeInterval is in seconds, hence the ×1000; a negative value gives a past date.
		Date dtTimestamp = new Date(timeNow.getTime() + lTimeInterval * 1000);
	
		return dtTimestamp;
	}
	
	/**
	 * How much time in seconds from now to other creation timestamp
	 */
	public static long timeIntervalSinceNow (Date timeToCheck) { 
	
		Date timeNow = new Date();
		// The result is positive when timeToCheck lies ahead. Division truncates toward zero, so
		// 1500 ms ahead gives 1 and 1500 ms behind gives -1.
		long dtResult = (timeToCheck.getTime() - timeNow.getTime()) / 1000;
	
		return dtResult;
	}
	
	/**
	 * How much time in seconds lies between the two dates
	 */
	public static long timeIntervalSinceDate(Date timeReference, Date timeToCheck) { 
	
		// The result is positive when timeToCheck is earlier, e.g. reference 10000 ms and check
		// 4000 ms give 6.
		long dtResult = (timeReference.getTime() - timeToCheck.getTime()) / 1000;
	
		return dtResult;
	}
	
	public static Date dateByAddingTimeInterval(Date dateReference, long lTimeInterval) { 
		
		Date dtTimestamp = new Date(dateReference.getTime() + lTimeInterval * 1000);	
		return dtTimestamp;
	}
	
	public static Timestamp timeByAddingTimeInterval(Timestamp timeReference, long lTimeInterval) { 
		
		Timestamp dtTimestamp = new Timestamp(timeReference.getTime() + lTimeInterval * 1000);	
		return dtTimestamp;
	}
	
	/**
	 * Reads the wall-clock fields as seen in GMT, then assigns the same fields in the default
	 * zone. With a default of UTC+2, an instant showing 12:00 in GMT is re-read as 12:00 local,
	 * which is 10:00 GMT, so the result moves earlier by the offset. MILLISECOND is not touched by
	 * set, so milliseconds carry over.
	 */
	public static Timestamp timeToGMT(Timestamp timeLocal) {
		
	    TimeZone tzLocal = TimeZone.getDefault();
	    TimeZone tzGMT = TimeZone.getTimeZone("GMT");
	    
	    GregorianCalendar calInput = new GregorianCalendar (tzGMT);
	    calInput.setTime(timeLocal);
	    
	    int iYear, iMonth, iDay, iHour, iMinute, iSecond;
	    iYear = calInput.get(Calendar.YEAR);
	    iMonth = calInput.get(Calendar.MONTH);
	    iDay = calInput.get(Calendar.DATE);
	    iHour = calInput.get(Calendar.HOUR_OF_DAY);
	    iMinute = calInput.get(Calendar.MINUTE);
	    iSecond = calInput.get(Calendar.SECOND);
	    
	    // The fields must be captured before the zone change, because afterwards get would report
	    // them in the local zone.
	    calInput.setTimeZone(tzLocal);
	    calInput.set(iYear, iMonth, iDay, iHour, iMinute, iSecond);
	    
	    Timestamp tsGMT = new Timestamp(calInput.getTime().getTime());    
	    
	    return tsGMT;
	}
	
	/**
	 * The mirror of timeToGMT. With UTC+2, 12:00 GMT shows as 14:00 local and is re-read as 14:00
	 * GMT, moving later by the offset.
	 */
	public static Timestamp timeToLocal(Timestamp timeGMT) {
		
		 TimeZone tzLocal = TimeZone.getDefault();
		 TimeZone tzGMT = TimeZone.getTimeZone("GMT");
		  
		 GregorianCalendar calInput = new GregorianCalendar (tzLocal);
		 calInput.setTime(timeGMT);
		    
	    int iYear, iMonth, iDay, iHour, iMinute, iSecond;
	    iYear = calInput.get(Calendar.YEAR);
	    iMonth = calInput.get(Calendar.MONTH);
	    iDay = calInput.get(Calendar.DATE);
	    iHour = calInput.get(Calendar.HOUR_OF_DAY);
	    iMinute = calInput.get(Calendar.MINUTE);
	    iSecond = calInput.get(Calendar.SECOND);
	    
	    calInput.setTimeZone(tzGMT);
	    calInput.set(iYear, iMonth, iDay, iHour, iMinute, iSecond);
	    
	    Timestamp tsLocal = new Timestamp(calInput.getTime().getTime());
	    
	    return tsLocal;
	}
	
	/**
	 * Compares only year, month and day of month in the default zone, so any time on the current
	 * local day counts. One calendar serves both dates, so both use the same zone.
	 */
	public static boolean isDateToday(Date dateToCheck) { 
	
		boolean bIsDateToday = false;
		Date dateToday = new Date();
	
		//Check if dateToCheck is today
		GregorianCalendar calendar = new GregorianCalendar(TimeZone.getDefault());
		calendar.setTime(dateToday);
		int iYear = calendar.get(Calendar.YEAR);
		int iMonth = calendar.get(Calendar.MONTH);
		int iDate = calendar.get(Calendar.DATE);
	
		calendar.setTime(dateToCheck);
		if (iYear == calendar.get(Calendar.YEAR) &&
		iMonth == calendar.get(Calendar.MONTH) &&
		iDate == calendar.get(Calendar.DATE)) { 
			bIsDateToday = true;
		}	
		return bIsDateToday;
	}
	
	/**
	 * Formats in the default zone with Locale.US.
	 */
	public static String convertTimestampToStrDate(Timestamp timestamp, String DATE_FORMAT) {
		
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
		Date dtTimestamp = new Date(timestamp.getTime());   
		String strDate = sdf.format(dtTimestamp);
		
		return strDate;
	}
	
	/**
	 * DateFormat.format(Object) accepts a Number as milliseconds, so the boxed long formats in
	 * whatever zone and locale the caller configured.
	 */
	public static String convertTimestampToStrDate(Timestamp timestamp, DateFormat dateFormat) {
		return dateFormat.format(timestamp.getTime());
	}
	
	/**
	 * Returns current time truncated to whole seconds
	 */
	public static Timestamp timeNow() {
		
		// Integer division drops the milliseconds, e.g. 1234567 ms becomes 1234000.
		Timestamp timestamp = new Timestamp(new Date().getTime() / 1000L * 1000L);
		return timestamp;
	}
	
	public static Timestamp timeDistantFuture() {
		return new Timestamp(TIME_DISTANT_FUTURE);
	}
	
	/**
	 * Returns January 1, 1 (0001) 0:00:00.0 GMT
	 */
	public static Timestamp timeDistantPast() {
		return new Timestamp(TIME_DISTANT_PAST);
	}
	
	/**
	 * Formats the given time value with the given pattern
	 */
	public static String getDateStringFromSeconds(Long seconds, String dateFormat) {
		
	    // Create a DateFormatter object for displaying date in specified format.
	    Date date = new Date(seconds);
	    // Uses the default locale and zone, unlike convertTimestampToStrDate.
	    DateFormat formatter = new SimpleDateFormat(dateFormat);
	 
	    return formatter.format(date);
	 }
}
