/*
 * Checks the status buttons that each screen shares, and swipe navigation between screens. One
 * test feeds tamper and zone lines to the panel class and waits for the poll thread to switch the
 * buttons. It then drops the connection with TcpIp.dispose and reconnects from the bar. The other
 * test flings through the five sections in both directions and scrolls the zone list vertically.
 */
package sk.galnetor.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class BasicScreenTest extends App {

    @Test
    public void topBarFollowsThePanelAndReconnects() throws Exception {
        App.select(Define.SYSTEM);
        final BasicScreen s = (BasicScreen) root.system;
        App.waitFor(() -> s.btConnectedON.isVisible(), 10);
        App.panel("tamper 5 1");
        App.waitFor(() -> s.btTampON.isVisible() && !s.btTampOFF.isVisible(), 10);
        App.panel("tamper 5 0");
        App.panel("zone 3 4");
        App.waitFor(() -> s.btTampOFF.isVisible() && s.btAlarmON.isVisible(), 10);
        App.panel("zone 3 0");
        App.waitFor(() -> s.btAlarmOFF.isVisible(), 10);
        // This top-left press must lead back to the main screen, from which the connection part
        // continues.
        App.click(35, 765);
        assertSame(root.mainScreen, root.getScreen());

        final BasicScreen m = (BasicScreen) root.mainScreen;
        TcpIp.dispose();
        App.waitFor(() -> m.btConnectedOFF.isVisible(), 10);
        // Pressing the disconnected indicator opens a new connection, as SetIPTest also relies on.
        App.click(330, 760);
        App.waitFor(() -> m.btConnectedON.isVisible(), 10);
    }

    private static void fling(float vx, float vy, Object expected) throws Exception {
        final BasicScreen s = (BasicScreen) root.getScreen();
        // panTm at 0 means any earlier slide has ended. The screen must then change within the
        // fling call itself, because the check follows it with no frames in between.
        App.waitFor(() -> s.panTm == 0, 5);
        App.gl(() -> s.igd.fling(vx, vy, 0));
        assertSame(expected, root.getScreen());
    }

    @Test
    public void flingsStepThroughTheSections() throws Exception {
        App.select(Define.SYSTEM);
        // Leftward flings cycle from System through Settings, Outputs, Bypass and Events back to
        // System; rightward flings walk the same ring in reverse.
        for (Object next : new Object[] {root.settings, root.outputs, root.bypass, root.events, root.system}) {
            fling(-1000, 0, next);
        }
        for (Object next : new Object[] {root.events, root.bypass, root.outputs, root.settings, root.system}) {
            fling(1000, 0, next);
        }
        App.select(Define.BYPASS);
        // Whichever page is shown first, a vertical fling keeps the screen but swaps the page:
        // zone 1 disappears and zone 9 appears, or the reverse.
        boolean low = App.shows("zone 1");
        fling(0, -1000, root.bypass);
        App.frames(2);
        assertEquals(!low, App.shows("zone 1"));
        assertEquals(low, App.shows("zone 9"));
    }
}
