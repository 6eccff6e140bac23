/*
 * Lets the running game launch traps: first a spike path, then blades once the clock passes 31
 * seconds, ending in a lost life. A second test builds its own BladeTrap and steps modes 3 and 4
 * through update, checkHit and paint, reading where the blade sprite ends up.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

/** Job 10: spikes fly, then blades slide in; a trap touching the ninja costs a life. */
public class TrapsTest {

    @Test
    public void trapsComeAndAHitCostsALife() {
        NinjaGameCanvas canvas = Game.play();
        BladeTrap traps = Game.get(canvas, "attackManager");
        Game.waitFor("a spike in flight", () -> Game.<Boolean>get(traps, "pathActive"));
        // Early play uses modes no higher than 2, the flying spikes.
        assertTrue(Game.<Integer>get(traps, "mode") <= 2);
        int x = Game.get(traps, "pathX");
        Game.waitFor("the spike to move on", () -> Game.<Integer>get(traps, "pathX") != x);

        // At 31000 ms the difficulty is 2, which brings modes 7 and above.
        Game.playTime(31000);
        Game.waitFor("a blade", () -> Game.<Integer>get(traps, "mode") >= 7);
        // The standing ninja is hit with no input, taking lives below 3.
        Game.waitFor("a hit", () -> Game.<Integer>get(canvas, "lives") < 3);
        // A hit moves flashX away from -50.
        assertNotEquals(-50, (int) Game.<Integer>get(traps, "flashX"));
        assertEquals(2, (int) Game.<Integer>get(canvas, "difficulty"));
        assertEquals(0, (int) Game.<Integer>get(canvas, "minutes"));
        assertTrue(Game.<Integer>get(canvas, "seconds") >= 31);
    }

    @Test
    public void theSwingingBladesOfTraps3And4MoveAreDrawnAndCheckedForHits() {
        BladeTrap trap = new BladeTrap(Game.launch(), 100, 100);
        Sprite blade = Game.get(trap, "bladeSprite");
        Graphics g = Image.createImage(320, 240).getGraphics();
        trap.configure(3, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        trap.update();
        // checkHit at -200, -200 runs the hit test far off screen.
        trap.checkHit(blade, -200, -200);
        trap.paint(g);
        // After one update and paint, mode 3 leaves the blade at x 46 and mode 4 at 161.
        assertEquals(-60 + 14, blade.getX());
        trap.configure(4, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        trap.update();
        trap.checkHit(blade, -200, -200);
        trap.paint(g);
        assertEquals(175 - 14, blade.getX());
    }
}
