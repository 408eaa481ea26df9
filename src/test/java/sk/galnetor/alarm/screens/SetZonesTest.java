/*
 * Tests editing the zone aliases as for outputs: the first two aliases go to aliasZone, and the
 * bypass screen shows them on the page with zones 1 to 3.
 */
package sk.galnetor.alarm.screens;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sk.galnetor.alarm.App;
import sk.galnetor.alarm.Define;

public class SetZonesTest extends App {

    @Test
    public void nextAndAcceptSaveTheAliasesThatZonesShows() throws Exception {
        App.select(Define.SETZON);
        App.type(70, 588, "door");
        App.click(240, 510);
        App.type(70, 588, "window");
        App.click(240, 415);
        assertSame(root.settings, root.getScreen());
        assertTrue(App.read("aliasZone").startsWith("door:window:zone 3:"));
        App.select(Define.BYPASS);
        // A second select is expected to bring the list back to page 0 when it opened on the other
        // page, as it may after BasicScreenTest's vertical fling.
        if (((Zones) root.bypass).page != 0) {
            App.select(Define.BYPASS);
        }
        assertTrue(App.shows("door") && App.shows("window") && App.shows("zone 3"));
    }
}
