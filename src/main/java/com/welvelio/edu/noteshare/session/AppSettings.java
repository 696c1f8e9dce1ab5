package com.welvelio.edu.noteshare.session;

import com.welvelio.edu.noteshare.model.Note;

/**
 * Process-wide mutable state shared by the pen screens and services; every field is static, so
 * values outlive any single activity and are not synchronized.
 */
public class AppSettings {
    /**
     * Set true on CONNECTED and false on DISCONNECTED by both the connect screen's listener and
     * the auto-connect listener.
     */
    public static boolean   penConnected    = false;
    /**
     * Holds the address chosen for a classic-Bluetooth pen whose name starts with "Boogie".
     */
    public static String    lastPenAddress  = "";
    public static boolean   flagG;
    public static String    flagH;
    public static boolean   flagL;
    public static boolean   flagM;
    public static boolean   flagO;
    public static boolean   flagP;
    public static Note      penService = null;
    public static String    apkUrl          = "http://downloads.example/uploadFile/appfiles/app.apk";
    public static boolean   flagB           = false;
    public static boolean   flagC           = false;
    public static String    flagD           = "";
    public static boolean   flagE           = false;
    public static boolean   flagI           = true;
    public static boolean   flagJ           = true;
    public static boolean   flagK           = true;

    public static int       count = 0;
    public static boolean   flagR           = true;
    public static boolean   flagS           = false;
    public static boolean   flagT;
    public static boolean   flagU;
    public static boolean   flagV = false;
    public static boolean   flagX = false;
}
