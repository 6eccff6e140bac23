import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 3: options toggled by key and by touch, saved by the home icon, read back on the next start. */
public class OptionsTest {

    @Test
    public void togglesAndSavesSoundAndVibrate() {
        MenuScreen menu = Game.mainMenu();
        // Down to Options (2), which opens as screen 3.
        Game.key('8');
        Game.key('5');
        assertEquals(3, menu.screenId);
        Game.key('8');
        Game.key('8');
        // Two steps down, 5 toggles sound; vibrate is checked as still on.
        Game.key('5');
        assertFalse(menu.soundOn);
        assertTrue(menu.vibrateOn);
        Game.tap(menu.vibrateOnButton);
        assertFalse(menu.vibrateOn);
        Game.tap(menu.homeButton);
        assertEquals(1, menu.screenId);

        // A new MenuScreen reads back what the home icon saved, as the next start would.
        MenuScreen next = new MenuScreen(menu.canvas);
        assertFalse(next.soundOn);
        assertFalse(next.vibrateOn);
    }
}
