import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 9: moves by touch. */
public class MoveByTouchTest {

    @Test
    public void aSwipeMakesTheMoveOfItsDirection() {
        NinjaGameCanvas canvas = Game.play();
        Game.set(canvas, "lives", 100);
        NinjaSprite ninja = canvas.animations;
        int[][] swipes = {{0, -60, 3}, {0, 60, 1}, {-60, 0, 4}, {60, 0, 5}};
        for (int[] swipe : swipes) {
            Game.waitFor("standing", () -> ninja.state == 0);
            canvas.pointerPressed(160, 120);
            canvas.pointerDragged(160 + swipe[0], 120 + swipe[1]);
            canvas.pointerReleased(160 + swipe[0], 120 + swipe[1]);
            assertEquals(swipe[2], ninja.state);
        }
    }
}
