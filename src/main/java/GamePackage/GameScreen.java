/*
 * Draws and drives one tic-tac-toe round screen with javax.microedition.lcdui. Each paint copies
 * the shared board (game.game) into nine Cell records and draws candy marks, the HUD scores and
 * the turn indicator. After a round ends it fades in a result panel with continue and menu
 * buttons. The key and pointer handlers move game.cursor, call game.checkRoundEnd for the chosen
 * cell and flip playerTurn, while a CPU O only hands the turn back once paint has waited ten
 * frames to show it. resetRound must run before loadImages, whose layout reads spacing, topRegionY
 * and tim2, and leaving the screen calls releaseImages, so loadImages must run again before the
 * next paint.
 */
package GamePackage;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Collision;
import unnamed.ImageSprite;

/**
 * Fields fall into three groups: sprites filled by loadImages, layout numbers set by resetRound
 * and loadImages, and input state that the key and pointer handlers write and paint reads.
 */
final class GameScreen {
    private Tinee_TacToe game;
    private ImageSprite dot2Image,
    dot3Image,
    gameBackground,
    select1Image, dot4Image,
    dot1Image;
    private ImageSprite backButton,backSelectButton;
    private ImageSprite resetButton,resetSelectButton;

    private ImageSprite playerImage,dotImage,cpuImage;
    private ImageSprite small1Image,small2Image,small3Image,small4Image,numbersImage;
    private ImageSprite turnImage,transImage;
    private ImageSprite dot2AniImage,dot3AniImage,dot4AniImage,dot1AniImage;
    private ImageSprite boardImage,play00SelImage,cpuLabelImage;
    private ImageSprite menuButton,continueButton;
     private ImageSprite menuSelButton,continueSelButton;
    private ImageSprite gameDrawImage,winImage;
    /**
     * Static, so the chosen candies are shared by every GameScreen and survive resetRound, which
     * never touches them; values outside 1 to 4 draw no candy in the paint switches.
     */
    private static int playerCandy,cpuCandy;
    private Collision collider;
    private int nextScreen;
    /**
     * Nine per-cell draw records indexed row * 3 + column; state is -1 for empty, 1 for the
     * player's X and 0 for the CPU's O, rewritten from the board on every paint and cleared by
     * resetRound.
     */
    private Cell[] cells;
    private Random random;
    /**
     * Scratch index written by paint for each marked cell it finds, so it ends up holding the last
     * marked cell of the scan rather than a user choice.
     */
    private int selectedCell;
    /**
     * Set while a key or pointer press rests on back or reset so paint overlays the selected
     * image; every key or pointer release clears both.
     */
    private boolean backHovered=false;
    private boolean resetHovered=false;
    private int middleTop;    
    /**
     * Set by pointerMoved when a drag enters a grid region other than the pressed one;
     * pointerReleased then ignores the release, so dragging off a cell cancels the move.
     */
    private boolean hoverChanged;
    /**
     * Grid region 1 to 9 recorded at pointer press, or -1 after resetRound.
     */
    private int lastTopHovered;
    /**
     * Paints counted since the round ended; the result panel appears when it reaches 30 and it
     * then stays at 30 until resetRound.
     */
    private int tick;
    /**
     * ptx and pty are the bottom-right corner of the pointer hit box, 10 pixels right of and below
     * the touch point.
     */
    private int ptx;
    private int pty;
    
    /**
     * True when the current press started on one of the four buttons; a release only activates a
     * button while this is still true.
     */
    private boolean push;
    
    private int playerX;
    private int cpuX;
    private int playerY;
    private int cpuY;
    private int playerRX;
    private int cpuRX;
    private int cpuRRX;
    private int cpuRRY;
    private int cpuRRX2;
    private int cpuRRY2;
    /**
     * turnRating and turnRating2 position the games-lost counter.
     */
    private int turnRating;
    private int turnRating2;
    /**
     * Touch grid bounds set in resetRound: columns split at regionHeight2 (80) and bottomRegionX2
     * (160), rows at regionY5 (180), bottomRegionY (240) and bottomRegionX (320), which is used as
     * a y limit.
     */
    private int bottomRegionY;
    private int spacing;
    private int bottomRegionX;
    private int bottomRegionX2;
    private int topRegionY;
    private boolean playerTurn;
    /**
     * 0 for none, 1 for continue, 2 for menu on the result panel; keys move it, and taps or drags
     * over a panel button set it.
     */
    private int menuChoice;
    private int numberHeight;
    private int numberWidth;
    /**
     * Button last pressed or dragged over: 2 back, 3 reset, 4 continue, 5 menu; pointerMoved
     * clears push when this changes.
     */
    private int tim;
    private int regionHeight2;
    private int tim2;
    private int regionY5;
    private int gridTop;
    private int gridLeft;
    private int pRX;
    /**
     * True once the result panel has been drawn; the continue and menu hit tests and the key 8
     * panel actions wait for it, because those buttons only get positions when the panel is
     * painted.
     */
    private boolean ropen;
    /**
     * Grid region 1 to 9 under the pointer, 0 for none, numbered row by row from the top-left, so
     * region n stands for cell n - 1.
     */
    private int touchRegion;

    /**
     * The nine cells are created before resetRound, which writes to each of them; no images are
     * loaded here, so loadImages must still run before the first paint.
     */
    public GameScreen(Tinee_TacToe g) {
        game = g;
        collider = new Collision();
        cells = new Cell[9];
        for (int i = 0; i < 9; i++)
            cells[i] = new Cell(i);
        random = new Random();
        resetRound();
    }

