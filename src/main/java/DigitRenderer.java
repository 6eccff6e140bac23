/*
 * Draws strings of digits and colons by cutting glyphs out of two strip images, one small and one
 * large, loaded in the constructor. A glyph's cell in the strip matches its index in digitChars.
 * Both draw methods save the clip, clip to one cell, shift the strip so that cell lands at the
 * pen, then restore the clip.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DigitRenderer {

    private Image    smallDigits;
    private Image    largeDigits; 
    private String   digitChars;

    
    public DigitRenderer(){
        digitChars = "0123456789:";

        try{
            smallDigits = Image.createImage("/res/drawstring/number1.png");
            largeDigits = Image.createImage("/res/drawstring/number2.png");
        }catch(Exception ex){ }
    }

    public final void drawSmall(String str, Graphics g, int x){
        int _clip_x = g.getClipX();
        int _clip_y = g.getClipY();
        int _clip_w = g.getClipWidth();
        int _clip_h = g.getClipHeight();
        int i = 0;
        int _temp_x = x;

        for (byte index = 0; index < str.length(); index++) {
            // indexOf(":") is 10, the colon's cell. Characters not in digitChars give -1 and are
            // skipped without moving the pen.
            if ((i = digitChars.indexOf(str.charAt(index))) == digitChars.indexOf(":")) {
                g.setClip(_temp_x, 9, 7, 12);
                // Offsetting by i*7 puts cell i under the clip: for '3' at pen 50 the strip starts
                // at 29, so its pixels 21 to 27 show. Anchor 20 is TOP|LEFT.
                g.drawImage(smallDigits, _temp_x - (i * 7), 9, 20);
                _temp_x += 4;
            } else if (i >= 0) {
                g.setClip(_temp_x, 9, 7, 12);
                g.drawImage(smallDigits, _temp_x - (i * 7), 9, 20);
                _temp_x += 8;
            }
        }

        g.setClip(_clip_x, _clip_y, _clip_w, _clip_h);
    }

    public final void drawLarge(String str, Graphics g, int x){
        int _clip_x = g.getClipX();
        int _clip_y = g.getClipY();
        int _clip_w = g.getClipWidth();
        int _clip_h = g.getClipHeight();
        int i      = 0;
        int _temp_x = x;

        for (byte index = 0; index < str.length(); index++) {
            if ((i = digitChars.indexOf(str.charAt(index))) == digitChars.indexOf(":")) {
                g.setClip(_temp_x, 110, 12, 18);
                // Same scheme with 12-pixel cells at y 110; the colon advances the pen 6 pixels
                // and digits advance it 13.
                g.drawImage(largeDigits, _temp_x - (i * 12), 110, 20);
                _temp_x += 6;
            } else if (i >= 0) {
                g.setClip(_temp_x, 110, 12, 18);
                g.drawImage(largeDigits, _temp_x - (i * 12), 110, 20);
                _temp_x += 13;
            }
        }

        g.setClip(_clip_x, _clip_y, _clip_w, _clip_h);
    }
}
