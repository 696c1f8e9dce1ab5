/*
 * Gives bound clients the AutoConnService instance through its service field.
 */
package com.welvelio.edu.noteshare.pen;

class AutoConnBinder extends android.os.Binder {
    final AutoConnService service;

    AutoConnBinder(AutoConnService connService) {
        super();
        this.service = connService;
    }
}
