import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 10: spikes fly, then blades slide in; a trap touching the ninja costs a life. */
public class TrapsTest {

    @Test
    public void trapsComeAndAHitCostsALife() {
        NinjaGameCanvas canvas = Game.play();
        BladeTrap traps = Game.get(canvas, "attackManager");
        Game.waitFor("a spike in flight", () -> Game.<Boolean>get(traps, "pathActive"));
        assertTrue(Game.<Integer>get(traps, "phase") <= 2);
        int x = Game.get(traps, "pathX");
        Game.waitFor("the spike to move on", () -> Game.<Integer>get(traps, "pathX") != x);

        Game.playTime(31000);
        Game.waitFor("a blade", () -> Game.<Integer>get(traps, "phase") >= 7);
        Game.waitFor("a hit", () -> Game.<Integer>get(canvas, "lives") < 3);
        assertNotEquals(-50, (int) Game.<Integer>get(traps, "flashX"));
        assertEquals(2, (int) Game.<Integer>get(canvas, "difficulty"));
        assertEquals(0, (int) Game.<Integer>get(canvas, "minutes"));
        assertTrue(Game.<Integer>get(canvas, "seconds") >= 31);
    }
}
