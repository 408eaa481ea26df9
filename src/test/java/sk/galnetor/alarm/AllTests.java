package sk.galnetor.alarm;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

import sk.galnetor.alarm.screens.EventsTest;
import sk.galnetor.alarm.screens.HelpTest;
import sk.galnetor.alarm.screens.LoginTest;
import sk.galnetor.alarm.screens.MainScreenTest;
import sk.galnetor.alarm.screens.OutputsTest;
import sk.galnetor.alarm.screens.SetAccountTest;
import sk.galnetor.alarm.screens.SetIPTest;
import sk.galnetor.alarm.screens.SetOutputsTest;
import sk.galnetor.alarm.screens.SetZonesTest;
import sk.galnetor.alarm.screens.SettingsTest;
import sk.galnetor.alarm.screens.SystemTest;
import sk.galnetor.alarm.screens.ZonesTest;

/**
 * The tests share one application, so they run in this order: Events while the stand-in holds
 * few records, and Exit, which ends the application, last.
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({PwTest.class, RootTest.class, LoginTest.class, EventsTest.class, MainScreenTest.class,
        BasicScreenTest.class, SystemTest.class, OutputsTest.class, ZonesTest.class, TcpIpTest.class,
        SettingsTest.class, SetIPTest.class, SetAccountTest.class, SetOutputsTest.class, SetZonesTest.class,
        HelpTest.class, PauseTest.class, ExitTest.class})
public class AllTests {
}
