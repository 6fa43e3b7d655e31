/*
 * Runs one 3x3 tic-tac-toe board screen: it keeps nine cells with their marks, the turn, the
 * cursor and the layout numbers, loads and drops sprites, draws marks, and turns key and touch
 * input into moves or a change of screen. Keys move a wrapping cursor and fire places a mark; a
 * tap is tested as a 10-pixel box against the back, reset, continue and menu sprites before any
 * mark is placed. Each placed mark is written to both cells[] and cellValues[], and then xTurn
 * flips. While a win or draw flag is set, moves stop and input picks between a new round and the
 * menu. Leaving sets game.state to 1003 or 1007 and releases the sprites. resetGame must run
 * before loadImages because loadImages reads padding, topMargin and labelOffsetY, which resetGame
 * sets; the constructor keeps this order.
 */
package GamePackage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Collision;
import unnamed.ImageSprite;

public final class GameBoardScreen
{
    private Collision collider;
    Tinee_TacToe game;
    /**
     * Frame index that drawCell passes to drawClipped for every highlighted cell, so all animated
     * dots show the same strip frame.
     */
    int frameOffset;
    Cell cursor;
    int moveCount;
    private boolean busy;
    ImageSprite gameBgImage;
    ImageSprite selectImage;
    ImageSprite backImage;
    ImageSprite backSelectImage;
    ImageSprite resetImage;
    ImageSprite resetSelectImage;
    ImageSprite player1Image;
    ImageSprite player2Image;
    ImageSprite small1Image;
    ImageSprite small2Image;
    ImageSprite small3Image;
    ImageSprite small4Image;
    private ImageSprite numbersImage;
    ImageSprite boardImage;
    ImageSprite play1SelImage;
    ImageSprite play2SelImage;
    ImageSprite menuImage;
    ImageSprite continueImage;
    ImageSprite menuSelImage;
    ImageSprite continueSelImage;
    ImageSprite gameDrawImage;
    ImageSprite winImage;
    ImageSprite dotImage;
    ImageSprite turnImage;
    ImageSprite transImage;
    private ImageSprite dot2Image;
    private ImageSprite dot3Image;
    private ImageSprite dot4Image;
    private ImageSprite dot1Image;
    private ImageSprite dot2AniImage;
    private ImageSprite dot3AniImage;
    private ImageSprite dot4AniImage;
    private ImageSprite dot1AniImage;
    long frameStartTime;
    long frameCounter;
    int screenState;
    private int offsetX;
    int panelWidth;
    int cellSize;
    int panelHeight;
    int cellSpacing;
    int screenHeight;
    private int offsetY;
    /**
     * One-based cell number (1..9) last chosen with fire; the code indexes cells with selectedCell
     * - 1. It is 0 right after a reset.
     */
    int selectedCell;
    private int digitHeight;
    private int digitWidth;
    int player1X;
    int hudY;
    int player1Y;
    int player2Y;
    int player2X;
    int resetX;
    int small1Y;
    int small2X;
    int small2Y;
    int small3X;
    int menuX;
    int menuY;
    int boardMarginX;
    int boardMarginY;
    int infoX;
    int infoHeight;
    boolean xTurn;
    /**
     * resetGame flips this and copies it into xTurn, so the side that moves first alternates
     * between rounds; xTurn itself flips after every placed mark.
     */
    boolean turnFlag;
    boolean gameDrawn;
    int cellValues[];
    int topMargin;
    /**
     * cursorRow is changed by the left/right actions and picks the column on screen; cursorCol is
     * changed by up/down and picks the row. Both stay in 0..2 by wrapping.
     */
    int cursorRow;
    int cursorCol;
    /**
     * keyPressed sets these for the soft keys and keyReleased clears them. pointerPressed clears
     * both on every tap.
     */
    boolean leftSoftPressed = false;
    boolean rightSoftPressed = false;
    /**
     * When true, neither fire nor a tap places a mark. Only resetGame sets it here, to false.
     */
    boolean inputLocked;
    Cell[] cells;
    /**
     * A tap places a mark only when this equals selectedCell. resetGame sets it to -1, so a tap
     * straight after a reset places nothing.
     */
    int hoverCell;
    int padding;
    int dotStartY;
    int dotStartX;
    int cellGap;
    /**
     * Once a round is over, 1 selects continue and 2 selects menu for the fire key. A reset sets
     * it to 0 on touch devices and to 1 otherwise.
     */
    int activePlayer;
    boolean inputEnabled;
    boolean ready;
    /**
     * While any of playerOneWon, playerTwoWon or gameDrawn is true, the round is over: back, reset
     * and the soft keys do nothing, and continue, menu and left/right take over.
     */
    boolean playerOneWon;
    boolean playerTwoWon;
    /**
     * Bottom-right corner of the 10x10 box that pointerPressed builds from each tap.
     */
    int hitRight;
    int hitBottom;
    int labelOffsetX;
    int labelOffsetY;
    
 
    /**
     * cells[] and cellValues[] hold the same nine marks, with -1 meaning empty.
     */
    public GameBoardScreen(final Tinee_TacToe game) {
        this.game = game;
        this.collider = new Collision();
        this.cellValues = new int[9];
        this.cursor = new Cell();
        this.cells = new Cell[9];
        for (int n = 0; n < 9; ++n) {
            this.cells[n] = new Cell(n);
            this.cellValues[n] = -1;
        }
        // resetGame writes each cell's state, so the cells must exist first. It also sets the
        // layout constants that loadImages needs.
        this.resetGame();
    }
    
