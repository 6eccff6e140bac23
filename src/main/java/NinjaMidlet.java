/*
 * Starts the game: the constructor stores itself in the static instance, and startApp builds the
 * canvas only on its first call, then shows it. vibrate reads canvas.menu, so it works only after
 * startApp has run.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class NinjaMidlet extends MIDlet {
    NinjaGameCanvas canvas;
    Display display;
    static NinjaMidlet instance;
    
    public NinjaMidlet(){
        instance = this;
    }

    public final void pauseApp() {
    }

    public final void destroyApp(boolean unconditional) { 
    }

    public final void quit(){
        notifyDestroyed();
    }

    public final void vibrate(){
        if(canvas.menu.vibrateOn){
            display.vibrate(40);
        }
    }

    public final void startApp() {
        if(canvas == null) {
            canvas = new NinjaGameCanvas(instance);
        }
        display = Display.getDisplay(instance);
        display.setCurrent(canvas);
    }
}
