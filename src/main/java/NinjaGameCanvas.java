/*
 * Runs a MIDP game: a thread started by the constructor loops at least every 50 ms, acting on the
 * last recorded key, advancing the current screen and calling repaint, while paint draws from the
 * same fields. The state field picks the screen: 0 menu, 5 a prompt over the arena, 1 play, where
 * a clock raises the difficulty and launches BladeTrap attacks aimed at the NinjaSprite, and 4 the
 * survival result. Key callbacks only store input for the loop's next frame, while pointer
 * callbacks also act at once through pause, setState or applyPendingAction. A new round starts
 * with setState(5), which loads the arena images that resetGame reads.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;

/**
 * Serves both as the Canvas that gets input and paint calls and as the Runnable whose run method
 * is the game loop, so the fields below are written from the input callbacks and read by the loop
 * and by paint.
 */
public final class NinjaGameCanvas extends Canvas implements Runnable {

    /**
     * Owning MIDlet, used here for vibration through display and vibrate(), and reached by the
     * menu code for quitting.
     */
    NinjaMidlet midlet;
    /**
     * Draws the clock strings: drawSmall for the in-game timer and drawLarge for the result
     * screen, each given the text, the Graphics and an x position.
     */
    private DigitRenderer textRenderer;
    /**
     * Menu object; besides drawing the menu it holds the soundOn, vibrateOn and compactMenu flags
     * and the menu buttons that this class reads and sets to null.
     */
    MenuScreen menu;
    /**
     * The loop in run keeps going only while this field still refers to the running thread, so
     * assigning another value to it ends the loop after the current frame.
     */
    private Thread thread;
    /**
     * Milliseconds the last frame's work took; run sleeps for the rest of a 50 ms frame, so a 12
     * ms frame sleeps 38 ms.
     */
    private long frameTime;
    /**
     * Wall-clock time at the start of the current frame, subtracted after repaint to get
     * frameTime.
     */
    private long frameStart;
    /**
     * Current screen: 0 menu, 1 play, 4 result, 5 prompt before play. setState stores it after
     * running that screen's entry steps, while showContinuePrompt writes 5 directly and skips
     * them; run and paint have no steps for 2 or 3.
     */
    private int state;
    /**
     * Fixed 320 by 240 layout size; only the prompt is centered with it, while other layout uses
     * fixed coordinates such as 160 for the result screen's centre.
     */
    private int designWidth;
    private int designHeight;
    /**
     * Last key, normalized by keyPressed to a digit character or a soft key value. The loop reads
     * it once per frame and then clears it, and keyReleased clears it too, so each press is acted
     * on at most once.
     */
    int keyCode = 0;
    /**
     * Values stored in keyCode for the left and right soft keys; keyPressed compares the absolute
     * raw code with them, so a device sending -6 or 6 gets the same result.
     */
    int softKeyLeft = 6;
    int softKeyRight = 7;
    /**
     * Frames processed while the canvas is shown, counted from construction; the splash leaves
     * after 60 and the result screen ignores keys until it passes 10. Nothing in this class resets
     * it.
     */
    private int frameCount ;
    /**
     * Real display size, read after full-screen mode is set; used for clearing, the player's start
     * position and the home button's corner placement.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Arena and result background. setState(5) uses its null check to load the whole set of game
     * images and buttons only the first time.
     */
    private Image menuBackground;
    /**
     * Holds either the start or the continue prompt image; an image already loaded that is 457
     * pixels wide is kept rather than reloaded, whichever of the two files it came from.
     */
    private Image touchPrompt;

    private Image loseImage;
    /**
     * Buttons created once in setState(5): home sits 42 by 33 pixels in from the bottom-right
     * corner and shows during play and the prompt; again and menu are the result screen's choices.
     */
    private Button homeButton;
    private Button againButton;
    private Button menuButton;
    /**
     * Highlighted result choice: 0 again, which starts a new round, 1 menu, which goes back to the
     * menu; the key handler toggles between these two.
     */
    private int menuSelection;

    /**
     * Image drawn at playerX, playerY under the sprite; its width centres the start position in
     * resetGame, and the shake offsets move only this image.
     */
    private Image stickImage;
    private Image timeIcon;
    private Image lifeIcon;
    private Image bloodIcon;
    private Image survivedImage;

    /**
     * Player figure. Its state picks the current sprite array and frame index: 0 standingSprites,
     * 1 crouchSprites, 2 lowJumpSprites, 3 spinSprites, 4 leftDodgeSprites and 5
     * rightDodgeSprites; new moves start only from state 0, some also from 1.
     */
    NinjaSprite animations;

    /**
     * Remaining lives, starting at 3; addLife caps it at 3, and loseLife sets gameOver once it
     * reaches 0 or below.
     */
    private int lives ;

    /**
     * Rest position of the stick image, set once per round; each play frame without an active
     * shake snaps playerX and playerY back to it.
     */
    private int baseX;
    private int baseY;
    /**
     * Drawn position of the stick image, offset by a pixel or two from the base while a shake
     * runs.
     */
    private int playerX;
    private int playerY;
    /**
     * Ticks of the current vertical and horizontal shakes; each starts at 0 when a move begins,
     * and the shake ends on tick 7 for vertical and tick 5 for horizontal.
     */
    private int shakeTimerY;
    private int shakeTimerX;
    /**
     * Height of the sprite and trap start point above playerY, 62 pixels, with the start point
     * also 5 pixels left of playerX.
     */
    private int spawnOffset;
    private boolean shakingX;
    private boolean shakingY;
    /**
     * Direction of the current shake step, shared by both axes; each shake toggles it on its even
     * ticks, and every move that starts a shake sets it back to false.
     */
    private boolean shakeFlip;

    /**
     * Attack object that moves, draws and hit-tests the blades; its done flags tell the loop when
     * it is idle and may be given a new pattern.
     */
    private BladeTrap attackManager;

    /**
     * Milliseconds of play, grown each play frame by the time since lastTime; since setState(1)
     * refreshes lastTime, time spent paused or on the prompt is not counted.
     */
    private int elapsedMs;
    private long lastTime;
    /**
     * Whole minutes and the seconds within the minute, derived from elapsedMs each play frame;
     * 95,000 ms gives 1 and 35.
     */
    private int minutes;
    private int seconds;
    /**
     * Seconds shown on the result screen; it starts at 0 and paint raises it by one per call until
     * it equals seconds, so the figure counts up.
     */
    private int displaySeconds;
    /**
     * Frames the trap has spent idle since the last launch; a pattern launches on the first frame
     * it exceeds attackInterval, and it then goes back to 0.
     */
    private int attackTimer;
    /**
     * Idle frames needed before the next launch, from 35 at the start down to 10 after four
     * minutes.
     */
    private int attackInterval;

    /**
     * Level 1 to 6 chosen from the elapsed time; it selects the pattern list and speed ranges used
     * for launches.
     */
    private int difficulty;
    /**
     * Frames spent on the result screen; after 30 the final time and buttons appear and the
     * buttons accept touches.
     */
    private int resultFrames;
    /**
     * Sound players created on first use and kept; stopSounds deallocates them but keeps the
     * references, and each start realizes and prefetches again.
     */
    private Player miscPlayer;
    private Player beepPlayer;
    /**
     * Set when lives reach 0; play goes on for about 21 more frames, counted by gameOverFrames,
     * before the result screen opens.
     */
    private boolean gameOver;
    private int gameOverFrames;

    //touchControl
    private int pointerStartX;
    /**
     * Where the current touch began, stored by pointerPressed during play and used by
     * pointerDragged as the start of the swipe.
     */
    private int pointerStartY;
    private int pointerX;
    private int pointerY;
    /**
     * Straight-line length of the swipe in pixels, recomputed on each drag; pointerPressed zeroes
     * it, so a touch without a drag stays at 0 and pointerReleased treats it as a tap.
     */
    private int swipeSpeed;

    //actions
    private int pendingAction;

    /**
     * Pattern drawn from randomInRange; a new value is drawn every play frame, and only the one
     * drawn on the frame the timer runs out launches.
     */
    private int attackType;

    private Random random;

    /**
     * Sine for each whole degree from 0 to 90, with index 90 holding 16384, which is 1 shifted
     * left 14; sin mirrors it to the other quadrants and pointerDragged shifts by 14 to cancel
     * that scale.
     */
    private static short[] sinTable = {
        0, 286, 572, 857, 1143, 1428, 1713, 1997, 2280, 2563,
        2845, 3126, 3406, 3686, 3964, 4240, 4516, 4790, 5063, 5334,
        5604, 5872, 6138, 6402, 6664, 6924, 7182, 7438, 7692, 7943,
        8192, 8438, 8682, 8923, 9162, 9397, 9630, 9860, 10087, 10311,
        10531, 10749, 10963, 11174, 11381, 11585, 11786, 11982, 12176, 12365,
        12551, 12733, 12911, 13085, 13255, 13421, 13583, 13741, 13894, 14044,
        14189, 14330, 14466, 14598, 14726, 14849, 14968, 15082, 15191, 15296,
        15396, 15491, 15582, 15668, 15749, 15826, 15897, 15964, 16026, 16083,
        16135, 16182, 16225, 16262, 16294, 16322, 16344, 16362, 16374, 16382, 16384
    };

    /**
     * For each whole angle from 0 to 45 degrees, the tangent scaled so that 45 degrees is 1024,
     * matching the ratio angleBetween builds by shifting left 10; angleBetween finds the first
     * entry not below its ratio.
     */
    private static short[] atanTable = {
        0, 18, 36, 54, 72, 90, 108, 126, 144, 162,
        181, 199, 218, 236, 255, 274, 294, 313, 333, 353,
        373, 393, 414, 435, 456, 477, 499, 522, 544, 568,
        591, 615, 640, 665, 691, 717, 744, 772, 800, 829,
        859, 890, 922, 955, 989, 1024
    };

