import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// --- Rotating Scythe Trap ---
public final class BladeTrap {
    private NinjaGameCanvas game;

    private int phase;
    private int frameCountS, frameCountT, frameCountU;
    private int bladeFrameMax, spikeFrameMax;
    private int frameIndexS, frameIndexT, frameIndexU;
    private int bladeFrame;
    private int spikeFrame;
    private Sprite[] spikeSprites;
    private Sprite[] secondSpikeSprites;
    private Sprite[] thirdSpikeSprites;

    private int launchAngle;
    private int pathX, pathY, originX, originY, pathSteps, pathStep;
    private boolean pathActive;
    boolean firstPathDone;

    private int launchAngle2;
    private int pathX2, pathY2, originX2, originY2, pathStep2, pathSteps2;
    private boolean secondActive;
    boolean secondPathDone;

    private int launchAngle3;
    private int pathX3, pathY3, originX3, originY3, pathStep3, pathSteps3;
    private boolean thirdActive;
    boolean thirdPathDone;

    private boolean secondReady;
    private boolean thirdReady;
    private boolean pathsFlipped;

    private boolean bladeVisible;
    boolean bladeDone;
    private boolean spikeVisible;
    boolean spikeDone;

    private int bladeInterval;
    private int spikeInterval;
    private boolean rotating;

    private int baseY = 150;
    private int spikeBaseY = 90;

    private int baseX = -60;
    private int spikeBaseX = 175;

    private int frameStepX = 14;  // horizontal offset per frame
	private int frameStepY = 8;  // vertical offset per frame

    private int[] bladeOffsetX = {
    86,87,87,86,85,85,84,
    81,80,78,78,75,73,72,71
    };


    private int[] bladeOffsetY = {
    86,84,83,84,82,80,77,
    76,73,77,81,83,85,87,89
    };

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
    private int slideSpeed;
    private boolean slideActive;
    private boolean slideBreak;
    private boolean slideReturning;
    boolean swingDone;
    private Sprite bladeSprite;
    private int hitCooldown;
    private boolean cooling;
    private boolean flashActive;
    private int flashX=-50;
    private int flashY;
    private int flashFrame;
    private int flashTimer;
    private Sprite[] flashSprites;
    private int screenWidth = 320;
    private int screenHeight = 240;
    private int tick;
    private Sprite hitSprite;

    private int spawnX;
    private int spawnY;
    // Constructor
    public BladeTrap(NinjaGameCanvas game, int x, int y) {
        this.game = game;
        // Frame counts
        this.frameCountS = 2;
        frameCountT = 2;
        frameCountU = 2;
        
        this.bladeFrameMax = 15;

        this.spawnX = x;
        this.spawnY = y;

        this.spikeFrameMax = 15;
        loadSprites();
        reset();
    }

    final void reset() {
        flashActive = false;
        pathX3 = originX3 = pathX2 = originX2 = pathX = originX = -100;
        pathY3 = originY3 = pathY2 = originY2 = pathY = originY = -100;
        pathSteps3 = pathSteps2 = pathSteps = 0;

        thirdActive = secondActive = pathActive = false;
        thirdPathDone = secondPathDone = firstPathDone = true;
        pathStep3 = pathStep2 = pathStep = 0;
        pathsFlipped = secondReady = thirdReady = false;

        rotating = false;
        bladeFrame = spikeFrame = 0;
        bladeDone = spikeDone = true;
        bladeVisible = spikeVisible = true;
        bladeInterval = spikeInterval = 1;

        slideActive = false;
        swingDone = true;
        slideBreak = slideReturning = false;
        slideX = 500;
        slideY = 0;
        splatter = new LifeBoost(spawnX, spawnY);

    }

    
        
  
        private LifeBoost splatter;

