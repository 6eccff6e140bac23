/*
 * Pushes the play clock to each side of every border in the difficulty schedule and reads the
 * level back after two frames.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The difficulty schedule of NinjaGameCanvas.run, on each side of its borders. */
public class DifficultyTest {

    @Test
    public void difficultyFollowsThePlayTime() {
        NinjaGameCanvas canvas = Game.play();
        // A large stock of lives keeps the game from ending while the clock jumps ahead.
        Game.set(canvas, "lives", 100);
        // Pairs of play time in ms and the expected level, half a second apart across each border,
        // e.g. 59500 gives 2 and 60000 gives 3.
        int[][] schedule = {{30500, 1}, {31000, 2}, {59500, 2}, {60000, 3}, {119500, 3}, {120000, 4},
                {179500, 4}, {180000, 5}, {239500, 5}, {240000, 6}, {600000, 6}};
        for (int[] step : schedule) {
            Game.playTime(step[0]);
            // Two frames give run time to work out the level from the new time.
            Game.frames(2);
            assertEquals("at " + step[0] + " ms", step[1], (int) Game.<Integer>get(canvas, "difficulty"));
        }
    }
}
