/*
 * Opens Help by keys, checks its text image and button label are loaded, then taps home.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/** Job 4: the help screen, and back with the home icon. */
public class HelpTest {

    @Test
    public void showsTheHelpAndGoesHome() {
        MenuScreen menu = Game.mainMenu();
        // Two 8s move the highlight from item 1 to item 3.
        Game.key('8');
        Game.key('8');
        Game.key('5');
        assertEquals(4, menu.screenId);
        assertNotNull(menu.helpTextImage);
        assertNotNull(menu.helpTextButton.label);
        Game.tap(menu.homeButton);
        assertEquals(1, menu.screenId);
    }
}
