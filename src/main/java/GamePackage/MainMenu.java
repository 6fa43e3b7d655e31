/*
 * Runs the main menu and turns a chosen button into a change of game state. The constructor loads
 * the background and font resources and then sets the layout. loadImages loads the button sprites.
 * dispatchAction maps a button index to an action code that runAction carries out. runAction works
 * through fields of the shared game object: it sets state to switch screens, reads touchEnabled,
 * and sets soundMuted and soundEnabled. It also loads images for, and fills text into, the other
 * menus reached through game.canvas.
 */
package GamePackage;

import unnamed.Collision;
import unnamed.ImageSprite;

public final class MainMenu
{
	ImageSprite menuImage;
	ImageSprite menuButtonOne;
	ImageSprite helpBackground;
	ImageSprite menuButtonTwo;
	ImageSprite menuButtonThree;
	ImageSprite menuButtonFour;
    ImageSprite selectImage;
    ImageSprite selectClickImage;
    ImageSprite backImage;
    ImageSprite backSelectImage;
    ImageSprite aboutUsLogo;
    ImageSprite aboutUsImage;
    ImageSprite aboutUsClickImage;
    ImageSprite helpImage;
    ImageSprite helpClickImage;
    ImageSprite playImage;
    ImageSprite playClickImage;
    ImageSprite soundOnImage;
    ImageSprite soundOnClickImage;
    ImageSprite soundOffImage;
    ImageSprite soundOffClickImage;
    Tinee_TacToe game;
    private Collision hitTester;
    int buttonX;
    int buttonY;
    int buttonGap;
    int selectedButton;
    boolean selectPressed;
    boolean backPressed;
    int buttonCount;
    int pressedIndex;
    int focusIndex;
    boolean pressed;
    private int menuOffset;
    public int gameHeight;
    public int gameWidth;
    int hoverIndex;
    boolean exitPromptOpen;
    boolean unloading;
    boolean helpRequested;
    boolean aboutRequested;
    boolean aboutOpen;
    boolean exitRequested;

    public MainMenu(Tinee_TacToe game)
    {
        this.game = game;
        menuImage = new ImageSprite("/menu.jpg");
        hitTester = new Collision();
        // Font resources are loaded once here, before initLayout, and are not reloaded by
        // loadImages.
        BitmapFont.loadResources();
        initLayout();
    }

    final void loadImages()
    {
        menuButtonOne = new ImageSprite("/menu_button.png");
        menuButtonTwo = new ImageSprite("/menu_button.png");
        menuButtonThree = new ImageSprite("/menu_button.png");
        menuButtonFour = new ImageSprite("/menu_button.png");
        menuImage = new ImageSprite("/menu.jpg");
        selectImage = new ImageSprite("/select.png");
        selectClickImage = new ImageSprite("/select_click.png");
        backImage = new ImageSprite("/back.png");
        backSelectImage = new ImageSprite("/back_select.png");
        new ImageSprite("/button_select.png");
        helpBackground = new ImageSprite("/help_bg.jpg");
        aboutUsLogo = new ImageSprite("/aboutuslogo.jpg");
        aboutUsImage = new ImageSprite("/about_us.png");
        aboutUsClickImage = new ImageSprite("/about_us_click.png");
        helpImage = new ImageSprite("/help.png");
        helpClickImage = new ImageSprite("/help_click.png");
        playImage = new ImageSprite("/play.png");
        playClickImage = new ImageSprite("/play_click.png");
        soundOnImage = new ImageSprite("/sonud_on1.png");
        soundOnClickImage = new ImageSprite("/sonud_on_click1.png");
        soundOffImage = new ImageSprite("/sound_off 1.png");
        soundOffClickImage = new ImageSprite("/sound_off_click 1 .png");
    }

