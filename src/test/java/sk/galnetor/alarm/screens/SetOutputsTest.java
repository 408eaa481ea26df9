/*
 * Tests editing the output aliases. Next moves to the following output, and Accept writes all
 * eight aliases to aliasOut separated by colons, keeping the default for each one left untouched.
 * The second half empties output 8's alias. It then rebuilds the connection with dispose, instance
 * and createSocket, so the aliases are read back from the file as at a start, and checks what
 * Outputs shows.
 */
package sk.galnetor.alarm.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sk.galnetor.alarm.App;
import sk.galnetor.alarm.Define;
import sk.galnetor.alarm.TcpIp;

public class SetOutputsTest extends App {

    @Test
    public void nextAndAcceptSaveTheAliasesThatOutputsShows() throws Exception {
        App.select(Define.SETOUT);
        App.type(70, 588, "gate");
        App.click(240, 510);
        App.type(70, 588, "light");
        App.click(240, 415);
        assertSame(root.settings, root.getScreen());
        assertEquals("gate:light:output 3:output 4:output 5:output 6:output 7:output 8", App.read("aliasOut"));
        App.select(Define.OUTPUTS);
        assertTrue(App.shows("gate") && App.shows("light") && App.shows("output 3"));

        // An empty alias for output 8, then the settings read again as at a start.
        App.select(Define.SETOUT);
        // Six Nexts reach output 8, as the empty last field in aliasOut confirms, so the screen
        // resumes at output 2, where the first pass accepted.
        for (int i = 0; i < 6; i++) {
            App.click(240, 510);
        }
        App.type(70, 588, "");
        App.click(240, 415);
        assertTrue(App.read("aliasOut").endsWith(":output 7:"));
        TcpIp.dispose();
        App.waitFor(() -> !App.tcpIp().isConnected(), 10);
        TcpIp.instance();
        App.tcpIp().createSocket();
        App.select(Define.OUTPUTS);
        assertTrue(App.shows("light") && App.shows("output 7"));
        // The index is zero-based here: 7 is output 8, whose alias reads back as an empty string.
        assertEquals("", App.tcpIp().getAliasOut(7));
        // Ends with the connection up again for the tests that follow.
        App.waitFor(App.tcpIp()::isConnected, 10);
    }
}
