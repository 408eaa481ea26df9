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
}
