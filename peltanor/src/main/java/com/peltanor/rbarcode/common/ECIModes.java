/*
 * Maps ECI assignment numbers, held as decimal strings, to Java character set names; the table is
 * filled once when the class loads.
 */
package com.peltanor.rbarcode.common;

import java.util.Hashtable;

public class ECIModes {
	
	/**
	 * Keys are strings, so a lookup with an Integer finds nothing; numbers without an entry, such
	 * as 14, also return null.
	 */
	public static Hashtable enc = new Hashtable();
	
	static {
	enc.put("3", "ISO-8859-1");
	enc.put("4", "ISO-8859-2");
	enc.put("5", "ISO-8859-3");
	enc.put("6", "ISO-8859-4");
	enc.put("7", "ISO-8859-5");
	enc.put("8", "ISO-8859-6");
	enc.put("9", "ISO-8859-7");
	enc.put("10", "ISO-8859-8");
	enc.put("11", "ISO-8859-9");
	enc.put("12", "ISO-8859-10");
	enc.put("13", "ISO-8859-11");
	enc.put("15", "ISO-8859-13");
	enc.put("16", "ISO-8859-14");
	enc.put("17", "ISO-8859-15");
	enc.put("18", "ISO-8859-16");
	enc.put("21", "windows-1250");
	enc.put("22", "windows-1251");
	enc.put("23", "windows-1252");
	enc.put("24", "windows-1256");
	enc.put("25", "UTF-16BE");
	enc.put("26", "UTF-8");
	enc.put("27", "US-ASCII");
	enc.put("28", "Big5");
	enc.put("29", "GB18030");
	enc.put("30", "EUC-KR");
	}
}
