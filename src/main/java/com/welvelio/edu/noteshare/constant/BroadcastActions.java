package com.welvelio.edu.noteshare.constant;

import com.welvelio.edu.noteshare.pen2.PenStatus;

/** Broadcast actions the app's receivers listen for. */
public class BroadcastActions {
    /** The pen's connection state, the action the pen's connect listeners broadcast. */
    public static final String PEN_STATE = PenStatus.status;
}
