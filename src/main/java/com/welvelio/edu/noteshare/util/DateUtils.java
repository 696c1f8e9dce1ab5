/*
 * Formats the current time, a millisecond count or a millisecond string into fixed text patterns,
 * building a new SimpleDateFormat on each call in the default time zone.
 */
package com.welvelio.edu.noteshare.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/**
	 * 格式化当前时间 MM-dd HH:mm
	 * @return
	 */
	public static String getCurrentShortDateTime() {
		Date now = new Date();
		DateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
		return formatter.format(now);
	}
	
    /**
     * 格式化出当前时间 yyyy-MM-dd
     * @return
     */
    public static String getCurrentDate(){
    	Date now = new Date();
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(now);
    }
    
    /**
     * 格式化出当前时间 yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static String getCurrentDateTime(){
    	Date now = new Date();
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(now);
    }
    
    /**
     * 格式化毫秒质为时间字符串
     * @param time
     * @return
     */
    public static String formatDuration(long time){
    	 // Treats the count as a point in time and prints only minutes and seconds, so 125000
    	 // gives "02:05" in a zone with a whole-hour offset. An hour or more wraps: 3725000 also
    	 // gives "02:05".
    	 DateFormat formatter = new SimpleDateFormat("mm:ss");
    	 Date date = new Date(time);
    	 return formatter.format(date);
    }
    
    /**
     * 格式化毫秒质为时间字符串
     * @param time
     * @return
     */
    public static String formatDurationString(String time){
    	 String duration = "";
    	 // A string that is not a number, or null, ends in the empty catch, and the method returns
    	 // "".
    	 try {
    		 DateFormat formatter = new SimpleDateFormat("mm′ss″");
        	 Date date = new Date(Long.parseLong(time));
        	 duration = formatter.format(date);
    	 } catch(Exception ex) {
    		 
    	 }
    	 return duration;
    }
    
    /**
     * 毫秒转换时间为yyyy-MM-dd
     * @param time
     * @return
     */
    public static String formatDate(long time){
    	 DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd"); 
    	 // The long is boxed and passed to DateFormat.format(Object), which accepts a Number as
    	 // milliseconds.
    	 return formatter.format(time);
    }
    
    /**
     * 获取毫秒形式的时间
     * @return
     */
    public static String getCurrentTimeMillisString(){
    	 return String.valueOf(System.currentTimeMillis());
    }
    
    /**
     * 获取毫秒形式的时间
     * @return
     */
    public static long getCurrentTimeMillis(){
    	 return System.currentTimeMillis();
    }

}
