package sk.galnetor.alarm.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sk.galnetor.alarm.App;
import sk.galnetor.alarm.Define;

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
    }
}
