/*
 * Holds three bold system fonts as static fields, and only mediumFont is visible outside;
 * largeFont is set in a static block and, like mediumFont, uses the medium size.
 */
import javax.microedition.lcdui.Font;

public final class Fonts {
  
  private static Font smallFont = Font.getFont(Font.FACE_SYSTEM, 
											  Font.STYLE_BOLD,  
											  Font.SIZE_SMALL); 

  public static Font mediumFont = Font.getFont(Font.FACE_SYSTEM, 
                                               Font.STYLE_BOLD,
                                               Font.SIZE_MEDIUM);

  private static Font largeFont;

  static{

        largeFont    = Font.getFont(Font.FACE_SYSTEM, 
                                    Font.STYLE_BOLD,
                                    Font.SIZE_MEDIUM);
    }
  
}
