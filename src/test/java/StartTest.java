/*
 * Launches the MIDlet and checks the logo, the logo screen while the game is young, and then the
 * main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 1: the host starts the MIDlet; the logo screen, then the main menu. */
public class StartTest {

    @Test
    public void showsTheLogoThenTheMainMenu() {
        NinjaGameCanvas canvas = Game.launch();
        MenuScreen menu = canvas.menu;
        assertNotNull(menu.logoImage);
        // The logo screen is checked only before frame 50, since an earlier test may have started
        // the game already.
        if (Game.<Integer>get(canvas, "frameCount") < 50) {
            assertEquals(0, menu.screenId);
        }
        Game.waitFor("the main menu", () -> menu.screenId == 1);
        assertEquals(0, (int) Game.<Integer>get(canvas, "state"));
        // Reaching the menu takes more than 60 frames.
        assertTrue(Game.<Integer>get(canvas, "frameCount") > 60);
        assertEquals(1, menu.selectedItem);
    }
}
