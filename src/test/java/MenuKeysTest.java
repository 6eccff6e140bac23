/*
 * Calls MenuScreen.handleKey on new menus with no game loop, checking wrap in the full and compact
 * menus and the right soft key back from each sub-screen.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** MenuScreen.handleKey: the highlight wraps; the right soft key goes back to the menu. */
public class MenuKeysTest {

    @Test
    public void theHighlightWrapsOverTheMenusItems() {
        // Only the canvas comes from launch; the game never shows this menu.
        MenuScreen menu = new MenuScreen(Game.launch());
        menu.screenId = 1;
        menu.selectedItem = 1;
        // The full menu runs from item 1 to 5, so up from 1 wraps to 5 and down from 5 wraps to 1.
        menu.handleKey(Canvas.KEY_NUM2);
        assertEquals(5, menu.selectedItem);
        menu.handleKey(Canvas.KEY_NUM8);
        assertEquals(1, menu.selectedItem);

        // The compact menu adds item 0, so up goes 1 to 0, and from 0 wraps to 5.
        menu.compactMenu = true;
        menu.handleKey(Canvas.KEY_NUM2);
        assertEquals(0, menu.selectedItem);
        menu.handleKey(Canvas.KEY_NUM2);
        assertEquals(5, menu.selectedItem);
        menu.handleKey(Canvas.KEY_NUM8);
        assertEquals(0, menu.selectedItem);
    }

    @Test
    public void theRightSoftKeyGoesBackFromOptionsHelpAndAbout() {
        NinjaGameCanvas canvas = Game.launch();
        MenuScreen menu = new MenuScreen(canvas);
        for (int screen : new int[]{3, 4, 5}) {
            menu.screenId = screen;
            // The key code comes from the canvas, not a fixed value.
            menu.handleKey(canvas.softKeyRight);
            assertEquals(1, menu.screenId);
        }
    }
}