    /**
     * Passes the caller's rectangle (n, n2)-(n3, n4) and the sprite's box, from its position plus
     * its image width and height, to Collision.intersects. The image must be loaded, or reading
     * its size fails.
     */
    public final boolean hitTest(final ImageSprite imageSprite, final int n, final int n2, final int n3, final int n4) {
        System.out.println("collide check" + n + " " + n2);
        System.out.println(imageSprite.x + "  " + imageSprite.y + " " + (imageSprite.x + imageSprite.image.getWidth()) + " " + (imageSprite.y + imageSprite.image.getHeight()));
        return Collision.intersects(n, n2, n3, n4, imageSprite.x, imageSprite.y, imageSprite.x + imageSprite.image.getWidth(), imageSprite.y + imageSprite.image.getHeight());
    }
    
    /**
     * Builds every sprite from its resource, then derives HUD positions from image sizes, padding,
     * topMargin, labelOffsetY and the game's screen width, all of which must already be set.
     */
    final void loadImages() {
        System.out.println("loadImage  in  ");
        this.dotImage = new ImageSprite("/dot.png");
        this.gameBgImage = new ImageSprite("/game.jpg");
        this.selectImage = new ImageSprite("/select1.png");
        this.backImage = new ImageSprite("/back.png");
        this.backSelectImage = new ImageSprite("/back_select.png");
        this.resetImage = new ImageSprite("/reset.png");
        this.resetSelectImage = new ImageSprite("/reset_select.png");
        this.player1Image = new ImageSprite("/player1.png");
        this.player2Image = new ImageSprite("/player2.png");
        this.small1Image = new ImageSprite("/small1.png");
        this.small2Image = new ImageSprite("/small2.png");
        this.small3Image = new ImageSprite("/small3.png");
        this.small4Image = new ImageSprite("/small4.png");
        this.numbersImage = new ImageSprite("/numbers.png");
        this.boardImage = new ImageSprite("/board.png");
        this.play1SelImage = new ImageSprite("/play1_sel.png");
        this.play2SelImage = new ImageSprite("/play2_sel.png");
        this.menuImage = new ImageSprite("/menu.png");
        this.continueImage = new ImageSprite("/continue.png");
        this.continueSelImage = new ImageSprite("/continue_sel.png");
        this.menuSelImage = new ImageSprite("/menu_sel.png");
        this.gameDrawImage = new ImageSprite("/gamedraw.png");
        this.winImage = new ImageSprite("/win.png");
        this.turnImage = new ImageSprite("/turn.png");
        this.transImage = new ImageSprite("/trans.png");
        this.dot2Image = new ImageSprite("/dot_2.png");
        this.dot3Image = new ImageSprite("/dot_3.png");
        this.dot4Image = new ImageSprite("/dot_4.png");
        this.dot1Image = new ImageSprite("/dot_1.png");
        this.dot2AniImage = new ImageSprite("/dot_2_ani.png");
        this.dot3AniImage = new ImageSprite("/dot_3_ani.png");
        this.dot4AniImage = new ImageSprite("/dot_4_ani.png");
        this.dot1AniImage = new ImageSprite("/dot_1_ani.png");
        System.out.println("loadImage  out ");
        // With padding 5, the 2 * padding - 10 part is zero, so player1X is just half the player1
        // image width. player1Y is half its height plus topMargin (48).
        this.player1X = this.player1Image.image.getWidth() / 2 + 2 * this.padding - 10;
        this.player1Y = this.player1Image.image.getHeight() / 2 + topMargin;
        this.hudY = 147;
        this.player2Y = this.player1Y;
        // Puts player 2 nine dot widths to the right of player 1's base position.
        this.player2X = this.player1Image.image.getWidth() / 2 + 2 * this.padding + 9 * this.dotImage.image.getWidth();
        this.resetX = this.game.screenWidth + 1 * this.padding - 3 * this.player2Image.image.getWidth() / 2 + 9 * this.dotImage.image.getWidth();
        this.menuX = this.game.screenWidth - 7 * this.small1Image.image.getWidth() / 2 - this.padding - 10;
        // Depends on labelOffsetY, which resetGame takes from small4Image's height.
        this.menuY = this.labelOffsetY - 2 * this.padding + this.topMargin;
        this.small1Y = this.small1Image.image.getHeight() / 2 - this.padding + topMargin;
        this.small2X = this.small1Image.image.getWidth() + 15 * this.padding;
        this.small2Y = this.small1Image.image.getHeight() / 2 - this.padding + topMargin;
        this.small3X = this.game.screenWidth / 2 + this.small1Image.image.getWidth() + 14 * this.padding;
    }
    
