/*
 * Feeds byte streams to NotePacketParser.parsePackets and checks the points it returns. The first
 * test cuts the three six-byte frames described above DOWN across two reads, after noise. The
 * second uses length-prefixed input for a device of category 2.
 */
package com.smart.pen.core.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.smart.pen.core.model.PenDevice;
import com.smart.pen.core.model.PenEvent;
import com.smart.pen.core.type.PressureLevel;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;

@RunWith(RobolectricTestRunner.class)
public class NotePacketParserTest {
    // tip down at (1000, -200), move to (1010, 300), lift there
    static final byte[] DOWN = {(byte) 0x82, (byte) 0x81, (byte) 0xE8, 0x03, 0x38, (byte) 0xFF};
    static final byte[] MOVE = {(byte) 0x82, (byte) 0x81, (byte) 0xF2, 0x03, 0x2C, 0x01};
    static final byte[] UP = {(byte) 0x81, (byte) 0x80, (byte) 0xF2, 0x03, 0x2C, 0x01};

    @Before
    public void clear() {
        // The parser keeps unfinished bytes between calls, so each test starts with them cleared.
        PacketUtils.clearBuffer();
    }

    static byte[] join(byte[]... parts) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] part : parts) out.write(part, 0, part.length);
        return out.toByteArray();
    }

    @Test
    public void framesSplitAcrossReadsAfterNoiseGiveThePoints() {
        byte[] stream = join(new byte[] {0x00, 0x11}, DOWN, MOVE, UP);
        // The 20 bytes are cut at 12: the first read holds two noise bytes, all of DOWN and four
        // bytes of MOVE, yet no point is expected until the second read supplies the rest.
        assertTrue(NotePacketParser.parsePackets(null, java.util.Arrays.copyOfRange(stream, 0, 12)).isEmpty());
        // All three points come from the second call, in stream order.
        List<PenEvent> points = NotePacketParser.parsePackets(null, java.util.Arrays.copyOfRange(stream, 12, stream.length));
        assertEquals(3, points.size());
        assertEquals(1000, points.get(0).x);
        assertEquals(-200, points.get(0).y);
        assertTrue(points.get(0).flagB);
        assertEquals(PressureLevel.GOOD, points.get(0).level);
        assertEquals(300, points.get(1).y);
        assertFalse(points.get(2).flagB);
        assertEquals(PressureLevel.LOW, points.get(2).level);
    }

    @Test
    public void aLongRunOfNoiseIsDroppedAndLengthPrefixedFramesAreRead() {
        PenDevice device = new PenDevice(ShadowBluetoothDevice.newInstance("00:11:22:33:44:55"));
        device.category = 2;
        // A length byte of 17 followed by 17 zero bytes is expected to yield nothing.
        assertTrue(NotePacketParser.parsePackets(device, join(new byte[] {17}, new byte[17])).isEmpty());
        // A length of 12 covers DOWN and MOVE, so two points come back and the trailing byte adds
        // none.
        List<PenEvent> points = NotePacketParser.parsePackets(device, join(new byte[] {12}, DOWN, MOVE, new byte[] {0x7F}));
        assertEquals(2, points.size());
        assertEquals(1010, points.get(1).x);
    }
}
