import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/** Job 5: the about screen, and back with the home icon. */
public class AboutTest {

    @Test
    public void showsTheAboutLogoAndGoesHome() {
        MenuScreen menu = Game.mainMenu();
        // The tap lands ten pixels inside the button; screen 5 is the about screen.
        Game.tap(menu.aboutButton);
        assertEquals(5, menu.screenId);
        assertNotNull(menu.aboutLogoImage);
        // The home icon goes back to screen 1, the main menu.
        Game.tap(menu.homeButton);
        assertEquals(1, menu.screenId);
    }
}
