package sk.galnetor.alarm;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import org.junit.Test;

public class PauseTest extends App {

    @Test
    public void resumeBringsBackSkinAndConnection() throws Exception {
        App.select(Define.MAIN);
        final BasicScreen screen = (BasicScreen) App.root.getScreen();
        final TcpIp tcpIp = App.tcpIp();
        App.waitFor(tcpIp::isConnected, 10);
        Skin before = screen.skin;
        App.gl(() -> App.root.pause());
        App.waitFor(() -> !tcpIp.isConnected(), 10);
        App.gl(() -> App.root.resume());
        assertNotSame(before, screen.skin);
        assertNotNull(screen.bgr);
        App.waitFor(tcpIp::isConnected, 10);
        App.frames(10);
    }
}
