/*
 * Runs first after the application starts. The first screen must be Login, and the connection to
 * the panel class must come up within 10 s.
 */
package sk.galnetor.alarm;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sk.galnetor.alarm.screens.Login;

public class RootTest extends App {

    @Test
    public void opensLoginAndConnectsToThePanel() throws Exception {
        assertTrue(App.root.getScreen() instanceof Login);
        App.waitFor(() -> App.tcpIp().isConnected(), 10);
    }
}
