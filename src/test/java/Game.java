import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

/** Runs NinjaMidlet in MicroEmulator's Headless host in this JVM and drives its canvas as the emulator does. */
final class Game {

    /**
     * One canvas for the whole JVM, because the Headless host is started only once.
     */
    static NinjaGameCanvas canvas;

    /** Starts the MIDlet (once a JVM) and waits for its canvas. */
    static NinjaGameCanvas launch() {
        if (canvas == null) {
            // A 320 by 240 screen, so the tests' point 160, 120 is its middle.
            Headless.main(new String[]{"--usesystemclassloader", "--resizableDevice", "320", "240", "NinjaMidlet"});
            waitFor("the canvas", () -> NinjaMidlet.instance != null && NinjaMidlet.instance.canvas != null);
            canvas = NinjaMidlet.instance.canvas;
        }
        return canvas;
    }

    /** Starts the MIDlet and waits for the main menu. */
    static MenuScreen mainMenu() {
        launch();
        // The logo screen comes first; screen 1 is the main menu.
        waitFor("the main menu", () -> canvas.menu.screenId == 1);
        return canvas.menu;
    }

    /** Starts a new game from the main menu: Play, then 5 at "touch to start". */
    static NinjaGameCanvas play() {
        mainMenu();
        key('5');
        // State 5 is "touch to start"; the second 5 enters play, state 1.
        waitFor("touch to start", () -> Game.<Integer>get(canvas, "state") == 5);
        key('5');
        waitFor("play", () -> Game.<Integer>get(canvas, "state") == 1);
        return canvas;
    }

    /** Holds the game still (state 3, which no frame acts on) once the frame under way is done. */
    static void holdStill() {
        set(canvas, "state", 3);
        // Two frames, because the first may have begun before state 3 was written.
        frames(2);
    }

    /** Sets the play time: holds the game still, then plays on from there. */
    static void playTime(int ms) {
        // Held still first, so no frame reads elapsedMs while it is written.
        holdStill();
        set(canvas, "elapsedMs", ms);
        canvas.setState(1);
    }

    /** Waits until the game has run a number of frames. */
    static void frames(int count) {
        // Counts from now, so a frame already under way may be one of the count.
        int end = Game.<Integer>get(canvas, "frameCount") + count;
        waitFor(count + " frames", () -> Game.<Integer>get(canvas, "frameCount") >= end);
    }

    /** Presses a key, then waits for the game's frame to take it. */
    static void key(int keyCode) {
        canvas.keyPressed(keyCode);
        // The game's frame sets keyCode back to 0 once it has handled the key.
        waitFor("the key to be taken", () -> canvas.keyCode == 0);
    }

    /** Touches the screen at a point and lets go there. */
    static void tap(int x, int y) {
        canvas.pointerPressed(x, y);
        // A press and a release at one point, with no drag in between, is a tap.
        canvas.pointerReleased(x, y);
    }

    /** Touches a button and lets go on it. */
    static void tap(Button button) {
        // Ten pixels in from the top-left corner, which falls inside any button at least that big.
        tap(button.position_x + 10, button.position_y + 10);
    }

    /** Waits, with a generous time-out, until the game reaches a state. */
    static void waitFor(String what, BooleanSupplier reached) {
        // 30 s allows for a slow emulator start; a time-out fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 30000;
        while (!reached.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure.
                throw new AssertionError(e);
            }
        }
    }

    /** Writes a field, private ones too. */
    static void set(Object owner, String name, Object value) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            // Needed to write private fields.
            field.setAccessible(true);
            field.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Reads a field, private ones too. */
    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            // Unchecked: a wrong T shows up as a ClassCastException where the caller unboxes.
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
