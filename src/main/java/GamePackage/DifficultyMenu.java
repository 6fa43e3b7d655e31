/*
 * Holds the sprites and pixel layout for a screen with easy, medium and hard options, a back
 * button and candy selection. The constructor loads the two sprites that computeLayout measures
 * and then computes positions. loadImages loads the remaining sprites and unloadImages releases
 * them. collidesWith tests a rectangle against a sprite's bounds.
 */
package GamePackage;

import unnamed.Collision;
import unnamed.ImageSprite;

public final class DifficultyMenu
{
    Tinee_TacToe game;
    private Collision hitTester;
    ImageSprite small1Image;
    ImageSprite small2Image;
    ImageSprite small3Image;
    ImageSprite small4Image;
    ImageSprite menuImage;
    ImageSprite blueBoardImage;
    ImageSprite onePlayerImage;
    ImageSprite difficultyImage;
    ImageSprite candySelImage;
    ImageSprite easyImage;
    ImageSprite mediumImage;
    ImageSprite hardImage;
    ImageSprite easySelImage;
    ImageSprite mediumSelImage;
    ImageSprite hardSelImage;
    ImageSprite backImage;
    ImageSprite backSelectImage;
    int rowY;
    int boardX;
    int boardMargin;
    int selected = 0;
    int spacing;
    int buttonGap;
    boolean pressed = false;
    int margin;
    int easyState;
    int mediumState;
    int hardState;
    int playerCandy;
    int easyX;
    int smallX;
    boolean candyChosen;
    boolean difficultyChosen;
    int mediumY;
    int backY;
    int hardY;
    int easyY;
    int mode;
    boolean active = false;

    public DifficultyMenu(Tinee_TacToe game)
    {
        this.game = game;
        hitTester = new Collision();
        // computeLayout reads the widths of these two sprites, so they are loaded before it runs.
        // unloadImages keeps them, so computeLayout can still be called after an unload.
        blueBoardImage = new ImageSprite("/blue_board.png");
        small1Image = new ImageSprite("/small1.png");
        new Cell();
        computeLayout();
    }

    final void loadImages()
    {
        candySelImage = new ImageSprite("/candy_sel.png");
        small2Image = new ImageSprite("/small2.png");
        small3Image = new ImageSprite("/small3.png");
        small4Image = new ImageSprite("/small4.png");
        easyImage = new ImageSprite("/easy.png");
        mediumImage = new ImageSprite("/med.png");
        hardImage = new ImageSprite("/hard.png");
        easySelImage = new ImageSprite("/easy_sel.png");
        mediumSelImage = new ImageSprite("/med_sel.png");
        hardSelImage = new ImageSprite("/hard_sel.png");
        backImage = new ImageSprite("/back.png");
        backSelectImage = new ImageSprite("/back_select.png");
        difficultyImage = new ImageSprite("/Difficulty.png");
        menuImage = new ImageSprite("/menu.jpg");
        onePlayerImage = new ImageSprite("/oneplayer.png");
        // This uses boardX, so computeLayout must already have run, as the constructor ensures.
        // For example, with boardX 30 and an easy_sel width of 100, easyX is (30 + 100) / 2 = 65.
        easyX = (boardX + easySelImage.image.getWidth()) / 2;
    }

    /**
     * After this, any access to a released sprite's image throws NullPointerException until
     * loadImages runs again.
     */
    final void unloadImages()
    { 
        candySelImage = null;
        difficultyImage = null;
        onePlayerImage = null;
        menuImage = null;
        small4Image = null;
        small3Image = null;
        small2Image = null;
        backSelectImage = null;
        backImage = null;
        hardSelImage = null;
        mediumSelImage = null;
        easySelImage = null;
        hardImage = null;
        mediumImage = null;
        easyImage = null;
    }

    /**
     * Can be called again at any time. It resets the states, the chosen flags and mode to their
     * defaults for the current input type.
     */
    public final void computeLayout()
    {
        rowY = 175;
        // Centres the board horizontally and then shifts it 10 pixels right. For a 240-wide screen
        // and a 200-wide board, boardX is 20 + 10 = 30, and boardMargin below is 20, the centred
        // left edge.
        boardX = ((game.screenWidth - blueBoardImage.image.getWidth()) / 2) + 10;
        boardMargin = boardX - 10;
        margin = 10;
        // Touch starts with every state at 0 and nothing chosen. Key input starts at 1 with easy
        // focused, so there is always a highlighted item.
        if(game.touchEnabled)
        {
            easyState = 0;
            mediumState = 0;
            hardState = 0;
            playerCandy = 0;
            candyChosen = false;
            difficultyChosen = false;
            mode = 0;
        }
        else
        {
            easyState = 1;
            mediumState = 1;
            hardState = 1;
            playerCandy = 1;
            candyChosen = true;
            difficultyChosen = false;
            mode = 0;
        }
        easyY = 185;
        mediumY = 215;
        hardY = 245;
        backY = 275;
        // For example, with boardX 30 and a small1 width of 40, smallX is (30 + 40) / 2 = 35.
        smallX = (boardX + small1Image.image.getWidth()) / 2;
    }

    /**
     * The sprite's right and bottom edges are passed as absolute coordinates, while x, y, width
     * and height are passed through as given. The result is whatever Collision.intersects reports,
     * and every check is printed to standard output.
     */
    public final boolean collidesWith(ImageSprite image, int x, int y, int width, int height)
    {
        System.out.println("collide check" + x + " " + y);
        System.out.println(image.x + "  " + image.y + " " + (image.x + image.image.getWidth()) + " " + (image.y + image.image.getHeight()));
        if(Collision.intersects(x, y, width, height, image.x, image.y, image.x + image.image.getWidth(), image.y + image.image.getHeight()))
        {
            return true;
        } else
        {
            return false;
        }
    }
}
