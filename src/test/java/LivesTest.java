/*
 * Calls the life methods and BladeTrap directly on a held game, so no frame changes lives between
 * calls. One test walks lives from 3 to 0 and checks that addLife stays at 3 and does nothing
 * after the end; the other counts hits through the cool-down.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

/** Lives: hits, the cool-down after a hit, the boost's cap, and the end at 0. */
public class LivesTest {

    /** A new game, held still so that only the test's calls change it. */
    private static NinjaGameCanvas stillGame() {
        // Reuses the running game when there is one, so the game starts once whether this class
        // runs alone or with others.
        NinjaGameCanvas canvas = Game.canvas == null ? Game.play() : Game.canvas;
        Game.holdStill();
        // resetGame gives each test a new game, so lives from earlier tests do not carry over.
        canvas.resetGame();
        return canvas;
    }

    private static int lives(NinjaGameCanvas canvas) {
        return Game.get(canvas, "lives");
    }

    @Test
    public void aHitCostsOneAndZeroEndsTheGame_noBoostPastThreeOrAfterTheEnd() {
        NinjaGameCanvas canvas = stillGame();
        // At the starting 3 lives, addLife leaves 3.
        canvas.addLife();
        assertEquals(3, lives(canvas));
        canvas.loseLife();
        assertEquals(2, lives(canvas));
        assertFalse(Game.<Boolean>get(canvas, "gameOver"));
        canvas.addLife();
        assertEquals(3, lives(canvas));
        canvas.loseLife();
        canvas.loseLife();
        canvas.loseLife();
        assertEquals(0, lives(canvas));
        assertTrue(Game.<Boolean>get(canvas, "gameOver"));
        // With gameOver set, addLife leaves 0.
        canvas.addLife();
        assertEquals(0, lives(canvas));
    }

    @Test
    public void aSecondHitDuringTheCoolDownCostsNothing() {
        NinjaGameCanvas canvas = stillGame();
        BladeTrap traps = Game.get(canvas, "attackManager");
        // Mode 7 is a blade mode; after 16 updates the first checkHit below hits.
        traps.setMode(7, 10, false);
        for (int i = 0; i < 16; i++) {
            traps.update();
        }
        // The ninja's current standing sprite is the body tested for overlap.
        Sprite ninja = canvas.animations.standingSprites[canvas.animations.standingFrame];
        traps.checkHit(ninja, ninja.getX(), ninja.getY());
        assertEquals(2, lives(canvas));
        // The 31 calls here all fall in the cool-down and cost nothing; the next call costs a
        // life.
        for (int i = 0; i < 31; i++) {
            traps.checkHit(ninja, ninja.getX(), ninja.getY());
        }
        assertEquals(2, lives(canvas));
        traps.checkHit(ninja, ninja.getX(), ninja.getY());
        assertEquals(1, lives(canvas));
    }
}
