/*
 * Checks that choosing the last main-menu item makes the emulator host end the MIDlet.
 */
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 6: Exit in the menu ends the MIDlet. */
public class ExitTest {

    @Test
    public void exitEndsTheMidlet() {
        Game.mainMenu();
        assertSame(NinjaMidlet.instance, MIDletBridge.getCurrentMIDlet());
        // From item 1, up wraps to item 5, which 5 then opens.
        Game.key('2');
        Game.key('5');
        Game.waitFor("the host to end the MIDlet", () -> MIDletBridge.getCurrentMIDlet() != NinjaMidlet.instance);
    }
}