    /**
     * Nulls a subset of the sprites; dotImage, gameBgImage, backImage, resetImage, menuImage,
     * continueImage and the dot sprites stay loaded. loadImages must run again before any cleared
     * sprite is used.
     */
    private void releaseImages() {
        this.winImage = null;
        this.gameDrawImage = null;
        this.play2SelImage = null;
        this.play1SelImage = null;
        this.boardImage = null;
        this.numbersImage = null;
        this.small4Image = null;
        this.small3Image = null;
        this.turnImage = null;
        this.small2Image = null;
        this.small1Image = null;
        this.player2Image = null;
        this.player1Image = null;
        this.transImage = null;
        this.selectImage = null;
    }
    
    public final void resetGame() {
        GameCanvas.soundTrack = 1;
        // Loaded again here because releaseImages clears small4Image, and labelOffsetX and
        // labelOffsetY below are read from its size.
        this.small4Image = new ImageSprite("/small4.png");
        if (this.game.touchEnabled) {
            this.activePlayer = 0;
        }
        else {
            this.activePlayer = 1;
        }
        // Flips turnFlag and copies the new value to xTurn in one step, so consecutive rounds open
        // with opposite marks.
        this.xTurn = (this.turnFlag = !this.turnFlag);
        this.inputLocked = false;
        this.frameStartTime = 0L;
        this.frameCounter = 0L;
        // Reset returns the screen to state 50 with every cell empty (-1) and not highlighted.
        this.screenState = 50;
        this.ready = true;
        this.selectedCell = 0;
        this.playerOneWon = false;
        this.playerTwoWon = false;
        this.gameDrawn = false;
        this.busy = false;
        this.cursorRow = 0;
        this.cursorCol = 0;
        this.hoverCell = -1;
        // Clears cells[] and cellValues[] together so the two arrays hold the same nine empty
        // marks.
        int n = 0;
        while (n < 9) {
            this.cells[n].state = -1;
            this.cellValues[n] = -1;
            this.cells[n].highlighted = false;
            ++n;
        }
        this.moveCount = 0;
        // Fixed layout values in pixels. They are set on every reset, and loadImages reads
        // padding, topMargin and labelOffsetY from them.
        this.digitHeight = 22;
        this.digitWidth = 12;
        this.offsetY = 91;
        this.topMargin = 48;
        this.offsetX = 0;
        this.panelWidth = 180;
        this.panelHeight = 240;
        this.screenHeight = 320;
        this.cellSize = 80;
        // cellSpacing is twice cellSize: 2 * 80 = 160.
        this.cellSpacing = 2 * this.cellSize;
        this.padding = 5;
        // For example, a small4 image 60 wide gives labelOffsetX = 30 - 6 * 5 / 2 = 30 - 15 = 15.
        this.labelOffsetY = this.small4Image.image.getHeight() / 2;
        this.labelOffsetX = this.small4Image.image.getWidth() / 2 - 6 * this.padding / 2;
        this.boardMarginX = 230;
        this.boardMarginY = 150;
        this.infoX = 180;
        this.dotStartY = 93;
        this.dotStartX = 7;
    }
    
