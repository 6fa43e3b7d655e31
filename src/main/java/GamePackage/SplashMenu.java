/*
 * Runs the start-up splash: a logo for the first 30 paints, then a prompt asking whether to enable
 * sound, with select and back buttons. Key presses, pointer releases and onHide set the game's
 * soundEnabled and soundMuted flags. When they leave, they call loadSplash on the splash screen,
 * set game.state to 1002 and clear the button references through resetButtons. The pointer path
 * acts only when pointerArmed is set and hitsButton matches a button.
 */
package GamePackage;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Collision;
import unnamed.ImageSprite;

final class SplashMenu{
    boolean pointerArmed = false;
    int frame = 0;
    private Tinee_TacToe game;
    private MainMenu assets;
    private Collision collider;
    int currentLine, lineIndex;
    private boolean pointerHeld, keyHandled;
    /**
     * Counts logo paints up to 30; reaching 30 switches paintSplash to the sound prompt, and the
     * counter stops there.
     */
    private int splashFrames = 0;

    ImageSprite selectButton;
    ImageSprite backButton;
    ImageSprite menuButton;
    ImageSprite helpButton;
    private int fontSpacing;

    public SplashMenu(Tinee_TacToe game) {
        this.game = game;
        assets = new MainMenu(this.game);
        collider = new Collision();
        
    }

    private void resetButtons() {
        backButton = null;
        selectButton = null;
    }

    public final void paintSplash(Graphics g) {
        try {

            if (splashFrames == 30) {
                g.drawImage(assets.menuImage.image,
                        (game.screenWidth - assets.menuImage.image.getWidth()) / 2,
                        (game.screenHeight - assets.menuImage.image.getHeight()) / 2,
                        0);
                
            	g.setColor(0, 0, 0);
                fontSpacing = 20;
                // fontSpacing is 20, so x is screenWidth / 2 - 40 + 6, 34 pixels left of centre.
                // The text is drawn at size 12 in colour 3, the white strip.
                BitmapFont.drawText(g, "ENABLE SOUND?", (game.screenWidth / 2) - 2 * fontSpacing + fontSpacing/3, (game.screenHeight / 2), 0, 12, 3);

            	g.setColor(255, 0, 0);
                // 2 * h / 2 equals h, so both buttons sit flush with the bottom edge. The back
                // button's x uses the select button's width, and the results of setX and setY
                // serve as the draw coordinates.
                g.drawImage(selectButton.image, 0, selectButton.setY(game.screenHeight - 2 * selectButton.image.getHeight() / 2), 0);
                g.drawImage(backButton.image, backButton.setX(game.screenWidth - selectButton.image.getWidth()), backButton.setY(game.screenHeight - 2 * selectButton.image.getHeight() / 2), 0);
            } else if (splashFrames < 30) {
                // The logo is loaded again on every paint in this phase. An IOException falls
                // through to the text fallback.
                g.drawImage(Image.createImage("/logo.jpg"), game.screenWidth / 2, game.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            	g.setColor(0, 0, 255);
                splashFrames++;
            }
         
        } catch (IOException ex) {
            g.drawString("This is splash Screen", 0, game.screenHeight / 2, Graphics.TOP | Graphics.LEFT);
        }
    }

    public final void onHide(int key) {
        pointerHeld = false;
        keyHandled = false;
        // Only key -7 leaves the splash from here. pointerHeld and keyHandled are cleared for any
        // key.
        if (key == -7) {
            game.canvas.splashScreen.loadSplash();
            game.state = 1002;
            resetButtons();
            System.out.println("image unload");
        }
    }

    protected final void onKeyPressed(int key) {
        
        System.out.println(key);
        
        // Key -7 mutes and stops sound but stays on this screen. Keys -5 and -6 enable sound and
        // leave for state 1002.
        switch (key) {
            case -7:
                game.soundMuted = true;
                System.out.println("sound state=========================" + game.soundMuted);
	                game.sound_stop();
                    game.soundEnabled = false;
                break;

            case -5:
            case -6:
                    game.soundEnabled = true;
                    game.soundMuted = false;
                    System.out.println("sound state=========================" + game.soundMuted);
                    game.canvas.splashScreen.loadSplash();
                    game.state = 1002;
                    resetButtons();
                    return;
        }
    }


    /**
     * A release only counts when pointerArmed is set and the point hits a button. Select is tested
     * first, so it takes priority where the two buttons overlap.
     */
    protected final void onPointerReleased(int x, int y) {
        pointerHeld = false;
        keyHandled = false;
        // hitsButton runs, and logs, before pointerArmed is checked.
        if (hitsButton(selectButton, x, y, currentLine, lineIndex)&&pointerArmed) {
            System.out.println("POINTER RELEASED SELECT KEY");
            
                game.soundEnabled = true;
                game.soundMuted = false;
                // Select also plays sound 1 right away; the back branch stops sound instead.
                game.sound_play(1);
                game.canvas.splashScreen.loadSplash();
                game.state = 1002;
                resetButtons();
               return;

            } else if (hitsButton(backButton, x, y, currentLine, lineIndex)&&pointerArmed) {
            System.out.println("POINTER RELEASED BACK KEY");
                game.sound_stop();
                    game.soundEnabled = false;
                    game.soundMuted = true;
                    game.canvas.splashScreen.loadSplash();
                game.state = 1002;
                    resetButtons();
               
            }
        }

    // collision detection for buttons
    public final boolean hitsButton(ImageSprite button, int px, int py, int x1, int y1)
    {System.out.println("collide check" + px + " "+py);
            System.out.println(button.x+"  "+button.y+" "+ (button.x + button.image.getWidth())+" "+(button.y + button.image.getHeight()));
            // The bounds handed to Collision.intersects run 10 pixels past the image's right and
            // bottom edges. The currentLine and lineIndex fields arrive here as x1 and y1.
            if (Collision.intersects(px, py, x1, y1,button.x,button.y,button.x+button.image.getWidth()+ (10), button.y+button.image.getHeight()+ (10))) {
            	
		return true;
    } 
		return false;
    }
    
}
