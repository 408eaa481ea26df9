/*
 * Builds fixed-layout byte messages for the alarm panel. Each method writes into a fresh
 * ByteArrayOutputStream and returns its bytes, with no shared state. Every message begins with the
 * same two bytes. The monitoring and read-event messages are 9 bytes long. The area, output and
 * bypass messages are 18 bytes: one or two positions are set from the argument, either as the area
 * value or as a one-bit mask, and the closing two bytes come from an if/else on the argument or
 * from a table with one row per allowed argument.
 */
package sk.galnetor.alarm;

import java.io.ByteArrayOutputStream;

public class Pw {

    /**
     * Takes no arguments and always returns the same 9 bytes.
     */
    public static byte[] createMessageMonitoring() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(0x1B);
        baos.write(0x6A);
        baos.write(0x07);
        baos.write(0x4D);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x60);
        baos.write(0x4C);

        return baos.toByteArray();
    }

    /**
     * Puts area at offset 8, counting from 0, of 18 bytes; disarm and stay below use offsets 7 and
     * 9, and that position is the only difference in the body. The closing pair depends only on
     * whether area equals 1, so any other value gets the second pair.
     */
    public static byte[] createMessageAreaArm(int area) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(0x1B);
        baos.write(0x6A);
        baos.write(0x10);
        baos.write(0x70);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x09);
        baos.write(0x00);
        // ByteArrayOutputStream keeps only the low 8 bits, so area 0x101 is written as 0x01, while
        // the if below still takes the else branch.
        baos.write(area);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x00);
        if (area == 0x01) {
            baos.write(0xCE);
            baos.write(0x4D);
        } else {
            baos.write(0x1E);
            baos.write(0xC7);
        }
        return baos.toByteArray();
    }

    /**
     * Same layout as createMessageAreaArm, with area at offset 7.
     */
    public static byte[] createMessageAreaDisArm(int area) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(0x1B);
        baos.write(0x6A);
        baos.write(0x10);
        baos.write(0x70);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x09);
        baos.write(area);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x00);
        if (area == 0x01) {
            baos.write(0x8C);
            baos.write(0x81);
        } else {
            baos.write(0x8B);
            baos.write(0x57);
        }
        return baos.toByteArray();
    }

    /**
     * Same layout as createMessageAreaArm, with area at offset 9.
     */
    public static byte[] createMessageAreaStay(int area) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(0x1B);
        baos.write(0x6A);
        baos.write(0x10);
        baos.write(0x70);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x09);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(area);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x00);
        if (area == 0x01) {
            baos.write(0xA4);
            baos.write(0x53);
        } else {
            baos.write(0xCA);
            baos.write(0xFB);
        }
        return baos.toByteArray();
    }

    public static byte[] createMessageSetOut(int output) {
        int[][] suma = {{0x5A, 0xC8},
            {0x27, 0xC4},
            {0xDD, 0xDC},
            {0x29, 0xED},
            {0xC1, 0x8E},
            {0x11, 0x49},
            {0xA0, 0xCE},
            {0xD3, 0xC9}};

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int ou;
        // Outputs outside 1 to 8 become output 1, so the shift and the table row stay in range.
        // For example, output 3 gives ou 0x04 at offset 10 and the closing pair from row 2 of
        // suma.
        if (output > 8 || output < 1) {
            output = 0x01;
        }
        ou = 0x01 << (output - 1);
        baos.write(0x1B);
        baos.write(0x6A);
        baos.write(0x10);
        baos.write(0x70);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x09);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(ou);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(suma[output - 1][0]);
        baos.write(suma[output - 1][1]);
        return baos.toByteArray();
    }

    public static byte[] createMessageResetOut(int output) {
        int[][] suma = {{0x35, 0xC7},
            {0xF9, 0xDA},
            {0x61, 0xE1},
            {0x51, 0x96},
            {0x31, 0x78},
            {0xE0, 0xAC},
            {0x53, 0x0D},
            {0x24, 0x46}};

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int ou;
        // Same clamp as createMessageSetOut; here the mask goes to offset 11.
        if (output > 8 || output < 1) {
            output = 0x01;
        }
        ou = 0x01 << (output - 1);

        baos.write(0x1B);
        baos.write(0x6A);
        baos.write(0x10);
        baos.write(0x70);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x09);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(ou);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(suma[output - 1][0]);
        baos.write(suma[output - 1][1]);
        return baos.toByteArray();
    }

    public static byte[] createMessageBypassOn(int Zone) {
        int[][] suma = {
            {0xAD, 0x96},
            {0xC9, 0x79},
            {0x10, 0xAF},
            {0xB3, 0x0A},
            {0xE4, 0x49},
            {0x4A, 0xCF},
            {0x07, 0xCA},
            {0x9D, 0xC0},
            {0xCA, 0xD0},
            {0x07, 0xF5},
            {0x9D, 0xBE},
            {0xA9, 0x29},
            {0xD0, 0x0F},
            {0x22, 0x43},
            {0xC6, 0xDA},
            {0x1F, 0xE1}};

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int Z1, Z2;
        // Zones 1 to 8 set a bit in Z2 and zones 9 to 16 a bit in Z1: zone 3 gives Z1 0x00 and Z2
        // 0x04, and zone 10 gives Z1 0x02 and Z2 0x00. There is no clamp, so Zone must be 1 to 16
        // for suma[Zone - 1] to exist; 0 or 17 throws ArrayIndexOutOfBoundsException.
        if (Zone < 9) {
            Z1 = 0x00;
            Z2 = 0x01 << (Zone - 1);
        } else {
            Z2 = 0x00;
            Z1 = 0x01 << (Zone - 9);
        }
        baos.write(0x1B);
        baos.write(0x6A);
        baos.write(0x10);
        baos.write(0x70);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x09);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x00);
        // Z1 and Z2 go to offsets 12 and 13.
        baos.write(Z1);
        baos.write(Z2);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(suma[Zone - 1][0]);
        baos.write(suma[Zone - 1][1]);
        return baos.toByteArray();
    }

    public static byte[] createMessageBypassOff(int Zone) {
        int[][] suma = {
            {0xF8, 0xDD},
            {0x63, 0xEF},
            {0x55, 0x8A},
            {0x39, 0x40},
            {0xF0, 0xDC},
            {0x73, 0xED},
            {0x75, 0x8E},
            {0x79, 0x48},
            {0xA9, 0xD5},
            {0xC1, 0xFF},
            {0x11, 0xAB},
            {0xB1, 0x02},
            {0xE0, 0x59},
            {0x42, 0xEF},
            {0x17, 0x8A},
            {0xBD, 0x40}};

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int Z1, Z2;
        // Same split as createMessageBypassOn with the same 1 to 16 range, but Z1 and Z2 go to
        // offsets 14 and 15.
        if (Zone < 9) {
            Z1 = 0x00;
            Z2 = 0x01 << (Zone - 1);
        } else {
            Z2 = 0x00;
            Z1 = 0x01 << (Zone - 9);
        }
        baos.write(0x1B);
        baos.write(0x6A);
        baos.write(0x10);
        baos.write(0x70);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x09);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(0x00);
        baos.write(Z1);
        baos.write(Z2);
        baos.write(suma[Zone - 1][0]);
        baos.write(suma[Zone - 1][1]);
        return baos.toByteArray();
    }

    public static byte[] createMessageReadEvent(int block) {
        int[][] suma = {
            {0xA5, 0x7D},
            {0x79, 0x27},
            {0x1D, 0xC8},
            {0xC1, 0x92},
            {0x06, 0xD8},
            {0xDA, 0x82},
            {0xBE, 0x6D},
            {0x62, 0x37},
            {0x67, 0xBB},
            {0xBB, 0xE1}
        };

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(0x1B);
        baos.write(0x6A);
        baos.write(0x07);
        baos.write(0x45);
        // block runs from 1 to 10, which gives 0x94 to 0x9D here and rows 0 to 9 of suma; any
        // other value throws at the table lookup.
        baos.write(0x93 + block); // od 1 do 10
        baos.write(0x69);
        baos.write(0x08);
        baos.write(suma[block - 1][0]);
        baos.write(suma[block - 1][1]);
        return baos.toByteArray();
    }
    // metody pre komunikaciu s panelom pomocou TCPIP
} // end of class
