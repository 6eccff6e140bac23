/*
 * Walks the main menu by keys, opens Options, leaves with the right soft key, then opens Help by
 * touch.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 2: the main menu by keys and by touch. */
public class MainMenuTest {

    @Test
    public void keysMoveTheHighlightAndOpenIt_aTouchOpensAButton() {
        MenuScreen menu = Game.mainMenu();
        Game.key('8');
        Game.key('8');
        // From item 1, the keys 8, 8, 2 end on item 2, which 5 opens as screen 3.
        Game.key('2');
        assertEquals(2, menu.selectedItem);
        Game.key('5');
        assertEquals(3, menu.screenId);
        // -7 is the right soft key here; it returns to screen 1.
        Game.key(-7);
        assertEquals(1, menu.screenId);
        // A touch also moves the highlight to the button's item, here 3.
        Game.tap(menu.helpButton);
        assertEquals(3, menu.selectedItem);
        assertEquals(4, menu.screenId);
    }
}
