/*
 * Drives the game's front-end menus on a MIDP canvas by loading artwork, laying out buttons,
 * turning keypad input into navigation and painting whichever screen is current. screenId picks
 * both the branch that handleKey reacts to and what render draws. showScreen and loadMenu set
 * screenId after loading any images that screen needs. compactMenu switches between the main menu
 * (five items, Play first) and the in-game menu that adds Continue at index 0; it becomes true
 * once a game is started. The sound and vibration flags are read from, or seeded into, an RMS
 * record store when the object is built.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class MenuScreen {

    Image titleImage;
    Image helpTextImage;
    Image logoImage;
    Image splashImage;
    Image aboutLogoImage;
    /**
     * Created with the object but not read anywhere in this class.
     */
    Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);

    NinjaGameCanvas canvas;
    int screenId;                    // Current menu screen (0 logo, 1 menu, 3 options, 4 help, 5 about)
    boolean compactMenu;             // True if we're in-game (Continue visible); false = main menu
    int screenWidth;
    int screenHeight;

    int selectedItem = 1;            // Currently highlighted menu item (0=Continue)
    byte optionCursor;               // Current option setting selection (Sound=0, Vibrate=1 in options screen)

    // Menu item button objects         
    Button continueButton;            
    Button playButton;                 
    Button optionButton;                
    Button helpButton;                 
    Button aboutButton;              
    Button exitButton;                

    // Options screen buttons
    Button soundOnButton;            
    Button soundOffButton;             
    Button vibrateOnButton;           
    Button vibrateOffButton;           
    Button helpTextButton;       
    Button homeButton;          
    Image optionTopImage;

    boolean soundOn;                 // Sound toggle state (true = sound enabled)
    boolean vibrateOn;               // Vibration toggle state (true = vibration enabled)

    /**
     * Changed only on the help screen by the 2 and 8 keys, and kept within 0 to 16.
     */
    private int difficulty;

    RecordStore recordStore;

    public MenuScreen(NinjaGameCanvas canvas){
        // Both flags default to true before the try, so if the store cannot be opened or read,
        // sound and vibration stay on.
        compactMenu = false;
        soundOn = true;
        vibrateOn = true;
        this.canvas = canvas;
        screenWidth = canvas.screenWidth;
        screenHeight = canvas.screenHeight;
        
        try{
            recordStore = RecordStore.openRecordStore("Settings", true);
            // A non-empty store is assumed to hold the two booleans at record ID 1, which RMS
            // gives the first record added; that is the record the else branch writes.
            if(recordStore.getNumRecords() > 0) { 
                byte[] bytes;
                bytes = recordStore.getRecord(1); 
                DataInputStream dis = new DataInputStream( new ByteArrayInputStream(bytes)); 
                soundOn = dis.readBoolean();
                vibrateOn = dis.readBoolean();
                dis.close();
            }else{
                // Seeds a new store with the defaults as two serialized booleans so that later
                // launches take the read branch; 60 is only the buffer's starting capacity.
                ByteArrayOutputStream baos = new ByteArrayOutputStream(60);
                DataOutputStream dos = new DataOutputStream(baos);
                soundOn = true;
                vibrateOn = true;
                
                dos.writeBoolean(soundOn);
                dos.writeBoolean(vibrateOn);
                dos.flush(); 
                dos.close(); 
                byte[] bytes = baos.toByteArray(); 
                dos.close();
                recordStore.addRecord(bytes, 0, bytes.length);
            }
            // The store is closed again right away, so settings are read or seeded only here, at
            // construction time.
            recordStore.closeRecordStore();

        }catch(Exception e){ 
            e.printStackTrace(); 
        }
    }

    public final void loadLogos(){
        try{
            logoImage   = Image.createImage("/res/menu/logo.png");
            splashImage = Image.createImage("/res/menu/splash.jpg");
        }catch (Exception e) { 
            e.printStackTrace();   
        }
        // screenId 0 makes render draw logoImage centred over the splash image.
        screenId = 0;
    }
    
    public final void loadMenu(){
        // The three images load only while splashImage is still null; once loadLogos has set it,
        // this block is skipped.
        if(splashImage == null){
            try{
                splashImage     = Image.createImage("/res/menu/menubg.jpg");
                titleImage      = Image.createImage("/res/menu/gamelogo.png");
                optionTopImage  = Image.createImage("/res/menu/optiontop.png");
            }catch (Exception e) { 
                e.printStackTrace();   
            }    
        }   

        // Buttons are built once, with continueButton as the guard. Each on/off pair shares one
        // position, and render paints only one button of each pair.
        if(continueButton == null){   
            continueButton    = new Button( 0, 0, "/res/menu/continue1.png", "/res/menu/continue0.png");
            playButton        = new Button( 0, 0, "/res/menu/play1.png",  "/res/menu/play0.png");
            optionButton      = new Button( 0, 0, "/res/menu/option1.png", "/res/menu/option0.png");
            helpButton        = new Button( 0, 0, "/res/menu/help1.png",  "/res/menu/help0.png");
            aboutButton       = new Button( 0, 0, "/res/menu/about1.png", "/res/menu/about0.png");
            exitButton        = new Button( 0, 0, "/res/menu/exit1.png",  "/res/menu/exit0.png");

            soundOnButton     = new Button(173, 118, "/res/menu/soundon1.png",    "/res/menu/soundon0.png");
            soundOffButton    = new Button(173, 118, "/res/menu/soundoff1.png",   "/res/menu/soundoff0.png");
            vibrateOnButton   = new Button(160, 155, "/res/menu/vibrateon1.png",  "/res/menu/vibrateon0.png");
            vibrateOffButton  = new Button(160, 155, "/res/menu/vibrateoff1.png", "/res/menu/vibrateoff0.png");
            homeButton        = new Button(screenWidth-42, screenHeight-33, "/res/menu/homeIcon.png", "/res/menu/homeIcon2.png");
        }

        // Buttons are centred on x = 225 by subtracting half their width. In-game, six items are
        // spaced 31 apart from y = 55 (55, 86, 117, 148, 179, 210). The main menu's five items are
        // spaced 39 apart (55, 94, 133, 172, 211), and the selection starts on Play.
        if(compactMenu){   
            int posY = 55;
            selectedItem = 0;
            continueButton.setPosition(225-(continueButton.width>>1),   posY);
            playButton.setPosition(225-(playButton.width>>1),      continueButton.position_y+31);
            optionButton.setPosition(225-(optionButton.width>>1),   playButton.position_y+31);
            helpButton.setPosition(225-(helpButton.width>>1),       optionButton.position_y+31);
            aboutButton.setPosition(225-(aboutButton.width>>1),     helpButton.position_y+31);
            exitButton.setPosition(225-(exitButton.width>>1),       aboutButton.position_y+31);
        }else{
            selectedItem = 1;
            int posY = 55;
            playButton.setPosition(225-(playButton.width>>1),        posY);
            optionButton.setPosition(225-(optionButton.width>>1),    playButton.position_y+39);
            helpButton.setPosition(225-(helpButton.width>>1),        optionButton.position_y+39);
            aboutButton.setPosition(225-(aboutButton.width>>1),      helpButton.position_y+39);
            exitButton.setPosition(225-(exitButton.width>>1),        aboutButton.position_y+39);
        }

        screenId = 1;
        canvas.doNothing();   
    }

    /**
     * Screen numbers match screenId and the cases in render. Any image a screen needs is loaded
     * before screenId is set at the end.
     */
    public final void showScreen(int screenType){

        switch(screenType){
            case 0: // logo
                loadLogos();      
                break;       
            case 1: // menu
                loadMenu();  
                break;           
            case 3: // options
                // Needs no loading because the option images and buttons were created in loadMenu.
                break;
            case 4: // help
                // The help text is built once and reused on later visits. Its label is placed at
                // the button's own position.
                if(helpTextButton == null){  
                    try{
                        helpTextImage = Image.createImage("/res/menu/helpText.png");
                    }catch (Exception e) { }
                    
                    helpTextButton = new Button(screenWidth-250);

                    helpTextButton.labelX = helpTextButton.position_x;
                    helpTextButton.labelY = helpTextButton.position_y;

                     helpTextButton.label = "Hoopla is traditional fair ground game. Now enjoy the same fun in an urban setting.\n\n"+
                        " Drop the tyres on top of each other to score maximum points.\n You loose your tyre if it falls out of the pile.\nLoosing four tyres will cost you the game."+
                        "\nAs the game progresses the tyre will swing faster.\n\nCONTROLS:\nTap/Touch on screen to drop the tyre.";
                }
                break;           
            case 5: // about
                try{
                    aboutLogoImage = Image.createImage("/res/menu/aboutLogo.png");
                }catch (Exception e) {
                    e.printStackTrace();   
                }
                break; 
            case 7: // start the game
                // Once a game starts, later visits to the menu show Continue. screenId then
                // becomes 7, which render does not draw.
                compactMenu = true;
                canvas.setState(5);
                canvas.resetGame();
                break;
            default:
                break;
        }

        screenId = screenType;
        canvas.doNothing();
    }

    /**
     * selectedItem uses the same numbering as the items array in render: 0 Continue, 1 Play, 2
     * Options, 3 Help, 4 About, 5 Exit.
     */
    void activateSelection(){
        switch(selectedItem){
            case 0:
                canvas.showContinuePrompt();
                break;
            case 1:
                showScreen(7);
                break;
            case 2:
                showScreen(3);
                break;
            case 3:
                showScreen(4);
                break;
            case 4:
                showScreen(5);
                break; 
            case 5:
                canvas.midlet.quit();
                break;
            case 6:
                canvas.openUrl();
                break;
            default:
                break;
        }
        
    }

    public final void handleKey(int keyCode){
        // The left soft key or '*' only consumes the key press.
        if(keyCode == canvas.softKeyLeft || keyCode == '*'){
            canvas.keyCode = 0;
        }else if(keyCode == canvas.softKeyRight || keyCode == '#'){
            // Back to the main menu from any sub screen
            switch(screenId){
                case 2:
                case 3:
                case 4:
                case 5:
                    screenId = 1;
                    break;
                default:
                    break;

            }
        }
        else if(keyCode == Canvas.KEY_NUM2){
            // Key 2 moves up. In-game it wraps over all six items: (0 + 5) % 6 = 5. On the main
            // menu it steps from 1 to 0 and then jumps to 5, so Continue is never selected.
            switch(screenId){
                case 1:
                    if(compactMenu){
                        selectedItem = (selectedItem + 5) % 6;
                    }else{
                        selectedItem -= 1;
                        if(selectedItem == 0){
                            selectedItem = 5;
                        }
                    }
                    break;
                // With only two option rows, up moves the cursor from 1 to 0 and from 0 to 1.
                case 3:
                    if(optionCursor > 0){
                        --optionCursor;
                    }else{
                        optionCursor = 1;
                    }
                    break;
                case 4:
                    if(difficulty < 16){
                        difficulty += 1;
                    }
                    break;
                default:
                    break;
            }
            canvas.keyCode = 0;
       }else if(keyCode == Canvas.KEY_NUM8){
            // Key 8 moves down. In-game, (5 + 1) % 6 = 0 wraps back to Continue. On the main menu,
            // 5 becomes 6 and then resets to 1.
            switch(screenId){
                case 1:
                    if(compactMenu){
                        selectedItem = (selectedItem + 1) % 6;
                    }else{
                        selectedItem += 1;
                        if(selectedItem == 6){
                            selectedItem = 1;
                        }
                    }
                    break;
                // Down toggles between the two option rows the same way up does.
                case 3:
                    if(optionCursor > 0){
                        optionCursor = 0;
                    }else{
                        ++optionCursor;
                    }
                    break;
                case 4:
                    if(difficulty > 0){
                        difficulty -= 1;
                    }
                    break;
                default:
                    break;
            }  
        }else if(keyCode == Canvas.KEY_NUM5){
            // Key 5 confirms. On the menu it runs the highlighted item; on the options screen it
            // flips the setting under the cursor in memory only.
            switch(screenId){
                case 1:
                    activateSelection();
                    break;
                case 3:
                    if(optionCursor == 0){
                        soundOn = !soundOn;
                    }else if(optionCursor == 1){
                        vibrateOn = !vibrateOn;
                    }
                    break;
                default:
                    break;
            }
        }
        // Every key press is consumed here, whichever branch ran.
        canvas.keyCode=0;
    }

    // Draws the current screen (0 logo, 1 menu, 3 options, 4 help, 5 about)
    public final void render(Graphics g){
        // The splash image is painted first with anchor TOP|LEFT, so it serves as the background
        // for every screen.
        g.drawImage(splashImage, 0, 0, 20);
        switch(screenId){
            case 0: // logo
                // Anchor 3 is HCENTER|VCENTER, so the logo sits at the centre of the screen.
                g.drawImage(logoImage, screenWidth>>1, screenHeight>>1, 3);
                break;
            case 1: // menu
                g.drawImage(titleImage, 80, screenHeight>>1, 3);
                Button[] items = {continueButton, playButton, optionButton, helpButton, aboutButton, exitButton};
                // On the main menu the loop starts at 1, so Continue is skipped. The selected item
                // is drawn again in its pressed look on top of its normal image.
                for(int i = compactMenu ? 0 : 1; i < items.length; i++){
                    items[i].paint(g);
                }
                paintPressed(items[selectedItem], g);
                break;
            case 3: // options
                // Anchor 17 is HCENTER|TOP, so the image is centred horizontally 20 pixels below
                // the top edge.
                g.drawImage(optionTopImage, screenWidth>>1, 20, 17);
                // Only the button that matches the current flag is painted. The highlight follows
                // optionCursor: 0 is sound, anything else is vibrate.
                Button sound = soundOn ? soundOnButton : soundOffButton;
                Button vibrate = vibrateOn ? vibrateOnButton : vibrateOffButton;
                sound.paint(g);
                vibrate.paint(g);
                paintPressed(optionCursor == 0 ? sound : vibrate, g);
                homeButton.paint(g);
                break;
            case 4: // help
                g.drawImage(helpTextImage, screenWidth>>1, 5, 17);
                helpTextButton.paint(g);
                homeButton.paint(g);
                break;
            case 5: // about
                g.drawImage(aboutLogoImage, screenWidth>>1, screenHeight>>1, 3);
                homeButton.paint(g);
                break;
            default:
                break;
        }
    }

    // Draws a button pressed, then leaves it as it was
    private void paintPressed(Button button, Graphics g){
        // Acts only on a button in state 0. Putting state back afterwards means the highlight
        // lasts for this frame only, and the button's stored state is unchanged for the next
        // frame.
        if(button.state == 0){
            button.state = 1;
            button.paint(g);
            button.state = 0;
        }
    }
}
