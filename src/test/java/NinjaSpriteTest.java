/*
 * Drives a NinjaSprite of its own frame by frame through each move, and records the spin jump's y
 * to check its shape.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** NinjaSprite: each move goes back to standing where it started; the spin jump rises, then falls. */
public class NinjaSpriteTest {

    @Test
    public void eachMoveEndsStandingAtTheOrigin() {
        // launch first, so the MIDP host is up when the sprite is built.
        Game.launch();
        NinjaSprite ninja = new NinjaSprite(150, 128);
        for (int move = 1; move <= 5; move++) {
            ninja.setState(move);
            // The 100-frame cap ends the loop if a move never finishes; the checks then fail.
            for (int frame = 0; frame < 100 && ninja.state != 0; frame++) {
                ninja.advanceFrame();
            }
            assertEquals(0, ninja.state);
            assertEquals(150, ninja.x);
            assertEquals(128, ninja.y);
        }
    }

    @Test
    public void theSpinJumpRisesThenFalls() {
        Game.launch();
        NinjaSprite ninja = new NinjaSprite(150, 128);
        ninja.setState(3);
        List<Integer> path = new ArrayList<>();
        // y is recorded before each frame while the state stays 3.
        for (int frame = 0; frame < 100 && ninja.state == 3; frame++) {
            path.add(ninja.y);
            ninja.advanceFrame();
        }
        assertEquals(0, ninja.state);
        // indexOf finds the first smallest y, the highest point, since screen y grows downward.
        int top = path.indexOf(Collections.min(path));
        // The peak is neither the first nor the last point, so the jump both rises and falls.
        assertTrue(top > 0 && top < path.size() - 1);
        for (int i = 1; i < path.size(); i++) {
            // y must fall strictly up to the peak and rise strictly after it, so flat steps fail;
            // e.g. 128, 120, 115, 120 passes with top 2.
            assertTrue(i <= top ? path.get(i) < path.get(i - 1) : path.get(i) > path.get(i - 1));
        }
    }
}
