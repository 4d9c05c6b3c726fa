/*
 * Returns the current time as "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss" or "HH:mm:ss" strings, plus two
 * variants with milliseconds, all cut from one shared 23-char buffer. The static block fills the
 * buffer and the cached year through second fields from the startup time. Each getter reads the
 * clock, rewrites only the buffer slices whose field changed and then rebuilds the cached strings.
 * The getters are synchronized on the class because they share the buffer, the cached fields, the
 * calendars and the builders.
 */
package com.gardebex.module.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MyTimeUtil {
	/**
	 * The date-only getter uses this calendar, while the two time getters share C_YYYYMMDDHHMMSS.
	 */
	private static Calendar C_YYYYMMDD;
	private static Calendar C_YYYYMMDDHHMMSS;
	/**
	 * Buffer layout: 0-3 year, 4 '-', 5-6 month, 7 '-', 8-9 day, 10 space, 11-12 hour, 13 ':',
	 * 14-15 minute, 16 ':', 17-18 second. The shown code never reads or writes 19-22.
	 */
	private static char[] CHARS_YYYYMMDD;
	private static String S_YYYYMMDD;
	private static String S_YYYYMMDDHHMMSS;
	private static String S_HHMMSS;
	/**
	 * These hold the values last written into the buffer. The getters compare the clock against
	 * them to decide which slices to rewrite.
	 */
	private static int YEAR;
	private static int MONTH;
	private static int DATE;
	private static int HOUR;
	private static int MIN;
	private static int SEC;

	static {
		C_YYYYMMDD = Calendar.getInstance();
		C_YYYYMMDDHHMMSS=Calendar.getInstance();
		CHARS_YYYYMMDD = new char[23];
		C_YYYYMMDD.setTimeInMillis(System.currentTimeMillis());
		YEAR = C_YYYYMMDD.get(Calendar.YEAR);
		// Calendar months count from 0, so September gives 8 + 1 = 9, which is written as "09".
		MONTH = C_YYYYMMDD.get(Calendar.MONTH) + 1;
		DATE = C_YYYYMMDD.get(Calendar.DATE);
		HOUR=C_YYYYMMDD.get(Calendar.HOUR_OF_DAY);
		MIN=C_YYYYMMDD.get(Calendar.MINUTE);
		SEC=C_YYYYMMDD.get(Calendar.SECOND);
		setChars(CHARS_YYYYMMDD, 0, 4, StringUtil.appendLeft('0', 4, YEAR));
		CHARS_YYYYMMDD[4] = '-';
		setChars(CHARS_YYYYMMDD, 5, 7, StringUtil.appendLeft('0', 2, MONTH));
		CHARS_YYYYMMDD[7] = '-';
		setChars(CHARS_YYYYMMDD, 8, 10, StringUtil.appendLeft('0', 2, DATE));
		S_YYYYMMDD = new String(CHARS_YYYYMMDD, 0, 10);
		
		
		CHARS_YYYYMMDD[10]=' ';
		setChars(CHARS_YYYYMMDD, 11, 13, StringUtil.appendLeft('0', 2, HOUR));
		CHARS_YYYYMMDD[13]=':';
		setChars(CHARS_YYYYMMDD, 14, 16, StringUtil.appendLeft('0', 2, MIN));
		CHARS_YYYYMMDD[16]=':';
		setChars(CHARS_YYYYMMDD, 17, 19, StringUtil.appendLeft('0', 2, SEC));
		S_YYYYMMDDHHMMSS = new String(CHARS_YYYYMMDD, 0, 19);
		
		// Offset 11 with a count of 8 cuts out "HH:mm:ss".
		S_HHMMSS=new String(CHARS_YYYYMMDD,11,8);
		
		// The millisecond getters reuse these builders, so the builders have to exist before
		// either getter is called.
		builder=new StringBuilder();
		builder2=new StringBuilder();
	}
	/**
	 * Copies data into target[i, j); data must have at least j - i chars, which appendLeft padding
	 * to the width is relied on to give.
	 */
	private static synchronized void setChars(char target[],int i,int j,String data){
		char[] cs=data.toCharArray();
		int t=0;
		// i walks the target range while t walks data from its first char.
		for(;i<j;i++){
			target[i]=cs[t];
			t++;
		}
	}
	/**
	 * Refreshes the date first, so the value returned reflects today rather than startup.
	 */
	public static int getYear(){
		getYearMonthDate();
		return YEAR;
	}
	public static int getMonth(){
		getYearMonthDate();
		return MONTH;
	}
	public static int getDate(){
		getYearMonthDate();
		return DATE;
	}
	
	

	/**
	 * The three methods share the markers and the buffer, so a change seen by any of them rebuilds
	 * all three cached strings.
	 */
	private static void rebuild(){
		S_YYYYMMDD = new String(CHARS_YYYYMMDD, 0, 10);
		S_YYYYMMDDHHMMSS = new String(CHARS_YYYYMMDD, 0, 19);
		S_HHMMSS=new String(CHARS_YYYYMMDD,11,8);
	}

	public synchronized static String getYearMonthDate() {
		// Only the date slices are refreshed here. The time slices keep whatever a time getter
		// last wrote, and the next time getter call refreshes them.
		C_YYYYMMDD.setTimeInMillis(System.currentTimeMillis());
		int year=C_YYYYMMDD.get(Calendar.YEAR);
		int month= C_YYYYMMDD.get(Calendar.MONTH) + 1;
		int date=C_YYYYMMDD.get(Calendar.DATE);
		boolean isChange=false;
		if (year!=YEAR) {
			setChars(CHARS_YYYYMMDD, 0, 4, StringUtil.appendLeft('0', 4, year));
			YEAR=year;
			isChange=true;
		}
		if (month!=MONTH){
			setChars(CHARS_YYYYMMDD, 5, 7, StringUtil.appendLeft('0', 2, month));
			MONTH=month;
			isChange=true;
		}
		if (date!=DATE){
			setChars(CHARS_YYYYMMDD, 8, 10, StringUtil.appendLeft('0', 2, date));
			DATE=date;
			isChange=true;
		}
		if (isChange){
			// The strings are only re-created on change, so repeated calls in the same day return
			// the same instance.
			rebuild();
		}
		return S_YYYYMMDD;
	}
	
	
	/**
	 * Compares all six fields against the shared values, so a change to any one of them rebuilds
	 * all three strings.
	 */
	public synchronized static String getYearMonthDateHhMmSs() {
		C_YYYYMMDDHHMMSS.setTimeInMillis(System.currentTimeMillis());
		int year=C_YYYYMMDDHHMMSS.get(Calendar.YEAR);
		int month= C_YYYYMMDDHHMMSS.get(Calendar.MONTH) + 1;
		int date=C_YYYYMMDDHHMMSS.get(Calendar.DATE);
		
		int hour=C_YYYYMMDDHHMMSS.get(Calendar.HOUR_OF_DAY);
		int min=C_YYYYMMDDHHMMSS.get(Calendar.MINUTE);
		int sec=C_YYYYMMDDHHMMSS.get(Calendar.SECOND);
		boolean isChange=false;
		if (year!=YEAR) {
			setChars(CHARS_YYYYMMDD, 0, 4, StringUtil.appendLeft('0', 4, year));
			YEAR=year;
			isChange=true;
		}
		if (month!=MONTH){
			setChars(CHARS_YYYYMMDD, 5, 7, StringUtil.appendLeft('0', 2, month));
			MONTH=month;
			isChange=true;
		}
		if (date!=DATE){
			setChars(CHARS_YYYYMMDD, 8, 10, StringUtil.appendLeft('0', 2, date));
			DATE=date;
			isChange=true;
		}
		if (hour!=HOUR){
			setChars(CHARS_YYYYMMDD, 11, 13, StringUtil.appendLeft('0', 2, hour));
			HOUR=hour;
			isChange=true;
		}
		if (min!=MIN){
			setChars(CHARS_YYYYMMDD, 14, 16, StringUtil.appendLeft('0', 2, min));
			MIN=min;
			isChange=true;
		}
		if (sec!=SEC){
			setChars(CHARS_YYYYMMDD, 17, 19, StringUtil.appendLeft('0', 2, sec));
			SEC=sec;
			isChange=true;
		}
		if (isChange){
			rebuild();
		}
		return S_YYYYMMDDHHMMSS;
	}
	/**
	 * Repeats the same refresh as getYearMonthDateHhMmSs but returns only the time slice.
	 */
	public synchronized static String getHhMmSs() {
		C_YYYYMMDDHHMMSS.setTimeInMillis(System.currentTimeMillis());
		int year=C_YYYYMMDDHHMMSS.get(Calendar.YEAR);
		int month= C_YYYYMMDDHHMMSS.get(Calendar.MONTH) + 1;
		int date=C_YYYYMMDDHHMMSS.get(Calendar.DATE);
		
		int hour=C_YYYYMMDDHHMMSS.get(Calendar.HOUR_OF_DAY);
		int min=C_YYYYMMDDHHMMSS.get(Calendar.MINUTE);
		int sec=C_YYYYMMDDHHMMSS.get(Calendar.SECOND);
		boolean isChange=false;
		if (year!=YEAR) {
			setChars(CHARS_YYYYMMDD, 0, 4, StringUtil.appendLeft('0', 4, year));
			YEAR=year;
			isChange=true;
		}
		if (month!=MONTH){
			setChars(CHARS_YYYYMMDD, 5, 7, StringUtil.appendLeft('0', 2, month));
			MONTH=month;
			isChange=true;
		}
		if (date!=DATE){
			setChars(CHARS_YYYYMMDD, 8, 10, StringUtil.appendLeft('0', 2, date));
			DATE=date;
			isChange=true;
		}
		if (hour!=HOUR){
			setChars(CHARS_YYYYMMDD, 11, 13, StringUtil.appendLeft('0', 2, hour));
			HOUR=hour;
			isChange=true;
		}
		if (min!=MIN){
			setChars(CHARS_YYYYMMDD, 14, 16, StringUtil.appendLeft('0', 2, min));
			MIN=min;
			isChange=true;
		}
		if (sec!=SEC){
			setChars(CHARS_YYYYMMDD, 17, 19, StringUtil.appendLeft('0', 2, sec));
			SEC=sec;
			isChange=true;
		}
		if (isChange){
			rebuild();
		}
		return S_HHMMSS;
	}
	//精确到毫秒
	private static StringBuilder builder;
	public synchronized static String getYearMonthDateHhMmSsSSS(){
		// Clearing the shared builder keeps the previous call's text out of the result.
		builder.setLength(0);
		// The millisecond part is padded to three digits, e.g. 7 ms gives ".007", and it is read
		// from a second clock sample.
		builder.append(getYearMonthDateHhMmSs()).append('.').append(StringUtil.appendLeft('0', 3, (int)(System.currentTimeMillis()%1000)));
		return builder.toString();
	}
	
	private static StringBuilder builder2;
	/**
	 * Works like getYearMonthDateHhMmSsSSS but starts from the time-only string.
	 */
	public synchronized static String getHhMmSsSSS(){
		builder2.setLength(0);
		builder2.append(getHhMmSs()).append('.').append(StringUtil.appendLeft('0', 3, (int)(System.currentTimeMillis()%1000)));
		return builder2.toString();
	}
	
	
	/**
	 * A timing loop: it calls getHhMmSsSSS 10,000,000 times and prints the elapsed milliseconds.
	 * The Calendar and SimpleDateFormat it creates are thrown away unused.
	 */
	public static void main(String[] args) throws ParseException {
		System.out.println(System.currentTimeMillis()%1000);
		System.out.println(System.currentTimeMillis());
		Calendar.getInstance();
		new SimpleDateFormat("HH:mm:ss.SSS");
		long start=System.currentTimeMillis();

		for(int i=0;i<10000000;i++){
			getHhMmSsSSS();
		}
		long end=System.currentTimeMillis();
		System.out.println(end-start);
	}
}
