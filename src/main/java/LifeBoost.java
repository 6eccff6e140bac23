import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// Life boost power-up that flies across the screen
public final class LifeBoost {

    Sprite[] sprites;                // Boost sprite animation frames
    int currentFrame;                // Current displayed frame (0-1)
    private int screenWidth = 240;
    private int screenHeight = 320;

    private int x;                   // Current X position
    private int startX;              // Starting X position
    private int y;                   // Current Y position
    private int startY;              // Starting Y position

    private int angle;               // Flight angle in degrees
    private int stepTotal;           // Distance advanced per update
    private int stepIndex;           // Current progress along flight path
    boolean active;                  // True when boost is flying across screen
    private int spawnDelay;          // Delay before next boost appears (ticks)
    private int spriteCount;         // Number of animation frames

    private int originX;             // Base X of the point the boost flies towards
    private int originY;             // Base Y of the point the boost flies towards
    private int timer;               // Ticks waited since the boost was last active
    private Random random;           // Random number generator for spawning
    
    /**
     * Starts off screen at -100 and waits 200 ticks before the first flight.
     */
    public LifeBoost(int base_x, int base_y){
        random = new Random();
        spriteCount = 2;
        loadSprites();
        startX = x = startY = y = -100;
        spawnDelay = 200; // Initial spawn delay (updated after each spawn)
        active = false;
        stepIndex = stepTotal = 0;
        originX = base_x;
        originY = base_y;
    }

    /**
     * Loads lifeboost0.png and lifeboost1.png; a failed load leaves that entry and later ones
     * null.
     */
    private void loadSprites() {
        if(sprites == null){
            sprites = new Sprite[spriteCount];
            int i = 0;
            try{
                while(i < spriteCount){
                    sprites[i] = new Sprite(Image.createImage("/res/game/lifeboost"+i+".png"));
                    i++;
                }
            }catch(IOException e){
                e.printStackTrace();
            }
        }
    }

    public final void update(){
        int currentAngle, spawnY;
        
        // While flying, the two frames alternate every tick and the spawn timer stays at zero, so
        // the delay counts from when a flight ends.
        if(active){
            timer = 0;
            if(currentFrame == 0){
                currentFrame = 1;
            }else if(currentFrame == 1){
                currentFrame = 0;
            }
        }else{
            ++timer;
            if(timer >= spawnDelay){
                // Spawns at x -30, inside the -40 cut-off, on a row from 0 to 219.
                spawnY = randomRange(0, 220);
                {
                    int targetX = originX + 15;
                    int targetY = originY + 20;
                        
                    // Angle from the spawn point (-30, spawnY) towards (targetX, targetY),
                    // found by looking up the slope ratio in the tan table
                    int dx = Math.abs(targetX - (-30));
                    int dy = Math.abs(targetY - spawnY);
                    int ratio = 0;
                    if (dx != 0 && dy != 0) {
                        // Tangent of the smaller angle in 1/1024 units: from 0 up to 1024 when dx
                        // equals dy.
                        ratio = dx >= dy ? (dy << 10) / dx : (dx << 10) / dy;
                    }
                    int tanAngle;
                    switch (ratio) {
                        case 0:
                            tanAngle = 0;
                            break;
                        case 1024:
                            tanAngle = 45;
                            break;
                        default:
                            // Start the search close to the result
                            if (ratio < 181) {
                                tanAngle = 1;
                            } else if (ratio < 353) {
                                tanAngle = 10;
                            } else if (ratio < 544) {
                                tanAngle = 19;
                            } else if (ratio < 772) {
                                tanAngle = 28;
                            } else {
                                tanAngle = 37;
                            }
                            // Finds the first angle whose tan is at least ratio; ratio 300 starts
                            // at 10 and stops at 17 (313).
                            while (ratio > tanTable[tanAngle]) {
                                tanAngle++;
                            }
                            break;
                    }
                    
                    // The angle to the longer axis becomes 90 minus it for steep flights; y grows
                    // downward, so 360 minus an angle aims up the screen.
                    currentAngle = dx >= dy ? tanAngle : 90 - tanAngle;
                    if (targetX < (-30)) {
                        currentAngle = 180 - currentAngle;
                    }
                    if (targetY < spawnY) {
                        currentAngle = 360 - currentAngle;
                    }
                }
                currentAngle += randomRange(-25, 5);
                
                {
                    // 6 or 7 steps per tick; the next flight waits 350 to 549 ticks.
                    int flightSpeed = randomRange(6, 8);
                    spawnDelay = randomRange(350, 550);
                    active = true;
                    startX = x = -30;
                    startY = y = spawnY;
                    angle = currentAngle;
                    stepTotal = flightSpeed;
                    stepIndex = 0;
    	        }  
            }
        }
        
        if(stepTotal > 0 && active){
            int step = 0;
            int baseIndex = stepIndex;
            // Each step recomputes the position from the start point, so rounding doesn't
            // accumulate; at angle 0 and speed 7 it moves 7 px per tick.
            while (step < stepTotal) {
                stepIndex = baseIndex + ++step;
                x = startX + (stepIndex * sinFixed(90 - angle) >> 14);
                y = startY + (stepIndex * sinFixed(angle) >> 14);
                if ((x > screenWidth + 20) || (x < -40) || (y > screenHeight + 20) || (y < -40)) {
                    stepTotal = 0;
                    active = false;
                    break;
                }
            }
        }

        sprites[currentFrame].setPosition(x, y);
    }