    /**
     * Only cells holding 0 or 1 are drawn. candy chooses which of the four dot sprites is used, and
     * highlighted switches from the still image to the animated strip.
     */
    final void drawCell(final Graphics graphics, final Cell cell) {
        // Any other state, including -1 for empty, falls through and draws nothing.
        switch (cell.state) {
            case 0:
            case 1: {
                switch (cell.candy) {
                    case 1: {
                        if (!cell.highlighted) {
                            // Cells are laid out three per row, starting from (dotStartX,
                            // dotStartY). Index 5 is drawn at column 2, row 1: (2 * x + 7,
                            // y + 93).
                            graphics.drawImage(this.dot2Image.image, cell.index % 3 * cell.x + this.dotStartX, cell.index / 3 * cell.y + this.dotStartY, 0);
                            break;
                        }
                        // The animated strip is treated as two frames, each half the image wide;
                        // the frame shown is the shared frameOffset, not cell.frame.
                        this.drawClipped(graphics, this.dot2AniImage.image, this.dot2AniImage.image.getWidth() / 2, this.dot2AniImage.image.getHeight(), cell.index % 3 * cell.x + this.dotStartX, cell.index / 3 * cell.y + this.dotStartY, this.frameOffset, 0);
                        // Each cell counts its own frames 0..4: after the draw that takes it to 5,
                        // it goes back to 0.
                        if (++cell.frame > 4) {
                            cell.frame = 0;
                            break;
                        }
                        break;
                    }
                    case 2: {
                        if (!cell.highlighted) {
                            graphics.drawImage(this.dot3Image.image, cell.index % 3 * cell.x + this.dotStartX, cell.index / 3 * cell.y + this.dotStartY, 0);
                            break;
                        }
                        this.drawClipped(graphics, this.dot3AniImage.image, this.dot3AniImage.image.getWidth() / 2, this.dot3AniImage.image.getHeight(), cell.index % 3 * cell.x + this.dotStartX, cell.index / 3 * cell.y + this.dotStartY, this.frameOffset, 0);
                        if (++cell.frame > 4) {
                            cell.frame = 0;
                            break;
                        }
                        break;
                    }
                    case 3: {
                        if (!cell.highlighted) {
                            graphics.drawImage(this.dot4Image.image, cell.index % 3 * cell.x + this.dotStartX, cell.index / 3 * cell.y + this.dotStartY, 0);
                            break;
                        }
                        this.drawClipped(graphics, this.dot4AniImage.image, this.dot4AniImage.image.getWidth() / 2, this.dot4AniImage.image.getHeight(), cell.index % 3 * cell.x + this.dotStartX, cell.index / 3 * cell.y + this.dotStartY, this.frameOffset, 0);
                        if (++cell.frame > 4) {
                            cell.frame = 0;
                            break;
                        }
                        break;
                    }
                    case 4: {
                        if (!cell.highlighted) {
                            graphics.drawImage(this.dot1Image.image, cell.index % 3 * cell.x + this.dotStartX, cell.index / 3 * cell.y + this.dotStartY, 0);
                            break;
                        }
                        this.drawClipped(graphics, this.dot1AniImage.image, this.dot1AniImage.image.getWidth() / 2, this.dot1AniImage.image.getHeight(), cell.index % 3 * cell.x + this.dotStartX, cell.index / 3 * cell.y + this.dotStartY, this.frameOffset, 0);
                        if (++cell.frame > 4) {
                            cell.frame = 0;
                            break;
                        }
                        break;
                    }
                }
                break;
            }
        }
    }
    
