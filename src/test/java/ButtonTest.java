/*
 * Checks Button's press and release directly, with no game loop: a release counts only after a
 * press inside, and state is back to 0 after either release.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Button: a press and a release inside fire once; a release outside does not. */
public class ButtonTest {

    @Test
    public void pressAndReleaseInsideFiresOnce() {
        Button button = new Button(70);
        assertTrue(button.handlePress(100, 100));
        assertTrue(button.handleRelease(100, 100));
        // A second release with no press between returns false, so one press is used up by one
        // release.
        assertFalse(button.handleRelease(100, 100));
        assertEquals(0, button.state);
    }

    @Test
    public void releaseOutsideDoesNotFire() {
        Button button = new Button(70);
        // x 10 misses the button, so this press returns false.
        assertFalse(button.handlePress(10, 100));
        assertTrue(button.handlePress(100, 100));
        assertFalse(button.handleRelease(300, 100));
        assertEquals(0, button.state);
    }
}
