package sk.galnetor.alarm;

import org.junit.Test;
import org.lwjgl.opengl.Display;

/** Runs last: Exit on the main menu ends the application. */
public class ExitTest extends App {

    @Test
    public void exitEndsTheApplication() throws Exception {
        App.select(Define.MAIN);
        App.click(350, 180);
        App.waitFor(() -> !Display.isCreated(), 10);
    }
}
