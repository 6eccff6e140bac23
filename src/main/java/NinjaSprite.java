/*
 * Animates the player in one of six states, each with its own frame array, frame index and offset
 * from the origin. setState enters a state and places its first frame, and advanceFrame steps the
 * current state once per tick. Most states hold their last frame for a set number of ticks, play
 * backwards, and fall back to standing through setState(0). render paints the frame those calls
 * last positioned. resetFrameCounts must run before loadSprites, because the arrays are sized from
 * the counts.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// Player character sprite with multiple animation states
public final class NinjaSprite {

    /**
     * Each state pairs a Sprite array with the index of the frame shown now; only that frame gets
     * setPosition before render paints it.
     */
    Sprite[] standingSprites;
    int standingFrame;

    Sprite[] crouchSprites;
    int crouchFrame;

    Sprite[] lowJumpSprites;
    int lowJumpFrame;

    Sprite[] spinSprites;
    int spinFrame;

    Sprite[] leftDodgeSprites;
    int leftDodgeFrame;

    Sprite[] rightDodgeSprites;
    int rightDodgeFrame;

    int x;                           // Current X position
    int originX;                     // Base X position (start position)
    int y;                           // Current Y position
    int originY;                     // Base Y position (ground level)
    int state;                       // Current animation state (0 standing, 1 crouch, 2 low jump, 3 spin, 4 left dodge, 5 right dodge)
    private int standingCount;       // Number of standing frames
    private int crouchCount;         // Number of crouching frames
    private int lowJumpCount;        // Number of low jump frames
    private int spinCount;           // Number of spin/high jump frames
    private int leftDodgeCount;      // Number of left dodge frames
    private int rightDodgeCount;     // Number of right dodge frames
    private int spinTicks;           // Tick counter for spin/jump animation
    private int tickCounter;         // Counter for animation timing (crouch, jump, dodge)
    boolean returning;               // True if animation is reversing (back to idle)
    
    /**
     * Starts at the origin in state 0 without calling setState(0), so the first standing frame is
     * not positioned until setState or advanceFrame runs.
     */
    public NinjaSprite(int x_pos, int y_pos){
        x = x_pos;
        originX = x_pos;
        y = y_pos;
        originY = y_pos;
        state = 0;
        returning = false;     
        resetFrameCounts();
        loadSprites();
    }

    final void resetFrameCounts(){
        standingCount = 4;
        crouchCount = 2;
        lowJumpCount = 4;       
        spinCount = 4;  
        leftDodgeCount = 3;   
        rightDodgeCount = 3;   
    }

    private void loadSprites(){
        if(leftDodgeSprites == null){
            leftDodgeSprites  = new Sprite[leftDodgeCount];
            rightDodgeSprites = new Sprite[rightDodgeCount];
            lowJumpSprites    = new Sprite[lowJumpCount];
            crouchSprites     = new Sprite[crouchCount];
            spinSprites       = new Sprite[spinCount]; 
            standingSprites   = new Sprite[standingCount];       

            // One loop loads every state: it runs standingCount times and guards each array by its
            // own count, so every count must not exceed standingCount for all of that state's
            // frames to load.
            int i =0;
            try{
                while(i < standingCount){
                    if(i < rightDodgeCount){
                        leftDodgeSprites[i]  = new Sprite(Image.createImage("/res/game/leftdodge/"+i+".png"));
                        rightDodgeSprites[i] = new Sprite(Image.createImage("/res/game/rightdodge/"+i+".png"));
                    }
                    if(i < lowJumpCount)
                        lowJumpSprites[i]    = new Sprite(Image.createImage("/res/game/lowjump/"+i+".png"));
                    if(i < crouchCount)
                        crouchSprites[i]     = new Sprite(Image.createImage("/res/game/crouching/"+i+".png")); 
                    if(i < spinCount)
                        spinSprites[i]       = new Sprite(Image.createImage("/res/game/spinjump/"+i+".png")); 
                    if(i < standingCount)
                        standingSprites[i]   = new Sprite(Image.createImage("/res/game/standing/"+i+".png")); 
                    i++;
                }
            }catch(IOException e){
                e.printStackTrace();
            }
        } 
    }

    /**
     * Sets the state and restarts its animation; an unknown id sets state but changes nothing
     * else, and render and advanceFrame then do nothing.
     */
    public final void setState(int stateId){
        state = stateId;
        
        switch(state){
            case 0: // standing
                x = originX;
                y = originY;
                standingFrame = 0;
                standingSprites[standingFrame].setPosition(x, y);
                break;
            case 1: // crouch
                // Each state places its frames at a fixed offset from the origin, here 4 pixels
                // left.
                x = originX-4;
                y = originY;
                crouchFrame = 0;
                // tickCounter is shared by crouch, low jump and both dodges, so each of these
                // resets it along with returning.
                tickCounter = 0;
                returning = false;
                crouchSprites[crouchFrame].setPosition(x, y);
                break;
            case 2: // low jump
                x = originX-17;
                y = originY-49;
                lowJumpFrame = 0;
                tickCounter = 0;
                returning = false;
                lowJumpSprites[lowJumpFrame].setPosition(x, y);
                break;
            case 3: // spin
                // Spin keeps the current x and y, so it starts wherever the previous state left
                // the player, and it counts with spinTicks, not tickCounter.
                spinFrame = 0;
                spinTicks = 0;
                spinSprites[spinFrame].setPosition(x, y);
                break;
            case 4: // left dodge
                x = originX-46;
                y = originY-3;
                leftDodgeFrame = 0;
                tickCounter = 0;
                returning = false;
                leftDodgeSprites[leftDodgeFrame].setPosition(x, y);
                break;
            case 5: // right dodge
                x = originX+9;
                y = originY;
                rightDodgeFrame = 0;
                tickCounter = 0;
                returning = false;
                rightDodgeSprites[rightDodgeFrame].setPosition(x, y);
                break;
            default:
                break;
        }  
    }

    /**
     * The holding states end by calling setState(0), which resets the position and the standing
     * frame before the trailing setPosition reuses them.
     */
    public final void advanceFrame(){ 
        switch(state){
            case 0: // standing
                if(++standingFrame >= standingCount){
                    standingFrame = 0;
                }
                standingSprites[standingFrame].setPosition(x, y);
                break;

            // With 2 frames: tick 1 shows frame 1, ticks 2 to 13 hold it while tickCounter counts
            // to 12, and tick 14 steps back to frame 0 and returns to standing.
            case 1: // crouch
                if(returning){
                    if(--crouchFrame <= 0){
                        crouchFrame = 0;
                        setState(0);
                    }
                }else{
                    if(++crouchFrame >= crouchCount){
                        crouchFrame = crouchCount - 1; // Hold last frame
                        tickCounter++;
                        if(tickCounter >= 12){ // How long to stay crouched
                            returning = true;
                        }
                    }
                }
                crouchSprites[crouchFrame].setPosition(x, y);  
                break;

            // With 4 frames: ticks 1 to 3 show frames 1 to 3, ticks 4 to 10 hold frame 3 until
            // tickCounter reaches 7, then ticks 11 to 13 show 2, 1, 0 and standing resumes.
            case 2: // low jump
                if(returning){
                    if(--lowJumpFrame <= 0){
                        lowJumpFrame = 0;
                        setState(0);
                    }
                }else{
                    if(++lowJumpFrame >= lowJumpCount){
                        lowJumpFrame = lowJumpCount - 1; // Hold last frame
                        tickCounter++;
                        if(tickCounter >= 7){ // How long to stay jumped
                            returning = true;
                        }
                    }
                }
                lowJumpSprites[lowJumpFrame].setPosition(x, y);
                break;

            // y rises 12 pixels on ticks 1 to 5 (60 up) and falls 4 on each later tick; the spin
            // ends when spinTicks reaches 3*4+1 = 13, after 8 falling ticks (32 down), and
            // setState(0) snaps y back to the origin.
            case 3: // spin
                ++spinFrame;
                ++spinTicks;
                if(spinTicks < 6){
                    y-=12;
                }else{
                    y+=4;
                }
                if(spinFrame >= spinCount){
                    spinFrame = 0;
                }
                spinSprites[spinFrame].setPosition(x, y);
                // Return to standing once the spin jump has finished
                if(spinTicks >= 3*spinCount+1){
                    setState(0);
                }      
                break;

            // With 3 frames: ticks 1 and 2 show frames 1 and 2, ticks 3 to 14 hold frame 2 until
            // tickCounter reaches 12, tick 15 shows frame 1 and tick 16 returns to standing.
            case 4: // left dodge
                if(returning){
                    if(--leftDodgeFrame <= 0){
                        leftDodgeFrame = 0;
                        setState(0);
                    }
                }else{
                    if(++leftDodgeFrame >= leftDodgeCount){
                        leftDodgeFrame = leftDodgeCount - 1; // Hold last frame
                        tickCounter++;
                        if(tickCounter >= 12){ // How long to stay dodge
                            returning = true;
                        }
                    }
                }
                leftDodgeSprites[leftDodgeFrame].setPosition(x, y);
                break;

            // Same timing as the left dodge, 16 ticks in all.
            case 5: // right dodge
                if(returning){
                    if(--rightDodgeFrame <= 0){
                        rightDodgeFrame = 0;
                        setState(0);
                    }
                }else{
                    if(++rightDodgeFrame >= rightDodgeCount){
                        rightDodgeFrame = rightDodgeCount - 1; // Hold last frame
                        tickCounter++;
                        if(tickCounter >= 12){ // How long to stay dodge
                            returning = true;
                        }
                    }
                }
                rightDodgeSprites[rightDodgeFrame].setPosition(x, y);
                break;

            default:
                break;
        }
    }  

    // Paints the frame of the current state
    public final void render(Graphics g){
        // Paints only the current state's frame at the position set earlier, so render itself
        // moves nothing.
        switch(state){
            case 0: // standing
                standingSprites[standingFrame].paint(g);
                break;
            case 1: // crouch
                crouchSprites[crouchFrame].paint(g);
                break;
            case 2: // low jump
                lowJumpSprites[lowJumpFrame].paint(g);
                break;
            case 3: // spin
                spinSprites[spinFrame].paint(g);
                break;
            case 4: // left dodge
                leftDodgeSprites[leftDodgeFrame].paint(g);
                break;
            case 5: // right dodge
                rightDodgeSprites[rightDodgeFrame].paint(g);
                break;
            default:
                break;
        }
    }
}
