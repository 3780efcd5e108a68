package com.dorronor.shbstaff.model;

/**
 * Settings and account values the whole process reads: the vibrate and speech switches (restored
 * from Hawk at start) and the staff user's source and introduction (set when the account loads).
 */
public class Global {
    public static boolean vibrator;
    public static boolean speech;
    public static String from;
    public static String intro;
}
