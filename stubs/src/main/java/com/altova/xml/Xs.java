// Stand-in for the Altova XML runtime (not the real library), written from its callers
// in com.st.microxplorer.altova.db.MCU_Clock.
package com.altova.xml;

/**
 * Value formatters named by the generated type table. Nothing formats values through
 * them here: each is a distinct marker object that names the XML Schema type family.
 */
public class Xs {
	public static Object AnySimpleTypeFormatter = "anySimpleType";
	public static Object IntegerFormatter = "integer";
	public static Object DateFormatter = "date";
	public static Object DateTimeFormatter = "dateTime";
	public static Object DecimalFormatter = "decimal";
	public static Object DoubleFormatter = "double";
	public static Object DurationFormatter = "duration";
	public static Object GDayFormatter = "gDay";
	public static Object GMonthFormatter = "gMonth";
	public static Object GMonthDayFormatter = "gMonthDay";
	public static Object GYearFormatter = "gYear";
	public static Object GYearMonthFormatter = "gYearMonth";
	public static Object HexBinaryFormatter = "hexBinary";
	public static Object TimeFormatter = "time";
}