    /**
     * Loads every sprite and derives the HUD positions from their sizes; it reads spacing,
     * topRegionY and tim2, which the constructor's resetRound has already set. With a
     * 40-pixel-wide player image and a 4-pixel dot, playerX = 20 + 10 = 30 and playerRX = 30 + 36
     * = 66.
     */
    final void loadImages() {
        dotImage = new ImageSprite("/dot.png");
        dot2AniImage = new ImageSprite("/dot_2_ani.png");
        dot3AniImage = new ImageSprite("/dot_3_ani.png");
        dot4AniImage = new ImageSprite("/dot_4_ani.png");
        dot1AniImage = new ImageSprite("/dot_1_ani.png");
        dot2Image = new ImageSprite("/dot_2.png");
        turnImage = new ImageSprite("/turn.png");
        transImage = new ImageSprite("/trans.png");
        dot3Image = new ImageSprite("/dot_3.png");
        dot4Image = new ImageSprite("/dot_4.png");
        dot1Image = new ImageSprite("/dot_1.png");
        small1Image = new ImageSprite("/small1.png");
        small2Image = new ImageSprite("/small2.png");
        small3Image = new ImageSprite("/small3.png");
        small4Image = new ImageSprite("/small4.png");
        gameBackground = new ImageSprite("/game.jpg");
        select1Image = new ImageSprite("/select1.png");
        backButton = new ImageSprite("/back.png");
        backSelectButton = new ImageSprite("/back_select.png");
        resetButton = new ImageSprite("/reset.png");
        resetSelectButton = new ImageSprite("/reset_select.png");
        playerImage = new ImageSprite("/player.png");
        cpuImage = new ImageSprite("/cpu1.png");
        numbersImage = new ImageSprite("/numbers.png");  
        boardImage=new ImageSprite("/board.png");
        play00SelImage=new ImageSprite("/play00_sel.png");
        cpuLabelImage=new ImageSprite("/cpu.png");
        menuButton=new ImageSprite("/menu.png");
        continueButton=new ImageSprite("/continue.png");
        continueSelButton=new ImageSprite("/continue_sel.png");
        menuSelButton=new ImageSprite("/menu_sel.png");
        gameDrawImage=new ImageSprite("/gamedraw.png");
        winImage=new ImageSprite("/win.png");
        // The player's HUD icon sits half its width plus two spacings from the left edge, and half
        // its height below topRegionY.
        this.playerX=this.playerImage.image.getWidth()/2+2*spacing;
        this.playerY=this.playerImage.image.getHeight()/2+topRegionY;
        this.cpuX=153;
        this.cpuY=playerY;
        this.playerRX=this.playerImage.image.getWidth()/2+2*spacing+9*dotImage.image.getWidth();
        this.cpuRX=game.screenWidth+1*spacing-3*cpuImage.image.getWidth()/2+9*dotImage.image.getWidth();
        // The CPU candy sits three and a half small-candy widths plus one spacing left of the
        // right edge, and cpuRRY uses the same tim2 - 2 * spacing + topRegionY sum as the player
        // candy's draw y.
        this.cpuRRX=game.screenWidth-7*small1Image.image.getWidth()/2-spacing;
        this.cpuRRY=tim2-2*spacing+topRegionY;
        this.cpuRRY2=small1Image.image.getHeight()/2-spacing+topRegionY;
        // cpuRRX2 and cpuRRY2 place the games-won counter; turnRating2 uses the same formula as
        // cpuRRY2, so both counters share one row.
        this.cpuRRX2=small1Image.image.getWidth()+15*spacing;
        this.turnRating2=small1Image.image.getHeight()/2-spacing+topRegionY;
        this.turnRating=game.screenWidth/2+small1Image.image.getWidth()+14*spacing;
    }
    /**
     * Drops references to most sprites when this screen is left; the dot, animation and
     * result-panel button sprites keep theirs. paint dereferences the dropped ones, so loadImages
     * must run before this screen paints again.
     */
    private void releaseImages(){
        cpuImage=null;
        playerImage=null;
                resetSelectButton=null;
        resetButton=null;
        backSelectButton=null;
        backButton=null;
        dot1Image=null;
        dot4Image=null;
        select1Image=null;
        gameBackground=null;
        dot3Image=null;
        dot2Image=null;
        turnImage=null;
        winImage=null;
        gameDrawImage=null;
        cpuLabelImage=null;
        play00SelImage=null;
        boardImage=null;
        numbersImage=null;
        small4Image=null;
        small3Image=null;
        transImage=null;
        small2Image=null;
        small1Image=null;

    }

    /**
     * Returns the screen to a fresh round: it clears the round flags, cell states, timers and
     * touch state, takes who moves first from game.playerStart and sets the fixed layout numbers.
     * It leaves game.game alone, so callers reset the board and call startNewRound after it.
     */
    public final void resetRound() {
         GameCanvas.soundTrack=1;
        // Reloaded here because tim2 and pRX below read its size, and releaseImages may have set
        // it to null.
        this.small4Image = new ImageSprite("/small4.png");
        System.out.println("ANIMATION+++++++++++++++++++++++================");
        game.roundLost = false;
        game.roundWon = false;
        game.roundDrawn = false;
        touchRegion = 0;
        this.hoverChanged = false;
        this.playerTurn = game.playerStart;
        game.roundWon = false;
        game.roundDrawn = false;
        game.roundLost = false;
        this.lastTopHovered = -1;
        selectedCell = 0;
        for (int i = 0; i < 9; i++) {
            cells[i].state = -1;
            cells[i].tick = 0;
            cells[i].done = false;
            cells[i].highlighted = false;
            // Inside the loop but independent of i: touch devices start with no panel choice
            // highlighted (0), key devices with continue (1).
            if (game.touchEnabled) {
                menuChoice = 0;
            } else {
                menuChoice = 1;
            }
        }
        tick = 0;
        this.ropen = false;
        this.tim2 = small4Image.image.getHeight()/2;
        this.spacing = 5;
        // spacing has just been set, so 6 * spacing / 2 is 15; a 40-pixel-wide candy gives pRX =
        // 20 - 15 = 5.
        this.pRX = small4Image.image.getWidth()/2-6*spacing /2;
        this.numberHeight = 22;
        this.numberWidth = 12;
        this.topRegionY = 48;
        this.nextScreen = 0;
        this.regionY5 = 180;
        this.bottomRegionY = 240;
        this.bottomRegionX = 320;
        this.regionHeight2 = 80;
        this.bottomRegionX2 = 2*regionHeight2;
        // Result panel rows: buttons at y 230, the outcome image at 180, the winner label at 150.
        this.middleTop=230;
        this.middleMiddle=180;
        this.middleBottom=150;
        // Offsets added to each cell's column and row spacing when drawCandy places a mark.
        this.gridTop=93;
        this.gridLeft=7;       
    }

