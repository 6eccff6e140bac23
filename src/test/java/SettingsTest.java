/*
 * Deletes the Settings store, builds a MenuScreen and checks both options default on and that one
 * two-byte record of 1s is written.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** The settings: with no record yet, sound and vibrate start on and a record is written. */
public class SettingsTest {

    @Test
    public void withNoRecordBothStartOnAndARecordIsWritten() throws Exception {
        NinjaGameCanvas canvas = Game.launch();
        // Deleting first makes the constructor meet the no-record case even after other tests
        // saved settings.
        RecordStore.deleteRecordStore("Settings");
        MenuScreen menu = new MenuScreen(canvas);
        assertTrue(menu.soundOn);
        assertTrue(menu.vibrateOn);
        // With false, only an existing store opens, so this throws if the constructor wrote none.
        RecordStore store = RecordStore.openRecordStore("Settings", false);
        assertEquals(1, store.getNumRecords());
        byte[] record = store.getRecord(1);
        store.closeRecordStore();
        // Two bytes, both 1 with both options on.
        assertEquals(2, record.length);
        assertEquals(1, record[0]);
        assertEquals(1, record[1]);
    }
}
