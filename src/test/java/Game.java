import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

/** Runs NinjaMidlet in MicroEmulator's Headless host in this JVM and drives its canvas as the emulator does. */
final class Game {

    static NinjaGameCanvas canvas;

    /** Starts the MIDlet (once a JVM) and waits for its canvas. */
    static NinjaGameCanvas launch() {
        if (canvas == null) {
            Headless.main(new String[]{"--usesystemclassloader", "--resizableDevice", "320", "240", "NinjaMidlet"});
            waitFor("the canvas", () -> NinjaMidlet.instance != null && NinjaMidlet.instance.canvas != null);
            canvas = NinjaMidlet.instance.canvas;
        }
        return canvas;
    }

    /** Waits, with a generous time-out, until the game reaches a state. */
    static void waitFor(String what, BooleanSupplier reached) {
        long end = System.currentTimeMillis() + 30000;
        while (!reached.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Reads a field, private ones too. */
    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