    public final void setPlayerCandy(int players) {
        playerCandy = players;
        // nextInt(4) gives 0 to 3 here, so candy 4 reaches the CPU only through the reroll in
        // paint.
        cpuCandy = random.nextInt(4);
    }

    /**
     * Runs once per frame and also advances state: it copies board marks into cells, counts the
     * CPU mark delay and hands the turn back, sets the win-line highlights and counts the
     * end-of-round delay. Frame counts therefore set the timing of the CPU reveal and of the
     * result panel.
     */
    public final void paint(Graphics g){
        int width=game.screenWidth;
        int height=game.screenHeight;
        g.setColor(0, 0,0);
        g.drawImage(gameBackground.image,game.screenWidth/2,game.screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
        // The setX and setY calls in paint are the only place this class positions its buttons,
        // and isInside reads those sprite coordinates, so pointer hits assume a paint has run. 2 *
        // h / 2 is just h, so each button's bottom edge meets the screen bottom.
        g.drawImage(backButton.image,backButton.setX(game.screenWidth-backButton.image.getWidth()), backButton.setY(game.screenHeight-2*backButton.image.getHeight()/2), 0);
        if(backHovered)
            g.drawImage(backSelectButton.image,backSelectButton.setX(game.screenWidth-backSelectButton.image.getWidth()), backSelectButton.setY(game.screenHeight-2*backSelectButton.image.getHeight()/2), 0);
        g.drawImage(resetButton.image,resetButton.setX(0), resetButton.setY(game.screenHeight-2*resetButton.image.getHeight()/2), 0);
        if(resetHovered)
            g.drawImage(resetSelectButton.image,resetSelectButton.setX(0), resetSelectButton.setY(game.screenHeight-2*resetSelectButton.image.getHeight()/2), 0);
        int offX = 0;
        int offY = 0;
        // Fits a square play area in the screen, centred on the longer axis, then insets it 5
        // pixels on each side. On 240 x 320: offY = 40 and the side is 240, then the side is 230
        // with offX = 5 and offY = 45, so each cursor cell is 230 / 3 = 76 pixels.
        if (width <= height) {
            offY = (height - width) / 2;
            height = width;
        } else {
            offX = (width - height) / 2;
            width = height;
        }

        width -= 4;
        height -= 4;

        offX += 2;
        offY += 2;

        width -= 6;
        height -= 6;

        offX += 3;
        offY += 3;

        // setPlayerCandy can give the CPU 0 or the player's own candy. This rerolls once per frame
        // until the CPU candy is 1..4 and differs from the player's.
        if(playerCandy == cpuCandy || cpuCandy == 0){
            cpuCandy = random.nextInt(4) + 1;
            System.out.println("Candy 1 == " + playerCandy);
            System.out.println("Candy 2 == " + cpuCandy);
        }
         // HUD row: player and CPU icons with a dot beside each, then the games-won and games-lost
         // counters.
         g.drawImage(playerImage.image,playerImage.setX(playerX),playerImage.setY(playerY),0);
         g.drawImage(dotImage.image,dotImage.setX(playerRX),playerImage.setY(playerY),0);
         g.drawImage(cpuImage.image,cpuImage.setX(cpuX),cpuImage.setY(cpuY),0);
         g.drawImage(dotImage.image,dotImage.setX(cpuRX),playerImage.setY(cpuY),0);
         drawMenuKips(g,game.gamesWon,cpuRRX2,cpuRRY2);
         drawMenuKips(g,game.gamesLost,turnRating,turnRating2);
         switch (playerCandy){
              case 1:
             g.drawImage(small1Image.image, small1Image.setX(pRX), small1Image.setY(tim2)-2*spacing+topRegionY, 0);
             break;
              case 2:
             g.drawImage(small2Image.image, small2Image.setX(pRX), small2Image.setY(tim2)-2*spacing+topRegionY, 0);
              break;
              case 3:
             g.drawImage(small3Image.image, small3Image.setX(pRX), small3Image.setY(tim2)-2*spacing+topRegionY, 0);
              break;
              case 4:
             g.drawImage(small4Image.image, small4Image.setX(pRX), small4Image.setY(tim2)-2*spacing+topRegionY, 0);
              break;

         }
         switch (cpuCandy){
              case 1:
            g.drawImage(small1Image.image, small1Image.setX(cpuRRX), cpuRRY, 0);
              break;
              case 2:
                 g.drawImage(small2Image.image, small2Image.setX(cpuRRX),small2Image.setY(cpuRRY), 0);
             break;
              case 3:
             g.drawImage(small3Image.image, small3Image.setX(cpuRRX),small3Image.setY(cpuRRY), 0);
             break;
              case 4:
             g.drawImage(small4Image.image, small4Image.setX(cpuRRX),small4Image.setY(cpuRRY), 0);
             break;
         }

        // Turn indicator at the bottom-left shows the icon of whichever side playerTurn names,
        // followed by the turn label.
        Board board = game.game;
        if (playerTurn) {
            g.drawImage(playerImage.image,playerImage.setX(2*playerImage.image.getWidth()/2),playerImage.setY(game.screenHeight+3-playerImage.image.getHeight()),0);
        }else if(!playerTurn){
            g.drawImage(cpuImage.image,cpuImage.setX(2*cpuImage.image.getWidth()/2),cpuImage.setY(game.screenHeight+3-cpuImage.image.getHeight()),0);
        }
        g.drawImage(turnImage.image,turnImage.setX(6*turnImage.image.getWidth()/2),turnImage.setY(game.screenHeight+3-turnImage.image.getHeight()),0);
        

        // Scans the board row by row: x is the row (game.cursor[0]) and y the column
        // (game.cursor[1]), so the cell index is y + x * 3, e.g. row 2, column 1 is cell 7.
        int x = 0;
        while (x < 3) {
            int y = 0;
            while (y < 3) {
               
                // The cursor frame is drawn only when touch is off, in the square-area cell
                // computed above; with the 240 x 320 numbers, row 1, column 2 lands at (158, 129).
                if(game.cursor[0] == x && game.cursor[1] == y){// highlight the cursor cell
                    g.setColor(183,137,104);
                   if(!game.touchEnabled)g.drawImage(select1Image.image, 1 + offX + y * (width / 3), 8 + offY + x * (height / 3),0);
                     
                  //draw selected dots in the grid
                }
                // Player marks take the player's current candy and are drawn on every paint.
                if (board.cellAt(x, y).equals("X")) {
                    selectedCell =  y+ x * 3;
                    cells[selectedCell].candy = playerCandy;
                    cells[selectedCell].state = 1;
                    drawCandy(g, cells[selectedCell]);
                }
                if (board.cellAt(x, y).equals("O")) {
                    selectedCell = y + x * 3;
                    cells[selectedCell].candy = cpuCandy;
                    cells[selectedCell].state = 0;
                    // A CPU mark stays hidden until its cell tick reaches 10: the first ten paints
                    // after the O appears only count, and the eleventh draws it. On that first
                    // draw done allows exactly one handover, flipping playerTurn and
                    // game.humanTurn and setting roundActive, which the pointer handlers require
                    // before they accept grid taps.
                    if (cells[selectedCell].tick == 10) {
                        drawCandy(g, cells[selectedCell]);
                        if (!cells[selectedCell].done) {
                            playerTurn = !playerTurn;
                            game.roundActive = true;
                            game.humanTurn = !game.humanTurn;//alternate players
                            cells[selectedCell].done = true;
                        }
                    } else {
                        cells[selectedCell].tick++;

                    }
                }


                y++;
            }
            x++;
        }
        // Marks the winning line from board.hoverRow and hoverColumn, where 99 means a diagonal
        // (cells 0, 4, 8 through hoverRow, cells 2, 4, 6 through hoverColumn), and a hoverRow of
        // 99 skips the column checks. Marks were already drawn above, so a new highlight shows
        // from the next paint, and the flags stay set until resetRound.
        if (game.roundActive || game.roundWon) {
            if (board.hoverRow == 0) {

                cells[0].highlighted = true;
                cells[1].highlighted = true;
                cells[2].highlighted = true;
            } else if (board.hoverRow == 1) {
                cells[3].highlighted = true;
                cells[4].highlighted = true;
                cells[5].highlighted = true;
            } else if (board.hoverRow == 2) {
                cells[6].highlighted = true;
                cells[7].highlighted = true;
                cells[8].highlighted = true;
            }
            if (board.hoverRow == 99) {
                cells[0].highlighted = true;
                cells[4].highlighted = true;
                cells[8].highlighted = true;

            } else if (board.hoverColumn == 0) {
                cells[0].highlighted = true;
                cells[3].highlighted = true;
                cells[6].highlighted = true;
            } else if (board.hoverColumn == 1) {
                cells[1].highlighted = true;
                cells[4].highlighted = true;
                cells[7].highlighted = true;

            } else if (board.hoverColumn == 2) {
                cells[2].highlighted = true;
                cells[5].highlighted = true;
                cells[8].highlighted = true;

            } else if (board.hoverColumn == 99) {
                cells[2].highlighted = true;
                cells[4].highlighted = true;
                cells[6].highlighted = true;
            }

        }

        // After any outcome, tick counts 30 paints; from then on every paint tiles transImage over
        // the whole screen and draws the board panel, the outcome images and both buttons.
        if (game.roundLost || game.roundWon || game.roundDrawn) {
            if (tick == 30) {
                for (x = 0; x <= game.screenWidth; x += transImage.image.getWidth()) {
                    for (int y = 0; y <= game.screenHeight; y += transImage.image.getHeight()) {
                        g.drawImage(transImage.image, x, y, 0);
                    }
                }
                
                g.drawImage(boardImage.image, game.screenWidth/2, game.screenHeight/2+2*spacing-3,Graphics.HCENTER | Graphics.VCENTER);
                // From here on the continue and menu sprites have positions, so hit tests against
                // them become meaningful.
                this.ropen = true;
                if (game.roundLost) {
                    // Losses show cpuLabelImage and wins play00SelImage, both with winImage below;
                    // draws show gameDrawImage and set soundTrack 3, while wins and losses set 2,
                    // on every paint that shows the panel.
                    g.drawImage(cpuLabelImage.image,boardImage.image.getWidth()/2,middleBottom,Graphics.HCENTER | Graphics.VCENTER);

                } else if (game.roundWon) {
                    g.drawImage(play00SelImage.image,boardImage.image.getWidth()/2, middleBottom,Graphics.HCENTER | Graphics.VCENTER);

                } else if (game.roundDrawn) {
                    GameCanvas.soundTrack=3;
                    g.drawImage(gameDrawImage.image,boardImage.image.getWidth()/2, middleBottom,Graphics.HCENTER | Graphics.VCENTER);

                }
                if (game.roundLost || game.roundWon) {
                    GameCanvas.soundTrack=2;

                    g.drawImage(winImage.image,boardImage.image.getWidth()/2, middleMiddle,Graphics.HCENTER | Graphics.VCENTER);

                }
              
                // Button x positions are measured from the boardImage width, not the screen. With
                // a 200-pixel board and 60-pixel buttons, continue x = 70 - 30 = 40 and menu x =
                // (200 + 90) / 2 - 30 = 115, and the selected overlays below are centred at 70 and
                // 145, over the same buttons.
                g.drawImage(continueButton.image,continueButton.setX((boardImage.image.getWidth()-continueButton.image.getWidth())/2-continueButton.image.getWidth()/2), continueButton.setY(middleTop-continueButton.image.getHeight()/2),0);
                g.drawImage(menuButton.image,menuButton.setX((boardImage.image.getWidth()+3*menuButton.image.getWidth()/2)/2-menuButton.image.getWidth()/2), menuButton.setY(middleTop-menuButton.image.getHeight()/2),0);
              
                // A menuChoice of 0 draws no selection overlay.
                switch (menuChoice) {
                    case 1:
                        g.drawImage(continueSelButton.image, (boardImage.image.getWidth()-continueSelButton.image.getWidth())/2, middleTop,Graphics.HCENTER|Graphics.VCENTER);
                        break;
                    case 2:

                        g.drawImage(menuSelButton.image, (boardImage.image.getWidth()+3*menuSelButton.image.getWidth()/2)/2, middleTop,Graphics.HCENTER|Graphics.VCENTER);
                        break;
                }
               
            } else {
                tick++;
            }
        }
    }

    /**
     * Draws one mark using the candy stored in c.candy. Candies 1, 2, 3 and 4 map to the dot_2,
     * dot_3, dot_4 and dot_1 images. Any state other than 0 or 1, such as an empty -1, draws
     * nothing.
     */
    private void drawCandy(Graphics g, Cell c) {
             // States 0 and 1 share one path, so the candy, not the owner, picks the image.
             switch (c.state) {
               case 0:
               case 1:
                switch (c.candy) {
                    case 1:
                            if (!c.highlighted) {
                                // Position: column (index % 3) times c.x plus gridLeft, row (index
                                // / 3) times c.y plus gridTop; index 5 lands at (2 * c.x + 7, c.y
                                // + 93).
                                g.drawImage(dot2Image.image, c.index % 3*c.x+gridLeft,c.index / 3*c.y+gridTop, 0);
                       
                            } else {
                                // While the cell is part of the winning line, its animated strip
                                // is shown instead. frame runs 0..3, so frame / 2 picks strip
                                // frames 0, 0, 1, 1 and then wraps.
                                drawNumber(g, dot2AniImage.image, dot2AniImage.image.getWidth()/2, dot2AniImage.image.getHeight(), c.index % 3 * c.x+gridLeft,c.index / 3*c.y + gridTop, c.frame/2,0);
                       
                                c.frame++;
                                if (c.frame > 3) {
                                    c.frame = 0;
                            }
                        }
            
                        break;
                    case 2:

                                if (!c.highlighted) {
                                        g.drawImage(dot3Image.image, c.index % 3*c.x+gridLeft,c.index / 3*c.y+gridTop, 0);
                           
                                } else {
                        // Same layout and frame cycle as candy 1, using the dot_3 images.
                        drawNumber(g, dot3AniImage.image, dot3AniImage.image.getWidth()/2, dot3AniImage.image.getHeight(), c.index % 3 * c.x+gridLeft,c.index / 3*c.y + gridTop, c.frame/2,0);
                           
                            c.frame++;
                            if (c.frame > 3) {
                                c.frame = 0;
                            }
                        }
              
                        break;
                    case 3:

                            if (!c.highlighted) {
                                 g.drawImage(dot4Image.image, c.index % 3*c.x+gridLeft,c.index / 3*c.y+gridTop, 0);
                           
                            }else {
                       drawNumber(g, dot4AniImage.image, dot4AniImage.image.getWidth()/2, dot4AniImage.image.getHeight(),c.index % 3 * c.x+gridLeft,c.index / 3*c.y + gridTop, c.frame/2,0);
                           
                            c.frame++;
                            if (c.frame > 3) {
                                c.frame = 0;
                            }
                        }
            
                        break;
                    case 4:
                        if (!c.highlighted) {
                              g.drawImage(dot1Image.image, c.index % 3*c.x+gridLeft,c.index / 3*c.y+gridTop, 0);
                      
                        }   else {
                      drawNumber(g, dot1AniImage.image, dot1AniImage.image.getWidth()/2, dot1AniImage.image.getHeight(),c.index % 3 * c.x + gridLeft,c.index / 3*c.y + gridTop, c.frame / 2,0);
                         

                            c.frame++;
                            if (c.frame > 3) {
                                c.frame = 0;
                            }
                        }
                      
                        break;
                }

            break;
           
            default:
                break;

        }

    }

    /**
     * Key actions fire on release, and only mid-round with no win, loss or draw flag: -6 restarts
     * the round in place, and -7 loads the player-count menu images, switches game.state to 1007
     * and then releases this screen's images. The hover flags clear first, whatever the key.
     */
    public final void keyReleased(int keyCode) {
        this.backHovered=false;
        this.resetHovered=false;
            if (keyCode == -6) {
            if(!game.roundLost && !game.roundWon && !game.roundDrawn){
                resetRound();
                game.game.reset();
                game.startNewRound();
            }
        }else if(keyCode == -7) {
            if(!game.roundLost && !game.roundWon && !game.roundDrawn){
                game.canvas.playerCountMenu.loadImages();
                game.state = 1007;
                releaseImages();
                System.out.println("image unload");
            }
        }
    }

    /**
     * The press side of keys: -6 and -7 only light the reset or back overlay, codes 1, 6, 2 and 5
     * move game.cursor one step clamped to 0..2, and code 8 places at the cursor or acts on the
     * result panel.
     */
    protected final void keyPressed(int keyCode) {
           if(keyCode == -7) {
               if(!game.roundLost && !game.roundWon && !game.roundDrawn){
                    this.backHovered=true;
               }
        }
           else if(keyCode == -6) {
                   if(!game.roundLost && !game.roundWon && !game.roundDrawn){
                        this.resetHovered=true;
                   }
        }
           if (keyCode == 1) {
        //up arrow pressed
                       game.cursor[0]--;
                     if (game.cursor[0] < 0) {
                       game.cursor[0] = 0;
                    }
                }
            if (keyCode == 6) {
                   //down arrow pressed
                       game.cursor[0]++;
                     if (game.cursor[0] > 2) {
                       game.cursor[0] = 2;
                    }
                }

           if (keyCode == 2) {
            //left arrow pressed
                       game.cursor[1]--;
                     if (game.cursor[1] < 0) {
                       game.cursor[1] = 0;

                    }


                      // While a round is over, left and right also swap menuChoice between
                      // continue (1) and menu (2); from 0, left picks 1 and right picks 2.
                      if (game.roundLost || game.roundWon || game.roundDrawn){
                   if (menuChoice==1) {
                    menuChoice = 2;

                           } else {
                    menuChoice = 1;
                           }
                       }
                }
            if (keyCode == 5) {
            //right arrow pressed
                       game.cursor[1]++;
                     if (game.cursor[1] > 2) {
                       game.cursor[1] = 2;

                    }
                       
                     if (game.roundLost || game.roundWon || game.roundDrawn){
                    if (menuChoice == 2) {
                    menuChoice = 1;

                            } else {
                    menuChoice = 2;
                            }
                       }


                }
            // Only while roundActive is set: checkRoundEnd acts on the cursor cell, then
            // playerTurn flips if that cell is still -1 in cells. cells mirror the board as of the
            // last paint, so a cell marked before this press leaves the turn unchanged.
            if (keyCode == 8) {
                if(game.roundActive){
                    game.checkRoundEnd();
                    int cc=game.cursor[1]+game.cursor[0]* 3;
                    if (cells[cc].state == -1) {
                         playerTurn = !playerTurn;
                    }

                }
                    
        // Still inside the code 8 branch: once the panel is open, continue starts a new round and
        // menu prepares the menu screen, sets game.state to 1003 and releases images.
        if (game.roundLost || game.roundWon || game.roundDrawn){
             if (ropen) {
            if (menuChoice == 1) {
                resetRound();
                game.game.reset();
                // playerStart alternates with each continued round, and playerTurn is copied again
                // because resetRound above read the old value.
                game.playerStart =! game.playerStart;
                playerTurn  = game.playerStart;
                game.startNewRound();
            } else if (menuChoice == 2) {

                game.canvas.menuScreen.initLayout();
            game.canvas.menuScreen.loadImages();

                game.state = 1003;
                releaseImages();
                System.out.println("image unload");
            }
             }
        }
    }
    }
    /**
     * Records a press against the hit box from the point to 10 pixels right and down. Back and
     * reset arm (hover, tim, push) only mid-round; continue and menu arm only after the round
     * ended with the panel open. Otherwise, while roundActive, the press picks grid region 1 to 9
     * and stores it as lastTopHovered for pointerMoved to compare.
     */
    protected final void pointerPressed(int x, int y) {
        ptx = x + 10;
        pty = y + 10;
        // A new press starts with no drag away from its region.
        hoverChanged = false;
      
        if (isInside(backButton, x, y, ptx, pty)){
            if(!game.roundLost && !game.roundWon && !game.roundDrawn){
            this.backHovered=true;
            this.tim=2;
            push = true;
        }
        }else if (isInside(resetButton, x, y, ptx, pty)){
            if(!game.roundLost && !game.roundWon && !game.roundDrawn){
            this.resetHovered=true;
            this.tim=3;
            push = true;
        }
        }
        if (ropen && isInside(continueButton, x, y, ptx, pty)){
              System.out.println("in continue");
        if (game.roundLost || game.roundWon || game.roundDrawn){
            this.tim=4;
            this.menuChoice=1;
            push = true;
        }
        }else if (ropen && isInside(menuButton, x, y, ptx, pty)){
            System.out.println("in menu");
        if (game.roundLost || game.roundWon || game.roundDrawn){
            this.tim=5;
            this.menuChoice=2;
            push = true;
        }
        }
else if (!game.roundActive) {
    System.out.println("in waitinf");
                      
                        return;
                    } else if (game.roundActive) {
                     // The first matching test wins. Columns are x < 80, x < 160 and 160 < x <
                     // screenWidth; rows are y < 180, 180 < y < 240 and 240 < y < 320. Region 1 is
                     // tested first, so region 2 effectively covers x 80 to 159. A press at (100,
                     // 200) fails regions 1 to 4 and lands in region 5, the centre cell. Points
                     // exactly on x = 160, y = 180 or y = 240, or on x = 80 below the top row,
                     // match nothing and leave touchRegion unchanged.
                     if (x < regionHeight2 && y < regionY5) {
                        touchRegion = 1;
                        this.lastTopHovered = 1;
                        System.out.println(touchRegion);
                    } else if ((x > 0 && x < bottomRegionX2) && y < regionY5) {
                        touchRegion = 2;
                        this.lastTopHovered = 2;
                        System.out.println(touchRegion);
                    } else if (x > bottomRegionX2 && x < game.screenWidth && y < regionY5) {
                        touchRegion = 3;
                        this.lastTopHovered = 3;
                        System.out.println(touchRegion);
                    } else if(x < regionHeight2 && y < bottomRegionY && y > regionY5 ) {
                        touchRegion = 4;
                        this.lastTopHovered = 4;
                        System.out.println(touchRegion);
                        } else if(x < bottomRegionX2 && x > regionHeight2 && y < bottomRegionY && y > regionY5) {
                        touchRegion = 5;
                        this.lastTopHovered = 5;
                        System.out.println(touchRegion);
                        } else if(x < game.screenWidth && x > bottomRegionX2 && y < bottomRegionY && y > regionY5) {
                        touchRegion = 6;
                        this.lastTopHovered = 6;
                        System.out.println(touchRegion);
                        } else if(x < regionHeight2 && y >bottomRegionY && y < bottomRegionX ) {
                        touchRegion = 7;
                        this.lastTopHovered = 7;
                        System.out.println(touchRegion);
                        } else if(x < bottomRegionX2 && x > regionHeight2 && y > bottomRegionY && y < bottomRegionX) {
                        touchRegion = 8;
                        this.lastTopHovered = 8;
                        System.out.println(touchRegion);
                        } else if(x < game.screenWidth && x > bottomRegionX2 && y >bottomRegionY && y < bottomRegionX) {
                        touchRegion = 9;
                        this.lastTopHovered = 9;
                        System.out.println(touchRegion);
                        }
                    }

    }
    /**
     * Tracks a drag. Moving onto a different button than tim records clears push, so pressing back
     * (tim 2) and dragging onto reset (tim 3) makes the release on reset do nothing. Over the grid
     * while roundActive, it updates touchRegion and sets hoverChanged once the region differs from
     * the pressed one; nothing here clears hoverChanged, so dragging back to the start cell does
     * not restore the move.
     */
    protected final void pointerMoved(int x, int y) {
        ptx = x + 10;
        pty = y + 10;
        if (isInside(backButton, x, y, ptx, pty)){
         if(this.tim!=2){
                this.push=false;
            }
            this.tim=2;
        }else if (isInside(resetButton, x, y, ptx, pty)){
           if(this.tim!=3){
                this.push=false;
            }
            this.tim=3;
        }
        if (ropen && isInside(continueButton, x, y, ptx, pty)){
              System.out.println("in continue");
        if (game.roundLost || game.roundWon || game.roundDrawn){
            if(this.tim!=4){
                this.push=false;
            }
            // Dragging over continue or menu after the round also moves the highlighted panel
            // choice.
            this.menuChoice=1;
            this.tim=4;
        }
        }else if (ropen && isInside(menuButton, x, y, ptx, pty)){
            if(game.roundLost || game.roundWon || game.roundDrawn) 
        {System.out.println("in menu");
        
           {
               if(this.tim!=5){
                this.push=false;
            }
                this.tim=5;
            }
            this.menuChoice=2;

        }
        
        }
 
        
else if (!game.roundActive) {
    System.out.println("in waiting time");
                      
                        return;
        }  else if (game.roundActive) {
                          // Same region tests as pointerPressed; lastTopHovered itself is not
                          // updated, so every comparison is against the pressed region.
                          if (x < regionHeight2 && y < regionY5) {
              touchRegion = 1;
                            if (this.lastTopHovered != touchRegion) {
                            this.hoverChanged = true;
                        }
                        System.out.println(lastTopHovered);
                    } else if ((x > 0 && x < bottomRegionX2) && y < regionY5) {
                        touchRegion = 2;
                        if (this.lastTopHovered !=touchRegion) {
                            this.hoverChanged = true;
                        }
                        System.out.println(lastTopHovered);
                    } else if (x > bottomRegionX2 && x < game.screenWidth && y < regionY5) {
                        touchRegion = 3;
                        if (this.lastTopHovered != touchRegion) {
                            this.hoverChanged = true;
                        }
                        System.out.println(lastTopHovered);
                    }else if(x < regionHeight2 && y < bottomRegionY && y > regionY5 ) {
                        touchRegion = 4;
                        if (this.lastTopHovered != touchRegion) {
                            this.hoverChanged = true;
                        }
                        System.out.println(lastTopHovered);
                     }else if(x < bottomRegionX2 && x > regionHeight2 && y < bottomRegionY && y > regionY5) {
                        touchRegion = 5;
                        if (this.lastTopHovered != touchRegion) {
                            this.hoverChanged = true;
                        }
                        System.out.println(lastTopHovered);
                    }else if(x < game.screenWidth && x > bottomRegionX2 && y < bottomRegionY && y > regionY5) {
                        touchRegion = 6;
                        if (this.lastTopHovered != touchRegion) {
                            this.hoverChanged = true;
                        }
                        System.out.println(lastTopHovered);
                    }else if(x < regionHeight2 && y >bottomRegionY && y < bottomRegionX ) {
                        touchRegion = 7;
                        if (this.lastTopHovered != touchRegion) {
                            this.hoverChanged = true;
                        }
                        System.out.println(lastTopHovered);
                    }else if(x < bottomRegionX2 && x > regionHeight2 && y > bottomRegionY && y < bottomRegionX) {
                        touchRegion = 8;
                        if (this.lastTopHovered != touchRegion) {
                            this.hoverChanged = true;
                        }
                        System.out.println(lastTopHovered);
                    }else if(x < game.screenWidth && x > bottomRegionX2 && y >bottomRegionY && y < bottomRegionX) {
                        touchRegion = 9;
                        if (this.lastTopHovered != touchRegion) {
                            this.hoverChanged = true;
                        }
                        System.out.println(lastTopHovered);
                    }
                }

    }
    /**
     * Result panel y rows, set in resetRound.
     */
    private int middleBottom;
    private int middleMiddle;
////////////releasing/// begin//////////////
    protected final void pointerReleased(int x, int y) {
        // Completes a press; a button acts only when push is still true and the release point is
        // over it.
        ptx = x + 10;
        pty = y + 10;
        this.backHovered=false;
        this.resetHovered=false;
        // Back leaves to game.state 1007 mid-round and returns at once. Reset restarts the round
        // mid-round without returning, but resetRound sets touchRegion to 0, so if control reaches
        // the switch below no case runs.
        if ((isInside(backButton, x, y, ptx, pty)) && (this.push == true)){
            if(!game.roundLost && !game.roundWon && !game.roundDrawn){
                game.canvas.playerCountMenu.loadImages();
                game.state = 1007;
                releaseImages();
                System.out.println("image unload");
                return;
            }
        }else if ((isInside(resetButton, x, y, ptx, pty)) && (this.push == true))
            if(!game.roundLost && !game.roundWon && !game.roundDrawn){
                resetRound();
                game.game.reset();
                game.startNewRound();
                //reset the game
            }
        // With the panel open, continue and menu repeat the key 8 panel actions, including the
        // swap of playerStart.
        if (ropen && (isInside(continueButton, x, y, ptx, pty)) && (this.push == true)){
              System.out.println("in continue draag");
        if ((game.roundLost || game.roundWon || game.roundDrawn)){
               resetRound();
                game.game.reset();
                game.playerStart =! game.playerStart;
                playerTurn  = game.playerStart;
                game.startNewRound();
        }
        }else if (ropen && (isInside(menuButton, x, y, ptx, pty)) && (this.push == true)){ 
          System.out.println("in menu draag");
 if ((game.roundLost || game.roundWon || game.roundDrawn))
     {
                game.canvas.menuScreen.loadImages();
                game.canvas.menuScreen.initLayout();
                
                game.state = 1003;
                releaseImages();
                System.out.println("image unload");
        }
        }else 
	 if (!game.roundActive) {
    System.out.println("in waiting draag");
                      
                        return;
        }else if(this.hoverChanged){
            System.out.println("in dot draw draag");
                      
                        return;
        }
        // Reached only mid-round with no drag away. The region comes from the press and drag, not
        // from the release point: region n sets the cursor to row (n - 1) / 3 and column (n - 1) %
        // 3, so region 6 gives row 1, column 2, then follows the same check-and-flip step as key
        // 8.
        switch (touchRegion) {

            case 1:
                System.out.println("case");
                game.cursor[0] = 0;
                game.cursor[1] = 0;
                game.checkRoundEnd();
                    int cc=game.cursor[1]+game.cursor[0]* 3;
                    if (cells[cc].state == -1) {
                         playerTurn = !playerTurn;
                    }
                break;
            case 2:
                System.out.println("case");
                game.cursor[0] = 0;
                game.cursor[1] = 1;
                game.checkRoundEnd();
                    int c=game.cursor[1]+game.cursor[0]* 3;
                    if (cells[c].state == -1) {
                         playerTurn = !playerTurn;
                    }
                break;
            case 3:
                            System.out.println("case");
                            game.cursor[0] = 0;
                            game.cursor[1] = 2;
                            game.checkRoundEnd();
                    int ch=game.cursor[1]+game.cursor[0]* 3;
                    if (cells[ch].state == -1) {
                         playerTurn = !playerTurn;
                    }
                            break;
            case 4:
                System.out.println("case");
                game.cursor[0] = 1;
                game.cursor[1] = 0;
                game.checkRoundEnd();
                    int cR=game.cursor[1]+game.cursor[0]* 3;
                    if (cells[cR].state == -1) {
                         playerTurn = !playerTurn;
                    }
                break;
            case 5:
                System.out.println("case");
                game.cursor[0] = 1;
                game.cursor[1] = 1;
                game.checkRoundEnd();
                    int cs=game.cursor[1]+game.cursor[0]* 3;
                    if (cells[cs].state == -1) {
                         playerTurn = !playerTurn;
                    }
                break;
            case 6:
                System.out.println("case");
                game.cursor[0] = 1;
                game.cursor[1] = 2;
                game.checkRoundEnd();
                    int cf=game.cursor[1]+game.cursor[0]* 3;
                    if (cells[cf].state == -1) {
                         playerTurn = !playerTurn;
                    }
                break;
            case 7:
                System.out.println("case");
                game.cursor[0] = 2;
                game.cursor[1] = 0;
                game.checkRoundEnd();
                    int cac=game.cursor[1]+game.cursor[0]* 3;
                    if (cells[cac].state == -1) {
                         playerTurn = !playerTurn;
                    }
                break;
            case 8:
                System.out.println("case");
                game.cursor[0] = 2;
                game.cursor[1] = 1;
                game.checkRoundEnd();
                    int ca=game.cursor[1]+game.cursor[0]* 3;
                    if (cells[ca].state == -1) {
                         playerTurn = !playerTurn;
                    }
                break;
            case 9:
                System.out.println("case");
                game.cursor[0] = 2;
                game.cursor[1] = 2;
                game.checkRoundEnd();
                    int caE=game.cursor[1]+game.cursor[0]* 3;
                    if (cells[caE].state == -1) {
                         playerTurn = !playerTurn;
                    }
                break;
        }
    }
    ///end of releasing event///////////

    private void drawMenuKips(Graphics g, int score, int x, int y) {
        // Draws a score from the numbers strip with 12 x 22 digit frames: 0 to 9 as one digit at
        // (x - 3, y + 4), two-digit scores as tens at x - 10 and units at x + 4, both at y + 3.
        // For 47, frames 4 and 7 are drawn 14 pixels apart.
        if (score / 10 == 0) {
            int d = score % 10;
            drawNumber(g, numbersImage.image, numberWidth, numberHeight, x - 3, y + 4, d,0);

        } else {
            int dd = score / 10;
            int dd2 = score % 10;
            drawNumber(g, numbersImage.image, numberWidth, numberHeight, x - 10, y + 3, dd,0);
            drawNumber(g, numbersImage.image, numberWidth, numberHeight, x + 4, y + 3, dd2,0);

        }
    }
    /**
     * The strip is shifted left by frame times frame width, so frame 7 of 12-pixel digits is drawn
     * at r1 - 84 and only that cell shows through the clip. The clip is then reset to the full
     * screen so later drawing is not cut, and any exception is caught and dropped so paint
     * continues.
     */
    private void drawNumber(Graphics g, Image image, int t1, int t2, int r1, int r2, int r5, int rot) { // draws frame r5 of a horizontal strip, clipped to one t1 x t2 cell
       try{
            g.setClip(r1, r2, t1, t2);
            g.drawImage(image, r1 - (r5 * t1), r2 - t2 * 0, 0);
            g.setClip(0, 0, game.screenWidth,game.screenHeight);
       }catch(Exception ee){

       }
    }

    /**
     * Passes the pointer box from (x, y) to (x2, y2), and the sprite's box from its stored x and y
     * to its right and bottom edges, to Collision.intersects.
     */
    private boolean isInside(ImageSprite sprite, int x, int y, int x2, int y2) { //checks if the point is clicked inside the specified area
        int x1 = sprite.x;
        int y1 = sprite.y;
        int w1 = x1 + sprite.image.getWidth();
        int h1 = y1 + sprite.image.getHeight();
        if (Collision.intersects(x, y, x2, y2, x1, y1, w1, h1)) {
            return true;
        }
        return false;
    }
}
