/*
 * Wraps the emulator's Device in a proxy that records each vibrate argument, then makes a move and
 * loses a life with vibrate off and then on.
 */
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;

/** Job 14: the phone vibrates only with vibrate on (no audio line here, so sound is not tried). */
public class SoundVibrationTest {

    @Test
    public void vibratesOnlyWithVibrateOn() {
        NinjaGameCanvas canvas = Game.play();
        Game.set(canvas, "lives", 100);
        // A Vector, since vibrate may be called on the game's thread while the test reads the
        // list.
        List<Object> vibrations = new Vector<>();
        Device device = DeviceFactory.getDevice();
        // The proxy passes every call on to the real device, so it only adds recording.
        DeviceFactory.setDevice((Device) Proxy.newProxyInstance(Device.class.getClassLoader(), new Class[]{Device.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("vibrate")) {
                        vibrations.add(args[0]);
                    }
                    return method.invoke(device, args);
                }));
        NinjaSprite ninja = canvas.animations;

        // With vibrate off, a move and a lost life must record nothing.
        canvas.menu.vibrateOn = false;
        Game.key('5');
        // Waiting for standing lets the move's frames run before the check.
        Game.waitFor("standing", () -> ninja.state == 0);
        canvas.loseLife();
        assertTrue(vibrations.isEmpty());

        canvas.menu.vibrateOn = true;
        Game.key('5');
        canvas.loseLife();
        // With vibrate on, the move and the lost life between them record 40 and 300.
        assertTrue(vibrations.contains(40));
        assertTrue(vibrations.contains(300));
    }
}
