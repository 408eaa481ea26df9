/*
 * Arms both areas from the system screen and checks the battery reading. Each press waits until
 * the poll makes the matching F button visible. A battery line of 138 from the panel class must
 * show as 13.8 V.
 */
package sk.galnetor.alarm.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Button;

import org.junit.BeforeClass;
import org.junit.Test;

import sk.galnetor.alarm.App;
import sk.galnetor.alarm.Define;

public class SystemTest extends App {

    /**
     * This System is the screen class from this package, and it shadows java.lang.System
     * throughout this file.
     */
    private static System system;

    @BeforeClass
    public static void screen() {
        system = (System) root.system;
    }

    /** Presses the button at (x, y) and waits until the poll shows the state on its F twin. */
    private static void press(int x, int y, final Button shown) throws Exception {
        App.click(x, y);
        App.waitFor(() -> shown.isVisible(), 10);
    }

    @Test
    public void armStayAndDisarmBothAreas() throws Exception {
        App.select(Define.SYSTEM);
        // The middle, right and then left button of each row are pressed, in the order of arm,
        // stay and disarm in the test's name; the row at 515 is one area and the row at 265 the
        // other.
        press(222, 515, system.bt2f);
        press(362, 515, system.bt3f);
        press(82, 515, system.bt1f);
        press(222, 265, system.bt12f);
        press(362, 265, system.bt13f);
        press(82, 265, system.bt11f);
        App.panel("battery 138");
        // The value fed as 138 is shown divided by ten, with one decimal and a V.
        App.waitFor(() -> system.lBat.getText().toString().equals("13.8 V"), 10);
    }
}
