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
    /** The saved note that an edit replaced; VideoActivity deletes it when noteEdited is set. */
    public static Note      editedNote = null;
    public static String    apkUrl          = "http://downloads.example/uploadFile/appfiles/app.apk";
    /** Base address of the app's server; requests go to serverUrl + "/?mod=…&act=…". */
    public static String    serverUrl       = "http://www.notehost.example";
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

    /** Set by a login (automatic at start or manual) and cleared by logout. */
    public static boolean   isLoggedIn      = false;
    public static boolean   loginStateFlag  = false;
    public static boolean   loginRefresh    = false;
    public static boolean   sessionActive   = false;
    public static boolean   accountVerified = false;
    public static boolean   fromStartPage   = false;
    /** The user's settings (T_USER_SET AUTO_SYNC, AUTO_UPDATE); autoSync uploads notes by itself. */
    public static boolean   autoSync        = true;
    public static boolean   autoUpdate      = true;
    /** Follow the system's language (preference "sysDefault"). */
    public static boolean   useSystemLocale = true;
    /** The vertical (portrait) note mode chosen on the home screen. */
    public static boolean   portraitMode    = false;
    public static boolean   syncPenMode     = false;
    public static boolean   useSmartPen     = false;
    public static boolean   penOnline       = false;
    /** Set with editedNote when a saved note is edited and saved again. */
    public static boolean   noteEdited      = false;
    public static boolean   isPortrait      = true;
    public static boolean   notePlayerOpened = false;
    public static boolean   pickerShowing   = false;
    public static boolean   videoListOpen   = false;
    public static boolean   refreshFlag     = false;
    public static boolean   uploadEnabled   = false;
    public static boolean   batchUpload     = false;
    public static boolean   shareLimited    = false;
    public static boolean   fullSizeImages  = false;
    public static boolean   needRefresh     = false;
    /** The device's id, used as the user id when nobody is logged in. */
    public static String    androidId       = "";
    public static String    mobileNumber    = "";
}
