/*
 * Taps and swipes through the pointer handlers during play and checks the move each one starts,
 * then taps the home icon.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 9: a tap makes a low jump, a swipe the move of its direction, the home icon pauses. */
public class MoveByTouchTest {

    @Test
    public void tapsAndSwipesMakeMoves_theHomeIconPauses() {
        NinjaGameCanvas canvas = Game.play();
        // A large stock of lives keeps the traps from ending the game.
        Game.set(canvas, "lives", 100);
        NinjaSprite ninja = canvas.animations;
        Game.tap(160, 120);
        assertEquals(2, ninja.state);
        // Rows hold dx, dy and the expected state: up 60 px gives 3, down 1, left 4, right 5.
        int[][] swipes = {{0, -60, 3}, {0, 60, 1}, {-60, 0, 4}, {60, 0, 5}};
        for (int[] swipe : swipes) {
            Game.waitFor("standing", () -> ninja.state == 0);
            // Each swipe starts at the screen centre.
            canvas.pointerPressed(160, 120);
            canvas.pointerDragged(160 + swipe[0], 120 + swipe[1]);
            canvas.pointerReleased(160 + swipe[0], 120 + swipe[1]);
            assertEquals(swipe[2], ninja.state);
        }
        // The home icon is 30 px in from the right and 20 px up from the bottom; touching it leads
        // to state 0 with the compact menu.
        Game.tap(canvas.getWidth() - 30, canvas.getHeight() - 20);
        assertEquals(0, (int) Game.<Integer>get(canvas, "state"));
        assertTrue(canvas.menu.compactMenu);
    }
}