    /**
     * Starts the loop thread last, once the menu and renderer exist, and leaves state at its
     * default 0 so the first frames run the menu.
     */
    public NinjaGameCanvas(NinjaMidlet midlet) {
        this.attackType = 0;

        this.random = new Random();
        // Switched before getWidth and getHeight are read so that the stored size is the
        // full-screen one.
        this.setFullScreenMode(true);

        this.midlet = midlet;
        this.screenWidth = this.getWidth();
        this.screenHeight = this.getHeight();

        this.designWidth = 320;
        this.designHeight = 240;

        if (this.menu == null) {
            if (this.textRenderer == null) {
                this.textRenderer = new DigitRenderer();
            }

            this.menu = new MenuScreen(this);
        }

        // The loop starts in state 0 without going through setState, so loadMenu is not called
        // here.
        this.menu.loadLogos();
        this.thread = new Thread(this);
        this.thread.start();
    }

    /**
     * Shows the continue prompt over the arena as it was left, by writing state 5 directly rather
     * than through setState, so no images are reloaded and resetGame does not run; a later 5 key
     * or touch goes through setState(1), which restarts the clock from now.
     */
    public final void showContinuePrompt() {
        if (this.touchPrompt == null || this.touchPrompt.getWidth() != 457) {
            try {
                this.touchPrompt = Image.createImage("/res/touchToContinue.png");
            } catch (Exception e) {
            }
        }

        this.state = 5;
    }

    /**
     * Puts a new round in place: difficulty 1, three lives, cleared timers and shakes, the stick
     * image centered near the bottom and the sprite and trap placed above it. It reads
     * stickImage's width, so stickImage must already be loaded, as setState(5) ensures. Existing
     * NinjaSprite and BladeTrap objects are reset rather than recreated.
     */
    public final void resetGame() {
        if (this.touchPrompt == null || this.touchPrompt.getWidth() != 457) {
            try {
                this.touchPrompt = Image.createImage("/res/touchToStart.png");
            } catch (Exception e) {
            }
        }

        this.difficulty = 1;
        this.gameOverFrames = 0;
        this.gameOver = false;
        // The subtraction binds before the shift, so a 320-wide screen and a 60-wide image give x
        // = 260 >> 1 = 130.
        this.baseX = this.playerX = this.screenWidth - this.stickImage.getWidth() >> 1;
        this.baseY = this.playerY = this.screenHeight - 50;
        this.shakeTimerY = 0;
        this.shakeTimerX = 0;
        this.shakingX = false;
        this.shakingY = false;
        this.shakeFlip = false;
        this.spawnOffset = 62;
        // The sprite is built once; on later rounds its frame counters and returning flag are
        // cleared and it goes back to state 0.
        if (this.animations == null) {
            this.animations = new NinjaSprite(this.playerX - 5, this.playerY - this.spawnOffset);
        } else {
            this.animations.resetFrameCounts();
            this.animations.returning = false;
            this.animations.setState(0);
        }

        this.lives = 3;
        if (this.attackManager == null) {
            this.attackManager = new BladeTrap(this, this.playerX - 5, this.playerY - this.spawnOffset);
        } else {
            this.attackManager.reset();
        }

        // Clears the clock and attack counters through one zero; minutes and seconds read 0:0
        // until the first play frame.
        this.elapsedMs = 0;
        this.displaySeconds = this.elapsedMs;
        this.seconds = this.elapsedMs;
        this.minutes = this.elapsedMs;
        this.attackInterval = this.elapsedMs;
        this.attackTimer = this.elapsedMs;
    }

