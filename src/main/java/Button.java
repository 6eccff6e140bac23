import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A generic, two-state (normal / pressed) button for MIDP games.
 *
 * Image buttons draw images[state]. Buttons without images draw a filled
 * rectangle in colors[state] (unless it is -1) and a black text label.
 */
public final class Button {

    /** X,Y position on screen, and width/height */
    int position_x;
    int position_y;
    int width;
    private int height;

    /** Current state (0 = normal, 1 = pressed) */
    byte state = 0;

    /**
     * Hit test mode:
     *  2 = pixel-accurate sprite hit test (using the button image)
     *  any other value = rectangular hit test
     */
    private byte type = 1;

    /**
     * Two states: [0] = normal background, [1] = pressed background.
     * Null for text buttons.
     */
    private Image[] images;

    /**
     * Temporary sprite wrapper for type==2 (pixel-accurate).
     */
    private Sprite sprite;

    /** Background color per state; -1 means no background is filled. */
    private int[] colors = {0x000000, 0xFF0000};

    /**
     * Label text, drawn for buttons without images.
     */
    String label = "button";

    /**
     * Position for drawing the label (text buttons).
     */
    int labelX;
    int labelY;

    /** Auto-increment to ensure each button has a unique label */
    private static byte button_count = 0;

    /**
     * Sets the on-screen position for this button.
     */
    public final void setPosition(int xx, int yy) {
        position_x = (xx);
        position_y = (yy);
    }

    public Button() {
        // Both entries stay null, so paint draws nothing for this button.
        images = new Image[2];
    }

    /**
     * Creates a non-image button (rect + text) at column xx, with a fixed
     * y position, size and label position.
     */
    public Button(int xx) {
        this.position_x = xx;
        this.position_y = (44);
        this.width = (184);
        this.height = (280);
        // Initially transparent: no background is filled
        colors[0] = -1;
        // colors is a per-instance array, so clearing both entries to -1 leaves other buttons
        // unaffected and fills no background.
        colors[1] = -1;
        // Auto-label unless user overrides
        this.type = 1;
        // button_count is a byte. After 127 buttons it wraps to -128, and the label follows.
        button_count++;
        this.label = "button" + button_count;
        this.labelX = (xx + 5);
        this.labelY = (49);
    }

    /**
     * Creates an image button at (xx, yy) from the normal and pressed image paths.
     * Images that fail to load stay null; a missing pressed image falls back
     * on the normal one. Dimensions (width, height) come from the normal image,
     * or from the pressed image if the normal one is missing.
     */
    public Button(int xx, int yy, String normal, String pressed) {
        // Positions
        this.position_x = xx;
        this.position_y = yy;

        if(images == null)
        {
        images = new Image[2];
        }
         try
         {
        images[0] = Image.createImage(normal);
         }
        catch(Exception e){}
        try
         {
        images[1] = Image.createImage(pressed);
         }
        catch(Exception e){}
        // If the pressed image is null, fall back on normal (two-state button visually same)
        if (images[1] == null && images[0] != null) {
            images[1] = images[0];
        }

        // If both images are null, the size stays zero
        if (images[0] != null) {
            this.width = images[0].getWidth();
            this.height = images[0].getHeight();
        } else if (images[1] != null) {
            // If normal is missing but pressed exists, use pressed for sizing
            this.width = images[1].getWidth();
            this.height = images[1].getHeight();
        }

        // Default button label
        this.type= 1;
        button_count++;
        this.label = "button" + button_count;
    }

    /**
     * Determines if a press at (xx, yy) is within this button's bounds.
     *
     * If type == 2 and images exist, uses Sprite pixel collision on the image.
     * Otherwise, purely rectangular hit test.
     *
     * Transitions state from normal -> pressed when press is inside.
     *
     * @return true if the press is within the button and state was normal.
     */
    public final boolean handlePress(int xx, int yy) {
        boolean inside = false;
        // A press only registers from the normal state, so a second press while pressed returns
        // false.
        if (state == 0) {
            if (type == 2 && images != null) {
                // Pixel-accurate hit test (using normalImage)
                if (sprite == null) {
                    // A 2x2 sprite stands for the touch point and is created once, lazily. With
                    // pixelLevel false, only its bounds are checked against the image rectangle.
                    sprite = new Sprite(Image.createImage(2,2));
                }
                sprite.setPosition(xx, yy);
                if(images[0] != null)
                {
                inside = sprite.collidesWith(images[0], position_x, position_y, false);
                }
                else
                {
                // Falls back on the pressed image when the normal one failed to load.
                inside = sprite.collidesWith(images[1], position_x, position_y, false);
                }
            } else {
                // Rectangular hit test
                inside = (xx > position_x)
                        && (xx < (position_x + width))
                        && (yy > position_y)
                        && (yy < (position_y + height));
            }

            if (inside) {
                state = 1;
            }
        }
        return inside;
    }

    /**
     * Determines if pointer release at (xx, yy) matches the earlier press.
     * If the button was pressed, reverts state to normal.
     *
     * Runs handlePress(xx, yy) to check if release is inside.
     *
     * @return true if release occurred over this button.
     */
    public final boolean handleRelease(int xx, int yy) {
        if (state == 1) {
            state = 0;
            // handlePress serves as the hit test here. state is reset to 0 first so the test can
            // run, and a resulting 1 means the release is inside.
            handlePress(xx, yy);
            if (state == 1) {
                // A release from the pressed state always leaves the button normal, whether or not
                // it was inside.
                state = 0;
                return true;
            }
        }
        return false;
    }

    /**
     * Draws the button onto the given Graphics context.
     *
     * If images != null:
     *   - Draw images[state] if non-null.
     * Else (text-style button):
     *   - Draw a filled rectangle of color = colors[state] (if not transparent).
     *   - Draw black text label at (labelX, labelY).
     */
    public final void paint(Graphics g) {
        if (images != null) {
            // Image-based drawing
        if(images[state] != null){
            // Anchor 20 is TOP|LEFT, so the image's top-left corner sits at the button position.
            g.drawImage(images[this.state], position_x, position_y, 20);
            }}
        else
        {
            // Text/rect style drawing
            if (colors[state] != -1) {
                g.setColor(colors[state]);
                g.fillRect(position_x, position_y,
                        (width), (height));
            }
            g.setColor(0x000000);
            {
            g.drawString(label, (labelX), (labelY), 20);
            }
        }
    }
}
