package sk.galnetor.alarm;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * Desktop start: hands Root to the LWJGL backend in a window of the layout's size.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
        config.width = Define.VIRTUAL_WIDTH;
        config.height = Define.VIRTUAL_HEIGHT;
        config.useGL20 = false;
        // The app plays no sound.
        LwjglApplicationConfiguration.disableAudio = true;
        new LwjglApplication(new Root(), config);
    }
}