    /**
     * Runs the entry steps for the target screen and only then stores it, so code running during
     * those steps, such as resetGame, still sees the previous state.
     */
    public final void setState(int state) {
        switch(state) {
            case 0:
                this.menu.loadMenu();
                break;
            case 1:
                // Refreshes lastTime so the first play frame adds only the time since now to
                // elapsedMs, which keeps prompt and pause time out of the clock.
                this.lastTime = System.currentTimeMillis();
                break;
            case 2:
            case 3:
            default:
                break;
            case 4:
                // Readies the result screen: count-up from 0 and the again choice highlighted;
                // difficulty goes back to 1 as well.
                this.resultFrames = 0;
                this.menuSelection = 0;
				this.difficulty = 1;
                this.displaySeconds = 0;
                break;
            case 5:
                // Entering the prompt before a new round: the menu's images and buttons are
                // dropped and garbage collection is requested to make room for the arena images.
                MenuScreen m = this.menu;

                try {
                    m.splashImage = null;
                    m.continueButton = null;
                    m.playButton = null;
                    m.optionButton = null;
                    m.helpButton = null;
                    m.aboutButton = null;
                    m.exitButton = null;
                    m.helpTextButton = null;
                    m.helpTextImage = null;
                    m.optionTopImage = null;
                    m.soundOnButton = null;
                    m.soundOffButton = null;
                    m.vibrateOnButton = null;
                    m.vibrateOffButton = null;
                    System.gc();
                    System.out.println("menuCleared!");
                } catch (Exception e) {
                }

                // Loaded once: if any load throws, the rest of this group stays null, but the
                // buttons below are still created.
                if (this.menuBackground == null) {
                    try {
                        this.menuBackground = Image.createImage("/res/menu/menubg.jpg");
                        this.loseImage = Image.createImage("/res/lose.png");
                        this.timeIcon = Image.createImage("/res/game/time.png");
                        this.lifeIcon = Image.createImage("/res/game/lifeicon.png");
                        this.bloodIcon = Image.createImage("/res/game/bloodicon.png");
                        this.survivedImage = Image.createImage("/res/game/survived.png");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    this.homeButton = new Button(this.screenWidth - 42, this.screenHeight - 33, "/res/menu/homeIcon.png", "/res/menu/homeIcon2.png");
                    // Result-screen buttons at fixed positions in the 320 by 240 layout.
                    this.againButton = new Button(100, 155, "/res/again0.png", "/res/again1.png");
                    this.menuButton = new Button(136, 200, "/res/menu0.png", "/res/menu1.png");
                }

                // Loaded on its own because resetGame needs its width right after.
                if (this.stickImage == null) {
                    try {
                        this.stickImage = Image.createImage("/res/game/stick.png");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Starts the round fresh on every entry to state 5, including a retry from the
                // result screen.
                this.resetGame();
        }

        this.state = state;
    }

    /**
     * Called by the platform when the canvas leaves the screen; during play this goes to the menu
     * through pause, which offers the continue button.
     */
    protected final void hideNotify() {
        if (this.state == 1) {
            this.pause();
        }

    }

    /**
     * Plays the move sound if sound is on. The player is created on first use; if it is still
     * playing from the last move it is left running rather than restarted. Errors from the media
     * API are ignored and play goes on.
     */
    private void playMiscSound() {
        if (this.menu.soundOn) {
            try {
                if (this.miscPlayer == null) {
                    this.miscPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/res/sounds/Misc-04.wav"), "audio/x-wav");
                }

                if (this.miscPlayer.getState() != Player.STARTED) {
                    this.miscPlayer.realize();
                    this.miscPlayer.prefetch();
                    this.miscPlayer.start();
                }
            } catch (Exception e) {
            }
        }

        System.gc();
    }

    /**
     * Sets compactMenu before switching to the menu; pointerPressed and pointerReleased handle the
     * continue button only while that flag is set. The round's fields are left as they are.
     */
    private void pause() {
        this.menu.compactMenu = true;
        this.setState(0);
    }

    /**
     * Leaves the result screen for the full menu: no continue button, both players stopped and
     * their resources freed, then state 0.
     */
    private void stopSounds() {
        this.menu.compactMenu = false;

        try {
            if (this.miscPlayer != null) {
                this.miscPlayer.stop();
                this.miscPlayer.deallocate();
            }

            if (this.beepPlayer != null) {
                this.beepPlayer.stop();
                this.beepPlayer.deallocate();
            }
        } catch (Exception e) {
        }

        System.gc();
        this.setState(0);
    }

    /**
     * Gives back one life up to the maximum of 3, and never after the game is over.
     */
    public final void addLife() {
        if (this.lives < 3 && !this.gameOver) {
            ++this.lives;
        }

    }

    /**
     * Reacts to a hit: 300 ms vibration if enabled, the beep at half volume if sound is on, then
     * one life less. Lives are not clamped, and paint shows three blood icons for 0 or fewer.
     */
    public final void loseLife() {
        if (this.menu.vibrateOn) {
            this.midlet.display.vibrate(300);
        }

        if (this.menu.soundOn) {
            try {
                if (this.beepPlayer == null) {
                    this.beepPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/res/sounds/Beep-05.wav"), "audio/x-wav");
                }

                if (this.beepPlayer.getState() != Player.STARTED) {
                    this.beepPlayer.realize();
                    this.beepPlayer.prefetch();
                    ((VolumeControl)this.beepPlayer.getControl("VolumeControl")).setLevel(50);
                    this.beepPlayer.start();
                }
            } catch (Exception e) {
            }
        }

        System.gc();
        --this.lives;
        // Zero or below ends the game; the loop still runs about 21 frames before showing results.
        if (this.lives <= 0) {
            this.gameOver = true;
        }

    }

    public final void doNothing() {
    }

    /**
     * Hands a URL to the platform through platformRequest when a non-empty one is found, logging
     * whether the MIDlet must exit before the request is served; every error is swallowed.
     */
    public final void openUrl() {
        try {
            String url = null;

            try {
                Vector urls = null;
                url = (String)urls.elementAt(1);
            } catch (Exception e) {
            }

            if (url != null && !url.equals("")) {
                boolean closing = NinjaMidlet.instance.platformRequest(url);
                System.out.println("platformRequest - the midlet should be close? " + closing);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Game loop. Each frame has three phases: act on the key stored in keyCode for the current
     * state, advance that state's clock and objects, then call repaint and sleep so a frame lasts
     * at least 50 ms, about 20 frames per second. While the canvas is hidden it only sleeps in 50
     * ms steps. An exception inside a frame is printed and the loop carries on.
     */
    public final void run() {
        Thread currentThread = Thread.currentThread();

        while(currentThread == this.thread) {
            this.frameStart = System.currentTimeMillis();
            try {
                // Checks the MIDlet's canvas reference, so frames advance only while that canvas
                // is on screen.
                if (NinjaMidlet.instance.canvas.isShown()) {
                    ++this.frameCount;
                    switch (this.state) {
                        case 0:
                            this.menu.handleKey(this.keyCode);
                            break;
                        case 1:

                            // In play the left soft key does nothing, the right one pauses, keys
                            // 2, 6, 8 and 4 start a move through pendingAction, and 5 starts
                            // sprite state 2.
                            if (this.keyCode != this.softKeyLeft) {
                                if (this.keyCode == this.softKeyRight) {
                                    this.pause();
                                    break;
                                }

                                if (this.keyCode == '2') {
                                    this.pendingAction = 2;
                                    this.applyPendingAction();
                                    break;
                                }


                                if (this.keyCode == '6') {
                                    this.pendingAction = 1;
                                    this.applyPendingAction();
                                    break;
                                }

                                if (this.keyCode == '8') {
                                    this.pendingAction = 3;
                                    this.applyPendingAction();
                                    break;
                                }


                                if (this.keyCode == '4') {
                                    this.pendingAction = 0;
                                    this.applyPendingAction();
                                    break;
                                }

                                if (this.keyCode == '5') {
                                    // State 2 starts only from state 0, with vibration, a vertical
                                    // shake and the move sound.
                                    if (this.animations.state == 0) {
                                        this.animations.setState(2);
                                        this.midlet.vibrate();
                                        this.shakingY = true;
                                        this.shakeTimerY = 0;
                                        this.shakeFlip = false;
                                        this.playMiscSound();
                                    }
                                }
                            }
                            break;
                        case 4:

                            // Result keys are ignored until frameCount passes 10.
                            if (this.frameCount > 10) {

                                // 5 acts on the highlighted choice: 0 starts a new round through
                                // setState(5), 1 returns to the menu through stopSounds, any other
                                // value calls openUrl.
                                if (this.keyCode == '5') {
                                    if (this.menuSelection == 0) {
                                        this.setState(5);
                                    } else if (this.menuSelection == 1) {
                                        this.stopSounds();
                                    } else {
                                        this.openUrl();
                                    }
                                } else if (this.keyCode == '2') {
                                    if (this.menuSelection > 0) {
                                        --this.menuSelection;
                                    } else {
                                        this.menuSelection = 1;
                                    }
                                } else if (this.keyCode == '8') {
                                    if (this.menuSelection <= 0) {
                                        ++this.menuSelection;
                                    } else {
                                        this.menuSelection = 0;
                                    }
                                }
                            }

                            this.keyCode = 0;
                            break;
                        case 5:

                            // The prompt starts play on 5; pointerReleased also starts it on any
                            // touch release.
                            if (this.keyCode == '5') {
                                this.setState(1);
                            }
                    }

                    // Cleared after every input phase so a held key acts once; keyRepeated does
                    // nothing, so holding a key does not repeat the move.
                    this.keyCode = 0;

                    // Update phase, run every shown frame after input.
                    switch (this.state) {
                        case 0:
                            MenuScreen menuScreen = this.menu;
                            switch (menuScreen.screenId) {
                                case 0:
                                    // The splash stays for the first 60 frames, about 3 seconds at
                                    // 50 ms each, and its image is dropped before the main menu
                                    // shows.
                                    if (menuScreen.canvas.frameCount > 60) {
                                        menuScreen.splashImage = null;
                                        menuScreen.showScreen(1);
                                    }
                                default:
                                    break;
                            }
                        case 2:
                        case 3:
                        default:
                            break;
                        case 1:
                            // Adds real time since the last frame, so the clock follows the wall
                            // clock even when frames run long.
                            long now = System.currentTimeMillis();
                            this.elapsedMs = (int)(this.elapsedMs + (now - this.lastTime));
                            this.lastTime = now;
                            this.minutes = this.elapsedMs / 1000 / 60;
                            this.seconds = this.elapsedMs / 1000 % 60;
                            // Difficulty steps with time: up to 0:30 is level 1 with 35 idle
                            // frames between attacks, 0:31 to 0:59 level 2 with 30, then each
                            // minute one level up and 5 frames fewer, reaching level 6 with 10
                            // from 4:00 on.
                            if (this.minutes == 0 && this.seconds <= 30) {
                                this.difficulty = 1;
                                this.attackInterval = 35;
                            } else if (this.minutes == 0 && this.seconds > 30) {
                                this.difficulty = 2;
                                this.attackInterval = 30;
                            } else if (this.minutes == 1) {
                                this.difficulty = 3;
                                this.attackInterval = 25;
                            } else if (this.minutes == 2) {
                                this.difficulty = 4;
                                this.attackInterval = 20;
                            } else if (this.minutes == 3) {
                                this.difficulty = 5;
                                this.attackInterval = 15;
                            } else {
                                this.difficulty = 6;
                                this.attackInterval = 10;
                            }

                            switch (this.difficulty) {
                                case 1:
                                    // Level 1 counts idle frames once the three path flags are
                                    // done; the higher levels also wait for the blade and slide
                                    // flags.
                                    if (this.attackManager.firstPathDone && this.attackManager.secondPathDone && this.attackManager.thirdPathDone) {
                                        ++this.attackTimer;
                                    }

                                    // Drawn every frame; max is exclusive, so this gives 0 or 1.
                                    // Whichever value is drawn on the frame attackTimer passes the
                                    // interval launches; at interval 35 that is the 36th idle
                                    // frame, about 1.8 seconds.
                                    this.attackType = this.randomInRange(0, 2);
                                    switch (this.attackType) {
                                        case 0:
                                            if (this.attackTimer > this.attackInterval) {
                                                this.attackTimer = 0;
                                                // A blade from x -30, just off the left edge, at a
                                                // height from 0 to 239, aimed at the point 15 right
                                                // of and 30 below the sprite's origin, with -10 to 9
                                                // degrees of random error added.
                                                int startY = this.randomInRange(0, 240);
                                                int angle = angleBetween(-30, startY, this.animations.originX + 15, this.animations.originY + 30) + this.randomInRange(-10, 10);
                                                int speed = this.randomInRange(7, 10);
                                                BladeTrap trap = this.attackManager;
                                                // configure takes a pattern number, a flag and up to
                                                // three start points, each as x, y, angle and speed;
                                                // unused slots are passed as zeros.
                                                trap.configure(0, false, -30, startY, angle, speed, 0, 0, 0, 0, 0, 0, 0, 0);
                                            }
                                            break;
                                        case 1:
                                            if (this.attackTimer > this.attackInterval) {
                                                this.attackTimer = 0;
                                                int startY = this.randomInRange(0, 240);
                                                int angle = angleBetween(-30, startY, this.animations.originX + 15, this.animations.originY + 30) + this.randomInRange(-10, 10);
                                                int speed = this.randomInRange(7, 10);
                                                int startY2 = this.randomInRange(0, 240);
                                                // The second blade starts at x 335, past the right
                                                // edge of the 320-wide layout, and aims at the same
                                                // point on the sprite.
                                                int angle2 = angleBetween(335, startY2, this.animations.originX + 15, this.animations.originY + 30) + this.randomInRange(-10, 10);
                                                int speed2 = this.randomInRange(7, 9);
                                                BladeTrap trap = this.attackManager;
                                                trap.configure(1, true, -30, startY, angle, speed, 335, startY2, angle2, speed2, 0, 0, 0, 0);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                case 2:
                                    if (this.attackManager.firstPathDone && this.attackManager.secondPathDone && this.attackManager.thirdPathDone && this.attackManager.bladeDone && this.attackManager.secondBladeDone && this.attackManager.slideDone) {
                                        ++this.attackTimer;
                                    }

                                    // Level 2 picks among 3 patterns, all through setMode with a
                                    // mode number, a speed and a side flag.
                                    this.attackType = this.randomInRange(0, 3);
                                    switch (this.attackType) {
                                        case 0:
                                            if (this.attackTimer > this.attackInterval) {
                                                this.attackTimer = 0;
                                                int speed = this.randomInRange(6, 8);
                                                BladeTrap trap = this.attackManager;
                                                trap.setMode(7, speed, false);
                                            }
                                            break;
                                        case 1:
                                            if (this.attackTimer > this.attackInterval) {
                                                this.attackTimer = 0;
                                                // side is 0 or 1 and chooses the flag passed to
                                                // setMode.
                                                int side = this.randomInRange(0, 2);
                                                int speed = this.randomInRange(7, 9);
                                                if (side == 0) {
                                                    BladeTrap trap = this.attackManager;
                                                    trap.setMode(8, speed, false);
                                                } else {
                                                    BladeTrap trap = this.attackManager;
                                                    trap.setMode(8, speed, true);
                                                }
                                            }
                                            break;
                                        case 2:
                                            if (this.attackTimer > this.attackInterval) {
                                                this.attackTimer = 0;
                                                int side = this.randomInRange(0, 2);
                                                int speed = this.randomInRange(7, 9);
                                                if (side == 0) {
                                                    BladeTrap trap = this.attackManager;
                                                    trap.setMode(9, speed, false);
                                                } else {
                                                    BladeTrap trap = this.attackManager;
                                                    trap.setMode(9, speed, true);
                                                }
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                case 3:
                                    if (this.attackManager.firstPathDone && this.attackManager.secondPathDone && this.attackManager.thirdPathDone && this.attackManager.bladeDone && this.attackManager.secondBladeDone && this.attackManager.slideDone) {
                                        ++this.attackTimer;
                                    }

                                    // Level 3 uses the two configure patterns of level 1, a
                                    // three-blade one and faster setMode patterns, 6 in all.
                                    this.attackType = this.randomInRange(0, 6);
                                    switch (this.attackType) {
                                        case 0:
                                            if (this.attackTimer > this.attackInterval) {
                                                this.attackTimer = 0;
                                                int startY = this.randomInRange(0, 240);
                                                int angle = angleBetween(-30, startY, this.animations.originX + 15, this.animations.originY + 30) + this.randomInRange(-10, 10);
                                                int speed = this.randomInRange(7, 10);
                                                BladeTrap trap = this.attackManager;
                                                trap.configure(0, false, -30, startY, angle, speed, 0, 0, 0, 0, 0, 0, 0, 0);
                                            }
                                            break;
                                        case 1:
                                            if (this.attackTimer > this.attackInterval) {
                                                this.attackTimer = 0;
                                                int startY = this.randomInRange(0, 240);
                                                int angle = angleBetween(-30, startY, this.animations.originX + 15, this.animations.originY + 30) + this.randomInRange(-10, 10);
                                                int speed = this.randomInRange(7, 10);
                                                int startY2 = this.randomInRange(0, 240);
                                                int angle2 = angleBetween(335, startY2, this.animations.originX + 15, this.animations.originY + 30) + this.randomInRange(-10, 10);
                                                int speed2 = this.randomInRange(7, 9);
                                                BladeTrap trap = this.attackManager;
                                                trap.configure(1, true, -30, startY, angle, speed, 335, startY2, angle2, speed2, 0, 0, 0, 0);
                                            }
                                            break;
                                        case 2:
                                            if (this.attackTimer > this.attackInterval) {
                                                this.attackTimer = 0;
                                                // Three blades: the first and third start on the
                                                // right at x 335, the second on the left at x -30.
                                                int startY = this.randomInRange(0, 240);
                                                int angle = angleBetween(335, startY, this.animations.originX + 15, this.animations.originY + 30) + this.randomInRange(-10, 10);
                                                int speed = this.randomInRange(7, 10);
                                                int startY2 = this.randomInRange(0, 240);
                                                int angle2 = angleBetween(-30, startY2, this.animations.originX + 15, this.animations.originY + 30) + this.randomInRange(-10, 10);
                                                int speed2 = this.randomInRange(7, 9);
                                                int startY3 = this.randomInRange(0, 240);
                                                int angle3 = angleBetween(335, startY2, this.animations.originX + 15, this.animations.originY + 30) + this.randomInRange(-10, 10);
                                                int speed3 = this.randomInRange(7, 11);
                                                BladeTrap trap = this.attackManager;
                                                trap.configure(2, true, 335, startY, angle, speed, -30, startY2, angle2, speed2, 335, startY3, angle3, speed3);
                                            }
                                            break;
                                        case 3:
                                            if (this.attackTimer > this.attackInterval) {
                                                this.attackTimer = 0;
                                                int side = this.randomInRange(0, 2);
                                                int speed = this.randomInRange(9, 11);
                                                if (side == 0) {
                                                    BladeTrap trap = this.attackManager;
                                                    trap.setMode(8, speed, false);
                                                } else {
                                                    BladeTrap trap = this.attackManager;
                                                    trap.setMode(8, speed, true);
                                                }
                                            }
                                            break;
                                        case 4:
                                            if (this.attackTimer > this.attackInterval) {
                                                this.attackTimer = 0;
                                                int side = this.randomInRange(0, 2);
                                                int speed = this.randomInRange(9, 11);
                                                if (side == 0) {
                                                    BladeTrap trap = this.attackManager;
                                                    trap.setMode(9, speed, false);
                                                } else {
                                                    BladeTrap trap = this.attackManager;
                                                    trap.setMode(9, speed, true);
                                                }
                                            }
                                            break;
                                        case 5:
                                            if (this.attackTimer > this.attackInterval) {
                                                this.attackTimer = 0;
                                                int speed = this.randomInRange(9, 11);
                                                BladeTrap trap = this.attackManager;
                                                trap.setMode(7, speed, true);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                case 4:
                                    if (this.attackManager.firstPathDone && this.attackManager.secondPathDone && this.attackManager.thirdPathDone && this.attackManager.bladeDone && this.attackManager.secondBladeDone && this.attackManager.slideDone) {
                                        ++this.attackTimer;
                                    }

                                    // Levels 4 to 6 pick among 7 patterns with higher speed
                                    // ranges; with max exclusive, randomInRange(11, 12) below can
                                    // only return 11.
                                    this.attackType = this.randomInRange(0, 7);
                                    switch (this.attackType) {
                                        case 0:
                                            if (this.attackTimer > this.attackInterval) {
                                                this.attackTimer = 0;
                                                int startY = this.randomInRange(0, 240);
                                                int angle = angleBetween(-30, startY, this.animations.originX + 15, this.animations.originY + 30) + this.randomInRange(-10, 10);
                                                int speed = this.randomInRange(7, 10);
                                                BladeTrap trap = this.attackManager;
                                                trap.configure(0, false, -30, startY, angle, speed, 0, 0, 0, 0, 0, 0, 0, 0);
                                            }
                                            break;
                                        case 1:
                                            if (this.attackTimer > this.attackInterval) {
                                                this.attackTimer = 0;
                                                int startY = this.randomInRange(0, 240);
                                                int angle = angleBetween(-30, startY, this.animations.originX + 15, this.animations.originY + 30) + this.randomInRange(-10, 10);
                                                int speed = this.randomInRange(7, 12);
                                                int startY2 = this.randomInRange(0, 240);
                                                int angle2 = angleBetween(335, startY2, this.animations.originX + 15, this.animations.originY + 30) + this.randomInRange(-10, 10);
                                                int speed2 = this.randomInRange(7, 9);
                                                BladeTrap trap = this.attackManager;
                                                trap.configure(1, false, -30, startY, angle, speed, 335, startY2, angle2, speed2, 0, 0, 0, 0);
                                            }
                                            break;
                                        case 2:
                                            if (this.attackTimer > this.attackInterval) {
                                                this.attackTimer = 0;
                                                int startY = this.randomInRange(0, 240);
                                                int angle = angleBetween(335, startY, this.animations.originX + 15, this.animations.originY + 30) + this.randomInRange(-10, 10);
                                                int speed = this.randomInRange(7, 12);
                                                int startY2 = this.randomInRange(0, 240);
                                                int angle2 = angleBetween(-30, startY2, this.animations.originX + 15, this.animations.originY + 30) + this.randomInRange(-10, 10);
                                                int speed2 = this.randomInRange(7, 9);
                                                int startY3 = this.randomInRange(0, 240);
                                                int angle3 = angleBetween(335, startY2, this.animations.originX + 15, this.animations.originY + 30) + this.randomInRange(-10, 10);
                                                int speed3 = this.randomInRange(7, 10);
                                                BladeTrap trap = this.attackManager;
                                                trap.configure(2, true, 335, startY, angle, speed, -30, startY2, angle2, speed2, 335, startY3, angle3, speed3);
                                            }
                                            break;
                                        case 3:
                                            if (this.attackTimer > this.attackInterval) {
                                                this.attackTimer = 0;
                                                int side = this.randomInRange(0, 2);
                                                int speed = this.randomInRange(10, 12);
                                                if (side == 0) {
                                                    BladeTrap trap = this.attackManager;
                                                    trap.setMode(9, speed, false);
                                                } else {
                                                    BladeTrap trap = this.attackManager;
                                                    trap.setMode(9, speed, true);
                                                }
                                            }
                                            break;
                                        case 4:
                                            if (this.attackTimer > this.attackInterval) {
                                                this.attackTimer = 0;
                                                int side = this.randomInRange(0, 2);
                                                int speed = this.randomInRange(11, 12);
                                                if (side == 0) {
                                                    BladeTrap trap = this.attackManager;
                                                    trap.setMode(8, speed, false);
                                                } else {
                                                    BladeTrap trap = this.attackManager;
                                                    trap.setMode(8, speed, true);
                                                }
                                            }
                                            break;
                                        case 5:
                                            if (this.attackTimer > this.attackInterval) {
                                                this.attackTimer = 0;
                                                int side = this.randomInRange(0, 2);
                                                int speed = this.randomInRange(11, 14);
                                                if (side == 0) {
                                                    BladeTrap trap = this.attackManager;
                                                    trap.setMode(7, speed, false);
                                                } else {
                                                    BladeTrap trap = this.attackManager;
                                                    trap.setMode(7, speed, true);
                                                }
                                            }
                                            break;
                                        case 6:
                                            if (this.attackTimer > this.attackInterval) {
                                                this.attackTimer = 0;
                                                int side = this.randomInRange(0, 2);
                                                int speed = this.randomInRange(9, 12);
                                                if (side == 0) {
                                                    BladeTrap trap = this.attackManager;
                                                    trap.setMode(9, speed, false);
                                                } else {
                                                    BladeTrap trap = this.attackManager;
                                                    trap.setMode(9, speed, true);
                                                }
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                case 5:
                                    if (this.attackManager.firstPathDone && this.attackManager.secondPathDone && this.attackManager.thirdPathDone && this.attackManager.bladeDone && this.attackManager.secondBladeDone && this.attackManager.slideDone) {
                                        ++this.attackTimer;
                                    }

                                    this.attackType = this.randomInRange(0, 7);
                                    switch (this.attackType) {
                                        case 0:
                                            if (this.attackTimer > this.attackInterval) {
                                                this.attackTimer = 0;
                                                int startY = this.randomInRange(0, 240);
                                                int angle = angleBetween(-30, startY, this.animations.originX + 15, this.animations.originY + 30) + this.randomInRange(-10, 10);
                                                int speed = this.randomInRange(8, 12);
                                                BladeTrap trap = this.attackManager;
                                                trap.configure(0, false, -30, startY, angle, speed, 0, 0, 0, 0, 0, 0, 0, 0);
                                            }
                                            break;
                                        case 1:
                                            if (this.attackTimer > this.attackInterval) {
                                                this.attackTimer = 0;
                                                int startY = this.randomInRange(0, 240);
                                                int angle = angleBetween(-30, startY, this.animations.originX + 15, this.animations.originY + 30) + this.randomInRange(-10, 10);
                                                int speed = this.randomInRange(8, 12);
                                                int startY2 = this.randomInRange(0, 240);
                                                int angle2 = angleBetween(335, startY2, this.animations.originX + 15, this.animations.originY + 30) + this.randomInRange(-10, 10);
                                                int speed2 = this.randomInRange(7, 9);
                                                BladeTrap trap = this.attackManager;
                                                trap.configure(1, false, -30, startY, angle, speed, 335, startY2, angle2, speed2, 0, 0, 0, 0);
                                            }
                                            break;
                                        case 2:
                                            if (this.attackTimer > this.attackInterval) {
                                                this.attackTimer = 0;
                                                int startY = this.randomInRange(0, 240);
                                                int angle = angleBetween(335, startY, this.animations.originX + 15, this.animations.originY + 30) + this.randomInRange(-10, 10);
                                                int speed = this.randomInRange(8, 12);
                                                int startY2 = this.randomInRange(0, 240);
                                                int angle2 = angleBetween(-30, startY2, this.animations.originX + 15, this.animations.originY + 30) + this.randomInRange(-10, 10);
                                                int speed2 = this.randomInRange(7, 9);
                                                int startY3 = this.randomInRange(0, 240);
                                                int angle3 = angleBetween(335, startY2, this.animations.originX + 15, this.animations.originY + 30) + this.randomInRange(-10, 10);
                                                int speed3 = this.randomInRange(7, 11);
                                                BladeTrap trap = this.attackManager;
                                                trap.configure(2, false, 335, startY, angle, speed, -30, startY2, angle2, speed2, 335, startY3, angle3, speed3);
                                            }
                                            break;
                                        case 3:
                                            if (this.attackTimer > this.attackInterval) {
                                                this.attackTimer = 0;
                                                int side = this.randomInRange(0, 2);
                                                int speed = this.randomInRange(12, 14);
                                                if (side == 0) {
                                                    BladeTrap trap = this.attackManager;
                                                    trap.setMode(7, speed, false);
                                                } else {
                                                    BladeTrap trap = this.attackManager;
                                                    trap.setMode(7, speed, true);
                                                }
                                            }
                                            break;
                                        case 4:
                                            if (this.attackTimer > this.attackInterval) {
                                                this.attackTimer = 0;
                                                int side = this.randomInRange(0, 2);
                                                int speed = this.randomInRange(12, 16);
                                                if (side == 0) {
                                                    BladeTrap trap = this.attackManager;
                                                    trap.setMode(8, speed, false);
                                                } else {
                                                    BladeTrap trap = this.attackManager;
                                                    trap.setMode(8, speed, true);
                                                }
                                            }
                                            break;
                                        case 5:
                                            if (this.attackTimer > this.attackInterval) {
                                                this.attackTimer = 0;
                                                int side = this.randomInRange(0, 2);
                                                int speed = this.randomInRange(12, 14);
                                                if (side == 0) {
                                                    BladeTrap trap = this.attackManager;
                                                    trap.setMode(7, speed, false);
                                                } else {
                                                    BladeTrap trap = this.attackManager;
                                                    trap.setMode(7, speed, true);
                                                }
                                            }
                                            break;
                                        case 6:
                                            if (this.attackTimer > this.attackInterval) {
                                                this.attackTimer = 0;
                                                int side = this.randomInRange(0, 2);
                                                int speed = this.randomInRange(12, 16);
                                                if (side == 0) {
                                                    BladeTrap trap = this.attackManager;
                                                    trap.setMode(9, speed, false);
                                                } else {
                                                    BladeTrap trap = this.attackManager;
                                                    trap.setMode(9, speed, true);
                                                }
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                case 6:
                                    if (this.attackManager.firstPathDone && this.attackManager.secondPathDone && this.attackManager.thirdPathDone && this.attackManager.bladeDone && this.attackManager.secondBladeDone && this.attackManager.slideDone) {
                                        ++this.attackTimer;
                                    }

                                    this.attackType = this.randomInRange(0, 7);
                                    switch (this.attackType) {
                                        case 0:
                                            if (this.attackTimer > this.attackInterval) {
                                                this.attackTimer = 0;
                                                int startY = this.randomInRange(0, 240);
                                                int angle = angleBetween(-30, startY, this.animations.originX + 15, this.animations.originY + 30) + this.randomInRange(-10, 10);
                                                int speed = this.randomInRange(9, 12);
                                                BladeTrap trap = this.attackManager;
                                                trap.configure(0, false, -30, startY, angle, speed, 0, 0, 0, 0, 0, 0, 0, 0);
                                            }
                                            break;
                                        case 1:
                                            if (this.attackTimer > this.attackInterval) {
                                                this.attackTimer = 0;
                                                int startY = this.randomInRange(0, 240);
                                                int angle = angleBetween(-30, startY, this.animations.originX + 15, this.animations.originY + 30) + this.randomInRange(-10, 10);
                                                int speed = this.randomInRange(9, 11);
                                                int startY2 = this.randomInRange(0, 240);
                                                int angle2 = angleBetween(335, startY2, this.animations.originX + 15, this.animations.originY + 30) + this.randomInRange(-10, 10);
                                                int speed2 = this.randomInRange(7, 9);
                                                BladeTrap trap = this.attackManager;
                                                trap.configure(1, false, -30, startY, angle, speed, 335, startY2, angle2, speed2, 0, 0, 0, 0);
                                            }
                                            break;
                                        case 2:
                                            if (this.attackTimer > this.attackInterval) {
                                                this.attackTimer = 0;
                                                int startY = this.randomInRange(0, 240);
                                                int angle = angleBetween(335, startY, this.animations.originX + 15, this.animations.originY + 30) + this.randomInRange(-10, 10);
                                                int speed = this.randomInRange(9, 13);
                                                int startY2 = this.randomInRange(0, 240);
                                                int angle2 = angleBetween(-30, startY2, this.animations.originX + 15, this.animations.originY + 30) + this.randomInRange(-10, 10);
                                                int speed2 = this.randomInRange(7, 9);
                                                int startY3 = this.randomInRange(0, 240);
                                                int angle3 = angleBetween(335, startY2, this.animations.originX + 15, this.animations.originY + 30) + this.randomInRange(-10, 10);
                                                int speed3 = this.randomInRange(7, 11);
                                                BladeTrap trap = this.attackManager;
                                                trap.configure(2, false, 335, startY, angle, speed, -30, startY2, angle2, speed2, 335, startY3, angle3, speed3);
                                            }
                                            break;
                                        case 3:
                                            if (this.attackTimer > this.attackInterval) {
                                                this.attackTimer = 0;
                                                int side = this.randomInRange(0, 2);
                                                int speed = this.randomInRange(12, 16);
                                                if (side == 0) {
                                                    BladeTrap trap = this.attackManager;
                                                    trap.setMode(9, speed, false);
                                                } else {
                                                    BladeTrap trap = this.attackManager;
                                                    trap.setMode(9, speed, true);
                                                }
                                            }
                                            break;
                                        case 4:
                                            if (this.attackTimer > this.attackInterval) {
                                                this.attackTimer = 0;
                                                int side = this.randomInRange(0, 2);
                                                int speed = this.randomInRange(12, 16);
                                                if (side == 0) {
                                                    BladeTrap trap = this.attackManager;
                                                    trap.setMode(8, speed, false);
                                                } else {
                                                    BladeTrap trap = this.attackManager;
                                                    trap.setMode(8, speed, true);
                                                }
                                            }
                                            break;
                                        case 5:
                                            if (this.attackTimer > this.attackInterval) {
                                                this.attackTimer = 0;
                                                int side = this.randomInRange(0, 2);
                                                int speed = this.randomInRange(12, 16);
                                                if (side == 0) {
                                                    BladeTrap trap = this.attackManager;
                                                    trap.setMode(8, speed, false);
                                                } else {
                                                    BladeTrap trap = this.attackManager;
                                                    trap.setMode(8, speed, true);
                                                }
                                            }
                                            break;
                                        case 6:
                                            if (this.attackTimer > this.attackInterval) {
                                                this.attackTimer = 0;
                                                int side = this.randomInRange(0, 2);
                                                int speed = this.randomInRange(12, 13);
                                                if (side == 0) {
                                                    BladeTrap trap = this.attackManager;
                                                    trap.setMode(7, speed, false);
                                                } else {
                                                    BladeTrap trap = this.attackManager;
                                                    trap.setMode(7, speed, true);
                                                }
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                default:
                                    break;
                            }

                            // Horizontal shake: five ticks of one pixel, toggling direction on
                            // even ticks. With only this shake running and shakeFlip starting
                            // false, the offsets run -1, 0, +1, 0, -1, and the next frame snaps
                            // back to baseX.
                            if (this.shakingX) {
                                ++this.shakeTimerX;
                                if (this.shakeTimerX % 2 == 0) {
                                    this.shakeFlip = !this.shakeFlip;
                                }

                                if (this.shakeTimerX > 4) {
                                    this.shakingX = false;
                                }

                                if (this.shakeTimerX < 4) {
                                    if (this.shakeFlip) {
                                        ++this.playerX;
                                    } else {
                                        --this.playerX;
                                    }
                                } else if (this.shakeFlip) {
                                    ++this.playerX;
                                } else {
                                    --this.playerX;
                                }
                            } else {
                                this.playerX = this.baseX;
                            }

                            // Vertical shake: seven ticks, two-pixel steps for the first three,
                            // then one-pixel steps. With only this shake running and shakeFlip
                            // starting false, the offsets run -2, 0, +2, +1, 0, +1, +2 before
                            // playerY snaps back to baseY.
                            if (this.shakingY) {
                                ++this.shakeTimerY;
                                if (this.shakeTimerY % 2 == 0) {
                                    this.shakeFlip = !this.shakeFlip;
                                }

                                if (this.shakeTimerY > 6) {
                                    this.shakingY = false;
                                }

                                if (this.shakeTimerY < 4) {
                                    if (this.shakeFlip) {
                                        this.playerY += 2;
                                    } else {
                                        this.playerY -= 2;
                                    }
                                } else if (this.shakeFlip) {
                                    ++this.playerY;
                                } else {
                                    --this.playerY;
                                }
                            } else {
                                this.playerY = this.baseY;
                            }

                            // The sprite advances before the trap moves, and the hit test below
                            // uses the frame chosen after that advance.
                            this.animations.advanceFrame();
                            this.attackManager.update();
                            // The current sprite and its position are looked up from the sprite's
                            // state; for a state outside 0 to 5 the sprite stays null and both
                            // coordinates are 1000, far outside the 320 by 240 layout.
                            Sprite sprite = null;
                            NinjaSprite ninja = this.animations;
                            switch(this.animations.state) {
                                case 0:
                                    sprite = ninja.standingSprites[ninja.standingFrame];
                                    break;
                                case 1:
                                    sprite = ninja.crouchSprites[ninja.crouchFrame];
                                    break;
                                case 2:
                                    sprite = ninja.lowJumpSprites[ninja.lowJumpFrame];
                                    break;
                                case 3:
                                    sprite = ninja.spinSprites[ninja.spinFrame];
                                    break;
                                case 4:
                                    sprite = ninja.leftDodgeSprites[ninja.leftDodgeFrame];
                                    break;
                                case 5:
                                    sprite = ninja.rightDodgeSprites[ninja.rightDodgeFrame];
                            }

                            int spriteX;
                            switch(ninja.state) {
                                case 0:
                                    spriteX = ninja.standingSprites[ninja.standingFrame].getX();
                                    break;
                                case 1:
                                    spriteX = ninja.crouchSprites[ninja.crouchFrame].getX();
                                    break;
                                case 2:
                                    spriteX = ninja.lowJumpSprites[ninja.lowJumpFrame].getX();
                                    break;
                                case 3:
                                    spriteX = ninja.spinSprites[ninja.spinFrame].getX();
                                    break;
                                case 4:
                                    spriteX = ninja.leftDodgeSprites[ninja.leftDodgeFrame].getX();
                                    break;
                                case 5:
                                    spriteX = ninja.rightDodgeSprites[ninja.rightDodgeFrame].getX();
                                    break;
                                default:
                                    spriteX = 1000;
                            }

                            int spriteY;
                            switch(ninja.state) {
                                case 0:
                                    spriteY = ninja.standingSprites[ninja.standingFrame].getY();
                                    break;
                                case 1:
                                    spriteY = ninja.crouchSprites[ninja.crouchFrame].getY();
                                    break;
                                case 2:
                                    spriteY = ninja.lowJumpSprites[ninja.lowJumpFrame].getY();
                                    break;
                                case 3:
                                    spriteY = ninja.spinSprites[ninja.spinFrame].getY();
                                    break;
                                case 4:
                                    spriteY = ninja.leftDodgeSprites[ninja.leftDodgeFrame].getY();
                                    break;
                                case 5:
                                    spriteY = ninja.rightDodgeSprites[ninja.rightDodgeFrame].getY();
                                    break;
                                default:
                                    spriteY = 1000;
                            }

                            this.attackManager.checkHit(sprite, spriteX, spriteY);
                            // After the last life, play continues until gameOverFrames passes 20,
                            // about a second, then the result screen opens.
                            if (this.gameOver) {
                                ++this.gameOverFrames;
                                if (this.gameOverFrames > 20) {
                                    this.setState(4);
                                }
                            }
                            break;
                        case 4:
                            // Read by paint for the count-up and button timing and by
                            // pointerPressed for its 30-frame wait.
                            ++this.resultFrames;
                            break;
                        case 5:
                            // Behind the prompt the sprite keeps animating while the trap and
                            // clock stay still.
                            this.animations.advanceFrame();
                    }

                    this.repaint();
                    // Pads the frame to 50 ms; a frame that already took longer goes straight to
                    // the next.
                    this.frameTime = System.currentTimeMillis() - this.frameStart;
                    if (this.frameTime < 50L) {
                        Thread.sleep(50L - this.frameTime);
                    }
                } else {
                    Thread.sleep(50L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Starts the move named by pendingAction if the sprite can take it: moves 0, 1 and 3 need
     * sprite state 0, while move 2 also accepts state 1. Moves 0 and 1 shake the stick sideways,
     * move 2 shakes it vertically and vibrates, move 3 only vibrates, and each plays the move
     * sound; otherwise nothing happens.
     */
    private void applyPendingAction() {
        NinjaSprite ninja = this.animations;
        switch(this.pendingAction) {
            case 0:
                if (this.animations.state == 0) {
                    this.animations.setState(4);
                    this.shakingX = true;
                    this.shakeTimerX = 0;
                    this.shakeFlip = false;
                    this.playMiscSound();
                }
                break;
            case 1:
                if (ninja.state == 0) {
                    ninja.setState(5);
                    this.shakingX = true;
                    this.shakeTimerX = 0;
                    this.shakeFlip = false;
                    this.playMiscSound();
                }
                break;
            case 2:
                if (ninja.state == 0 || ninja.state == 1) {
                    ninja.setState(3);
                    this.shakingY = true;
                    this.shakeTimerY = 0;
                    this.midlet.vibrate();
                    this.shakeFlip = false;
                    this.playMiscSound();
                }
                break;
            case 3:
                if (ninja.state == 0) {
                    ninja.setState(1);
                    this.midlet.vibrate();
                    this.playMiscSound();
                }
        }

    }

    /**
     * Clears to black, then draws the current state's screen. The arena is drawn for both play and
     * the prompt, with the clock and lives only during play and the prompt image only in state 5.
     */
    public final void paint(Graphics graphics) {
        // The clip is reset to the whole screen first so no earlier clip limits the clearing fill.
        graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
        graphics.setColor(0);
        graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
        switch(this.state) {
            case 0:
                try {
                    // Menu drawing errors are ignored, leaving the cleared screen for that frame.
                    this.menu.render(graphics);
                } catch (Exception e) {
                }
                break;
            case 1:
            case 5:
                // Anchor 20 is TOP | LEFT, so images are placed by their top-left corner.
                graphics.drawImage(this.menuBackground, 0, 0, 20);
                graphics.drawImage(this.stickImage, this.playerX, this.playerY, 20);
                this.animations.render(graphics);
                this.attackManager.paint(graphics);
                if (this.state != 5) {
                    graphics.drawImage(this.timeIcon, 5, 8, 20);
                    // The clock is not zero-padded: 1 minute 5 seconds draws as 1:5. Its x
                    // position is 9 pixels plus the icon width.
                    this.textRenderer.drawSmall("" + this.minutes + ":" + this.seconds, graphics, 5 + 4 + this.timeIcon.getWidth());
                    int i3;
                    // Three slots at x 105, 129 and 153: a life icon for each remaining life and a
                    // blood icon for each lost one; 0 or fewer lives shows three blood icons.
                    if (this.lives == 3) {
                        for(i3 = 0; i3 < 3; ++i3) {
                            graphics.drawImage(this.lifeIcon, 105 + i3 * 24, 7, 20);
                        }
                    } else if (this.lives == 2) {
                        for(i3 = 0; i3 < 2; ++i3) {
                            graphics.drawImage(this.lifeIcon, 105 + i3 * 24, 7, 20);
                        }

                        // The loop leaves i3 at 2, so the blood icon lands in the third slot at x
                        // 153.
                        graphics.drawImage(this.bloodIcon, 105 + i3 * 24, 7, 20);
                    } else if (this.lives == 1) {
                        graphics.drawImage(this.lifeIcon, 105, 7, 20);

                        for(i3 = 1; i3 < 3; ++i3) {
                            graphics.drawImage(this.bloodIcon, 105 + i3 * 24, 7, 20);
                        }
                    } else {
                        for(i3 = 0; i3 < 3; ++i3) {
                            graphics.drawImage(this.bloodIcon, 105 + i3 * 24, 7, 20);
                        }
                    }
                }

                if (this.state == 5) {
                    // Anchor 3 is HCENTER | VCENTER, so the prompt is centered on 160, 80.
                    graphics.drawImage(this.touchPrompt, this.designWidth >> 1, (this.designHeight >> 1) - 40, 3);
                }

                this.homeButton.paint(graphics);
                break;
            case 4:
                graphics.drawImage(this.menuBackground, 0, 0, 20);

                // The result panel is drawn only after a game over.
                if (this.gameOver) {
                    int width;
                    // During the first 31 frames the seconds count up once per paint call, not
                    // once per loop frame, so extra repaints speed the count.
                    if (this.resultFrames < 31) {
                        graphics.drawImage(this.loseImage, (160 - (this.loseImage.getWidth() >> 1)), 61, 20);
                        // Width of the survived label plus 11 pixels per digit of minutes and
                        // seconds and 16 pixels of spacing, used to center the line on 160. With a
                        // 100-wide label, 2 minutes and 45 seconds: 16 + 100 + 11 + 22 = 149, so
                        // it starts at 160 - 74 = 86 and the digits at 86 + 100 + 3 = 189.
                        width = 16 + this.survivedImage.getWidth() + (Integer.toString(this.minutes).length() * 11 + Integer.toString(this.displaySeconds).length() * 11);
                        graphics.drawImage(this.survivedImage, (160 - (width >> 1)), 108, 20);
                        if (this.displaySeconds < this.seconds) {
                            ++this.displaySeconds;
                        }

                        this.textRenderer.drawLarge("" + this.minutes + ":" + this.displaySeconds, graphics, 160 - (width >> 1) + this.survivedImage.getWidth() + 3);
                    } else {
                        graphics.drawImage(this.loseImage, (160 - (this.loseImage.getWidth() >> 1)), 61, 20);
                        width = 16 + this.survivedImage.getWidth() + (Integer.toString(this.minutes).length() * 11 + Integer.toString(this.displaySeconds).length() * 11);
                        graphics.drawImage(this.survivedImage, (160 - (width >> 1)), 108, 20);
                        this.textRenderer.drawLarge("" + this.minutes + ":" + this.seconds, graphics, 160 - (width >> 1) + this.survivedImage.getWidth() + 3);
                        this.againButton.paint(graphics);
                        this.menuButton.paint(graphics);
                        switch(this.menuSelection) {
                            case 0:
                                // The highlighted button is painted again with state 1 over its
                                // normal image, then set back to 0, so the highlight lasts only
                                // for this paint.
                                if (this.againButton.state == 0) {
                                    this.againButton.state = 1;
                                    this.againButton.paint(graphics);
                                    this.againButton.state = 0;
                                }
                                break;
                            case 1:
                                if (this.menuButton.state == 0) {
                                    this.menuButton.state = 1;
                                    this.menuButton.paint(graphics);
                                    this.menuButton.state = 0;
                                }
                                break;
                            case 2:
                                Button button = null;
                                if (button.state == 0) {
                                    button.state = 1;
                                    button.paint(graphics);
                                    button.state = 0;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            case 2:
            case 3:
        }

        graphics.setColor(0);
    }

    /**
     * Normalizes raw codes into keyCode: soft keys by absolute value or as 21 and 22, the digits
     * 2, 4, 5, 6, 8, star and hash, and the letters t, f, g, h, b, u, j in either case, where t,
     * f, h and b sit around g on a QWERTY keyboard as 2, 4, 6 and 8 sit around 5. Other codes go
     * through getGameAction, whose up, left, right, down and fire become 2, 4, 6, 8 and 5 and pass
     * through the checks once more; anything else leaves keyCode unchanged.
     */
    protected final void keyPressed(int keyCode) {
        while(true) {
            // abs lets negative and positive soft-key codes match alike.
            if (Math.abs(keyCode) != this.softKeyLeft && Math.abs(keyCode) != 21) {
                if (Math.abs(keyCode) != this.softKeyRight && Math.abs(keyCode) != 22) {
                    if (keyCode != '2' && keyCode != 't' && keyCode != 'T') {
                        if (keyCode != '4' && keyCode != 'f' && keyCode != 'F') {
                            if (keyCode != '5' && keyCode != 'g' && keyCode != 'G') {
                                if (keyCode != '6' && keyCode != 'h' && keyCode != 'H') {
                                    if (keyCode != '8' && keyCode != 'b' && keyCode != 'B') {
                                        if (keyCode != '*' && keyCode != 'u' && keyCode != 'U') {
                                            if (keyCode != '#' && keyCode != 'j' && keyCode != 'J') {
                                                switch(this.getGameAction(keyCode)) {
                                                    case Canvas.UP:
                                                        keyCode = '2';
                                                        // continue reruns the checks with the digit, which
                                                        // then lands on its own branch and is stored.
                                                        continue;
                                                    case Canvas.LEFT:
                                                        keyCode = '4';
                                                        continue;
                                                    case Canvas.RIGHT:
                                                        keyCode = '6';
                                                        continue;
                                                    case Canvas.DOWN:
                                                        keyCode = '8';
                                                        continue;
                                                    case Canvas.FIRE:
                                                        keyCode = '5';
                                                        continue;
                                                }
                                            } else {
                                                this.keyCode = '#';
                                            }
                                        } else {
                                            this.keyCode = '*';
                                        }
                                    } else {
                                        this.keyCode = '8';
                                    }
                                } else {
                                    this.keyCode = '6';
                                }
                            } else {
                                this.keyCode = '5';
                            }
                        } else {
                            this.keyCode = '4';
                        }
                    } else {
                        this.keyCode = '2';
                    }
                } else {
                    this.keyCode = this.softKeyRight;
                }
            } else {
                this.keyCode = this.softKeyLeft;
            }

            return;
        }
    }

    /**
     * Clears keyCode on release; a press whose release arrives before the loop's next input phase
     * is not acted on.
     */
    protected final void keyReleased(int keyCode) {
        this.keyCode = 0;
    }

    /**
     * Held keys repeat nothing; each action needs a new press.
     */
    protected final void keyRepeated(int keyCode) {
    }

    /**
     * Records a touch for the current state. In the menu it routes the touch to the buttons of the
     * shown screen and sets the highlight index, while actions wait for release. On the result
     * screen after 30 frames it selects again or menu. In play a touch outside the home button
     * marks the swipe start; other states ignore it.
     */
    protected final void pointerPressed(int x, int y) {
        MenuScreen m;
        boolean handled;

        switch(this.state) {
            case 0:
                m = this.menu;
                handled = false;
                switch(m.screenId) {
                    // The splash ignores presses; screen 2 does the same below and handles its
                    // home button only on release.
                    case 0:
                        return;
                    case 1:
                        // The continue button is tested only in the compact menu shown after a
                        // pause.
                        if (m.compactMenu) {
                            handled = m.continueButton.handlePress(x, y);
                            if (handled) {
                                m.selectedItem = 0;
                            }
                        }

                        if (handled) {
                            return;
                        }

                        if (m.playButton.handlePress(x, y)) {
                            m.selectedItem = 1;
                            return;
                        }

                        if (m.optionButton.handlePress(x, y)) {
                            m.selectedItem = 2;
                            return;
                        }

                        if (m.helpButton.handlePress(x, y)) {
                            m.selectedItem = 3;
                            return;
                        }

                        if (m.aboutButton.handlePress(x, y)) {
                            m.selectedItem = 4;
                            return;
                        }

                        // A press on exit sets no highlight; quitting happens on release.
                        if (m.exitButton.handlePress(x, y)) {
                            return;
                        }
                        break;
                    case 2:
                        return;
                    case 3:
                        // Only the button matching the current setting is tested, for sound here
                        // and for vibration below.
                        if (m.soundOn) {
                            handled = m.soundOnButton.handlePress(x, y);
                            if (handled) {
                                m.optionCursor = 0;
                            }
                        } else {
                            handled = m.soundOffButton.handlePress(x, y);
                            if (handled) {
                                m.optionCursor = 0;
                            }
                        }

                        if (m.vibrateOn) {
                            handled = m.vibrateOnButton.handlePress(x, y);
                            if (handled) {
                                m.optionCursor = 1;
                            }
                        } else {
                            handled = m.vibrateOffButton.handlePress(x, y);
                            if (handled) {
                                m.optionCursor = 1;
                            }
                        }

                        if (handled) {
                            return;
                        }

                        if (m.homeButton.handlePress(x, y)) {
                            return;
                        }
                        break;
                    case 4:
                        if (m.helpTextButton.handlePress(x, y)) {
                            return;
                        }

                        if (m.homeButton.handlePress(x, y)) {
                            return;
                        }
                        break;
                    case 5:
                        if (m.homeButton.handlePress(x, y)) {
                            return;
                        }
                    default:
                        break;
                }

                return;
            case 4:

                // Result buttons take touches only once they are drawn, after 30 frames; the press
                // picks the choice and the release, through keyCode, acts on it.
                if (this.resultFrames > 30) {
                    if (this.againButton.handlePress(x, y)) {
                        this.menuSelection = 0;
                        return;
                    }

                    if (this.menuButton.handlePress(x, y)) {
                        this.menuSelection = 1;
                        return;
                    }
                }
            default:
                return;
            case 1:

                handled = this.homeButton.handlePress(x, y);
                if (handled) {
                    return;
                } else {
                    // A fresh touch starts a new swipe at zero length, so releasing without a drag
                    // counts as a tap.
                    this.swipeSpeed = 0;
                    this.pointerStartX = x;
                    this.pointerStartY = y;
                    return;
                }
        }
    }

    /**
     * Completes a touch. Menu buttons act on release: the main choices go through
     * activateSelection, back buttons set screenId 1 directly, and on the options screen the
     * toggles flip and the home button saves them. In play the release pauses, applies the swiped
     * move or handles a tap; on the result screen it injects key 5, and on the prompt it starts
     * play.
     */
    protected final void pointerReleased(int x, int y) {
        boolean handled = false;
        switch(this.state) {
            case 0:
                MenuScreen m = this.menu;

                switch(m.screenId) {
                    case 1: {
                        boolean released = false;
                        // Exit is checked first and quits at once through the MIDlet.
                        if (m.exitButton.handleRelease(x, y)) {
                            m.selectedItem = 6;
                            m.canvas.midlet.quit();
                            break;
                        }

                        if (m.compactMenu) {
                            released = m.continueButton.handleRelease(x, y);
                            if (released) {
                                m.selectedItem = 0;
                                m.activateSelection();
                            }
                        }

                        if (released) {
                            break;
                        }

                        if (m.playButton.handleRelease(x, y)) {
                            m.selectedItem = 1;
                            m.activateSelection();
                        } else if (m.optionButton.handleRelease(x, y)) {
                            m.selectedItem = 2;
                            m.activateSelection();
                        } else if (m.helpButton.handleRelease(x, y)) {
                            m.selectedItem = 3;
                            m.activateSelection();
                        } else if (m.aboutButton.handleRelease(x, y)) {
                            m.selectedItem = 4;
                            m.activateSelection();
                        }
                        break;
                    }
                    case 2:
                        // Screens 2, 4 and 5 return to screen 1 by setting screenId directly
                        // rather than through showScreen.
                        if (m.homeButton.handleRelease(x, y)) {
                            m.screenId = 1;
                        }
                        break;
                    case 3: {
                        if (m.soundOn) {
                            if (m.soundOnButton.handleRelease(x, y)) {
                                m.soundOn = false;
                            }
                        } else if (m.soundOffButton.handleRelease(x, y)) {
                            m.soundOn = true;
                        }

                        boolean released;
                        if (m.vibrateOn) {
                            released = m.vibrateOnButton.handleRelease(x, y);
                            if (released) {
                                m.vibrateOn = false;
                            }
                        } else {
                            released = m.vibrateOffButton.handleRelease(x, y);
                            if (released) {
                                m.vibrateOn = true;
                            }
                        }

                        // Saves only when the release was not on a vibration toggle. The record
                        // holds two booleans, sound then vibrate, written with DataOutputStream;
                        // record 1 is replaced when the store already has records, since the first
                        // record added to a store gets ID 1.
                        if (!released && m.homeButton.handleRelease(x, y)) {
                            // persist the sound and vibration settings
                            try {
                                // true creates the store on the first save.
                                m.recordStore = RecordStore.openRecordStore("Settings", true);
                                ByteArrayOutputStream baos = new ByteArrayOutputStream(60);
                                DataOutputStream dos;
                                (dos = new DataOutputStream(baos)).writeBoolean(m.soundOn);
                                dos.writeBoolean(m.vibrateOn);
                                dos.flush();
                                dos.close();
                                byte[] data = baos.toByteArray();
                                dos.close();
                                if (m.recordStore.getNumRecords() > 0) {
                                    m.recordStore.setRecord(1, data, 0, data.length);
                                } else {
                                    m.recordStore.addRecord(data, 0, data.length);
                                }

                                m.recordStore.closeRecordStore();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The menu returns to screen 1 even when saving failed.
                            m.screenId = 1;
                        }
                        break;
                    }
                    case 4:
                        if (m.homeButton.handleRelease(x, y)) {
                            m.screenId = 1;
                            break;
                        }

                        m.helpTextButton.handleRelease(x, y);
                        break;
                    case 5:
                        if (m.homeButton.handleRelease(x, y)) {
                            m.screenId = 1;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 1:

                // The home button pauses play, like the right soft key.
                if (this.homeButton.handleRelease(x, y)) {
                    this.pause();
                } else if (this.swipeSpeed > 40) {
                    this.applyPendingAction();
                } else if (this.animations.state == 0 || this.animations.state == 1) {
                    this.animations.setState(2);
                    this.midlet.vibrate();
                    this.shakingY = true;
                    this.shakeTimerY = 0;
                    this.shakeFlip = false;
                    this.playMiscSound();
                }
                break;
            case 4:

                if (this.gameOver && this.resultFrames > 30) {
                    handled = this.againButton.handleRelease(x, y);
                    if (handled) {
                        // Injecting 5 lets the loop's result-screen key handling act on
                        // menuSelection, which the matching press already set; the loop still
                        // requires frameCount above 10.
                        this.keyCode = '5';
                    } else {
                        handled = this.menuButton.handleRelease(x, y);
                        if (handled) {
                            this.keyCode = '5';
                        }
                    }
                }
                break;
            case 5:

                // Any release on the prompt starts play.
                this.setState(1);
                break;
        }
    }

    /**
     * During play, recomputes the swipe from its start point on every drag event: the direction
     * picks pendingAction and the length goes to swipeSpeed, while the move itself waits for
     * pointerReleased. Dragging onto the home button pauses at once.
     */
    protected final void pointerDragged(int x, int y) {
        switch(this.state) {
            case 0:
            case 2:
            case 3:
            case 4:
            default:
                break;
            case 1:

                // handleRelease is used for the home button here, so sliding onto it counts as
                // pressing it.
                boolean handled = this.homeButton.handleRelease(x, y);
                if (handled) {
                    this.pause();
                    return;
                } else {
                    this.pointerX = x;
                    this.pointerY = y;
                    // Angle in degrees with y growing down the screen: 0 right, 90 down, 180 left,
                    // 270 up.
                    int angle = angleBetween(this.pointerStartX, this.pointerStartY, this.pointerX, this.pointerY);
                    int startX = this.pointerStartX;
                    int startY = this.pointerStartY;
                    int endX = this.pointerX;
                    int endY = this.pointerY;
                    // quarter of the circle the swipe points into, 0 and 2 being mostly horizontal
                    int sector = (angle + 45) % 360 / 90;
                    // the move of the swipe's quarter, as the keys 6, 8, 4 and 2 set it
                    this.pendingAction = new int[]{1, 3, 0, 2}[sector];
                    // Vertical quarters divide the y distance by the sine and horizontal ones the
                    // x distance by the cosine, as sin(90 - angle); both give the straight-line
                    // length, with the shift by 14 cancelling the table scale. A drag from 100,100
                    // to 100,150 gives angle 90, sector 1, pendingAction 3 and swipeSpeed (50 <<
                    // 14) / 16384 = 50. A zero sine is replaced by 1 to keep the division defined.
                    if (sector != 0 && sector != 2) {
                        this.swipeSpeed = Math.abs((endY - startY << 14) / (sin(angle) == 0 ? 1 : sin(angle)));
                    } else {
                        this.swipeSpeed = Math.abs((endX - startX << 14) / (sin(90 - angle) == 0 ? 1 : sin(90 - angle)));
                    }
                }
        }

    }

    /**
     * Returns min plus the absolute random value modulo the span, so from min up to but not
     * including max; randomInRange(0, 2) gives 0 or 1. max must be greater than min, as equal
     * bounds divide by zero.
     */
    private int randomInRange(int min, int max) {
        return min + Math.abs(this.random.nextInt()) % (max - min);
    }

    /**
     * Integer sine of a whole-degree angle in table units, 16384 for 1: the angle is brought into
     * 0 to 360, then 91 to 180 mirrors the table and 181 to 360 mirrors it with a minus sign. For
     * -150: -150 % 360 + 360 = 210, which returns -sinTable[30], -8192.
     */
    private static int sin(int angle) {
        // A negative angle becomes 1 to 360 here; -360 gives 360, which the last branch returns as
        // -sinTable[0], that is 0.
        if (angle < 0) {
            angle = angle % 360 + 360;
        } else if (angle > 360) {
            angle %= 360;
        }

        if (angle < 91) {
            return sinTable[angle];
        } else if (angle < 181) {
            return sinTable[180 - angle];
        } else {
            return angle < 271 ? -sinTable[angle - 180] : -sinTable[360 - angle];
        }
    }

    /**
     * Direction in whole degrees from point 1 to point 2, 0 to 360 with y growing downward, using
     * atanTable instead of floating point. It finds the angle for the smaller over larger distance
     * ratio, then uses 90 minus it for mostly vertical moves, 180 minus that when heading left and
     * 360 minus that when heading up. From 0,0 to 100,50 the ratio is (50 << 10) / 100 = 512, and
     * the scan stops at index 27, giving 27.
     */
    private static int angleBetween(int x1, int y1, int x2, int y2) {
        int dx = Math.abs(x2 - x1);
        int dy = Math.abs(y2 - y1);
        int ratio = 0;
        // Either distance being 0 leaves the ratio at 0, so a purely horizontal move gives 0 and a
        // purely vertical one 90; equal points give 0.
        if (dx != 0 && dy != 0) {
            // Smaller over larger keeps the ratio between 0 and 1024, reaching 1024 only for equal
            // distances, so the scan never runs past index 45.
            ratio = dx >= dy ? (dy << 10) / dx : (dx << 10) / dy;
        }

        int low;
        switch(ratio) {
            case 0:
                low = ratio;
                break;
            case 1024:
                low = 45;
                break;
            default:
                // Starts the scan at the lowest index that can answer this ratio band, since
                // atanTable[10] is 181, [19] is 353, [28] is 544 and [37] is 772, which shortens
                // the linear search.
                if (ratio < 181) {
                    low = 1;
                } else if (ratio < 353) {
                    low = 10;
                } else if (ratio < 544) {
                    low = 19;
                } else if (ratio < 772) {
                    low = 28;
                } else {
                    low = 37;
                }

                // Stops at the first entry not below the ratio, rounding the angle up to the next
                // whole degree.
                for(; ratio > atanTable[low]; ++low) {
                }
        }

        int angle = dx >= dy ? low : 90 - low;
        if (x2 < x1) {
            angle = 180 - angle;
        }

        if (y2 < y1) {
            angle = 360 - angle;
        }

        return angle;
    }
}
