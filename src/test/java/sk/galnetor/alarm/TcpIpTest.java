package sk.galnetor.alarm;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class TcpIpTest extends App {

    private static final int[] STATES = {0, 2, 4, 6, 16, 18, 8, 10, 128, 130, 99};

    /** Zone status from the state byte, for zones 1..11 not bypassed and zones 1 and 10 bypassed. */
    @Test
    public void zoneStatusDependsOnStateAndBypass() throws Exception {
        final TcpIp tcpIp = App.tcpIp();
        for (int i = 0; i < STATES.length; i++) {
            App.panel("zone " + (i + 1) + " " + STATES[i]);
        }
        int[] plain = {3, 4, 5, 6, 7, 8, 9, 10, 1, 2, 11};
        App.waitFor(() -> tcpIp.getZoneStatus(11) == 11, 10);
        for (int i = 0; i < STATES.length; i++) {
            assertArrayEquals(new int[] {i + 1, plain[i]}, new int[] {i + 1, tcpIp.getZoneStatus(i + 1)});
        }
        tcpIp.bypass(1, 1);
        App.waitFor(() -> tcpIp.isBypass(1), 10);
        tcpIp.bypass(10, 1);
        App.waitFor(() -> tcpIp.isBypass(10), 10);
        assertArrayEquals(new int[] {1, 2}, new int[] {tcpIp.getZoneStatus(1), tcpIp.getZoneStatus(10)});
        App.panel("zone 1 4");
        App.panel("zone 10 128");
        App.waitFor(() -> tcpIp.getZoneStatus(1) == 11 && tcpIp.getZoneStatus(10) == 1, 10);
        tcpIp.bypass(1, 0);
        App.waitFor(() -> !tcpIp.isBypass(1), 10);
        tcpIp.bypass(10, 0);
        App.waitFor(() -> !tcpIp.isBypass(10), 10);
        for (int i = 1; i <= STATES.length; i++) {
            App.panel("zone " + i + " 0");
        }
    }

    /** The poll thread's state and the method that it is in. */
    private static String poll() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            StackTraceElement[] at = t.getStackTrace();
            if (t.getClass().getName().startsWith(TcpIp.class.getName() + "$") && at.length > 0) {
                return t.getState() + " " + at[0].getMethodName();
            }
        }
        return "";
    }

    /** Output 7 is queued while the poll thread waits behind a running command: it is switched. */
    @Test
    public void aCommandQueuedWhileAnotherRunsIsCarriedOut() throws Exception {
        final TcpIp tcpIp = App.tcpIp();
        tcpIp.setOut(6, 1);
        App.waitFor(() -> (tcpIp.getOutputs() & 0x20) != 0, 10);
        // past its event read, the poll thread now waits up to two seconds for a command
        Thread.sleep(500);
        // The test holds the lock, as a running command does, while the poll thread takes output 6.
        synchronized (tcpIp) {
            tcpIp.setOut(6, 0);
            App.waitFor(() -> poll().startsWith("BLOCKED"), 10);
            tcpIp.setOut(7, 1);
        }
        App.waitFor(() -> (tcpIp.getOutputs() & 0x40) != 0, 10);
    }
}
