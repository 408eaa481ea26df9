/*
 * A stand-in for the alarm panel, for running the app and its tests here. It is not the panel:
 * it answers the frames that TcpIp and Pw send on 127.0.0.1, keeps the panel's state in memory and
 * takes its sensor readings from lines on standard input.
 *
 * Start: java stubs/PanelStandIn.java [port]      (port 5000 unless given)
 * Input: zone N VALUE | tamper N 0|1 | battery RAW | status BITS
 */

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.LocalDateTime;

public class PanelStandIn {

    private int areaA, areaB, outputs, bypass, status;
    private int battery = 125;
    private final int[] zones = new int[16];
    private final boolean[] tampers = new boolean[16];
    private final byte[] eventMemory = new byte[2560];
    private int nextRecord = 0;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 5000;
        PanelStandIn panel = new PanelStandIn();
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        System.out.println("panel stand-in on 127.0.0.1:" + server.getLocalPort());
        Thread sensors = new Thread(panel::readSensors);
        sensors.setDaemon(true);
        sensors.start();
        while (true) {
            Socket sock = server.accept();
            new Thread(() -> panel.serve(sock)).start();
        }
    }

    private void serve(Socket sock) {
        try (Socket s = sock) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            addEvent(0x76, 0, 0);
            while (true) {
                byte[] head = new byte[3];
                in.readFully(head);
                byte[] frame = new byte[(head[2] & 0xff) + 2];
                System.arraycopy(head, 0, frame, 0, 3);
                in.readFully(frame, 3, frame.length - 3);
                if ((frame[0] & 0xff) != 0x1B || (frame[1] & 0xff) != 0x6A) {
                    continue;
                }
                out.write(answer(frame));
                out.flush();
            }
        } catch (Exception e) {
            // the app closed the connection
        }
    }

    private synchronized byte[] answer(byte[] f) {
        switch (f[3]) {
            case 0x4D:
                return monitoring();
            case 0x45:
                return eventBlock((f[4] & 0xff) - 0x93);
            case 0x70:
                command(f);
                return reply(9, 0x70);
            default:
                return reply(9, f[3]);
        }
    }

    private byte[] reply(int length, int command) {
        byte[] r = new byte[length];
        r[0] = 0x1B;
        r[1] = 0x6A;
        r[2] = (byte) (length - 2);
        r[3] = (byte) command;
        return r;
    }

    private byte[] monitoring() {
        byte[] r = reply(53, 0x4D);
        r[7] = (byte) outputs;
        r[8] = (byte) areaA;
        r[9] = (byte) areaB;
        for (int i = 0; i < 16; i++) {
            r[10 + i] = (byte) zones[i];
            r[26 + i] = (byte) (tampers[i] ? 0x40 : 0);
        }
        r[42] = (byte) battery;
        r[44] = (byte) status;
        r[47] = (byte) (bypass >> 8);
        r[48] = (byte) bypass;
        r[49] = (byte) nextRecord;
        return r;
    }

    /** Block 1..10 is 256 bytes of event memory, sent as eight 32-byte pieces 41 bytes apart. */
    private byte[] eventBlock(int block) {
        byte[] r = reply(328, 0x45);
        if (block >= 1 && block <= 10) {
            for (int i = 0; i < 8; i++) {
                System.arraycopy(eventMemory, (block - 1) * 256 + 32 * i, r, 7 + 41 * i, 32);
            }
        }
        return r;
    }

    private void command(byte[] f) {
        for (int area = 1; area <= 2; area++) {
            String name = area == 1 ? "A" : "B";
            if ((f[7] & area) != 0) {
                setArea(area, 0x00, 0x63, "disarm " + name);
            }
            if ((f[8] & area) != 0) {
                setArea(area, 0x50, 0x2D, "arm " + name);
            }
            if ((f[9] & area) != 0) {
                setArea(area, 0x48, 0x34, "stay " + name);
            }
        }
        for (int j = 1; j <= 8; j++) {
            int bit = 1 << (j - 1);
            if ((f[10] & bit) != 0) {
                outputs |= bit;
                addEvent(0x8F, 0, j);
                System.out.println("output " + j + " on");
            }
            if ((f[11] & bit) != 0) {
                outputs &= ~bit;
                addEvent(0x90, 0, j);
                System.out.println("output " + j + " off");
            }
        }
        // bytes 12 and 14 hold zones 9..16, bytes 13 and 15 zones 1..8
        int on = (f[12] & 0xff) << 8 | (f[13] & 0xff);
        int off = (f[14] & 0xff) << 8 | (f[15] & 0xff);
        for (int zone = 1; zone <= 16; zone++) {
            int bit = 1 << (zone - 1);
            if ((on & bit) != 0) {
                bypass |= bit;
                addEvent(0x09, 1, zone);
                System.out.println("zone " + zone + " bypassed");
            }
            if ((off & bit) != 0) {
                bypass &= ~bit;
                addEvent(0x3E, 1, zone);
                System.out.println("zone " + zone + " no longer bypassed");
            }
        }
    }

    private void setArea(int area, int value, int code, String line) {
        if (area == 1) {
            areaA = value;
        } else {
            areaB = value;
        }
        addEvent(code, area, 0);
        System.out.println(line);
    }

    /**
     * Record n is 7 bytes at 577 + 7n: code, the time as minutes of the day (11 bits) and halved
     * seconds, the date as year since 2000, month and day, then the area and number bytes.
     */
    private synchronized void addEvent(int code, int area, int number) {
        LocalDateTime now = LocalDateTime.now();
        int minutes = now.getHour() * 60 + now.getMinute();
        int month = now.getMonthValue();
        int at = 577 + 7 * nextRecord;
        eventMemory[at] = (byte) code;
        eventMemory[at + 1] = (byte) (minutes >> 3);
        eventMemory[at + 2] = (byte) ((minutes & 7) << 5 | now.getSecond() / 2);
        eventMemory[at + 3] = (byte) ((now.getYear() - 2000) << 1 | month >> 3);
        eventMemory[at + 4] = (byte) ((month & 7) << 5 | now.getDayOfMonth());
        eventMemory[at + 5] = (byte) area;
        eventMemory[at + 6] = (byte) number;
        nextRecord = (nextRecord + 1) % 256;
    }

    private void readSensors() {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] w = line.trim().split("\\s+");
                try {
                    sensor(w[0], Integer.decode(w[1]), w.length > 2 ? Integer.decode(w[2]) : 0);
                } catch (RuntimeException e) {
                    System.out.println("zone N VALUE | tamper N 0|1 | battery RAW | status BITS");
                }
            }
        } catch (Exception e) {
            // standard input closed
        }
    }

    private synchronized void sensor(String what, int a, int b) {
        switch (what) {
            case "zone":
                zones[a - 1] = b & 0xff;
                break;
            case "tamper":
                tampers[a - 1] = b != 0;
                break;
            case "battery":
                battery = a & 0xff;
                break;
            case "status":
                status = a & 0xff;
                break;
            default:
                throw new IllegalArgumentException(what);
        }
    }
}