    /**
     * Buttons are checked before the board. Back and reset act only while a round is on, and
     * continue and menu act only once it is over. All of them also need inputEnabled.
     */
    protected final void pointerPressed(final int n, final int n2) {
        // The tap becomes a 10x10 box whose top-left corner is the touch point.
        this.hitRight = n + 10;
        this.hitBottom = n2 + 10;
        this.rightSoftPressed = false;
        this.leftSoftPressed = false;
        // Reset is only tested when back is not hit, so back wins where the two sprites overlap.
        if (this.hitTest(this.backImage, n, n2, this.hitRight, this.hitBottom) && this.inputEnabled) {
            if (!this.playerOneWon && !this.playerTwoWon && !this.gameDrawn) {
                this.game.canvas.playerCountMenu.loadImages();
                this.game.state = 1007;
                this.releaseImages();
                System.out.println("image unload");
            }
        }
        else if (this.hitTest(this.resetImage, n, n2, this.hitRight, this.hitBottom) && this.inputEnabled && !this.playerOneWon && !this.playerTwoWon && !this.gameDrawn) {
            this.resetGame();
        }
        // Continue starts a new round; menu sets up the menu screen, loads its images, switches to
        // state 1003 and drops this screen's sprites.
        if (this.hitTest(this.continueImage, n, n2, this.hitRight, this.hitBottom) && this.inputEnabled) {
            if (this.playerTwoWon || this.playerOneWon || this.gameDrawn) {
                this.resetGame();
            }
        }
        else if (this.hitTest(this.menuImage, n, n2, this.hitRight, this.hitBottom) && this.inputEnabled && (this.playerTwoWon || this.playerOneWon || this.gameDrawn)) {
            this.game.canvas.menuScreen.initLayout();
            this.game.canvas.menuScreen.loadImages();
            this.game.state = 1003;
            this.releaseImages();
            System.out.println("image unload");
        }
        System.out.println("game id============" + this.hoverCell);
        // A mark goes down only if the last chosen cell is also the hovered one, input is not
        // locked and that cell is still empty (-1).
        if (this.hoverCell != this.selectedCell || this.inputLocked || this.cells[this.selectedCell - 1].state != -1) {
            return;
        }
        if (this.xTurn) {
            this.cells[this.selectedCell - 1].state = 1;
            this.cellValues[this.selectedCell - 1] = 1;
        }
        else {
            this.cells[this.selectedCell - 1].state = 0;
            this.cellValues[this.selectedCell - 1] = 0;
        }
        this.xTurn = !this.xTurn;
    }
    
    /**
     * On release, the right soft key (-6) resets and the left one (-7) goes to the player-count
     * screen (state 1007). Both do nothing once a round is over.
     */
    public final void keyReleased(final int n) {
        if (n == -6) {
            if (!this.playerOneWon && !this.playerTwoWon && !this.gameDrawn) {
                this.rightSoftPressed = false;
                this.resetGame();
            }
        }
        else if (n == -7 && !this.playerOneWon && !this.playerTwoWon && !this.gameDrawn) {
            this.leftSoftPressed = false;
            this.game.canvas.playerCountMenu.loadImages();
            this.game.state = 1007;
            this.releaseImages();
            System.out.println("image unload");
        }
    }
    
