import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 8: each move key plays its move, and the ninja stands again after it. */
public class MoveByKeyTest {

    @Test
    public void eachKeyMakesItsMove() {
        NinjaGameCanvas canvas = Game.play();
        // Enough lives that traps cannot end play between moves.
        Game.set(canvas, "lives", 100);
        NinjaSprite ninja = canvas.animations;
        // Key and the state it starts: 2 is the spin jump (3) and 5 the low jump (2).
        int[][] moves = {{'4', 4}, {'6', 5}, {'2', 3}, {'8', 1}, {'5', 2}};
        for (int[] move : moves) {
            Game.waitFor("standing", () -> ninja.state == 0);
            Game.key(move[0]);
            assertEquals(move[1], ninja.state);
        }
        Game.waitFor("standing after the low jump", () -> ninja.state == 0);
    }
}
