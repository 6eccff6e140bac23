/*
 * Forces a life boost to spawn and fly, then re-aims it onto the ninja and checks that one life
 * comes back.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 11: a life boost flies across; the ninja touching it gets a life back. */
public class LifeBoostTest {

    @Test
    public void theBoostGivesALifeBack() {
        NinjaGameCanvas canvas = Game.play();
        BladeTrap traps = Game.get(canvas, "attackManager");
        LifeBoost boost = Game.get(traps, "lifeBoost");
        // A timer one below spawnDelay makes the next frames spawn the boost without waiting out
        // the delay.
        Game.set(boost, "timer", Game.<Integer>get(boost, "spawnDelay") - 1);
        Game.waitFor("a boost", () -> boost.active);
        int x = Game.get(boost, "x");
        // A change in x shows the boost moves by itself.
        Game.waitFor("the boost to fly", () -> Game.<Integer>get(boost, "x") != x);

        // Holding still lets the path fields be rewritten with no frame reading them half set.
        Game.holdStill();
        Game.set(canvas, "lives", 2);
        // Starting 10 px below the ninja's origin, at angle 0 with a single step, puts the boost
        // on the ninja at once.
        Game.set(boost, "startX", canvas.animations.originX);
        Game.set(boost, "startY", canvas.animations.originY + 10);
        Game.set(boost, "angle", 0);
        Game.set(boost, "stepIndex", 0);
        Game.set(boost, "stepTotal", 1);
        boost.active = true;
        // Play state 1 lets the next frame move the boost and test the touch.
        Game.set(canvas, "state", 1);
        Game.waitFor("the boost to be taken", () -> !boost.active);
        assertEquals(3, (int) Game.<Integer>get(canvas, "lives"));
    }
}
