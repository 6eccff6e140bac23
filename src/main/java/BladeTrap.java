/*
 * Runs one screen hazard at a time, chosen by mode. Modes 0 to 2 fly one to three spikes along
 * straight lines, modes 3 to 6 step a swinging blade through frames, and modes 7 to 9 slide a
 * blade in from the top, left or right and back out. The constructor loads the shared sprites and
 * calls reset(); configure() arms a spike mode and setMode() any other mode. After that, update()
 * moves things, checkHit() tests the player against them and paint() draws them, each switching on
 * the same mode field. A hit costs a life through the canvas and opens a cooldown, and a one-time
 * life pickup owned by the trap is handled alongside.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// --- Rotating Scythe Trap ---
public final class BladeTrap {
    /**
     * Canvas used for the player animation's position and state in startFlash and for
     * loseLife/addLife in checkHit.
     */
    private NinjaGameCanvas game;

    /**
     * Selects the attack: 0-2 spikes on one, two or three paths, 3 and 4 a swinging blade from the
     * left or right, 5 and 6 frame counters only, 7-9 a sliding blade; update, checkHit and paint
     * each switch on it.
     */
    private int mode;
    /**
     * Frames per spike; they size the sprite arrays in loadSprites, so they must be set before it
     * runs, and update cycles each spike index through 0 to count-1.
     */
    private int spikeFrameCount, secondSpikeFrameCount, thirdSpikeFrameCount;
    /**
     * The last blade frame index is max-1; the offset tables hold 15 entries, so these must not
     * exceed 15.
     */
    private int bladeFrameMax, secondBladeFrameMax;
    private int spikeFrame, secondSpikeFrame, thirdSpikeFrame;
    private int bladeFrame;
    private int secondBladeFrame;
    private Sprite[] spikeSprites;
    /**
     * The second and third arrays reuse the first array's images through Sprite copies, so each
     * path has its own position while sharing artwork.
     */
    private Sprite[] secondSpikeSprites;
    private Sprite[] thirdSpikeSprites;

    /**
     * Direction of path 1 in degrees, measured from the +x axis toward +y (down the screen), since
     * x uses sine(90 - angle) and y uses sine(angle).
     */
    private int launchAngle;
    /**
     * origin is the launch point, pathStep the distance travelled so far, pathSteps how many units
     * it advances per update (zeroed when the spike leaves the screen), and pathX/pathY the
     * derived position.
     */
    private int pathX, pathY, originX, originY, pathSteps, pathStep;
    private boolean pathActive;
    /**
     * True while path 1 is idle or finished; configure clears it and update sets it once the spike
     * exits.
     */
    boolean firstPathDone;

    private int launchAngle2;
    private int pathX2, pathY2, originX2, originY2, pathStep2, pathSteps2;
    private boolean secondActive;
    boolean secondPathDone;

    private int launchAngle3;
    private int pathX3, pathY3, originX3, originY3, pathStep3, pathSteps3;
    private boolean thirdActive;
    boolean thirdPathDone;

    /**
     * In sequential mode these hold paths 2 and 3 back until the previous spike has left the
     * screen; otherwise configure sets both true at once.
     */
    private boolean secondReady;
    private boolean thirdReady;
    /**
     * Set by configure when paths fire one after another; only reset() clears it.
     */
    private boolean sequential;

    /**
     * Gates painting and hit tests of the blade; cleared when its frame sequence ends.
     */
    private boolean bladeVisible;
    boolean bladeDone;
    private boolean secondBladeVisible;
    boolean secondBladeDone;

    /**
     * A blade frame advances only on ticks divisible by this interval (1 after reset, so every
     * tick); it is a modulus divisor and must not be zero.
     */
    private int bladeInterval;
    private int secondBladeInterval;
    /**
     * Mode 6 only: false while frames count up, true once either blade reaches its last frame and
     * both count back down.
     */
    private boolean rotating;

    /**
     * Start points of the two swinging blades; blade 1 moves right from baseX, blade 2 moves left
     * from secondBladeBaseX.
     */
    private int baseY = 150;
    private int secondBladeBaseY = 90;

    private int baseX = -60;
    private int secondBladeBaseX = 175;

    /**
     * Each frame moves the blade 14 px sideways, and frames above 8 also rise 8 px each. Example:
     * blade 1 at frame 14 sits at x = -60 + 14*14 = 136, y = 150 - (14-8)*8 = 102.
     */
    private int frameStepX = 14;  // horizontal offset per frame
	private int frameStepY = 8;  // vertical offset per frame

    /**
     * Per-frame offsets, indexed by blade frame 0-14, from the blade sprite's position to the end
     * of the line paint draws from (120, 0).
     */
    private int[] bladeOffsetX = {
    86,87,87,86,85,85,84,
    81,80,78,78,75,73,72,71
    };


    private int[] bladeOffsetY = {
    86,84,83,84,82,80,77,
    76,73,77,81,83,85,87,89
    };

    /**
     * Quarter-wave lookup for sine(), indexed by degrees 0-90; the final entry 16384 equals 1 <<
     * 14, so update scales products back with >> 14.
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
        16135, 16182, 16225, 16262, 16294, 16322, 16344, 16362, 16374, 16382,
        16384
    };

    // Sliding blade (modes 7-9)
    private int slideX;
    private int slideY;
    /**
     * Pixels per update while moving in; the return moves at speed - 2 or speed + 2 depending on
     * mode and variant.
     */
    private int slideSpeed;
    private boolean slideActive;
    /**
     * In modes 8 and 9 selects the short variant: the blade turns back near mid-screen and returns
     * slower, instead of crossing to the far edge and returning faster.
     */
    private boolean slideBreak;
    /**
     * Set once the blade reaches its turning point; from then it moves back the way it came.
     */
    private boolean slideReturning;
    boolean slideDone;
    private Sprite bladeSprite;
    /**
     * Counts checkHit calls while cooling; after a hit no trap damage applies until it passes 30.
     */
    private int hitCooldown;
    private boolean cooling;
    /**
     * Blood flash at the player: flashFrame climbs 0, 1, 2 and holds at 2, and flashTimer ends the
     * flash once it exceeds 8; both are zeroed on every update while the flash is off.
     */
    private boolean flashActive;
    private int flashX=-50;
    private int flashY;
    private int flashFrame;
    private int flashTimer;
    private Sprite[] flashSprites;
    /**
     * Fixed play area used for the centred start of mode 7 and for off-screen tests; spikes drop
     * once 20 px past the right or bottom edge or 40 px past the left or top.
     */
    private int screenWidth = 320;
    private int screenHeight = 240;
    private int tick;
    /**
     * Copy of the player's sprite, rebuilt on every checkHit call and placed at the given player
     * position.
     */
    private Sprite hitSprite;

    /**
     * Spawn point for the life pickup, kept so reset() can rebuild it.
     */
    private int spawnX;
    private int spawnY;
    // Constructor
    public BladeTrap(NinjaGameCanvas game, int x, int y) {
        this.game = game;
        // Frame counts
        this.spikeFrameCount = 2;
        secondSpikeFrameCount = 2;
        thirdSpikeFrameCount = 2;
        
        this.bladeFrameMax = 15;

        this.spawnX = x;
        this.spawnY = y;

        this.secondBladeFrameMax = 15;
        loadSprites();
        reset();
    }

    /**
     * Parks all three spike paths at (-100, -100) with no steps and marks them done, leaves both
     * blades done but visible at frame 0, parks the slide blade at x = 500 and rebuilds the life
     * pickup so it can be collected again; mode, tick and the hit cooldown keep their values.
     */
    final void reset() {
        flashActive = false;
        pathX3 = originX3 = pathX2 = originX2 = pathX = originX = -100;
        pathY3 = originY3 = pathY2 = originY2 = pathY = originY = -100;
        pathSteps3 = pathSteps2 = pathSteps = 0;

        thirdActive = secondActive = pathActive = false;
        thirdPathDone = secondPathDone = firstPathDone = true;
        pathStep3 = pathStep2 = pathStep = 0;
        sequential = secondReady = thirdReady = false;

        rotating = false;
        bladeFrame = secondBladeFrame = 0;
        bladeDone = secondBladeDone = true;
        bladeVisible = secondBladeVisible = true;
        bladeInterval = secondBladeInterval = 1;

        slideActive = false;
        slideDone = true;
        slideBreak = slideReturning = false;
        slideX = 500;
        slideY = 0;
        lifeBoost = new LifeBoost(spawnX, spawnY);

    }

    
        
  
        /**
         * Life pickup owned by the trap; updated and painted with it and checked against the
         * player in checkHit.
         */
        private LifeBoost lifeBoost;

    /**
     * Loads artwork once, since the null check on spikeSprites skips a second load. An IOException
     * stops loading at the failing image and is printed, leaving later entries null.
     */
    private void loadSprites() 
    {
        if (spikeSprites == null) 
        {
            spikeSprites = new Sprite[spikeFrameCount];
		    secondSpikeSprites = new Sprite[secondSpikeFrameCount];
            thirdSpikeSprites = new Sprite[thirdSpikeFrameCount];
            flashSprites = new Sprite[3];

            try {

		        bladeSprite = new Sprite(Image.createImage("/res/game/blade2/blade.png"));

                for (int i = 0; i < bladeFrameMax; i++) 
                {
                    // The loop runs to bladeFrameMax, but only indices below the spike count (2
                    // for all three arrays) load spikes and only those below 3 load blood images.
                    if(i < thirdSpikeFrameCount)
                    {
                    spikeSprites[i] = new Sprite(Image.createImage("/res/game/spikes/" + i + ".png"));
                    // The copies share the image but keep independent positions.
                    secondSpikeSprites[i] = new Sprite(spikeSprites[i]);
                    thirdSpikeSprites[i] = new Sprite(spikeSprites[i]);
                    }
                      if(i < 3)
                    {
                flashSprites[i] = new Sprite(Image.createImage("/res/game/blood1/" + i + ".png"));
                    }
                }
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }
    }

        public final void setMode(int mode, int speed, boolean slideBreak) 
        {
            // Starts a sliding blade for modes 7-9 and only stores the mode otherwise. Each slide
            // reads the blade sprite's size to start just off screen, so the blade image must have
            // loaded; modes 8 and 9 also take slideBreak, which picks the start height (-42 short,
            // -105 full).
            this.mode = mode;
            switch (this.mode) 
            {
                case 7:
                this.slideActive = true;
                this.slideDone = false;
                this.slideBreak = false;
                this.slideReturning = false;
                this.slideSpeed = speed;
                // Centres horizontally: a 60-px-wide blade would start at x = 160 - 30 = 130, and
                // 5 px above the top edge.
                this.slideX = (this.screenWidth >> 1) - (this.bladeSprite.getWidth() >> 1);
                this.slideY = 0 - this.bladeSprite.getHeight() - 5;

                break;
                
                case 8:
                this.slideActive = true;
                this.slideDone = false;
                this.slideBreak = slideBreak;
                this.slideReturning = false;
                this.slideSpeed = speed;
                // Starts 5 px beyond the left edge so the blade slides in from off screen.
                this.slideX = 0 - this.bladeSprite.getWidth() - 5;

                if (this.slideBreak) 
                {
                    this.slideY = -42;
                    System.out.println("LEFT BREAK");
                }
                else 
                {
                    this.slideY = -105;
                    System.out.println("LEFT");
                }
                break;

                case 9:
                this.slideActive = true;
                this.slideDone = false;
                this.slideBreak = slideBreak;
                this.slideReturning = false;
                this.slideSpeed = speed;
                // Starts at x = 325, 5 px past the right edge.
                this.slideX = this.screenWidth + 5;

                if (this.slideBreak) 
                {
                    this.slideY = -42;
                    System.out.println("RIGHT BREAK");
                }
                else 
                {
                    this.slideY = -105;
                    System.out.println("RIGHT");
                }
                break;
            }
        }

    /**
     * Configures the spike trap parameters.
     * Sets up firing paths and timings
     */

    public final void configure(int trap, boolean sequential, int x1, int y1, int angle1, int step1, int x2, int y2, int angle2, int step2, int x3, int y3, int angle3, int step3) {
        // Mode 0, 1 or 2 arms one, two or three paths and clears their done flags; other values
        // only store the mode. Every path then gets its launch point, angle and per-update step
        // count, with travel restarted at 0.
        this.mode = trap;

        switch (this.mode) {
            case 0:
                this.pathActive = true;
                this.firstPathDone = false;
                break;
            case 1:
                this.pathActive = true;
                this.secondActive = true;
                this.firstPathDone = false;
                this.secondPathDone = false;
                this.secondReady = false;
                break;
            case 2:
                this.pathActive = true;
                this.secondActive = true;
                this.thirdActive = true;
                this.firstPathDone = false;
                this.secondPathDone = false;
                this.thirdPathDone = false;
                this.secondReady = false;
                this.thirdReady = false;
                break;
        }

        // Non-sequential paths are all ready and fly together. Sequential ones are switched off
        // here and started by update as each earlier spike exits, so in mode 2 path 1 leaving
        // starts path 2, and path 2 leaving starts path 3.
        if (!sequential) {
            this.thirdReady = true;
            this.secondReady = true;
        } else {
            this.sequential = true;
            this.thirdActive = false;
            this.secondActive = false;
        }

        this.pathX = this.originX = x1;
        this.pathY = this.originY = y1;
        this.launchAngle = angle1;
        this.pathSteps = step1;
        this.pathStep = 0;

        this.pathX2 = this.originX2 = x2;
        this.pathY2 = this.originY2 = y2;
        this.launchAngle2 = angle2;
        this.pathSteps2 = step2;
        this.pathStep2 = 0;

        this.pathX3 = this.originX3 = x3;
        this.pathY3 = this.originY3 = y3;
        this.launchAngle3 = angle3;
        this.pathSteps3 = step3;
        this.pathStep3 = 0;
    }

       /**
        * Places the flash relative to the player animation's position with an offset chosen by its
        * state 0-5; any other state keeps the previous position. Timing is left to update, which
        * zeroed the counters while the flash was off.
        */
       private void startFlash()
    {
        flashActive = true;
        switch(game.animations.state)
        {
            case 0:
            flashX = game.animations.x - 3;
            flashY = game.animations.y + 10;
            break;
         
            case 1:
            flashX = game.animations.x - 2;
            flashY = game.animations.y + 20;
            break;    
        
            case 2:
            flashX = game.animations.x - 3;
            flashY = game.animations.y - 40;
            break;

            case 3:
            flashX = game.animations.x - 3;
            flashY = game.animations.y - 35;
            break;

            case 4:
            flashX = game.animations.x - 20;
            flashY = game.animations.y + 10;
            break;


            case 5:
            flashX = game.animations.x + 22;
            flashY = game.animations.y + 10;
            break;
        }
    }


    /**
     * Updates animation frames and movement positions
     */
   
    public final void update() {

        // The pickup animates every update whatever the mode.
        lifeBoost.update();

        this.tick += 1;
        // After a hit, update 1 shows flash frame 1, later updates frame 2, and update 9 (timer 9
        // > 8) ends the flash.
        if (this.flashActive) 
        {
            this.flashTimer += 1;
            this.flashFrame += 1;

            if (this.flashFrame >= 2) {
                this.flashFrame = 2;
            }
            if (this.flashTimer > 8) {
                this.flashActive = false;
            }
        } else {
            flashTimer = 0;
            flashFrame = 0;
        }

        switch (this.mode) {
            case 0:
            case 1:
            case 2:
                // Each spike alternates between its two frames every update in any spike mode.
                this.spikeFrame++;
                if (this.spikeFrame >= spikeFrameCount) {
                    this.spikeFrame = 0;
                }
                this.secondSpikeFrame++;
                if (this.secondSpikeFrame >= secondSpikeFrameCount) {
                    this.secondSpikeFrame = 0;
                }
                this.thirdSpikeFrame++;
                if (this.thirdSpikeFrame >= thirdSpikeFrameCount) {
                    this.thirdSpikeFrame = 0;
                }
                break;
            case 3:
                // Blade 1 advances one frame per interval and stops on frame 14, where it is
                // marked done and hidden.
                if(tick % bladeInterval == 0) {bladeFrame += 1;}
                if(bladeFrame >= bladeFrameMax) { bladeFrame = bladeFrameMax-1; bladeDone = true; bladeVisible = false; }
                break;
            case 4:
                if(tick % secondBladeInterval == 0) {secondBladeFrame += 1;}
                if(secondBladeFrame >= secondBladeFrameMax) { secondBladeFrame = secondBladeFrameMax-1; secondBladeDone = true; secondBladeVisible = false; }
                break;
            case 5:
                // Mode 5 advances only blade 1's frame; blade 2's is only clamped.
                if(tick % bladeInterval == 0) {bladeFrame += 1;}
                if(bladeFrame >= bladeFrameMax) { bladeFrame = bladeFrameMax-1; bladeVisible = false; bladeDone = true; }
                if(secondBladeFrame >= secondBladeFrameMax) { secondBladeFrame = secondBladeFrameMax-1; secondBladeVisible = false; secondBladeDone = true; }
                break;
            case 6:
                // Mode 6 swings out then back: frames count up until either blade reaches its last
                // frame, then both count down, each blade hidden and marked done at frame 0.
                if(!rotating) {
                    if(tick % bladeInterval == 0) {bladeFrame += 1;}
                    if(bladeFrame >= bladeFrameMax) { bladeFrame = bladeFrameMax-1; rotating = true; }
                    if(tick % secondBladeInterval == 0) {secondBladeFrame += 1;}
                    if(secondBladeFrame >= secondBladeFrameMax) { secondBladeFrame = secondBladeFrameMax-1; rotating = true; }
                } else {
                    if(tick % bladeInterval == 0) {bladeFrame -= 1;}
                    if(bladeFrame <= 0) { bladeFrame = 0; bladeVisible = false; bladeDone = true; }
                    if(tick % secondBladeInterval == 0) {secondBladeFrame -= 1;}
                    if(secondBladeFrame <= 0) { secondBladeFrame = 0; secondBladeDone = true; secondBladeVisible = false; }
                }
                break;
        }

        switch (this.mode) {
            case 0:
            case 1:
            case 2:
                // Advances the spike one unit at a time, pathSteps times per update, testing
                // bounds after each unit; zeroing pathSteps on exit also ends the loop. Example:
                // angle 0 from (0, 100) with 4 steps gives x = 0 + (4*16384 >> 14) = 4 after one
                // update, y staying 100.
                if (this.pathSteps > 0 && this.pathActive) {
                    int i = 0;
                    int baseStep = pathStep;
                    while (i < pathSteps) {
                        i++;
                        pathStep = baseStep + i;
                        pathX = originX + ((pathStep * sine(90 - launchAngle)) >> 14);
                        pathY = originY + ((pathStep * sine(launchAngle)) >> 14);
                        if (pathX > (screenWidth + 20) || pathX < -40 || pathY > (screenHeight + 20) || pathY < -40)
                        {
                            pathSteps = 0;
                            pathActive = false;
                            // The !firstPathDone test makes the hand-off to path 2 happen only
                            // once.
                            if (sequential && !firstPathDone) 
                            {
                                secondReady = true;
                                secondActive = true;
                            }
                            firstPathDone = true;
                        }
                    }
                }
                // Only the current frame's sprite is moved, which is the one paint and checkHit
                // use this tick.
                spikeSprites[this.spikeFrame].setPosition(this.pathX, this.pathY);
                if (this.mode == 1 || this.mode == 2) {
                    // Path 2 also needs secondReady, which in sequential mode is set only when
                    // path 1 exits.
                    if (this.pathSteps2 > 0 && this.secondActive && this.secondReady) {
                        int i = 0;
                        int baseStep = this.pathStep2;
                        while (i < this.pathSteps2) {
                            i++;
                            this.pathStep2 = baseStep + i;
                            this.pathX2 = this.originX2 + ((this.pathStep2 * sine(90 - this.launchAngle2)) >> 14);
                            this.pathY2 = this.originY2 + ((this.pathStep2 * sine(this.launchAngle2)) >> 14);
                            if (this.pathX2 > (screenWidth + 20) || pathX2 < -40 || this.pathY2 > (screenHeight + 20) || pathY2 < -40) {
                                this.pathSteps2 = 0;
                                this.secondActive = false;
                                if (this.sequential && !this.secondPathDone) {
                                    this.thirdReady = true;
                                    this.thirdActive = true;
                                }
                                this.secondPathDone = true;
                            }
                        }
                    }
                    spikeSprites[this.spikeFrame].setPosition(this.pathX, this.pathY);
                    secondSpikeSprites[this.secondSpikeFrame].setPosition(this.pathX2, this.pathY2);
                }
                if (this.mode == 2) {

                    // Path 3 ends the chain, so its exit starts nothing.
                    if (this.pathSteps3 > 0 && this.thirdActive && this.thirdReady) {
                        int i = 0;
                        int baseStep = this.pathStep3;
                        while (i < this.pathSteps3) {
                            i++;
                            this.pathStep3 = baseStep + i;
                            this.pathX3 = this.originX3 + ((this.pathStep3 * sine(90 - this.launchAngle3)) >> 14);
                            this.pathY3 = this.originY3 + ((this.pathStep3 * sine(this.launchAngle3)) >> 14);
                            if (this.pathX3 > (screenWidth + 20) || pathX3 < -40 || this.pathY3 > (screenHeight + 20) || pathY3 < -40) {
                                this.pathSteps3 = 0;
                                this.thirdActive = false;
                                this.thirdPathDone = true;
                            }
                        }
                    }
                    spikeSprites[this.spikeFrame].setPosition(this.pathX, this.pathY);
                    secondSpikeSprites[this.secondSpikeFrame].setPosition(this.pathX2, this.pathY2);
                    thirdSpikeSprites[this.thirdSpikeFrame].setPosition(this.pathX3, this.pathY3);
                }
                break;
            case 3:
                // Mirrored so blade 1 faces right as it travels from the left; position follows
                // the frame formula of the step fields.
                bladeSprite.setTransform(Sprite.TRANS_MIRROR);
                if(bladeFrame > 7) bladeSprite.setPosition(baseX + (bladeFrame*frameStepX), baseY-((bladeFrame-8)*frameStepY));
                else bladeSprite.setPosition(baseX + (bladeFrame*frameStepX), baseY);
                return;
            case 4:
                bladeSprite.setTransform(Sprite.TRANS_NONE);
                // Blade 2 moves left from x = 175, so frame 14 lands at x = 175 - 196 = -21, y =
                // 90 - 48 = 42.
                if(secondBladeFrame > 7) bladeSprite.setPosition(secondBladeBaseX - (secondBladeFrame*frameStepX), secondBladeBaseY-((secondBladeFrame-8)*frameStepY));
                else bladeSprite.setPosition(secondBladeBaseX - (secondBladeFrame*frameStepX), secondBladeBaseY);
                break;
            case 5:
            case 6:
                break;
            case 7:
                // Drops the blade until its top reaches y = -90, then lifts it at speed - 2 until
                // it is fully above the screen, which ends the attack; at speed 6 it drops 6 px
                // and lifts 4 px per update.
                if (this.slideActive) {
                    if (!this.slideReturning) {
                        this.slideY += this.slideSpeed;
                        if (this.slideY >= -90) {
                            this.slideReturning = true;
                        }
                    } else {
                        this.slideY -= (this.slideSpeed - 2);
                        if (this.slideY + this.bladeSprite.getHeight() < 0) {
                            this.slideActive = false;
                            this.slideDone = true;
                        }
                    }
                }
                bladeSprite.setTransform(Sprite.TRANS_NONE);
                bladeSprite.setPosition(this.slideX, this.slideY);
                break;
            case 8:
                if (this.slideActive) {
                    // Short variant turns at x = 115 and returns at speed - 2; full variant turns
                    // at x = 290 and returns at speed + 2. Either ends once the blade is wholly
                    // past the left edge.
                    if (this.slideBreak) {
                        if (!this.slideReturning) {
                            this.slideX += this.slideSpeed;
                            if (this.slideX >= 115) {
                                this.slideReturning = true;
                            }
                        } else {
                            this.slideX -= (this.slideSpeed - 2);
                            if (this.slideX + this.bladeSprite.getWidth() < 0) {
                                this.slideActive = false;
                                this.slideDone = true;
                            }
                        }
                    } else if (!this.slideReturning) {
                        this.slideX += this.slideSpeed;
                        if (this.slideX >= 290) {
                            this.slideReturning = true;
                        }
                    } else {
                        this.slideX -= (this.slideSpeed + 2);
                        if (this.slideX + this.bladeSprite.getWidth() < 0) {
                            this.slideActive = false;
                            this.slideDone = true;
                        }
                    }
                }
                bladeSprite.setTransform(Sprite.TRANS_MIRROR);
                bladeSprite.setPosition(this.slideX, this.slideY);
                break;
            case 9:
                if (this.slideActive) {
                    // Mirror of mode 8 from the right: turns at x = 150 (short) or x = 0 (full)
                    // and ends once x passes the screen width.
                    if (this.slideBreak) {
                        if (!this.slideReturning) {
                            this.slideX -= this.slideSpeed;
                            if (this.slideX <= 150) {
                                this.slideReturning = true;
                            }
                        } else {
                            this.slideX += this.slideSpeed - 2;
                            if (this.slideX > screenWidth) {
                                this.slideActive = false;
                                this.slideDone = true;
                            }
                        }
                    } else if (!this.slideReturning) {
                        this.slideX -= this.slideSpeed;
                        if (this.slideX <= 0) {
                            this.slideReturning = true;
                        }
                    } else {
                        this.slideX += this.slideSpeed + 2;
                        if (this.slideX > screenWidth) {
                            this.slideActive = false;
                            this.slideDone = true;
                        }
                    }
                }

                bladeSprite.setTransform(Sprite.TRANS_NONE);
                bladeSprite.setPosition(this.slideX, this.slideY);
                break;
        }
    }

    /** Checks for collision between player and the current trap frame */
    public final void checkHit(Sprite sprite, int playerX, int playerY) {
        // Working on a copy leaves the caller's sprite where it was.
        hitSprite = new Sprite(sprite);
        hitSprite.setPosition(playerX,playerY);
        // While cooling, each call counts up and trap hits are skipped; when the count passes 30,
        // damage is possible again.
        if(cooling) { hitCooldown++; if (hitCooldown > 30) { hitCooldown = 0; cooling = false; } }
        else {
            hitCooldown = 0;
            
           switch(this.mode) {
            case 0:
            case 1:
            case 2:
                // Spike hits count only while that path is active and its x exceeds 70; the
                // else-if chain applies at most one hit per call, path 1 first.
                if (hitSprite.collidesWith(spikeSprites[this.spikeFrame], true) && pathActive && pathX > 70) {
                    startFlash();
                    cooling = true; 
                    game.loseLife();
                } else if (hitSprite.collidesWith(secondSpikeSprites[this.secondSpikeFrame], true) && secondActive && pathX2 > 70) {
                    
                        startFlash();
                    cooling = true;
                    game.loseLife();
                } else if (hitSprite.collidesWith(thirdSpikeSprites[this.thirdSpikeFrame], true) && thirdActive && pathX3 > 70) {
                    startFlash();
                    cooling = true;
                    game.loseLife();
                }
                break;
            case 3:
                // Blade hits need pixel contact and a still-visible blade; update placed the
                // single blade sprite for the current mode.
                if (hitSprite.collidesWith(bladeSprite, true) && bladeVisible) { startFlash(); cooling = true; game.loseLife(); }
                break;
            case 4:
                if (hitSprite.collidesWith(bladeSprite, true) && secondBladeVisible) { startFlash(); cooling = true; game.loseLife(); }
               break;
            case 7:
            case 8:
            case 9:
                // Slide hits count only while the blade is moving.
                if (hitSprite.collidesWith(bladeSprite, true) && slideActive) { startFlash(); cooling = true; game.loseLife(); }
                break;
           }
        } 

        // Checked even during cooldown; a touch adds a life only while the pickup is active and
        // always deactivates it, so it pays out once.
        if(hitSprite.collidesWith(lifeBoost.sprites[lifeBoost.currentFrame], true)) 
        {
            if(lifeBoost.active)
            {
            game.addLife();
            }
            lifeBoost.active = false; 
        }
    }


    public final void paint(Graphics g) {
        // Draws only what update placed for the current mode; modes 5 and 6 draw nothing here
        // beyond the flash and pickup.
        switch(this.mode) {
            case 0:
                if (pathActive) { spikeSprites[this.spikeFrame].paint(g); }
                break;
            case 1:
                if (pathActive) { spikeSprites[this.spikeFrame].paint(g); }
                if (secondActive) { secondSpikeSprites[this.secondSpikeFrame].paint(g); }
                break;
            case 2:
                if (pathActive) { spikeSprites[this.spikeFrame].paint(g); }
                if (secondActive) { secondSpikeSprites[this.secondSpikeFrame].paint(g); }
                if (thirdActive) { thirdSpikeSprites[this.thirdSpikeFrame].paint(g); }
                break;
            case 3:
                // Three adjacent lines, x - 1 to x + 1, from (120, 0) to the blade's attachment
                // point make a 3-px-wide line; at frame 0 blade 1 sits at (-60, 150), so the line
                // ends near (26, 236).
                if(bladeFrame > 7) {
                    if(bladeVisible) {
                        g.drawLine(120, 0, (baseX + (bladeFrame*frameStepX))+bladeOffsetX[bladeFrame]-1, (baseY-((bladeFrame-8)*frameStepY))+bladeOffsetY[bladeFrame]);
                        g.drawLine(120, 0, (baseX + (bladeFrame*frameStepX)+bladeOffsetX[bladeFrame]), (baseY-((bladeFrame-8)*frameStepY))+bladeOffsetY[bladeFrame]);
                        g.drawLine(120, 0, (baseX + (bladeFrame*frameStepX)+bladeOffsetX[bladeFrame]+1), (baseY-((bladeFrame-8)*frameStepY))+bladeOffsetY[bladeFrame]);
                    }
                } else {
                     if(bladeVisible) {
                        g.drawLine(120, 0, (baseX + (bladeFrame*frameStepX))+bladeOffsetX[bladeFrame]-1, bladeOffsetY[bladeFrame]+baseY);
                        g.drawLine(120, 0, (baseX + (bladeFrame*frameStepX))+bladeOffsetX[bladeFrame], bladeOffsetY[bladeFrame]+baseY);
                        g.drawLine(120, 0, (baseX + (bladeFrame*frameStepX))+bladeOffsetX[bladeFrame]+1, bladeOffsetY[bladeFrame]+baseY);
                    }
                }
                if(bladeVisible) { bladeSprite.paint(g); }
                break;
            case 4:
                // Same drawing for blade 2, from its own base with the shared offset tables.
                if(secondBladeFrame > 7) {
                    if(secondBladeVisible) {
                        g.drawLine(120, 0, (secondBladeBaseX - (secondBladeFrame*frameStepX))+bladeOffsetX[secondBladeFrame]-1, (secondBladeBaseY-((secondBladeFrame-8)*frameStepY))+bladeOffsetY[secondBladeFrame]);
                        g.drawLine(120, 0, (secondBladeBaseX - (secondBladeFrame*frameStepX)+bladeOffsetX[secondBladeFrame]), (secondBladeBaseY-((secondBladeFrame-8)*frameStepY))+bladeOffsetY[secondBladeFrame]);
                        g.drawLine(120, 0, (secondBladeBaseX - (secondBladeFrame*frameStepX)+bladeOffsetX[secondBladeFrame]+1), (secondBladeBaseY-((secondBladeFrame-8)*frameStepY))+bladeOffsetY[secondBladeFrame]);

                    }
                } else {

                    if(secondBladeVisible) { 
                        g.drawLine(120, 0, (secondBladeBaseX - (secondBladeFrame*frameStepX))+bladeOffsetX[secondBladeFrame]-1, secondBladeBaseY+bladeOffsetY[secondBladeFrame]);
                        g.drawLine(120, 0, (secondBladeBaseX - (secondBladeFrame*frameStepX)+bladeOffsetX[secondBladeFrame]), secondBladeBaseY+bladeOffsetY[secondBladeFrame]);
                        g.drawLine(120, 0, (secondBladeBaseX - (secondBladeFrame*frameStepX)+bladeOffsetX[secondBladeFrame]+1), secondBladeBaseY+bladeOffsetY[secondBladeFrame]);

                    }
                }
                if(secondBladeVisible) { bladeSprite.paint(g); }
                break;
            case 7:
            case 8:
            case 9:
            {if(slideActive) { bladeSprite.paint(g); }
            break;
            }
        }

        if(flashActive)
        {
        // Frame 2 draws all three blood sprites in a diagonal cascade at offsets (0, 0), (7, 10)
        // and (14, 20); earlier frames draw only the matching single sprite at the flash point.
        if(flashFrame == 2)
        {
        for(int i = 0; i < 3; i++){
        flashSprites[0].setPosition(flashX,flashY);
        flashSprites[1].setPosition(flashX + 7,flashY+10);
        flashSprites[2].setPosition(flashX + 14,flashY+20);
        flashSprites[i].paint(g);
        }
        }
        else 
        {
        flashSprites[flashFrame].setPosition(flashX,flashY);
        flashSprites[flashFrame].paint(g);
        }
        }
         // The pickup is drawn last, over the trap and flash.
         lifeBoost.paint(g);
    }

    /**
     * Folds the angle into 0-360 and reads the quarter table by quadrant: sine(120) reads entry
     * 60, sine(-30) becomes 330 and returns minus entry 30, and 360 and -360 both land on entry 0.
     */
    private static int sine(int angle) {
        if (angle < 0) {
            angle = 360 + (angle % 360);
        } else if (angle > 360) {
            angle = angle % 360;
        }

        if (angle < 91) { return sinTable[angle]; } 
        else if (angle < 181) { return sinTable[180 - angle]; } 
        else if (angle < 271) { return -sinTable[angle - 180]; } 
        else { return -sinTable[360 - angle]; }
    }
}