    public final void paint(Graphics g){
        if(active){
            sprites[currentFrame].paint(g);
        }
    }

    /**
     * Returns min up to max - 1; min and max must differ.
     */
    private int randomRange(int min, int max) {
        int _v = random.nextInt();
        return (_v < 0 ? -_v : _v) % (max - min) + min;
    }

    // Lookup table for sin values (0-90 degrees, scaled by 2^14)
    private static short[] sinTable = new short[]{0, 286, 572, 857, 1143, 1428, 1713, 1997, 2280, 2563, 2845, 3126, 3406, 3686, 3964, 4240, 4516, 4790, 5063, 5334, 5604, 5872, 6138, 6402, 6664, 6924, 7182, 7438, 7692, 7943, 8192, 8438, 8682, 8923, 9162, 9397, 9630, 9860, 10087, 10311, 10531, 10749, 10963, 11174, 11381, 11585, 11786, 11982, 12176, 12365, 12551, 12733, 12911, 13085, 13255, 13421, 13583, 13741, 13894, 14044, 14189, 14330, 14466, 14598, 14726, 14849, 14968, 15082, 15191, 15296, 15396, 15491, 15582, 15668, 15749, 15826, 15897, 15964, 16026, 16083, 16135, 16182, 16225, 16262, 16294, 16322, 16344, 16362, 16374, 16382, 16384};
    // Lookup table for tan values (0-45 degrees, scaled by 2^10)
    private static short[] tanTable = new short[]{0, 18, 36, 54, 72, 90, 108, 126, 144, 162, 181, 199, 218, 236, 255, 274, 294, 313, 333, 353, 373, 393, 414, 435, 456, 477, 499, 522, 544, 568, 591, 615, 640, 665, 691, 717, 744, 772, 800, 829, 859, 890, 922, 955, 989, 1024};

    // Returns sin value for angle (0-360 degrees), scaled by 2^14
    private static int sinFixed(int angle) {
        // Normalises to 0..360 (-25 becomes 335), then folds into the quarter table: sinFixed(210)
        // is -8192.
        if(angle < 0){
            angle = angle % 360 + 360;
        }else if(angle > 360){
            angle %= 360;
        }
        if(angle < 91){
            return sinTable[angle];
        }else if(angle < 181){
            return sinTable[180 - angle];
        }else if(angle < 271){
            return -sinTable[angle - 180];
        }else {
            return -sinTable[360 - angle];
        }
    }
}
