/*
 * Checks that five settings buttons, stacked 110 apart from y 590 down to 150, each open their
 * screen, with every press starting from settings.
 */
package sk.galnetor.alarm.screens;

import static org.junit.Assert.assertSame;

import org.junit.Test;

import sk.galnetor.alarm.App;
import sk.galnetor.alarm.Define;

public class SettingsTest extends App {

    @Test
    public void eachButtonOpensItsScreen() throws Exception {
        Object[] screens = {root.setAccount, root.setip, root.setOutputs, root.setZones, root.sethelp};
        for (int i = 0; i < screens.length; i++) {
            App.select(Define.SETTINGS);
            App.click(240, 590 - 110 * i);
            assertSame(screens[i], root.getScreen());
        }
    }
}
