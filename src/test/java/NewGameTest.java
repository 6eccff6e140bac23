/*
 * Starts a game by keys and checks the waiting state with its prompt, then play with full lives
 * and a zero clock.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/** Job 7: Play shows "touch to start" with the ninja standing; 5 starts play with 3 lives at 0:0. */
public class NewGameTest {

    @Test
    public void playStartsANewGame() {
        // Item 1 is highlighted when the menu opens, so this 5 opens Play.
        NinjaGameCanvas canvas = Game.mainMenu().canvas;
        Game.key('5');
        assertEquals(5, (int) Game.<Integer>get(canvas, "state"));
        assertNotNull(Game.get(canvas, "touchPrompt"));
        // Animation state 0 is standing.
        assertEquals(0, canvas.animations.state);
        Game.key('5');
        assertEquals(1, (int) Game.<Integer>get(canvas, "state"));
        assertEquals(3, (int) Game.<Integer>get(canvas, "lives"));
        assertEquals(0, (int) Game.<Integer>get(canvas, "minutes"));
        assertEquals(0, (int) Game.<Integer>get(canvas, "seconds"));
    }
}
