package sk.galnetor.alarm.screens;

import org.junit.Test;

import sk.galnetor.alarm.App;
import sk.galnetor.alarm.Define;

public class OutputsTest extends App {

    /** The LED of output 5 is in the fourth row from the bottom: green when on, grey when off. */
    @Test
    public void onAndOffSwitchTheOutputAndItsLed() throws Exception {
        App.select(Define.OUTPUTS);
        App.click(370, 310);
        App.waitFor(() -> (App.tcpIp().getOutputs() & 0x10) != 0, 10);
        App.waitFor(() -> App.shows(310, 316, 0x30d040), 5);
        App.click(440, 310);
        App.waitFor(() -> (App.tcpIp().getOutputs() & 0x10) == 0, 10);
        App.waitFor(() -> App.shows(310, 316, 0x909090), 5);
    }
}
