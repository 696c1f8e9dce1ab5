/*
 * Checks under Robolectric that raw USB reports reach a pen service's point listener. The test
 * registers a fake HID device with one interrupt IN endpoint in the shadow USB manager and creates
 * the service. It waits until the service reports it is reading, then feeds bytes through the
 * shadow connection and checks the decoded events. The static await helper idles the main looper
 * while polling, so work posted there runs during the wait.
 */
package com.smart.pen.core.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.Parcelable;

import com.smart.pen.core.model.PenEvent;
import com.smart.pen.core.type.PressureLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UsbPenServiceTest {

    /**
     * Polls up to 200 times, idling the main looper and sleeping 10 ms each round, so it gives up
     * after about two seconds; it returns silently on timeout and leaves the failure to the
     * assertions that follow.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void usbReportsReachThePointListener() throws Exception {
        // Address 0x81 has the direction bit set, so this is an IN endpoint, and its maximum
        // packet size of 12 matches the length of each write below.
        UsbEndpoint endpoint = new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_INT, 12, 1);
        UsbInterface usbInterface = new UsbInterface(0, 0, "pen", UsbConstants.USB_CLASS_HID, 0, 0);
        usbInterface.setEndpoints(new Parcelable[] {endpoint});
        UsbDevice device = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(device, "mName", "/dev/bus/usb/001/002");
        ReflectionHelpers.setField(device, "mVendorId", 3616);
        ReflectionHelpers.setField(device, "mProductId", 257);
        ReflectionHelpers.setField(device, "mInterfaces", new UsbInterface[] {usbInterface});
        UsbManager usbManager = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        // Passing true grants permission for the device along with registering it.
        shadowOf(usbManager).addOrUpdateUsbDevice(device, true);

        UsbPenService service = Robolectric.buildService(UsbPenService.class).create().get();
        List<PenEvent> points = new ArrayList<>();
        service.setOnPointListener(points::add);
        // The writes below go through the service's connection, so they wait until the reading
        // flag is set.
        await(() -> service.reading);
        // two 12-byte reports: down at (1000, -200), move to (1010, 300); then up and six idle bytes
        shadowOf(service.connection).writeIncomingData(new byte[] {0x42, 0x01, (byte) 0xE8, 0x03, 0x38, (byte) 0xFF,
                0x42, 0x01, (byte) 0xF2, 0x03, 0x2C, 0x01});
        shadowOf(service.connection).writeIncomingData(new byte[] {0x41, 0x00, (byte) 0xF2, 0x03, 0x2C, 0x01, 0, 0, 0, 0, 0, 0});
        // The exact count is asserted next, so an extra event from the trailing zero bytes would
        // fail the test.
        await(() -> points.size() >= 3);

        assertEquals(3, points.size());
        assertTrue(points.get(0).flagB);
        assertEquals(1000, points.get(0).x);
        assertEquals(-200, points.get(0).y);
        assertEquals(PressureLevel.GOOD, points.get(1).level);
        assertEquals(300, points.get(1).y);
        assertFalse(points.get(2).flagB);
        assertEquals(PressureLevel.LOW, points.get(2).level);
    }
}
