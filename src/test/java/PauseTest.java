/*
 * Pauses play two ways, by the right soft key and by showing another screen, and checks that play
 * resumes without losing time or lives.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;

/** Job 12: the right soft key pauses; Continue, then a tap, resumes with the time and lives kept. */
public class PauseTest {

    @Test
    public void pausesAndContinues() {
        NinjaGameCanvas canvas = Game.play();
        MenuScreen menu = canvas.menu;
        // Starting from 20000 ms lets any clock reset on resume show up in the elapsedMs checks.
        Game.playTime(20000);
        Game.frames(2);
        Game.key(-7);
        assertEquals(0, (int) Game.<Integer>get(canvas, "state"));
        assertTrue(menu.compactMenu);
        // The compact pause menu opens on item 0, which 5 then picks.
        assertEquals(0, menu.selectedItem);
        int time = Game.get(canvas, "elapsedMs");
        int lives = Game.get(canvas, "lives");

        Game.key('5');
        assertEquals(5, (int) Game.<Integer>get(canvas, "state"));
        // In state 5 a tap resumes play.
        Game.tap(160, 120);
        assertEquals(1, (int) Game.<Integer>get(canvas, "state"));
        Game.frames(2);
        assertTrue(time >= 20000);
        // elapsedMs may only grow across the pause, and lives stay as they were.
        assertTrue(Game.<Integer>get(canvas, "elapsedMs") >= time);
        assertEquals(lives, (int) Game.<Integer>get(canvas, "lives"));
    }

    @Test
    public void anotherScreenPausesPlayAndTheGameRunsOnWhenItIsGone() throws InterruptedException {
        NinjaGameCanvas canvas = Game.play();
        Display display = Display.getDisplay(NinjaMidlet.instance);
        // Showing a Form hides the canvas, and the game answers with the pause menu.
        display.setCurrent(new Form("Call"));
        Game.waitFor("the pause menu", () -> Game.<Integer>get(canvas, "state") == 0);
        // Two seconds off screen give the game time to act while hidden.
        Thread.sleep(2000);
        display.setCurrent(canvas);
        // Five frames back on screen must leave the compact pause menu showing, not play.
        Game.frames(5);
        assertTrue(canvas.menu.compactMenu);
    }
}
