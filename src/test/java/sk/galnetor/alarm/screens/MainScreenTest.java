/*
 * Checks that each of five menu buttons opens its screen. The buttons sit in two columns at x 130
 * and 350 and rows at y 580, 380 and 180, and each press starts from the main menu.
 */
package sk.galnetor.alarm.screens;

import static org.junit.Assert.assertSame;

import org.junit.Test;

import sk.galnetor.alarm.App;
import sk.galnetor.alarm.Define;

/** Exit is in ExitTest, which runs last. */
public class MainScreenTest extends App {

    private static void opens(int x, int y, Object screen) throws Exception {
        App.select(Define.MAIN);
        App.click(x, y);
        assertSame(screen, root.getScreen());
    }

    @Test
    public void eachButtonOpensItsScreen() throws Exception {
        opens(130, 580, root.events);
        opens(350, 580, root.system);
        opens(130, 380, root.settings);
        opens(350, 380, root.outputs);
        opens(130, 180, root.bypass);
    }
}
