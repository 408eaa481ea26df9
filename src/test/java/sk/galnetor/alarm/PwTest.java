/*
 * Unit tests for the byte frames that Pw builds, with no application running. Command frames are
 * checked for an 18-byte length and the two fixed bytes at offsets 2 and 3. A nine-byte body
 * follows from offset 7, and each command sets one byte of it: the area goes in byte 0, 1 or 2, an
 * output bit in byte 3 or 4, and a zone bit in bytes 5 to 8. The event read frame is checked on
 * its own.
 */
package sk.galnetor.alarm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Where Pw's frames put what the panel acts on. Needs no GL. */
public class PwTest {

    /** The bytes from 7 to 15 of an 18-byte command frame. */
    private static byte[] body(byte[] frame) {
        // Any frame of another length or header fails here, before its body is compared.
        assertEquals(18, frame.length);
        assertEquals(0x10, frame[2]);
        assertEquals(0x70, frame[3]);
        byte[] b = new byte[9];
        System.arraycopy(frame, 7, b, 0, 9);
        return b;
    }

    @Test
    public void areaGoesToDisarmArmOrStayByte() {
        // The area goes in as a plain number, 2 or 1, not as a bit.
        assertArrayEquals(new byte[] {2, 0, 0, 0, 0, 0, 0, 0, 0}, body(Pw.createMessageAreaDisArm(2)));
        assertArrayEquals(new byte[] {0, 2, 0, 0, 0, 0, 0, 0, 0}, body(Pw.createMessageAreaArm(2)));
        assertArrayEquals(new byte[] {0, 0, 1, 0, 0, 0, 0, 0, 0}, body(Pw.createMessageAreaStay(1)));
    }

    @Test
    public void outputBitGoesToOnOrOffByteAndFallsBackToOutputOne() {
        // Output n sets bit n-1: output 3 gives 0x04 and output 8 gives 0x80. Output 9 and output
        // 0, both out of range, build the same frame as output 1.
        assertArrayEquals(new byte[] {0, 0, 0, 0x04, 0, 0, 0, 0, 0}, body(Pw.createMessageSetOut(3)));
        assertArrayEquals(new byte[] {0, 0, 0, 0, (byte) 0x80, 0, 0, 0, 0}, body(Pw.createMessageResetOut(8)));
        assertArrayEquals(Pw.createMessageSetOut(1), Pw.createMessageSetOut(9));
        assertArrayEquals(Pw.createMessageResetOut(1), Pw.createMessageResetOut(0));
    }

    @Test
    public void zonesOneToEightAndNineToSixteenUseSeparateBytes() {
        // Zone 3 sets 0x04 in body byte 6, and zone 10 sets 0x02 in byte 5. For bypass off, zone 8
        // uses byte 8 and zone 16 byte 7, so zones 9 to 16 sit one byte before zones 1 to 8.
        assertArrayEquals(new byte[] {0, 0, 0, 0, 0, 0, 0x04, 0, 0}, body(Pw.createMessageBypassOn(3)));
        assertArrayEquals(new byte[] {0, 0, 0, 0, 0, 0x02, 0, 0, 0}, body(Pw.createMessageBypassOn(10)));
        assertArrayEquals(new byte[] {0, 0, 0, 0, 0, 0, 0, 0, (byte) 0x80}, body(Pw.createMessageBypassOff(8)));
        assertArrayEquals(new byte[] {0, 0, 0, 0, 0, 0, 0, (byte) 0x80, 0}, body(Pw.createMessageBypassOff(16)));
    }

    @Test
    public void readEventFrameCarriesTheBlock() {
        // Block 1 puts 0x94 at offset 4 and block 10 puts 0x9D, so the block number is added to
        // 0x93.
        byte[] first = Pw.createMessageReadEvent(1);
        byte[] last = Pw.createMessageReadEvent(10);
        assertEquals(9, first.length);
        assertEquals(0x45, first[3]);
        assertEquals((byte) 0x94, first[4]);
        assertEquals((byte) 0x9D, last[4]);
    }
}