    private void loadSprites() 
    {
        if (spikeSprites == null) 
        {
            spikeSprites = new Sprite[frameCountS];
		    secondSpikeSprites = new Sprite[frameCountT];
            thirdSpikeSprites = new Sprite[frameCountU];
            flashSprites = new Sprite[3];

            try {

		        bladeSprite = new Sprite(Image.createImage("/res/game/blade2/blade.png"));

                for (int i = 0; i < bladeFrameMax; i++) 
                {
                    if(i < frameCountU)
                    {
                    spikeSprites[i] = new Sprite(Image.createImage("/res/game/spikes/" + i + ".png"));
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

        public final void setMode(int mode, int speed, boolean state) 
        {
            this.phase = mode;
            switch (this.phase) 
            {
                case 7:
                this.slideActive = true;
                this.swingDone = false;
                this.slideBreak = false;
                this.slideReturning = false;
                this.slideSpeed = speed;
                this.slideX = (this.screenWidth >> 1) - (this.bladeSprite.getWidth() >> 1);
                this.slideY = 0 - this.bladeSprite.getHeight() - 5;

                break;
                
                case 8:
                this.slideActive = true;
                this.swingDone = false;
                this.slideBreak = state;
                this.slideReturning = false;
                this.slideSpeed = speed;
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
                this.swingDone = false;
                this.slideBreak = state;
                this.slideReturning = false;
                this.slideSpeed = speed;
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

    public final void configure(int trap, boolean sync, int angle1, int orignx1, int origny1, int step1, int angle2, int orignx2, int origny2, int step2, int angle3, int orignx3, int origny3, int step3) {
        this.phase = trap;

        switch (this.phase) {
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

        if (!sync) {
            this.thirdReady = true;
            this.secondReady = true;
        } else {
            this.pathsFlipped = true;
            this.thirdActive = false;
            this.secondActive = false;
        }

        this.pathX = this.originX = angle1;
        this.pathY = this.originY = orignx1;
        this.launchAngle = origny1;
        this.pathSteps = step1;
        this.pathStep = 0;

        this.pathX2 = this.originX2 = angle2;
        this.pathY2 = this.originY2 = orignx2;
        this.launchAngle2 = origny2;
        this.pathSteps2 = step2;
        this.pathStep2 = 0;

        this.pathX3 = this.originX3 = angle3;
        this.pathY3 = this.originY3 = orignx3;
        this.launchAngle3 = origny3;
        this.pathSteps3 = step3;
        this.pathStep3 = 0;
    }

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

        splatter.update();

        this.tick += 1;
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

        switch (this.phase) {
            case 0:
            case 1:
            case 2:
                this.frameIndexS++;
                if (this.frameIndexS >= frameCountS) {
                    this.frameIndexS = 0;
                }
                this.frameIndexT++;
                if (this.frameIndexT >= frameCountT) {
                    this.frameIndexT = 0;
                }
                this.frameIndexU++;
                if (this.frameIndexU >= frameCountU) {
                    this.frameIndexU = 0;
                }
                break;
            case 3:
                if(tick % bladeInterval == 0) {bladeFrame += 1;}
                if(bladeFrame >= bladeFrameMax) { bladeFrame = bladeFrameMax-1; bladeDone = true; bladeVisible = false; }
                break;
            case 4:
                if(tick % spikeInterval == 0) {spikeFrame += 1;}
                if(spikeFrame >= spikeFrameMax) { spikeFrame = spikeFrameMax-1; spikeDone = true; spikeVisible = false; }
                break;
            case 5:
                if(tick % bladeInterval == 0) {bladeFrame += 1;}
                if(bladeFrame >= bladeFrameMax) { bladeFrame = bladeFrameMax-1; bladeVisible = false; bladeDone = true; }
                if(spikeFrame >= spikeFrameMax) { spikeFrame = spikeFrameMax-1; spikeVisible = false; spikeDone = true; }
                break;
            case 6:
                if(!rotating) {
                    if(tick % bladeInterval == 0) {bladeFrame += 1;}
                    if(bladeFrame >= bladeFrameMax) { bladeFrame = bladeFrameMax-1; rotating = true; }
                    if(tick % spikeInterval == 0) {spikeFrame += 1;}
                    if(spikeFrame >= spikeFrameMax) { spikeFrame = spikeFrameMax-1; rotating = true; }
                } else {
                    if(tick % bladeInterval == 0) {bladeFrame -= 1;}
                    if(bladeFrame <= 0) { bladeFrame = 0; bladeVisible = false; bladeDone = true; }
                    if(tick % spikeInterval == 0) {spikeFrame -= 1;}
                    if(spikeFrame <= 0) { spikeFrame = 0; spikeDone = true; spikeVisible = false; }
                }
                break;
        }

        switch (this.phase) {
            case 0:
            case 1:
            case 2:
                if (this.pathSteps > 0 && this.pathActive) {
                    int i = 0;
                    int er = pathStep;
                    while (i < pathSteps) {
                        i++;
                        pathStep = er + i;
                        pathX = originX + ((pathStep * sine(90 - launchAngle)) >> 14);
                        pathY = originY + ((pathStep * sine(launchAngle)) >> 14);
                        if (pathX > (screenWidth + 20) || pathX < -40 || pathY > (screenHeight + 20) || pathY < -40)
                        {
                            pathSteps = 0;
                            pathActive = false;
                            if (pathsFlipped && !firstPathDone) 
                            {
                                secondReady = true;
                                secondActive = true;
                            }
                            firstPathDone = true;
                        }
                    }
                }
                spikeSprites[this.frameIndexS].setPosition(this.pathX, this.pathY);
                if (this.phase == 1 || this.phase == 2) {
                    if (this.pathSteps2 > 0 && this.secondActive && this.secondReady) {
                        int i = 0;
                        int er = this.pathStep2;
                        while (i < this.pathSteps2) {
                            i++;
                            this.pathStep2 = er + i;
                            this.pathX2 = this.originX2 + ((this.pathStep2 * sine(90 - this.launchAngle2)) >> 14);
                            this.pathY2 = this.originY2 + ((this.pathStep2 * sine(this.launchAngle2)) >> 14);
                            if (this.pathX2 > (screenWidth + 20) || pathX2 < -40 || this.pathY2 > (screenHeight + 20) || pathY2 < -40) {
                                this.pathSteps2 = 0;
                                this.secondActive = false;
                                if (this.pathsFlipped && !this.secondPathDone) {
                                    this.thirdReady = true;
                                    this.thirdActive = true;
                                }
                                this.secondPathDone = true;
                            }
                        }
                    }
                    spikeSprites[this.frameIndexS].setPosition(this.pathX, this.pathY);
                    secondSpikeSprites[this.frameIndexT].setPosition(this.pathX2, this.pathY2);
                }
                if (this.phase == 2) {

                    if (this.pathSteps3 > 0 && this.thirdActive && this.thirdReady) {
                        int i = 0;
                        int er = this.pathStep3;
                        while (i < this.pathSteps3) {
                            i++;
                            this.pathStep3 = er + i;
                            this.pathX3 = this.originX3 + ((this.pathStep3 * sine(90 - this.launchAngle3)) >> 14);
                            this.pathY3 = this.originY3 + ((this.pathStep3 * sine(this.launchAngle3)) >> 14);
                            if (this.pathX3 > (screenWidth + 20) || pathX3 < -40 || this.pathY3 > (screenHeight + 20) || pathY3 < -40) {
                                this.pathSteps3 = 0;
                                this.thirdActive = false;
                                this.thirdPathDone = true;
                            }
                        }
                    }
                    spikeSprites[this.frameIndexS].setPosition(this.pathX, this.pathY);
                    secondSpikeSprites[this.frameIndexT].setPosition(this.pathX2, this.pathY2);
                    thirdSpikeSprites[this.frameIndexU].setPosition(this.pathX3, this.pathY3);
                }
                break;
            case 3:
                bladeSprite.setTransform(Sprite.TRANS_MIRROR);
                if(bladeFrame > 7) bladeSprite.setPosition(baseX + (bladeFrame*frameStepX), baseY-((bladeFrame-8)*frameStepY));
                else bladeSprite.setPosition(baseX + (bladeFrame*frameStepX), baseY);
                return;
            case 4:
                bladeSprite.setTransform(Sprite.TRANS_NONE);
                if(spikeFrame > 7) bladeSprite.setPosition(spikeBaseX - (spikeFrame*frameStepX), spikeBaseY-((spikeFrame-8)*frameStepY));
                else bladeSprite.setPosition(spikeBaseX - (spikeFrame*frameStepX), spikeBaseY);
                break;
            case 5:
            case 6:
                break;
            case 7:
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
                            this.swingDone = true;
                        }
                    }
                }
                bladeSprite.setTransform(Sprite.TRANS_NONE);
                bladeSprite.setPosition(this.slideX, this.slideY);
                break;
            case 8:
                if (this.slideActive) {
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
                                this.swingDone = true;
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
                            this.swingDone = true;
                        }
                    }
                }
                bladeSprite.setTransform(Sprite.TRANS_MIRROR);
                bladeSprite.setPosition(this.slideX, this.slideY);
                break;
            case 9:
                if (this.slideActive) {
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
                                this.swingDone = true;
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
                            this.swingDone = true;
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
        hitSprite = new Sprite(sprite);
        hitSprite.setPosition(playerX,playerY);
        if(cooling) { hitCooldown++; if (hitCooldown > 30) { hitCooldown = 0; cooling = false; } }
        else {
            hitCooldown = 0;
            
           switch(this.phase) {
            case 0:
            case 1:
            case 2:
                if (hitSprite.collidesWith(spikeSprites[this.frameIndexS], true) && pathActive && pathX > 70) {
                    startFlash();
                    cooling = true; 
                    game.loseLife();
                } else if (hitSprite.collidesWith(secondSpikeSprites[this.frameIndexT], true) && secondActive && pathX2 > 70) {
                    
                        startFlash();
                    cooling = true;
                    game.loseLife();
                } else if (hitSprite.collidesWith(thirdSpikeSprites[this.frameIndexU], true) && thirdActive && pathX3 > 70) {
                    startFlash();
                    cooling = true;
                    game.loseLife();
                }
                break;
            case 3:
                if (hitSprite.collidesWith(bladeSprite, true) && bladeVisible) { startFlash(); cooling = true; game.loseLife(); }
                break;
            case 4:
                if (hitSprite.collidesWith(bladeSprite, true) && spikeVisible) { startFlash(); cooling = true; game.loseLife(); }
               break;
            case 7:
            case 8:
            case 9:
                if (hitSprite.collidesWith(bladeSprite, true) && slideActive) { startFlash(); cooling = true; game.loseLife(); }
                break;
           }
        } 

        if(hitSprite.collidesWith(splatter.sprites[splatter.currentFrame], true)) 
        {
            if(splatter.active)
            {
            game.addLife();
            }
            splatter.active = false; 
        }
    }


    public final void paint3(Graphics g) {
        switch(this.phase) {
            case 0:
                if (pathActive) { spikeSprites[this.frameIndexS].paint(g); }
                break;
            case 1:
                if (pathActive) { spikeSprites[this.frameIndexS].paint(g); }
                if (secondActive) { secondSpikeSprites[this.frameIndexT].paint(g); }
                break;
            case 2:
                if (pathActive) { spikeSprites[this.frameIndexS].paint(g); }
                if (secondActive) { secondSpikeSprites[this.frameIndexT].paint(g); }
                if (thirdActive) { thirdSpikeSprites[this.frameIndexU].paint(g); }
                break;
            case 3:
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
                if(spikeFrame > 7) {
                    if(spikeVisible) {
                        g.drawLine(120, 0, (spikeBaseX - (spikeFrame*frameStepX))+bladeOffsetX[spikeFrame]-1, (spikeBaseY-((spikeFrame-8)*frameStepY))+bladeOffsetY[spikeFrame]);
                        g.drawLine(120, 0, (spikeBaseX - (spikeFrame*frameStepX)+bladeOffsetX[spikeFrame]), (spikeBaseY-((spikeFrame-8)*frameStepY))+bladeOffsetY[spikeFrame]);
                        g.drawLine(120, 0, (spikeBaseX - (spikeFrame*frameStepX)+bladeOffsetX[spikeFrame]+1), (spikeBaseY-((spikeFrame-8)*frameStepY))+bladeOffsetY[spikeFrame]);

                    }
                } else {

                    if(spikeVisible) { 
                        g.drawLine(120, 0, (spikeBaseX - (spikeFrame*frameStepX))+bladeOffsetX[spikeFrame]-1, spikeBaseY+bladeOffsetY[spikeFrame]);
                        g.drawLine(120, 0, (spikeBaseX - (spikeFrame*frameStepX)+bladeOffsetX[spikeFrame]), spikeBaseY+bladeOffsetY[spikeFrame]);
                        g.drawLine(120, 0, (spikeBaseX - (spikeFrame*frameStepX)+bladeOffsetX[spikeFrame]+1), spikeBaseY+bladeOffsetY[spikeFrame]);

                    }
                }
                if(spikeVisible) { bladeSprite.paint(g); }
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
         splatter.paint(g);
    }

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
