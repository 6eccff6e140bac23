/*
 * Ends a game twice: once choosing Again by keys, which gives 3 lives and waits at touch to start,
 * and once touching Menu, which returns to the full main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 13: at 0 lives the result screen; Again starts a new game, Menu goes back to the main menu. */
public class GameOverTest {

    @Test
    public void againByKey_menuByTouch() {
        NinjaGameCanvas canvas = Game.play();
        loseTheLastLife(canvas);
        assertTrue(Game.<Integer>get(canvas, "displaySeconds") > 0);
        // 8 moves the result highlight to item 1.
        Game.key('8');
        assertEquals(1, (int) Game.<Integer>get(canvas, "menuSelection"));
        // 2 moves it back to item 0, which 5 then chooses.
        Game.key('2');
        Game.key('5');
        assertEquals(5, (int) Game.<Integer>get(canvas, "state"));
        assertEquals(3, (int) Game.<Integer>get(canvas, "lives"));
        assertFalse(Game.<Boolean>get(canvas, "gameOver"));

        Game.key('5');
        loseTheLastLife(canvas);
        // Menu is touched near the bottom centre of the 320x240 screen.
        Game.tap(160, 210);
        Game.waitFor("the main menu", () -> Game.<Integer>get(canvas, "state") == 0);
        assertFalse(canvas.menu.compactMenu);
        assertEquals(1, canvas.menu.screenId);
    }

    private static void loseTheLastLife(NinjaGameCanvas canvas) {
        // With one life left, jumping to 31000 ms brings blade traps that hit the standing ninja
        // with no input.
        Game.set(canvas, "lives", 1);
        Game.playTime(31000);
        Game.waitFor("the result screen", () -> Game.<Integer>get(canvas, "state") == 4);
        assertTrue(Game.<Boolean>get(canvas, "gameOver"));
        // The test waits until more than 30 result frames have passed before relying on Again and
        // Menu.
        Game.waitFor("Again and Menu", () -> Game.<Integer>get(canvas, "resultFrames") > 30);
    }
}