    // -7/-6 are the soft keys; 1, 2, 5, 6 and 8 are the up, left, right, down and fire game actions
    protected final void keyPressed(final int n) {
        System.out.println("keypresed");
        // Left/right (2, 5) change cursorRow and up/down (1, 6) change cursorCol; each wraps, so
        // moving past 0 gives 2 and past 2 gives 0.
        switch (n) {
            case -7: {
                if (!this.playerOneWon && !this.playerTwoWon && !this.gameDrawn) {
                    this.leftSoftPressed = true;
                    break;
                }
                break;
            }
            case -6: {
                if (!this.playerOneWon && !this.playerTwoWon && !this.gameDrawn) {
                    this.rightSoftPressed = true;
                    break;
                }
                break;
            }
            case 1: {
                if (this.cursorCol > 0) {
                    --this.cursorCol;
                    break;
                }
                this.cursorCol = 2;
                break;
            }
            case 2: {
                // After a win or draw, left and right also switch activePlayer between 1 and 2,
                // choosing what fire will do. The cursor still moves as well.
                if (this.playerOneWon || this.playerTwoWon || this.gameDrawn) {
                    if (this.activePlayer == 2) {
                        this.activePlayer = 1;
                    }
                    else {
                        this.activePlayer = 2;
                    }
                }
                if (this.cursorRow > 0) {
                    --this.cursorRow;
                    break;
                }
                this.cursorRow = 2;
                break;
            }
            case 5: {
                if (this.playerOneWon || this.playerTwoWon || this.gameDrawn) {
                    if (this.activePlayer == 1) {
                        this.activePlayer = 2;
                    }
                    else {
                        this.activePlayer = 1;
                    }
                }
                if (this.cursorRow < 2) {
                    ++this.cursorRow;
                    break;
                }
                this.cursorRow = 0;
                break;
            }
            case 6: {
                if (this.cursorCol < 2) {
                    ++this.cursorCol;
                    break;
                }
                this.cursorCol = 0;
                break;
            }
            case 8: {
                if (!this.inputLocked) {
                    // Maps the cursor to a one-based cell number. cursorRow 2, cursorCol 1 gives 2
                    // + 3 + 1 = 6, which is index 5 and is drawn at column 2, row 1.
                    this.selectedCell = this.cursorRow + 3 * this.cursorCol + 1;
                    if (this.cells[this.selectedCell - 1].state == -1) {
                        // X is stored as 1 and O as 0, in both cells[] and cellValues[], which must
                        // stay in step.
                        if (this.xTurn) {
                            this.cells[this.selectedCell - 1].state = 1;
                            this.cellValues[this.selectedCell - 1] = 1;
                        }
                        else {
                            this.cells[this.selectedCell - 1].state = 0;
                            this.cellValues[this.selectedCell - 1] = 0;
                        }
                        this.xTurn = !this.xTurn;
                    }
                }
                // Fire first tries to place a mark, then acts on a finished round: activePlayer 1
                // resets, and any other value (0 or 2) loads the menu screen and switches to state
                // 1003.
                if (this.playerOneWon || this.playerTwoWon || this.gameDrawn) {
                    if (this.activePlayer == 1) {
                        this.resetGame();
                        break;
                    }
                    this.game.canvas.menuScreen.loadImages();
                    this.game.canvas.menuScreen.initLayout();
                    this.game.state = 1003;
                    this.releaseImages();
                    System.out.println("image unload");
                    break;
                }
                else {
                    break;
                }
            }
        }
    }
    
    /**
     * Draws n at (n2, n3) using numbersImage as a strip of 12x22 digit frames, with frame k
     * showing digit k.
     */
    final void drawScore(final Graphics graphics, final int n, final int n2, final int n3) {
        // A one-digit value, such as 7, is drawn once at (n2 - 3, n3 + 4) from frame 7.
        if (n / 10 == 0) {
            this.drawClipped(graphics, this.numbersImage.image, this.digitWidth, this.digitHeight, n2 - 3, n3 + 4, n % 10, 0);
        }
        else {
            // A two-digit value, such as 27, is drawn as frame 2 at n2 - 10 and frame 7 at n2 + 2,
            // both at n3 + 3.
            this.drawClipped(graphics, this.numbersImage.image, this.digitWidth, this.digitHeight, n2 - 10, n3 + 3, n / 10, 0);
            this.drawClipped(graphics, this.numbersImage.image, this.digitWidth, this.digitHeight, n2 + 2, n3 + 3, n % 10, 0);
        }
    }
    
    // draws frame n5 of a horizontal strip of n-wide frames at (n3, n4)
    private void drawClipped(final Graphics graphics, final Image image, final int n, final int n2, final int n3, final int n4, final int n5, final int n6) {
        try {
            // The clip window is one frame in size. Shifting the image left by n5 * n brings that
            // frame into the window: for frame 2 of 12-pixel frames, image pixels 24..35 show.
            graphics.setClip(n3, n4, n, n2);
            graphics.drawImage(image, n3 - n5 * n, n4 - n2 * 0, 0);
            // Resets the clip to the whole screen so later drawing is not confined to this frame's
            // window.
            graphics.setClip(0, 0, this.game.screenWidth, this.game.screenHeight);
        }
        catch (Exception ex) {}
    }
}
