/*
 * Opens help from settings, checks that a visible label shows Define.VER, and checks that the
 * button at (240, 635) leads back to settings.
 */
package sk.galnetor.alarm.screens;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sk.galnetor.alarm.App;
import sk.galnetor.alarm.Define;

public class HelpTest extends App {

    @Test
    public void showsTheVersionAndCancelReturnsToSettings() throws Exception {
        App.select(Define.SETHELP);
        assertTrue(App.shows(Define.VER));
        App.click(240, 635);
        assertSame(root.settings, root.getScreen());
    }
}
