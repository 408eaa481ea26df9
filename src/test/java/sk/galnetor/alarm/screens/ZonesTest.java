/*
 * Checks one zone row on the bypass screen by reading rendered pixels. The status icon's colour
 * follows the state fed to the panel class, and the toggle switches bypass and changes the colour
 * of both icons. The zone number comes from the current page, so the test works on either page.
 */
package sk.galnetor.alarm.screens;

import org.junit.BeforeClass;
import org.junit.Test;

import sk.galnetor.alarm.App;
import sk.galnetor.alarm.Define;

public class ZonesTest extends App {

    private static Zones zones;

    @BeforeClass
    public static void screen() {
        zones = (Zones) root.bypass;
    }

    /** Row 2: status icon at (385, 532), bypass toggle at (440, 525). */
    @Test
    public void statusAndBypassOfAZone() throws Exception {
        App.select(Define.BYPASS);
        // Eight zones per page: page 0 gives zone 2 and page 1 gives zone 10.
        final int zone = zones.page * 8 + 2;
        App.panel("zone " + zone + " 4");
        // The pixel check is retried, because the poll thread must first pick up the line before
        // the icon changes.
        App.waitFor(() -> App.shows(385, 532, 0xb01010), 10);
        App.panel("zone " + zone + " 0");
        App.waitFor(() -> App.shows(385, 532, 0x1c8c2c), 10);

        App.click(440, 525);
        App.waitFor(() -> App.tcpIp().isBypass(zone), 10);
        // Once bypass is set, both the toggle and the status icon change colour.
        App.waitFor(() -> App.shows(440, 525, 0xc08a20) && App.shows(385, 532, 0x1848b0), 5);
        App.click(440, 525);
        App.waitFor(() -> !App.tcpIp().isBypass(zone), 10);
        // After bypass is cleared, only the toggle's colour is checked.
        App.waitFor(() -> App.shows(440, 525, 0x4a6a8a), 5);
    }
}
