/*
 * Tests the event list screen. One test makes two commands through the UI and then reads the three
 * newest records. The others call the text and date builders directly, the text one through
 * reflection because makeEventString is private. It relies on running early in the suite, while
 * the panel class holds few records.
 */
package sk.galnetor.alarm.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.time.LocalDate;

import org.junit.BeforeClass;
import org.junit.Test;

import sk.galnetor.alarm.App;
import sk.galnetor.alarm.Define;

public class EventsTest extends App {

    /**
     * Taken from Root after the shared application has started.
     */
    private static Events events;

    @BeforeClass
    public static void screen() {
        events = (Events) root.events;
    }

    private static String date(LocalDate d) {
        // Builds the same d.m.yyyy form, without leading zeros and followed by two spaces, that
        // makeEventDate puts before the time.
        return d.getDayOfMonth() + "." + d.getMonthValue() + "." + d.getYear() + "  ";
    }

    /** The stand-in holds the connection's record; two commands add two more. */
    @Test
    public void showsTheStoredEventsNewestFirst() throws Exception {
        // Taken before the commands, so a run that crosses midnight still matches one of the two
        // dates.
        LocalDate before = LocalDate.now();
        App.select(Define.OUTPUTS);
        // Switches output 3 on; the poll confirms it through bit 0x04 of getOutputs.
        App.click(370, 450);
        App.waitFor(() -> (App.tcpIp().getOutputs() & 0x04) != 0, 10);
        App.select(Define.SYSTEM);
        App.click(220, 260);
        // Arms area B and waits until getAreaB reports 0x50, so the arming is recorded before the
        // event list is read.
        App.waitFor(() -> App.tcpIp().getAreaB() == 0x50, 10);
        App.select(Define.EVENTS);
        // The newest record comes first: the arming, then the output, then the connection record.
        // The fourth row has nothing yet, so it shows the reading text with an empty number.
        App.waitFor(() -> events.lbl1Text.getText().toString().equals("Area B Armed by PC ")
                && events.lbl3Text.getText().toString().equals("PC to Pannel Comms Established "), 40);
        assertEquals("Output 3 turned ON by Control F. ", events.lbl2Text.getText().toString());
        assertEquals("Reading data...", events.lbl4Text.getText().toString());
        assertEquals("", events.lbl4No.getText().toString());
        String time = events.lbl1Time.getText().toString();
        assertTrue(time, time.startsWith(date(before)) || time.startsWith(date(LocalDate.now())));
    }

    @Test
    public void fallbackTextForUnknownCodeAndEmptyRecord() throws Exception {
        Method text = Events.class.getDeclaredMethod("makeEventString", String.class, byte[].class);
        text.setAccessible(true);
        // With null for the text, the fallback lists byte 0 and bytes 5 and 6 of the record. An
        // all-zero record gives the reading text instead.
        assertEquals("Event 7, 3, 1", text.invoke(events, null, new byte[] {7, 0, 0, 0, 0, 3, 1}));
        assertEquals("Reading data ...", text.invoke(events, null, new byte[7]));
    }

    /** Time is 11 bits of minutes in the day and halved seconds; the minutes carry into hours. */
    @Test
    public void dateAndTimeCarryMinutesIntoHours() {
        // Bytes 1 and 2 read as 0x7FF7: the top 11 bits give 1023 minutes, which is 17:03, and the
        // low 5 bits give 23, doubled to 46 s. Bytes 3 and 4 read as 0x3525, which splits 7/4/5
        // into year 26, month 9 and day 5.
        assertEquals("5.9.2026  17:03:46", events.makeEventDate(new byte[] {1, 0x7F, (byte) 0xF7, 53, 0x25, 0, 0}));
        assertEquals("5.9.2026  11:40:00", events.makeEventDate(new byte[] {1, 87, (byte) 0x80, 53, 0x25, 0, 0}));
        assertEquals("5.9.2026  0:30:00", events.makeEventDate(new byte[] {1, 3, (byte) 0xC0, 53, 0x25, 0, 0}));
        // An all-zero record gives an empty date.
        assertEquals("", events.makeEventDate(new byte[7]));
    }
}