    final void initLayout()
    {
        menuOffset = 0;
        // This sprite is loaded here because buttonX needs its width. runAction(1) nulls it, so
        // initLayout cannot rely on loadImages having run.
        menuButtonOne = new ImageSprite("/menu_button.png");
        gameHeight = game.screenHeight;
        gameWidth = game.screenWidth;
        // Together with the halving further down, menuOffset becomes (height - 400) / 2. For a
        // 480-high screen that is 40; a screen shorter than 400 gives a negative offset.
        menuOffset = gameHeight - 400;
        // For a 240-wide screen and a 100-wide button, buttonX is 70 - 15 = 55.
        buttonX = ((game.screenWidth - menuButtonOne.image.getWidth()) / 2) - 15;
        buttonY = 185;
        buttonGap = 35;
        
        // With key input the first button starts focused at index 0. With touch, -1 means no
        // button is highlighted until the screen is touched.
        if(!game.touchEnabled)
        {
        	 selectedButton = 0;
        }
        else if(game.touchEnabled)
        {
        	 selectedButton = -1;
        }
        menuOffset /= 2;
        buttonCount = 3;
        pressedIndex = 0;
        focusIndex = 0;
        aboutOpen = false;
        pressed = false;
        System.out.println("Width======================================" + game.screenWidth);
        System.out.println("Height======================================" + game.screenHeight);
        exitPromptOpen = false;
        helpRequested = false;
        aboutRequested = false;
        exitRequested = false;
        selectPressed = false;
        backPressed = false;
        unloading = false;
    }

    /**
     * Index i runs action code i + 1. Index 2 toggles soundMuted before runAction(3) applies the
     * new value. Any index outside 0 to 3 does nothing, because the switch has no default.
     */
    final void dispatchAction(int i)
    {
        
            switch (i) {
                case 0:
                	runAction(1);
                    break;
                case 1:
                	runAction(2);
                    break;
                case 2:      
                	game.soundMuted = !game.soundMuted;
                	runAction(3);
                    break;
                case 3:
                	runAction(4);
                    

            }
        
    }
    
    /**
     * Action codes: 1 leaves for the candy screen, 2 opens about, 3 applies the sound flag, and 4
     * opens the play instructions.
     */
    private void runAction(int actionCode){
    	switch (actionCode){
    	case 1:
    		
            // The player-count menu's images are loaded before the state changes to 1007, and only
            // then are this menu's sprites released. After this, loadImages must run again before
            // these sprites are drawn.
            unloading = true;
            game.canvas.playerCountMenu.loadImages();
            game.state = 1007;
            backSelectImage = null;
            backImage = null;
            selectClickImage = null;
            selectImage = null;
            menuButtonFour = null;
            menuButtonThree = null;
            menuButtonTwo = null;
            menuButtonOne = null;
            menuImage = null;
            soundOffClickImage = null;
            soundOffImage = null;
            soundOnClickImage = null;
            soundOnImage = null;
            playClickImage = null;
            playImage = null;
            helpClickImage = null;
            helpImage = null;
            aboutUsClickImage = null;
            aboutUsImage = null;
            aboutUsLogo = null;
            System.out.println("image unload menu");
    		break;
    		
    		
    		
    	case 2:
    		
    		aboutRequested = true;

            // The about screen gets help text 0, wrapped before the state changes to 16.
            game.canvas.helpScreen.wrapText(HelpTexts.helpTexts[0]);
            game.state = 16;
    		break;
    		
    		
    		
    	case 3:
    		// the flag was just toggled by dispatchAction; switch sound to match it
    		if(!game.soundMuted)
            {
                // Both branches stop the sound. Only the order relative to setting soundEnabled
                // differs.
                game.soundEnabled = true;
                game.sound_stop();
            } else
            {
                System.out.println("tt");
                game.sound_stop();
                game.soundEnabled = false;
            }
    		break;
    		
    		
    		
    	case 4:
    		
            helpRequested = true;
            // Key input gets help text 1 and touch input gets help text 2 before the state changes
            // to 1006.
            if(!game.touchEnabled)
                game.canvas.helpScreen.wrapText(HelpTexts.helpTexts[1]);
            else
            if(game.touchEnabled)
                game.canvas.helpScreen.wrapText(HelpTexts.helpTexts[2]);
            game.state = 1006;
    		break;
    		
	         }
  	}
    

    public final boolean collidesWith(ImageSprite image, int x, int y, int p1, int p2)
    {
        // The sprite's box is enlarged by 10 pixels to the right and below. A sprite at (50, 100)
        // of size 80 by 30 therefore spans to (140, 140), so input just past a button's edge still
        // counts.
        if(Collision.intersects(x, y, p1, p2, image.x, image.y, image.x + (image.image.getWidth() + 10), image.y + (image.image.getHeight() + 10)))
        {
            return true;
        } else
        {
            return false;
        }
    }
}
