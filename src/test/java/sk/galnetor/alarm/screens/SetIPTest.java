/*
 * Tests entry of address and port for actIP. Invalid input keeps the screen, starts the message
 * box and leaves no file. Valid input writes ip:port, returns to settings and drops the connection
 * until the bar reconnects. Cancel writes nothing. enter resets msgBoxDelay first, so the check
 * after a click sees only that attempt's box.
 */
package sk.galnetor.alarm.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

import sk.galnetor.alarm.App;
import sk.galnetor.alarm.Define;

public class SetIPTest extends App {

    private static SetIP setIp;

    @BeforeClass
    public static void screen() {
        setIp = (SetIP) root.setip;
    }

    private static void enter(String ip, String port) throws Exception {
        App.select(Define.SETIP);
        setIp.msgBoxDelay = 0;
        App.type(70, 685, ip);
        App.type(70, 588, port);
    }

    private static void refused(String ip, String port) throws Exception {
        enter(ip, port);
        App.click(240, 515);
        // The address and port form the assertion message, so a failure names the input that was
        // wrongly accepted.
        assertSame(ip + ":" + port, setIp, root.getScreen());
        assertTrue(setIp.msgBoxDelay > 0);
    }

    private static void saved(String ip, String port) throws Exception {
        enter(ip, port);
        App.click(240, 515);
        assertSame(root.settings, root.getScreen());
        assertEquals(ip + ":" + port, App.read("actIP"));
    }

    @Test
    public void badAddressOrPortIsRefused() throws Exception {
        new File("actIP").delete();
        // Ports 1023 and 65536 lie just outside the 1024 to 65535 that the saved cases reach. An
        // empty port, three or five parts, and parts of 256, -1 or letters are refused too.
        refused("127.0.0.1", "1023");
        refused("127.0.0.1", "65536");
        refused("127.0.0.1", "");
        refused("127.0.1", "5000");
        refused("127.0.0.0.1", "5000");
        refused("127.0.0.256", "5000");
        refused("127.0.-1.1", "5000");
        refused("127.0.a.1", "5000");
        assertFalse(new File("actIP").exists());
    }

    @Test
    public void goodAddressIsSavedAndDropsTheConnection() throws Exception {
        // Starts from a live connection, so the drop after saving can be seen.
        App.waitFor(() -> App.tcpIp().isConnected(), 15);
        saved("255.0.0.0", "65535");
        saved("0.0.0.255", "1024");
        // The last save points back at the panel class, so the reconnect below and the later tests
        // reach it.
        saved("127.0.0.1", "" + App.port);
        App.waitFor(() -> !App.tcpIp().isConnected(), 10);
        // the disconnected button on the top bar connects to the saved address
        App.click(330, 760);
        App.waitFor(() -> App.tcpIp().isConnected(), 10);
    }

    @Test
    public void cancelSavesNothing() throws Exception {
        File file = new File("actIP");
        file.delete();
        enter("10.0.0.1", "6000");
        App.click(240, 415);
        assertSame(root.settings, root.getScreen());
        assertFalse(file.exists());
        // After Cancel the connection keeps the address of the last saved entry.
        assertEquals("127.0.0.1", App.tcpIp().getIP());
    }
}
