/*
 * Checks that PenApplication.connectPen starts the service whose class name it is given and, for
 * SmartPenService, ends up holding the bound instance.
 */
package com.smart.pen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import com.smart.pen.core.services.SmartPenService;
import com.smart.pen.core.services.UsbPenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = PenApplication.class)
public class PenApplicationTest {

    @Test
    public void connectPenStartsAndBindsTheServiceItIsNamedFor() {
        PenApplication app = (PenApplication) RuntimeEnvironment.getApplication();
        SmartPenService smartPen = Robolectric.buildService(SmartPenService.class).create().get();
        // Robolectric hands this binder to any bindService call for the SmartPenService component,
        // so binding reaches smartPen.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SmartPenService.class), smartPen.onBind(null));

        app.connectPen("com.smart.pen.core.services.UsbPenService");
        // For UsbPenService, only the start is checked.
        assertEquals(UsbPenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Clearing makes the next read see only the second call's start.
        shadowOf(app).clearStartedServices();
        app.connectPen("com.smart.pen.core.services.SmartPenService");
        assertEquals(SmartPenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Idling delivers the queued service connection before getPenService is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(smartPen, app.getPenService());
    }
}
