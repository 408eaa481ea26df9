/*
 * Tests the account screen. A confirmation that differs from the password keeps the screen and
 * writes nothing. A matching confirmation writes actAcc as name:password and returns to settings,
 * and login then accepts the new account.
 */
package sk.galnetor.alarm.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import sk.galnetor.alarm.App;
import sk.galnetor.alarm.Define;

public class SetAccountTest extends App {

    @Test
    public void acceptSavesTheAccountThatLoginThenTakes() throws Exception {
        App.select(Define.SETACO);
        App.type(70, 690, "admin");
        App.type(70, 595, "1234");
        App.type(70, 500, "1235");
        App.click(240, 440);
        // 1234 against 1235 is refused, so actAcc must still be absent after the delete in start.
        assertSame(root.setAccount, root.getScreen());
        assertFalse(new File("actAcc").exists());
        App.type(70, 500, "1234");
        App.click(240, 440);
        assertSame(root.settings, root.getScreen());
        assertEquals("admin:1234", App.read("actAcc"));
        App.select(Define.LOGIN);
        LoginTest.login("admin", "1234");
        assertTrue(root.getScreen() instanceof MainScreen);
    }
}
