/*
 * Holds the sprites and layout for the one-player or two-player choice. The constructor loads the
 * two sprites it needs in order to fix positions. The main menu's play action calls loadImages
 * before switching screens. unloadImages releases those later sprites but keeps onePlayerImage and
 * blueBoardImage.
 */
package GamePackage;

import unnamed.Collision;
import unnamed.ImageSprite;

public final class PlayerCountMenu
{
    Tinee_TacToe game;
    ImageSprite menuImage;
    private Collision hitTester;
    ImageSprite blueBoardImage;
    ImageSprite onePlayerImage;
    ImageSprite twoPlayerImage;
    ImageSprite playerSelImage;
    ImageSprite backImage;
    ImageSprite backSelectImage;
    int rowY;
    private int boardX;
    int boardLeft;
    int selected = 0;
    int spacing;
    int gap;
    boolean pressed = false;
    int selectX;
    int onePlayerState;
    int twoPlayerState;
    private int onePlayerHover;
    boolean hover = false;
    int onePlayerY;
    int twoPlayerY;
    private int twoPlayerHover;

    public PlayerCountMenu(Tinee_TacToe game)
    {
        this.game = game;
        hitTester = new Collision();
        onePlayerImage = new ImageSprite("/oneplayer.png");
        blueBoardImage = new ImageSprite("/blue_board.png");
        rowY = 175;
        onePlayerY = 220;
        twoPlayerY = 250;
        // For a 240-wide screen and a 200-wide board, boardX is 20 + 40 = 60, and boardLeft is 20,
        // the centred left edge.
        boardX = ((game.screenWidth - blueBoardImage.image.getWidth()) / 2) + 40;
        boardLeft = boardX - 40;
        onePlayerState = 1;
        twoPlayerState = 1;
        onePlayerHover = 0;
        twoPlayerHover = 0;
    }

    final void loadImages()
    {
        menuImage = new ImageSprite("/menu.jpg");
        twoPlayerImage = new ImageSprite("/twoplayer.png");
        playerSelImage = new ImageSprite("/player_sel.png");
        backImage = new ImageSprite("/back.png");
        backSelectImage = new ImageSprite("/back_select.png");
        // This relies on boardX from the constructor. With boardX 60 and a player_sel width of 90,
        // selectX is (60 + 30) / 2 = 45.
        selectX = (boardX + (playerSelImage.image.getWidth() / 3)) / 2;
    }

    final void unloadImages()
    { 
        backSelectImage = null;
        backImage = null;
        playerSelImage = null;
        twoPlayerImage = null;
        menuImage = null;
    }

    public final boolean collidesWith(ImageSprite image, int x, int y, int p1, int p2)
    {
        // This tests the sprite's exact bounds, without the 10-pixel margin that the main menu
        // adds.
        if(Collision.intersects(x, y, p1, p2, image.x, image.y, image.x + image.image.getWidth(), image.y + image.image.getHeight()))
        {
            return true;
        } else
        {
            return false;
        }
    }
}
