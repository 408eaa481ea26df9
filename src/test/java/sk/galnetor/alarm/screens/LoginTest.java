/*
 * Tests login while no saved account exists, since start deletes actAcc. A wrong password keeps
 * the login screen and starts its message box, while an empty name and password open the main
 * menu. login is also used by SetAccountTest.
 */
package sk.galnetor.alarm.screens;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sk.galnetor.alarm.App;

public class LoginTest extends App {

    /** Types name and password and presses the button, once it shows. */
    static void login(String name, String password) throws Exception {
        final Login login = (Login) root.login;
        // Fields are typed only once startDelay has run out, when the widgets are in place.
        App.waitFor(() -> login.startDelay == 0, 10);
        App.type(70, 630, name);
        App.type(70, 530, password);
        App.click(200, 430);
    }

    @Test
    public void wrongPasswordStaysSavedOneOpensMenu() throws Exception {
        login("", "wrong");
        assertSame(root.login, root.getScreen());
        assertTrue(((Login) root.login).msgBoxDelay > 0);
        login("", "");
        assertTrue(root.getScreen() instanceof MainScreen);
    }
}
