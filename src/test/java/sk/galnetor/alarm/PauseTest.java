package sk.galnetor.alarm;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.scenes.scene2d.ui.Button;

import org.junit.Test;

public class PauseTest extends App {

    /** The widgets keep their styles over a pause, so resume must hand back the skin that holds them. */
    @Test
    public void resumeBringsBackSkinAndConnection() throws Exception {
        App.select(Define.MAIN);
        final BasicScreen screen = (BasicScreen) App.root.getScreen();
        final TcpIp tcpIp = App.tcpIp();
        App.waitFor(tcpIp::isConnected, 10);
        App.gl(() -> App.root.pause());
        App.waitFor(() -> !tcpIp.isConnected(), 10);
        App.gl(() -> App.root.resume());
        assertSame(SkinBank.getSkin().get("butHome", Button.ButtonStyle.class), screen.btHome.getStyle());
        assertNotNull(screen.bgr);
        App.waitFor(tcpIp::isConnected, 10);
        App.frames(10);
    }
}
