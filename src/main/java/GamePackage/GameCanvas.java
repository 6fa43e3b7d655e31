/*
 * Runs a three-in-a-row game on a nine-cell board, together with its menus, from one full-screen
 * canvas. Painting and input handling both branch on the integer game.state held by the owning
 * game object: 1000 welcome, 1002 splash, 1003 main menu, 1006 or 16 help, 1007 player count, 1008
 * one-player candy and difficulty, 1009 two-player candy choice, 1010 two-player board and 1011
 * one-player board. A background thread started in showNotify picks the music, advances the
 * board's animation counters and requests a repaint about every 80 ms while the canvas is visible.
 * Handlers move between screens by preparing the next screen, setting game.state and then
 * unloading the current screen's images. paint also updates shared state such as win flags, scores
 * and cursor positions, so it is more than a drawing routine.
 */
package GamePackage;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import unnamed.Collision;

/**
 * The platform calls paint and the key and pointer handlers, the canvas's own thread runs run(),
 * and on touch devices the Back command arrives in commandAction. The screen objects held below
 * are created once in the constructor and reused for the canvas's lifetime. Switching screens only
 * changes game.state and loads or unloads images on those objects, so a screen's fields keep their
 * values between visits unless a handler resets them.
 */
public final class GameCanvas extends Canvas implements Runnable, CommandListener
{
    Display display;
    /**
     * The screen fields are package-visible because screens reach each other through game.canvas.
     * For example, the player count menu prepares difficultyMenu and playerSelectScreen, and
     * several screens reload menuScreen when going back. The two-player board also reads
     * playerSelectScreen's candy choices through this route on every paint.
     */
    PlayerSelectScreen  playerSelectScreen;
    private Tinee_TacToe game;
    DifficultyMenu  difficultyMenu;
    GameBoardScreen boardScreen;
    PlayerCountMenu  playerCountMenu;
    /**
     * The Back command is only created on touch devices. commandAction compares each incoming
     * command against this reference, so on key-driven devices the field stays null and no command
     * is ever matched.
     */
    private Command backCommand;
    /**
     * showNotify and hideNotify write this flag on the platform's thread, and run reads it on the
     * game thread. While it is false, run blocks in wait() until showNotify sets it again and
     * notifies.
     */
    private boolean visible;
    SplashMenu welcomeScreen;
    MainMenu  menuScreen;
    HelpScreen    helpScreen;
    SplashScreen  splashScreen;
    GameScreen  gridScreen;
    /**
     * initLayout sets these two offsets to 80 and 35 pixels. They do not depend on the screen size
     * and are set again every time the canvas is shown.
     */
    private int menuOffsetX;
    private int menuOffsetY;
    /**
     * This thread is created at most once, in the first showNotify that finds it null. run keeps
     * looping only while the executing thread is the one stored here.
     */
    private Thread gameThread;
    /**
     * This static music selector is shared by paint and run: 1 while a board game is in progress,
     * 2 after a win and 3 after a draw. run maps these values to sound_play(1), sound_play(3) and
     * sound_play(4), so changing the numbering means changing both places.
     */
    static int soundTrack=1;
    /**
     * The constructor first sets screen size and touch support on the game object. It then builds
     * every screen with that same game object, loads the bitmap font, adds the Back command on
     * touch devices and fixes the layout offsets.
     */
    public GameCanvas(Tinee_TacToe g)
    {
        game = g;
        display = Display.getDisplay(g);
        setFullScreenMode(true);
        // Touch counts as available only when the device reports both press events and drag
        // events. A device that reports presses without drags takes the key-driven paths instead:
        // it shows the select soft-key image in the menu and the board cursor image.
        game.touchEnabled = (hasPointerEvents() && hasPointerMotionEvents());

        new Collision();
        game.screenWidth = getWidth();
        game.screenHeight = getHeight();

        // Whatever the real width is, the game lays out for 240 pixels, and the height is capped
        // at 400. A 360x640 screen becomes 240x400, while a 240x320 screen keeps its 320 height.
        // Drawing code that calls the canvas's getWidth() still sees the real size, as the white
        // fill at the top of paint does.
        game.screenWidth=240;
        if(game.screenHeight>400)
        {
            game.screenHeight=400;
        }

        System.out.println("Width======================================"+game.screenWidth);
        System.out.println("Height======================================"+game.screenHeight);

        // Every screen is constructed here exactly once. Later transitions call loadImages,
        // unloadImages, initLayout or computeLayout on these objects rather than building new
        // ones, so any state a screen keeps survives a round trip through other screens.
        welcomeScreen=new SplashMenu(game);
        menuScreen=new MainMenu(game);
        helpScreen=new HelpScreen(game);
        splashScreen=new SplashScreen(game);
        boardScreen=new GameBoardScreen(g);
        gridScreen=new GameScreen(g);
        playerSelectScreen=new PlayerSelectScreen(g);
        playerCountMenu=new PlayerCountMenu(g);
        difficultyMenu=new DifficultyMenu(g);

        // The font resources load after the screens are built and before the canvas can be
        // painted. The main menu's exit prompt draws its text with BitmapFont, and the help
        // handlers use BitmapFont.lineHeight to bound scrolling.
        BitmapFont.loadResources();

        // On touch devices the Back command is the way to produce the back soft-key code -7.
        // commandAction sends it through keyReleased, so back behaves the same whether it comes
        // from a key or from the command.
        if(game.touchEnabled)
        {
            backCommand=new Command("Back", Command.BACK, 1);
            addCommand(backCommand);
            setCommandListener(this);
        }

        // initLayout runs once here and again in every showNotify.
        this.initLayout();


    }

    /**
     * Resets menuOffsetX to 80 and menuOffsetY to 35. Neither value is derived from the canvas
     * size, so these offsets stay the same on every device.
     */
    private void initLayout()
    {
        getHeight();
        getWidth();

        menuOffsetY=35;
        menuOffsetX=80;
    }

    /**
     * Clears the canvas to white, then draws the screen for the current game.state. Several
     * branches also change state while drawing. The main menu forces hoverIndex, and the
     * difficulty and two-player candy menus correct their cursors. The two-player board assigns
     * candies, detects wins, updates scores and counts frames, so how often paint runs affects
     * that logic.
     */
    protected final void paint(Graphics g)
    {

        // The full real canvas size is cleared, not the capped game size. Any area outside the
        // 240-wide layout therefore stays white instead of keeping old pixels.
        g.setColor(255,255,255);
        g.fillRect(0, 0, getWidth(), getHeight());

        switch(game.state)
        {
            // The welcome branch fills white a second time before the splash menu draws, which
            // leaves the same white background as the fill above.
            case 1000: // welcome screen

                g.setColor(255, 255, 255);
                g.fillRect(0, 0, getWidth(), getHeight());
                welcomeScreen.paintSplash(g);
                break;
            case 1002: // splash
                splashScreen.paint(g);
                break;

            // In the main menu the four buttons and their highlights are drawn only when no
            // sub-view (about, help or exit prompt) is open. selectedButton 0..3 picks which button
            // shows its pressed image, and the highlight is hidden while aboutOpen is set.
            case 1003: // main menu
                // The background is centred using the menu's own gameWidth and gameHeight. With a
                // 240x400 game area and a 200x300 image it is drawn at (20, 50); an image larger
                // than the area gets negative offsets and is cropped evenly on both sides.
                MainMenu ms=menuScreen;
                g.drawImage(ms.menuImage.image, (ms.gameWidth-ms.menuImage.getWidth())/2, (ms.gameHeight-ms.menuImage.getHeight())/2, 0);
                // The about view is stacked over the menu background: the help backdrop first,
                // then the logo, both centred the same way. A back key press, back key release or
                // back tap clears aboutRequested, which removes this view on the next paint.
                if(ms.aboutRequested)
                {
                    g.drawImage(ms.helpBackground.image, (ms.gameWidth-ms.helpBackground.getWidth())/2, (ms.gameHeight-ms.helpBackground.getHeight())/2, 0);
                    g.drawImage(ms.aboutUsLogo.image, (ms.gameWidth-ms.aboutUsLogo.getWidth())/2, (ms.gameHeight-ms.aboutUsLogo.getHeight())/2, 0);
                }
                if(!ms.exitPromptOpen&&!ms.helpRequested&&!ms.aboutRequested)
                {
                    // Buttons are stacked from buttonY in steps of buttonGap in the order One,
                    // Three, Two, Four, so menuButtonTwo sits third on screen. Each setX or setY
                    // call's return value is used directly as the draw coordinate. The labels are
                    // then drawn at buttonX over the same rows, giving play, about, sound and help
                    // from top to bottom.
                    g.drawImage(ms.menuButtonOne.image, ms.menuButtonOne.setX(ms.buttonX), ms.menuButtonOne.setY(ms.buttonY), 0);
                    g.drawImage(ms.menuButtonThree.image, ms.menuButtonThree.setX(ms.buttonX), ms.menuButtonThree.setY(ms.buttonY+ms.buttonGap), 0);
                    g.drawImage(ms.menuButtonTwo.image, ms.menuButtonTwo.setX(ms.buttonX), ms.menuButtonTwo.setY(ms.buttonY+2*ms.buttonGap), 0);
                    g.drawImage(ms.menuButtonFour.image, ms.menuButtonFour.setX(ms.buttonX), ms.menuButtonFour.setY(ms.buttonY+3*ms.buttonGap), 0);
                    g.drawImage(ms.playImage.image, ms.buttonX, ms.menuButtonOne.setY(ms.buttonY), 0);
                    g.drawImage(ms.aboutUsImage.image, ms.buttonX, ms.menuButtonThree.setY(ms.buttonY+ms.buttonGap), 0);
                    // soundMuted picks between the sound-on and sound-off button images. run() also
                    // reads it and plays menu music only when it is false.
                    if(ms.game.soundMuted)
                    {
                        g.drawImage(ms.soundOnImage.image, ms.buttonX, ms.menuButtonTwo.setY(ms.buttonY+2*ms.buttonGap), 0);
                    }
                    else
                    {
                        g.drawImage(ms.soundOffImage.image, ms.buttonX, ms.menuButtonTwo.setY(ms.buttonY+2*ms.buttonGap), 0);
                    }
                    g.drawImage(ms.helpImage.image, ms.buttonX, ms.menuButtonFour.setY(ms.buttonY+3*ms.buttonGap), 0);
                    // Values 4 and 5 are set by pointer presses on select and back, and they match
                    // none of these four branches. No menu button highlight is drawn while a
                    // soft-key image is the current target.
                    if((ms.selectedButton==0)&&!ms.aboutOpen)
                    {
                        g.drawImage(ms.playClickImage.image, ms.buttonX, ms.menuButtonOne.setY(ms.buttonY), 0);
                    }
                    else if((ms.selectedButton==1)&&!ms.aboutOpen)
                    {
                        g.drawImage(ms.aboutUsClickImage.image, ms.buttonX, ms.menuButtonThree.setY(ms.buttonY+ms.buttonGap), 0);
                    }
                    else if((ms.selectedButton==2)&&!ms.aboutOpen)
                    {
                        if(ms.game.soundMuted)
                        {
                            g.drawImage(ms.soundOnClickImage.image, ms.buttonX, ms.menuButtonTwo.setY(ms.buttonY+2*ms.buttonGap), 0);
                        }
                        else
                        {
                            g.drawImage(ms.soundOffClickImage.image, ms.buttonX, ms.menuButtonTwo.setY(ms.buttonY+2*ms.buttonGap), 0);
                        }
                    }
                    else if((ms.selectedButton==3)&&!ms.aboutOpen)
                    {
                        g.drawImage(ms.helpClickImage.image, ms.buttonX, ms.menuButtonFour.setY(ms.buttonY+3*ms.buttonGap), 0);
                    }
                }
                // While the exit prompt is open, the question is drawn three hover
                // steps left of centre, and hoverIndex is forced to 20 each frame, so the text
                // starts 60 pixels left of the middle.
                if(ms.exitPromptOpen)
                {
                    g.setColor(0, 0, 0);
                    ms.hoverIndex=20;
                    // The text row is one buttonGap below buttonY, which is the slot of the second
                    // button. That button is hidden while the prompt is open, so the text does not
                    // overlap it.
                    BitmapFont.drawText(g, "DO YOU WANT TO EXIT? ", ms.gameWidth/2-3*ms.hoverIndex, ms.menuButtonFour.setY(ms.buttonY+1*ms.buttonGap), 0, 12, 3);
                }


                // While the exit prompt is open, the select image is drawn even on touch devices,
                // so a tap on it can confirm the exit through pointerReleased. Its y is gameHeight
                // minus its height, because 2*height/2 evaluates to height; with a 400-high area
                // and a 30-high image that is 370.
                if(ms.exitPromptOpen)
                {
                    g.drawImage(ms.selectImage.image, 0, ms.selectImage.setY(ms.gameHeight-2*ms.selectImage.getHeight()/2), 0);
                    if(ms.selectPressed)
                    {
                        g.drawImage(ms.selectClickImage.image, 0, ms.selectImage.setY(ms.gameHeight-2*ms.selectImage.getHeight()/2), 0);
                    }
                }
                // Without touch, the select soft-key image is shown whenever no help or about view
                // is open. selectPressed, which a select key press sets, overlays the pressed
                // image until the key release clears it.
                if(!ms.game.touchEnabled&&!ms.helpRequested&&!ms.aboutRequested)
                {
                    g.drawImage(ms.selectImage.image, 0, ms.gameHeight-2*ms.selectImage.getHeight()/2, 0);
                    if(ms.selectPressed)
                    {
                        g.drawImage(ms.selectClickImage.image, 0, ms.gameHeight-2*ms.selectImage.getHeight()/2, 0);
                    }
                }
                // Back is drawn at the bottom right in every menu sub-view. backPressed is set by
                // a back key press or a tap on back, and it shows the pressed image until the next
                // release clears it.
                g.drawImage(ms.backImage.image, ms.backImage.setX(ms.gameWidth-ms.selectImage.getWidth()), ms.backImage.setY(ms.gameHeight-2*ms.selectImage.getHeight()/2), 0);
                if(ms.backPressed)
                {
                    g.drawImage(ms.backSelectImage.image, ms.backImage.setX(ms.gameWidth-ms.selectImage.getWidth()), ms.backImage.setY(ms.gameHeight-2*ms.selectImage.getHeight()/2), 0);
                }

                break;
            // The grid state draws nothing beyond the white background.
            case 1004: // grid
                break;
            // State 16 shares the help branch with 1006, and the input handlers treat the two
            // values the same way.
            case 16:
            case 1006: // help
                helpScreen.paint(g);
                break;
            case 1007: // player count
                PlayerCountMenu mScreen=this.playerCountMenu;
                // The player count screen draws its background, board, the one-player and
                // two-player rows at selectX, and the back button. hover, set by a back key press
                // or a tap on back, shows the pressed back image.
                g.drawImage(mScreen.menuImage.image, (mScreen.game.getScreenWidth() - mScreen.menuImage.getWidth()) / 2, (mScreen.game.getScreenHeight() - mScreen.menuImage.getHeight()) / 2, 0);
                g.drawImage(mScreen.blueBoardImage.image, mScreen.boardLeft, mScreen.rowY, 0);
                g.drawImage(mScreen.onePlayerImage.image,mScreen.onePlayerImage.setX(mScreen.selectX), mScreen.onePlayerImage.setY(mScreen.onePlayerY), 0);
                g.drawImage(mScreen.twoPlayerImage.image, mScreen.twoPlayerImage.setX(mScreen.selectX),mScreen.twoPlayerImage.setY(mScreen.twoPlayerY), 0);
                // Back sits at the bottom right: x is the screen width minus the image width, and
                // y is the screen height minus the image height. With a 240x400 area and a 50x30
                // image it is drawn at (190, 370).
                g.drawImage(mScreen.backImage.image, mScreen.backImage.setX(mScreen.game.getScreenWidth()-mScreen.backImage.getWidth()), mScreen.backImage.setY(mScreen.game.getScreenHeight()-2*mScreen.backImage.getHeight()/2), 0);
                if(mScreen.hover)
                {
                    g.drawImage(mScreen.backSelectImage.image, mScreen.backSelectImage.setX(mScreen.game.getScreenWidth()-mScreen.backSelectImage.getWidth()), mScreen.backSelectImage.setY(mScreen.game.getScreenHeight()-2*mScreen.backSelectImage.getHeight()/2), 0);
                }
                // twoPlayerState acts as the row cursor. 1 highlights the one-player row and 2 the
                // two-player row; any other value, such as 0, draws no highlight at all.
                switch(mScreen.twoPlayerState)
                {
                    case 1:
                        g.drawImage(mScreen.playerSelImage.image, mScreen.playerSelImage.setX(mScreen.selectX), mScreen.playerSelImage.setY(mScreen.onePlayerY), 0);
                    break;
                    case 2:
                        g.drawImage(mScreen.playerSelImage.image, mScreen.playerSelImage.setX(mScreen.selectX),mScreen. playerSelImage.setY(mScreen.twoPlayerY), 0);
                    break;
                }
            break;
            case 1008: // one player: candy and difficulty
                DifficultyMenu sScreen=this.difficultyMenu;
                // From top to bottom the screen shows the title row at easyY, four candies at
                // mediumY, the difficulty label at hardY, and the easy, medium and hard buttons at
                // backY.
                g.drawImage(sScreen.menuImage.image, (sScreen.game.getScreenWidth() - sScreen.menuImage.getWidth()) / 2, (sScreen.game.getScreenHeight() - sScreen.menuImage.getHeight()) / 2, 0);
                g.drawImage(sScreen.blueBoardImage.image, sScreen.boardMargin, sScreen.rowY, 0);

                g.drawImage(sScreen.onePlayerImage.image, sScreen.onePlayerImage.setX(sScreen.boardX+sScreen.onePlayerImage.getWidth()/7),sScreen.onePlayerImage.setY(sScreen.easyY), 0);
                g.drawImage(sScreen.backImage.image, sScreen.backImage.setX(sScreen.game.getScreenWidth()-sScreen.backImage.getWidth()), sScreen.backImage.setY(sScreen.game.getScreenHeight()-2*sScreen.backImage.getHeight()/2), 0);
                if(sScreen.active)
                {
                    g.drawImage(sScreen.backSelectImage.image, sScreen.backSelectImage.setX(sScreen.game.getScreenWidth()-sScreen.backSelectImage.getWidth()), sScreen.backSelectImage.setY(sScreen.game.getScreenHeight()-2*sScreen.backSelectImage.getHeight()/2), 0);

                }
                // Candy k (1 to 4) is drawn at smallX + (k-1)*width + k*margin. With smallX 20,
                // width 30 and margin 10 the candies land at 30, 70, 110 and 150. The confirmation
                // box and the cursor image below use the same offsets so they sit on the matching
                // candy.
                g.drawImage(sScreen.small1Image.image, sScreen.small1Image.setX(sScreen.smallX+sScreen.margin), sScreen.small1Image.setY(sScreen.mediumY), 0);
                g.drawImage(sScreen.small2Image.image, sScreen.small2Image.setX(sScreen.smallX+sScreen.small2Image.getWidth()+2*sScreen.margin), sScreen.small2Image.setY(sScreen.mediumY), 0);
                g.drawImage(sScreen.small3Image.image, sScreen.small3Image.setX(sScreen.smallX+2*sScreen.small3Image.getWidth()+3*sScreen.margin), sScreen.small3Image.setY(sScreen.mediumY), 0);
                g.drawImage(sScreen.small4Image.image, sScreen.small4Image.setX(sScreen.smallX+3*sScreen.small4Image.getWidth()+4*sScreen.margin), sScreen.small4Image.setY(sScreen.mediumY), 0);
                g.drawImage(sScreen.difficultyImage.image, sScreen.difficultyImage.setX(sScreen.boardX+sScreen.difficultyImage.getWidth()/4),sScreen.hardY,0);
                // The three difficulty buttons sit at easyX, easyX+width+margin/2 and
                // easyX+2*width+margin. With easyX 20, width 60 and margin 10 that gives 20, 85
                // and 150. The selected images further down reuse these formulas.
                g.drawImage(sScreen.easyImage.image, sScreen.easyImage.setX(sScreen.easyX), sScreen.easyImage.setY(sScreen.backY), 0);
                g.drawImage(sScreen.mediumImage.image, sScreen.mediumImage.setX(sScreen.easyX+sScreen.mediumImage.getWidth()+sScreen.margin/2), sScreen.mediumImage.setY(sScreen.backY), 0);
                g.drawImage(sScreen.hardImage.image, sScreen.hardImage.setX(sScreen.easyX+2*sScreen.hardImage.getWidth()+sScreen.margin), sScreen.hardImage.setY(sScreen.backY), 0);
                g.setColor(255, 255, 255);
                // A white 30x30 box marks the candy chosen in this menu (playerCandy 1..4), once
                // one has been confirmed. Its x offsets match the candy images drawn above.
                if(sScreen.candyChosen&&(sScreen.playerCandy==1))
                {
                    g.drawRect(sScreen.smallX+sScreen.margin, sScreen.mediumY, 30, 30);
                }
                if(sScreen.candyChosen&&(sScreen.playerCandy==2))
                {
                    g.drawRect(sScreen.smallX+sScreen.small2Image.getWidth()+2*sScreen.margin, sScreen.mediumY, 30, 30);
                }
                if(sScreen.candyChosen&&(sScreen.playerCandy==3))
                {
                    g.drawRect(sScreen.smallX+2*sScreen.small2Image.getWidth()+3*sScreen.margin, sScreen.mediumY, 30, 30);
                }
                if(sScreen.candyChosen&&(sScreen.playerCandy==4))
                {
                    g.drawRect(sScreen.smallX+3*sScreen.small2Image.getWidth()+4*sScreen.margin, sScreen.mediumY, 30, 30);
                }
                // mode 0, 1 and 2 are easy, medium and hard. The selected image stays on once a
                // difficulty has been confirmed (difficultyChosen).
                if(sScreen.difficultyChosen&&(sScreen.mode==0))
                {
                    g.drawImage(sScreen.easySelImage.image, sScreen.easySelImage.setX(sScreen.easyX), sScreen.easySelImage.setY(sScreen.backY), 0);
                }
                else if(sScreen.difficultyChosen&&(sScreen.mode==1))
                {
                    g.drawImage(sScreen.mediumSelImage.image, sScreen.mediumSelImage.setX(sScreen.easyX+sScreen.mediumSelImage.getWidth()+sScreen.margin/2), sScreen.mediumSelImage.setY(sScreen.backY), 0);
                }
                else if(sScreen.difficultyChosen&&(sScreen.mode==2))
                {
                    g.drawImage(sScreen.hardSelImage.image, sScreen.hardSelImage.setX(sScreen.easyX+2*sScreen.hardSelImage.getWidth()+sScreen.margin), sScreen.hardSelImage.setY(sScreen.backY), 0);
                }
                // mediumState is the cursor row (1 for candies, 2 for difficulties), and easyState
                // is the column within that row. The key and pointer handlers move both fields,
                // and paint draws candySelImage on a candy or the selected image on a difficulty
                // to show where the cursor is.
                switch(sScreen.mediumState)
                {
                    case 1:
                        switch(sScreen.easyState)
                        {
                            case 1:
                                g.drawImage(sScreen.candySelImage.image, sScreen.smallX+sScreen.margin,sScreen. mediumY, 0);
                            break;
                            case 2:
                                g.drawImage(sScreen.candySelImage.image, sScreen.smallX+sScreen.small2Image.getWidth()+2*sScreen.margin,sScreen.mediumY, 0);
                            break;
                            case 3:

                                g.drawImage(sScreen.candySelImage.image, sScreen.smallX+2*sScreen.small3Image.getWidth()+3*sScreen.margin, sScreen.mediumY, 0);
                            break;
                            case 4:
                                g.drawImage(sScreen.candySelImage.image, sScreen.smallX+3*sScreen.small4Image.getWidth()+4*sScreen.margin, sScreen.mediumY, 0);
                            break;
                        }
                        break;
                    case 2:
                        switch(sScreen.easyState)
                        {
                            case 1:
                                g.drawImage(sScreen.easySelImage.image, sScreen.easySelImage.setX(sScreen.easyX), sScreen.easySelImage.setY(sScreen.backY), 0);
                            break;
                            case 2:
                                g.drawImage(sScreen.mediumSelImage.image, sScreen.mediumSelImage.setX(sScreen.easyX+sScreen.mediumSelImage.getWidth()+sScreen.margin/2), sScreen.mediumSelImage.setY(sScreen.backY), 0);
                            break;
                            case 3:
                                g.drawImage(sScreen.hardSelImage.image, sScreen.hardSelImage.setX(sScreen.easyX+2*sScreen.hardSelImage.getWidth()+sScreen.margin), sScreen.hardSelImage.setY(sScreen.backY), 0);
                            break;
                            // The difficulty row has only three entries, so a cursor left in
                            // column 4 is moved here on the next paint. hardState holds the column
                            // from before the last key. Coming from 3 by RIGHT the cursor wraps to
                            // 1, and coming from 1 by LEFT it becomes 3. Nothing is drawn for the
                            // cursor on this paint, and easyState stays 4 until paint runs.
                            case 4:
                                if(sScreen.hardState==3)
                                {
                                    sScreen.easyState=1;
                                }
                                else
                                {
                                    sScreen.easyState=3;
                                }
                            break;
                        }
                        break;
                }
                break;

            case 1009: // two players: candy selection
                PlayerSelectScreen gScreen=this.playerSelectScreen;
                // The screen has two candy rows. row2Y holds player one's four candies under the
                // onePlayerButton label, and row4Y holds player two's alternate candies under
                // twoPlayerButton. Both rows use the x offset centerX + (k-1)*width + k*rowSpacing
                // for candy k, so a column index means the same candy in either row.
                g.drawImage(gScreen.menuBackground.image, (gScreen.game.getScreenWidth() -gScreen.menuBackground.getWidth()) / 2, (gScreen.game.getScreenHeight() - gScreen.menuBackground.getHeight()) / 2, 0);
                g.drawImage(gScreen.boardImage.image,gScreen.leftMarginX, gScreen.boardTopY,0);
                g.drawImage(gScreen.onePlayerButton.image, gScreen.onePlayerButton.setX(gScreen.boardX+gScreen.onePlayerButton.getWidth()/7),gScreen.onePlayerButton.setY(gScreen.row1Y), 0);

                g.drawImage(gScreen.smallCandy1.image, gScreen.smallCandy1.setX(gScreen.centerX+gScreen.rowSpacing), gScreen.smallCandy1.setY(gScreen.row2Y), 0);
                g.drawImage(gScreen.smallCandy2.image, gScreen.smallCandy2.setX(gScreen.centerX+gScreen.smallCandy2.getWidth()+2*gScreen.rowSpacing), gScreen.smallCandy2.setY(gScreen.row2Y), 0);
                g.drawImage(gScreen.smallCandy3.image, gScreen.smallCandy3.setX(gScreen.centerX+2*gScreen.smallCandy3.getWidth()+3*gScreen.rowSpacing), gScreen.smallCandy3.setY(gScreen.row2Y), 0);
                g.drawImage(gScreen.smallCandy4.image, gScreen.smallCandy4.setX(gScreen.centerX+3*gScreen.smallCandy4.getWidth()+4*gScreen.rowSpacing), gScreen.smallCandy4.setY(gScreen.row2Y), 0);


                g.drawImage(gScreen.twoPlayerButton.image, gScreen.twoPlayerButton.setX(gScreen.boardX+gScreen.twoPlayerButton.getWidth()/7),gScreen.twoPlayerButton.setY(gScreen.row3Y), 0);

                g.drawImage(gScreen.smallCandy1Alt.image, gScreen.smallCandy1Alt.setX(gScreen.centerX+gScreen.rowSpacing), gScreen.smallCandy1Alt.setY(gScreen.row4Y), 0);
                g.drawImage(gScreen.smallCandy2Alt.image, gScreen.smallCandy2Alt.setX(gScreen.centerX+gScreen.smallCandy2.getWidth()+2*gScreen.rowSpacing), gScreen.smallCandy2Alt.setY(gScreen.row4Y), 0);
                g.drawImage(gScreen.smallCandy3Alt.image, gScreen.smallCandy3Alt.setX(gScreen.centerX+2*gScreen.smallCandy3.getWidth()+3*gScreen.rowSpacing), gScreen.smallCandy3Alt.setY(gScreen.row4Y), 0);
                g.drawImage(gScreen.smallCandy4Alt.image, gScreen.smallCandy4Alt.setX(gScreen.centerX+3*gScreen.smallCandy4.getWidth()+4*gScreen.rowSpacing), gScreen.smallCandy4Alt.setY(gScreen.row4Y), 0);

                // leftSoftPressed is set by touching back, and it shows the pressed back image
                // until any release on this screen clears it.
                g.drawImage(gScreen.backButton.image,gScreen.backButton.setX(gScreen.game.getScreenWidth()-gScreen.backButton.getWidth()), gScreen.backButton.setY(gScreen.game.getScreenHeight()-2*gScreen.backButton.getHeight()/2), 0);
                if(gScreen.leftSoftPressed)
                {
                    g.drawImage(gScreen.backSelectButton.image, gScreen.backSelectButton.setX(gScreen.game.getScreenWidth()-gScreen.backSelectButton.getWidth()),gScreen.backSelectButton.setY(gScreen.game.getScreenHeight()-2*gScreen.backSelectButton.getHeight()/2), 0);
                }
                g.setColor(255, 255,255);

                // A confirmed player-one candy gets a white 30x30 box, and a confirmed player-two
                // candy gets the candySelImage overlay. Both flags and candy numbers are written
                // by pointerReleased when a free candy is tapped.
                if(gScreen.playerOneChosen&&(gScreen.playerOneCandy==1))
                {
                    g.drawRect(gScreen.centerX+gScreen.rowSpacing, gScreen.row2Y, 30, 30);
                }
                if(gScreen.playerOneChosen&&(gScreen.playerOneCandy==2))
                {
                    g.drawRect(gScreen.centerX+gScreen.smallCandy2.getWidth()+2*gScreen.rowSpacing, gScreen.row2Y, 30, 30);
                }
                if(gScreen.playerOneChosen&&(gScreen.playerOneCandy==3))
                {
                    g.drawRect(gScreen.centerX+2*gScreen.smallCandy2.getWidth()+3*gScreen.rowSpacing, gScreen.row2Y, 30, 30);
                }
                if(gScreen.playerOneChosen&&(gScreen.playerOneCandy==4))
                {
                    g.drawRect(gScreen.centerX+3*gScreen.smallCandy2.getWidth()+4*gScreen.rowSpacing, gScreen.row2Y, 30, 30);
                }
                if(gScreen.playerTwoChosen&&(gScreen.playerTwoCandy==1))
                {
                    g.drawImage(gScreen.candySelImage.image, gScreen.centerX+gScreen.rowSpacing, gScreen.row4Y, 0);
                }
                if(gScreen.playerTwoChosen&&(gScreen.playerTwoCandy==2))
                {
                    g.drawImage(gScreen.candySelImage.image, gScreen.centerX+gScreen.smallCandy1Alt.getWidth()+2*gScreen.rowSpacing, gScreen.row4Y, 0);
                }
                if(gScreen.playerTwoChosen&&(gScreen.playerTwoCandy==3))
                {
                    g.drawImage(gScreen.candySelImage.image, gScreen.centerX+2*gScreen.smallCandy1Alt.getWidth()+3*gScreen.rowSpacing, gScreen.row4Y, 0);
                }
                if(gScreen.playerTwoChosen&&(gScreen.playerTwoCandy==4))
                {
                    g.drawImage(gScreen.candySelImage.image, gScreen.centerX+3*gScreen.smallCandy1Alt.getWidth()+4*gScreen.rowSpacing, gScreen.row4Y, 0);
                }
                // selectedColumn picks the cursor row (1 for player one, 2 for player two), and
                // selectedRow picks the candy 1 to 4. A cursor that lands on the candy the other
                // player already holds is pushed on. If previousRow is the left neighbour it moves
                // one right, otherwise one left, wrapping between 1 and 4. The moved cursor is
                // drawn on the next paint.
                switch(gScreen.selectedColumn)
                {
                    case 1:
                        switch(gScreen.selectedRow)
                        {
                            case 1:
                                // Example: player two holds candy 1 and the cursor arrived from
                                // candy 4 (previousRow 4), so it moves on to 2. Had it arrived
                                // from 2, it would move to 4 instead.
                                if(gScreen.playerTwoCandy==1)
                                {
                                    if(gScreen.previousRow==4)
                                    {
                                        gScreen.selectedRow=gScreen.selectedRow+1;
                                    }
                                    else
                                    {
                                        gScreen.selectedRow=4;
                                    }
                                }
                                else if(gScreen.spareY!=6)
                                {
                                    g.drawImage(gScreen.candySelImage.image, gScreen.centerX+gScreen.rowSpacing, gScreen.row2Y, 0);
                                }
                            break;
                            case 2:
                                if(gScreen.playerTwoCandy==2)
                                {
                                    if(gScreen.previousRow==1)
                                    {
                                        gScreen.selectedRow=gScreen.selectedRow+1;
                                    }
                                    else
                                    {
                                        gScreen.selectedRow=1;
                                    }
                                }
                                else if(gScreen.spareY!=7)
                                {
                                    g.drawImage(gScreen.candySelImage.image, gScreen.centerX+gScreen.smallCandy2.getWidth()+2*gScreen.rowSpacing, gScreen.row2Y, 0);
                                }
                            break;
                            case 3:
                                if(gScreen.playerTwoCandy==3)
                                {
                                    if(gScreen.previousRow==2)
                                    {
                                        gScreen.selectedRow=gScreen.selectedRow+1;
                                    }
                                    else
                                    {
                                        gScreen.selectedRow=2;
                                    }
                                }
                                else if(gScreen.spareY!=8)
                                {
                                    g.drawImage(gScreen.candySelImage.image, gScreen.centerX+2*gScreen.smallCandy3.getWidth()+3*gScreen.rowSpacing, gScreen.row2Y, 0);
                                }
                            break;
                            case 4:
                                // Slot 4 wraps in the rightward direction: arriving from 3 moves
                                // the cursor to 1, and arriving from anywhere else moves it to 3.
                                if(gScreen.playerTwoCandy==4)
                                {
                                    if(gScreen.previousRow==3)
                                    {
                                        gScreen.selectedRow=1;
                                    }
                                    else
                                    {
                                        gScreen.selectedRow=3;
                                    }
                                }
                                else if(gScreen.spareY!=9)
                                {
                                    g.drawImage(gScreen.candySelImage.image, gScreen.centerX+3*gScreen.smallCandy4.getWidth()+4*gScreen.rowSpacing, gScreen.row2Y, 0);
                                }
                            break;
                        }
                    break;
                    // The player-two row mirrors the branch above but tests playerOneCandy
                    // instead, so the player-two cursor cannot rest on the candy player one
                    // already holds.
                    case 2:
                        switch(gScreen.selectedRow)
                        {
                            case 1:
                                if(gScreen.playerOneCandy==1)
                                {
                                    if(gScreen.previousRow==4)
                                    {
                                        gScreen.selectedRow=gScreen.selectedRow+1;
                                    }
                                    else
                                    {
                                        gScreen.selectedRow=4;
                                    }
                                }
                                else if(gScreen.spareY!=6)
                                {
                                    g.drawImage(gScreen.candySelImage.image, gScreen.centerX+gScreen.rowSpacing, gScreen.row4Y, 0);
                                }
                            break;
                            case 2:
                                if(gScreen.playerOneCandy==2)
                                {
                                    if(gScreen.previousRow==1)
                                    {
                                        gScreen.selectedRow=gScreen.selectedRow+1;
                                    }
                                    else
                                    {
                                        gScreen.selectedRow=1;
                                    }
                                }
                                else if(gScreen.spareY!=7)
                                {
                                    g.drawImage(gScreen.candySelImage.image, gScreen.centerX+gScreen.smallCandy2.getWidth()+2*gScreen.rowSpacing, gScreen.row4Y, 0);
                                }
                            break;
                            case 3:
                                if(gScreen.playerOneCandy==3)
                                {
                                    if(gScreen.previousRow==2)
                                    {
                                        gScreen.selectedRow=gScreen.selectedRow+1;
                                    }
                                    else
                                    {
                                        gScreen.selectedRow=2;
                                    }
                                }
                                else if(gScreen.spareY!=8)
                                {
                                    g.drawImage(gScreen.candySelImage.image, gScreen.centerX+2*gScreen.smallCandy3.getWidth()+3*gScreen.rowSpacing, gScreen.row4Y, 0);
                                }
                            break;
                            case 4:
                                if(gScreen.playerOneCandy==4)
                                {
                                    if(gScreen.previousRow==3)
                                    {
                                        gScreen.selectedRow=1;
                                    }
                                    else
                                    {
                                        gScreen.selectedRow=3;
                                    }
                                }
                                else if(gScreen.spareY!=9)
                                {
                                    g.drawImage(gScreen.candySelImage.image, gScreen.centerX+3*gScreen.smallCandy4.getWidth()+4*gScreen.rowSpacing, gScreen.row4Y, 0);
                                }
                            break;
                        }
                    break;
                }
                break;

            case 1010: // two player board
                GameBoardScreen bScreen=this.boardScreen;
                g.setColor(0, 255, 0);
                // The background is anchored at the centre of the game area, so its position needs
                // no width or height arithmetic.
                g.drawImage(bScreen.gameBgImage.image, bScreen.game.getScreenWidth()/2, bScreen.game.getScreenHeight()/2, Graphics.HCENTER|Graphics.VCENTER);

                // The turn indicator at the bottom left shows player one's image while xTurn is
                // true and player two's otherwise. Its x is 2*width/2, which equals the image
                // width, and it sits flush with the bottom edge.
                if(bScreen.xTurn)
                {
                    g.drawImage(bScreen.player1Image.image, bScreen.player1Image.setX(2*bScreen.player1Image.getWidth()/2),bScreen.player1Image.setY(bScreen.game.getScreenHeight()-bScreen.player1Image.getHeight()), 0);
                }
                else
                {
                    g.drawImage(bScreen.player2Image.image, bScreen.player2Image.setX(2*bScreen.player2Image.getWidth()/2),bScreen.player2Image.setY(bScreen.game.getScreenHeight()-bScreen.player2Image.getHeight()), 0);
                }
                g.drawImage(bScreen.turnImage.image, bScreen.turnImage.setX(6*bScreen.turnImage.getWidth()/2),bScreen.turnImage.setY(bScreen.game.getScreenHeight()-(bScreen.turnImage.getHeight())), 0);
                if(!bScreen.game.touchEnabled)
                {
                    // Key-driven devices get a cursor image at dotStart plus the cursor indices
                    // times the cell step held in cursor. With cursorRow 2, cursor.x 70 and
                    // dotStartX 15 the image is drawn at x 154 (2*70+15-1).
                    g.drawImage(bScreen.selectImage.image, bScreen.cursorRow*bScreen.cursor.x+bScreen.dotStartX-1, bScreen.cursorCol*bScreen.cursor.y+bScreen.dotStartY, 0);
                }
                g.drawImage(bScreen.backImage.image,bScreen.backImage.setX(bScreen.game.getScreenWidth()-bScreen.backImage.getWidth()), bScreen.backImage.setY(bScreen.game.getScreenHeight()-2*bScreen.backImage.getHeight()/2), 0);
                if(bScreen.leftSoftPressed)
                {
                    g.drawImage(bScreen.backSelectImage.image,bScreen.backSelectImage.setX(bScreen.game.getScreenWidth()-bScreen.backSelectImage.getWidth()), bScreen.backSelectImage.setY(bScreen.game.getScreenHeight()-2*bScreen.backSelectImage.getHeight()/2), 0);
                }
                // Reset sits at the bottom left and back at the bottom right. Touching them sets
                // rightSoftPressed or leftSoftPressed, which shows the pressed images.
                g.drawImage(bScreen.resetImage.image,bScreen.resetImage.setX(0), bScreen.resetImage.setY(bScreen.game.getScreenHeight()-2*bScreen.resetImage.getHeight()/2), 0);
                if(bScreen.rightSoftPressed)
                {
                    g.drawImage(bScreen.resetSelectImage.image,bScreen.resetSelectImage.setX(0), bScreen.resetSelectImage.setY(bScreen.game.getScreenHeight()-2*bScreen.resetSelectImage.getHeight()/2), 0);
                }

                // The scoreboard shows each player's image with a dot beside it. drawScore then
                // prints gamesWon and gamesLost, the counters that this branch increments further
                // down when a game ends.
                g.drawImage(bScreen.player1Image.image, bScreen.player1Image.setX(bScreen.player1X), bScreen.player1Image.setY(bScreen.player1Y+3), 0);
                g.drawImage(bScreen.dotImage.image, bScreen.dotImage.setX(bScreen.resetX), bScreen.player1Image.setY(bScreen.player1Y), 0);
                g.drawImage(bScreen.player2Image.image, bScreen.player2Image.setX(bScreen.hudY), bScreen.player2Image.setY(bScreen.player2Y+3), 0);
                g.drawImage(bScreen.dotImage.image, bScreen.dotImage.setX(bScreen.player2X), bScreen.player1Image.setY(bScreen.player2Y), 0);

                bScreen.drawScore(g, bScreen.game.gamesWon, bScreen.small2X, bScreen.small1Y);
                bScreen.drawScore(g, bScreen.game.gamesLost, bScreen.small3X, bScreen.small2Y);

                // The candies chosen on the two-player select screen are read from
                // playerSelectScreen on every frame. That is why that screen's fields must keep
                // their values while this board is open.
                switch(bScreen.game.canvas.playerSelectScreen.playerOneCandy)
                {
                    case 1:
                        g.drawImage(bScreen.small1Image.image, bScreen.small1Image.setX(bScreen.labelOffsetX), bScreen.small1Image.setY(bScreen.labelOffsetY)-2*bScreen.padding+bScreen.topMargin, 0);
                    break;
                    case 2:
                        g.drawImage(bScreen.small2Image.image, bScreen.small2Image.setX(bScreen.labelOffsetX), bScreen.small2Image.setY(bScreen.labelOffsetY)-2*bScreen.padding+bScreen.topMargin, 0);
                    break;
                    case 3:
                        g.drawImage(bScreen.small3Image.image, bScreen.small3Image.setX(bScreen.labelOffsetX), bScreen.small3Image.setY(bScreen.labelOffsetY)-2*bScreen.padding+bScreen.topMargin, 0);
                    break;
                    case 4:
                        g.drawImage(bScreen.small4Image.image, bScreen.small4Image.setX(bScreen.labelOffsetX), bScreen.small4Image.setY(bScreen.labelOffsetY)-2*bScreen.padding+bScreen.topMargin, 0);
                    break;
                }
                switch(bScreen.game.canvas.playerSelectScreen.playerTwoCandy)
                {
                    case 1:
                        g.drawImage(bScreen.small1Image.image, bScreen.small1Image.setX(bScreen.menuX), bScreen.menuY, 0);
                    break;
                    case 2:
                        g.drawImage(bScreen.small2Image.image, bScreen.small2Image.setX(bScreen.menuX), bScreen.small2Image.setY(bScreen.menuY), 0);
                    break;
                    case 3:
                        g.drawImage(bScreen.small3Image.image, bScreen.small3Image.setX(bScreen.menuX), bScreen.small3Image.setY(bScreen.menuY), 0);
                    break;
                    case 4:
                        g.drawImage(bScreen.small4Image.image, bScreen.small4Image.setX(bScreen.menuX), bScreen.small4Image.setY(bScreen.menuY), 0);
                    break;
                }

                // All nine cells are visited on each paint. Cells in state 1 take player one's
                // candy and cells in state 0 take player two's before drawCell, so each cell is
                // drawn with its owner's current candy. Cells in any other state are not drawn.
                for(int i=0;i<9;i++)
                {
                    if(bScreen.cells[i].state==1)
                    {
                         bScreen.cells[i].candy=bScreen.game.canvas.playerSelectScreen.playerOneCandy;

                        bScreen.drawCell(g, bScreen.cells[i]);
                    }
                    else if(bScreen.cells[i].state==0)
                    {
                         bScreen.cells[i].candy=bScreen.game.canvas.playerSelectScreen.playerTwoCandy;

                        bScreen.drawCell(g, bScreen.cells[i]);
                    }
                }
                // winning lines for player 1
                g.setColor(255, 0, 0);
		// Player one's marks are 1 in cellValues. The first matching line of the eight, tested in
		// this order, gets its three cells highlighted. playerOneWon and inputLocked are set and
		// stay set on later paints, because nothing in this method clears them.
		if (bScreen.cellValues[0] == 1 && bScreen.cellValues[1] == 1 && bScreen.cellValues[2] == 1)
		{
		    bScreen.cells[0].highlighted = true;
                    bScreen.cells[1].highlighted = true;
                    bScreen.cells[2].highlighted = true;
                    bScreen.playerOneWon = true;
                    bScreen.inputLocked = true;
		} 
                else if (bScreen.cellValues[0] == 1 && bScreen.cellValues[3] == 1 &&  bScreen.cellValues[6] == 1) 
		{
                    bScreen.cells[0].highlighted = true;
                    bScreen.cells[3].highlighted = true;
                    bScreen.cells[6].highlighted = true;
                    bScreen.playerOneWon = true;
                    bScreen.inputLocked = true;
		}
                else if (bScreen.cellValues[1] == 1 && bScreen.cellValues[4] == 1 &&  bScreen.cellValues[7] == 1) 
		{
                    bScreen.cells[1].highlighted = true;
                    bScreen.cells[4].highlighted = true;
                    bScreen.cells[7].highlighted = true;
                    bScreen.playerOneWon = true;
                    bScreen.inputLocked = true;

		}else if (bScreen.cellValues[2] == 1 && bScreen.cellValues[5] == 1 &&  bScreen.cellValues[8] == 1) 
		{
                    bScreen.cells[2].highlighted = true;
                    bScreen.cells[5].highlighted = true;
                    bScreen.cells[8].highlighted = true;
                    bScreen.playerOneWon = true;
                    bScreen.inputLocked = true;
                }
                else if (bScreen.cellValues[2] == 1 && bScreen.cellValues[4] == 1 &&  bScreen.cellValues[6] == 1)
		{
                    bScreen.cells[2].highlighted = true;
                    bScreen.cells[4].highlighted = true;
                    bScreen.cells[6].highlighted = true;
                    bScreen.playerOneWon = true;
                    bScreen.inputLocked = true;
		}
                else if (bScreen.cellValues[0] == 1 && bScreen.cellValues[4] == 1 &&  bScreen.cellValues[8] == 1)
		{
                    bScreen.cells[0].highlighted = true;
                    bScreen.cells[4].highlighted = true;
                    bScreen.cells[8].highlighted = true;
                    bScreen.playerOneWon = true;
                    bScreen.inputLocked = true;
                }
                else if (bScreen.cellValues[3] == 1 && bScreen.cellValues[4] == 1 &&  bScreen.cellValues[5] == 1)
		{
                    bScreen.cells[3].highlighted = true;
                    bScreen.cells[4].highlighted = true;
                    bScreen.cells[5].highlighted = true;
                    bScreen.playerOneWon = true;
                    bScreen.inputLocked = true;
		}
                 else if (bScreen.cellValues[6] == 1 && bScreen.cellValues[7] == 1 &&  bScreen.cellValues[8] == 1) 
		{
                    bScreen.cells[6].highlighted = true;
                    bScreen.cells[7].highlighted = true;
                    bScreen.cells[8].highlighted = true;
                    bScreen.playerOneWon = true;
                    bScreen.inputLocked = true;
		}

                
                // winning lines for player 2, otherwise a full board is a draw
                g.setColor(0, 255, 255);
                // Player two's marks are 0. This chain runs whether or not player one's chain
                // matched, so a single paint can set both win flags if both players hold a line.
                if (bScreen.cellValues[0] == 0 && bScreen.cellValues[1] == 0 && bScreen.cellValues[2] == 0)
		{
                    bScreen.cells[0].highlighted = true;
                    bScreen.cells[1].highlighted = true;
                    bScreen.cells[2].highlighted = true;
                    bScreen.playerTwoWon = true;
                    bScreen.inputLocked = true;
		} 
                else if (bScreen.cellValues[0] == 0 && bScreen.cellValues[3] == 0 &&  bScreen.cellValues[6] == 0) 
		{
                    bScreen.cells[0].highlighted = true;
                    bScreen.cells[3].highlighted = true;
                    bScreen.cells[6].highlighted = true;
                    bScreen.playerTwoWon = true;
                    bScreen.inputLocked = true;
		}
                else if (bScreen.cellValues[1] == 0 && bScreen.cellValues[4] == 0 &&  bScreen.cellValues[7] == 0) 
		{
                     bScreen.cells[4].highlighted = true;
                     bScreen.cells[1].highlighted = true;
                     bScreen.cells[7].highlighted = true;
                     bScreen.playerTwoWon = true;
                     bScreen.inputLocked = true;

		}else if (bScreen.cellValues[2] == 0 && bScreen.cellValues[5] == 0 &&  bScreen.cellValues[8] == 0) 
		{
                     bScreen.cells[5].highlighted = true;
                     bScreen.cells[8].highlighted = true;
                     bScreen.cells[2].highlighted = true;
                     bScreen.playerTwoWon = true;
                     bScreen.inputLocked = true;
                }
                else if (bScreen.cellValues[2] == 0 && bScreen.cellValues[4] == 0 &&  bScreen.cellValues[6] == 0)
		{
                     bScreen.cells[4].highlighted = true;
                     bScreen.cells[6].highlighted = true;
                     bScreen.cells[2].highlighted = true;
                     bScreen.playerTwoWon = true;
                     bScreen.inputLocked = true;
		}
                else if (bScreen.cellValues[0] == 0 && bScreen.cellValues[4] == 0 &&  bScreen.cellValues[8] == 0)
		{
                     bScreen.cells[0].highlighted = true;
                     bScreen.cells[4].highlighted = true;
                     bScreen.cells[8].highlighted = true;
                     bScreen.playerTwoWon = true;
                     bScreen.inputLocked = true;
                }
                else if (bScreen.cellValues[3] == 0 && bScreen.cellValues[4] == 0 &&  bScreen.cellValues[5] == 0)
		{
                     bScreen.cells[3].highlighted = true;
                     bScreen.cells[4].highlighted = true;
                     bScreen.cells[5].highlighted = true;
                     bScreen.playerTwoWon = true;
                     bScreen.inputLocked = true;
		}
                 else if (bScreen.cellValues[6] == 0 && bScreen.cellValues[7] == 0 &&  bScreen.cellValues[8] == 0)
		{
                     bScreen.cells[6].highlighted = true;
                     bScreen.cells[7].highlighted = true;
                     bScreen.cells[8].highlighted = true;
                     bScreen.playerTwoWon = true;
                     bScreen.inputLocked = true;
		}
                else if ((bScreen.cellValues[0] != -1) &&(bScreen.cellValues[1] != -1) &&(bScreen.cellValues[2] != -1) &&(bScreen.cellValues[3] != -1)
                         &&(bScreen.cellValues[4] != -1)&&(bScreen.cellValues[5]!= -1)&&(bScreen.cellValues[6] != -1)&&(bScreen.cellValues[7] != -1)&&(bScreen.cellValues[8] != -1)&&(!bScreen.inputLocked))
                {
                    bScreen.gameDrawn=true;
                }
                // ready gates scoring. The first paint after a win adds one to gamesLost or
                // gamesWon and clears ready, so the many later paints of the same finished game do
                // not add again.
                if(bScreen.playerTwoWon&&bScreen.ready)
                {
                    bScreen.game.gamesLost++;
                    bScreen.ready=false;
                }
                if(bScreen.playerOneWon&&bScreen.ready)
                {
                    bScreen.game.gamesWon++;
                    bScreen.ready=false;
                }
                // Once a game has ended, moveCount works as a frame counter. Each paint adds one
                // until it reaches 10, and from then on every paint draws the result panel. With
                // run repainting about every 80 ms, each step still missing delays the panel by
                // roughly that much.
                if((bScreen.playerTwoWon)||(bScreen.playerOneWon)||(bScreen.gameDrawn))
                {
                    if(bScreen.moveCount==10)
                    {
                        //repaint background
                        for(int i=0;i<=bScreen.game.getScreenWidth();i+=bScreen.transImage.getWidth())
                        {
                            for(int j=0;j<=bScreen.game.getScreenHeight();j+=bScreen.transImage.getHeight())
                            {
                                g.drawImage(bScreen.transImage.image, i, j, 0);
                            }
                        }
                        //board
                        g.drawImage(bScreen.boardImage.image, bScreen.game.getScreenWidth()/2,bScreen.game.getScreenHeight()/2+2*bScreen.padding-3, Graphics.VCENTER | Graphics.HCENTER);
                        //heading
                        if(bScreen.playerTwoWon)
                        {
                            // The heading, the win image and both buttons are placed relative to
                            // boardImage's width and its midpoint, with boardMarginY and infoX
                            // giving their heights.
                            g.drawImage(bScreen.play2SelImage.image, bScreen.boardImage.getWidth()/2, bScreen.boardMarginY, Graphics.VCENTER | Graphics.HCENTER);
                        }
                        else if(bScreen.playerOneWon)
                        {
                            g.drawImage(bScreen.play1SelImage.image, bScreen.boardImage.getWidth()/2, bScreen.boardMarginY, Graphics.VCENTER | Graphics.HCENTER);
                        }
                        else if(bScreen.gameDrawn)
                        {
                            // soundTrack is also set here, but run sets it again on every tick
                            // from the same win and draw flags, so the two paths agree.
                            soundTrack=3;
                            g.drawImage(bScreen.gameDrawImage.image, bScreen.boardImage.getWidth()/2, bScreen.boardMarginY, Graphics.VCENTER | Graphics.HCENTER);
                        }
                        if(bScreen.playerTwoWon||bScreen.playerOneWon)
                        {
                            soundTrack=2;
                            g.drawImage(bScreen.winImage.image, bScreen.boardImage.getWidth()/2, bScreen.infoX, Graphics.VCENTER | Graphics.HCENTER);
                        }
                        //buttons
                        g.drawImage(bScreen.continueImage.image, bScreen.continueImage.setX((bScreen.boardImage.getWidth()-bScreen.continueImage.getWidth())/2-bScreen.continueImage.getWidth()/2), bScreen.continueImage.setY(bScreen.boardMarginX-bScreen.continueImage.getHeight()/2), 0);
                        g.drawImage(bScreen.menuImage.image, bScreen.menuImage.setX((bScreen.boardImage.getWidth()+3*bScreen.menuImage.getWidth()/2)/2-bScreen.menuImage.getWidth()/2), bScreen.menuImage.setY(bScreen.boardMarginX-bScreen.menuImage.getHeight()/2), 0);

                        // activePlayer 1 highlights continue and 2 highlights menu. The pointer
                        // handlers set it to 1 over continue and 2 over menu, and every pointer
                        // press first resets it to 0.
                        switch(bScreen.activePlayer)
                        {
                            case 1:
                                g.drawImage(bScreen.continueSelImage.image, (bScreen.boardImage.getWidth()-bScreen.continueSelImage.getWidth())/2, bScreen.boardMarginX, Graphics.VCENTER | Graphics.HCENTER);
                                break;
                            case 2:
                                g.drawImage(bScreen.menuSelImage.image, (bScreen.boardImage.getWidth()+3*bScreen.menuSelImage.getWidth()/2)/2, bScreen.boardMarginX, Graphics.VCENTER | Graphics.HCENTER);
                                break;
                        }
                    }
                    else
                    {
                       bScreen.moveCount++;
                    }

                }
                break;

            case 1011: // one player board
                // The one-player board draws itself, and its state lives in the grid screen.
                gridScreen.paint(g);
                break;

        }
    }

    /**
     * A Back command is turned into a release of the -7 soft key. Touch devices then share the
     * key-driven back handling of every state, including closing menu views and returning from the
     * candy and difficulty menus.
     */
    public final void commandAction(Command command, Displayable m)
    {
        if(command == backCommand)
        {
            keyReleased(-7);
        }
    }

    /**
     * A touch press records which control is under the finger and marks it pressed. Most actions
     * happen later in pointerReleased, which requires that mark. Each screen stores g+10 and h+10
     * and passes them, with g and h, to its hit test; a touch at (100, 50) stores 110 and 60.
     */
    protected final void pointerPressed(int g, int h)
    {
        System.out.print("g== "+g+"  h== "+h);
        switch(game.state)
        {

        case 1000:

            System.out.println("STATE_WELCOMECANVAS");
            System.out.println("X="+g+"  Y="+h) ;
            // frame 0 marks the select button and 1 the back button, and pointerArmed records that
            // the press began on one of them. pointerDragged clears pointerArmed if the finger
            // moves to the other button.
            welcomeScreen.currentLine=g+10;
            welcomeScreen.lineIndex=h+10;
                if(welcomeScreen.hitsButton(welcomeScreen.selectButton, g, h, welcomeScreen.currentLine, welcomeScreen.lineIndex))
                {
                        System.out.println("POINTER PRESSED SELECT KEY");
                        welcomeScreen.frame=0;
                        welcomeScreen.pointerArmed=true;
                        break;
                }
                if(welcomeScreen.hitsButton(welcomeScreen.backButton, g, h, welcomeScreen.currentLine, welcomeScreen.lineIndex))
                {
                        System.out.println("POINTER PRESSED SELECT KEY");
                    welcomeScreen.frame=1;
                    welcomeScreen.pointerArmed=true;
                }

            break;

     case 1002:
    System.out.println("STATE_SPLASH");
    break;
     case 1003:
    System.out.println("STATE_MENU");
    System.out.println("touch menu ==="+menuScreen.game.touchEnabled);
    // While playingSound is set, the menu ignores presses apart from clearing exitRequested.
    if(menuScreen.game.playingSound)
    {
        menuScreen.exitRequested=false;
    }
    else
    {
        menuScreen.pressedIndex=g+10;
        menuScreen.focusIndex=h+10;
        // exitRequested is set when a tap opens about or help. It blocks the four menu buttons
        // until a back tap clears it, while back and select below are tested regardless.
        if(!menuScreen.exitRequested)
        {
            if(menuScreen.collidesWith(menuScreen.menuButtonOne, g,h, menuScreen.pressedIndex, menuScreen.focusIndex))
            {
                        System.out.println("POINTER PRESSED newgame KEY");
                        // aboutOpen is cleared so paint shows the highlight of the touched button.
                        // pointerReleased sets it again on every release, which hides the
                        // highlight once the finger lifts.
                        menuScreen.aboutOpen=false;
                        menuScreen.selectedButton=0;
                        menuScreen.pressed=true;
            }
            else if(menuScreen.collidesWith(menuScreen.menuButtonThree,g,h, menuScreen.pressedIndex, menuScreen.focusIndex))
            {
                        System.out.println("POINTER PRESSED about_us KEY");
                        menuScreen.aboutOpen=false;
                        menuScreen.selectedButton=1;
                        menuScreen.pressed=true;
            }
            else if(menuScreen.collidesWith(menuScreen.menuButtonTwo,g,h, menuScreen.pressedIndex, menuScreen.focusIndex))
            {
                        System.out.println("POINTER PRESSED sound KEY");
                        menuScreen.aboutOpen=false;
                        menuScreen.selectedButton=2;
                        menuScreen.pressed=true;
            }
            else if(menuScreen.collidesWith(menuScreen.menuButtonFour,g,h, menuScreen.pressedIndex, menuScreen.focusIndex))
            {
                        System.out.println("POINTER PRESSED help  KEY");
                        menuScreen.aboutOpen=false;
                        menuScreen.selectedButton=3;
                        menuScreen.pressed=true;
            }
        }
            // Back maps to selectedButton 5 and select to 4. The break after back means a touch
            // that falls on both images counts only as back.
            if(menuScreen.collidesWith(menuScreen.backImage, g, h, menuScreen.pressedIndex, menuScreen.focusIndex))
            {
                System.out.println("POINTER PRESSED SELECT KEY");
                menuScreen.selectedButton=5;
                menuScreen.pressed=true;
                menuScreen.backPressed=true;
                break;
            }
        if(menuScreen.collidesWith(menuScreen.selectImage, g, h, menuScreen.pressedIndex, menuScreen.focusIndex))
            {
                System.out.println("POINTER PRESSED SELECT KEY");
                menuScreen.selectedButton=4;
                menuScreen.pressed=true;
                menuScreen.selectPressed=true;
            }

    }

            break;

     case 1004:
    System.out.println("STATE_GRID");
            break;

       case 1007:
                PlayerCountMenu candyMenu=this.playerCountMenu;
                // On the player count screen, spacing and gap hold g+10 and h+10 for the hit
                // tests. The one-player and two-player rows also move twoPlayerState so the
                // highlight follows the finger, and they return at once instead of reaching the
                // shared break.
                candyMenu.spacing=g+10;
                candyMenu.gap=h+10;
                 if(candyMenu.collidesWith(candyMenu.onePlayerImage, g, h, candyMenu.spacing, candyMenu.gap))
                {
                        System.out.println("POINTER PRESSED SELECT KEY");
                        candyMenu.selected=0;
                        candyMenu.twoPlayerState=1;
                candyMenu.pressed=true;
                        return;
                }
                 else if(candyMenu.collidesWith(candyMenu.twoPlayerImage, g, h, candyMenu.spacing, candyMenu.gap))
                {
                        System.out.println("POINTER PRESSED SELECT KEY");
                        candyMenu.selected=1;
                        candyMenu.twoPlayerState=2;
                        candyMenu.pressed=true;
                        return;
                }
                 else if(candyMenu.collidesWith(candyMenu.backImage, g, h, candyMenu.spacing, candyMenu.gap))
                {
                    // Touching back turns on its pressed image through hover and records selected
                    // 2 for the drag handling.
                    candyMenu.hover=true;
                    candyMenu.selected=2;
                    candyMenu.pressed=true;

                }
    break;
       case 1008:
        // Hit tests run in a fixed order, and the first match wins. The selected codes are 0 for
        // the title row, 12 for back, 1 for the difficulty label, 2 to 5 for the candies and 6 to
        // 8 for easy, medium and hard. Candies and difficulties also move the mediumState and
        // easyState cursor that paint draws.
        DifficultyMenu menuScreen=this.difficultyMenu;
        menuScreen.spacing=g+10;
        menuScreen.buttonGap=h+10;

        if(menuScreen.collidesWith(menuScreen.onePlayerImage, g, h, menuScreen.spacing, menuScreen.buttonGap))
        {
                        System.out.println("POINTER PRESSED SELECT KEY");
                menuScreen.selected=0;
                        menuScreen.pressed=true;
                break;
        }
        if(menuScreen.collidesWith(menuScreen.backImage, g, h, menuScreen.spacing, menuScreen.buttonGap))
        {
                menuScreen.active=true;
                menuScreen.selected=12;
                menuScreen.pressed=true;
                break;
        }
        if(menuScreen.collidesWith(menuScreen.difficultyImage, g, h, menuScreen.spacing, menuScreen.buttonGap))
        {
                        System.out.println("POINTER PRESSED SELECT KEY");
                menuScreen.selected=1;
                        menuScreen.pressed=true;
                break;
        }
        if(menuScreen.collidesWith(menuScreen.small1Image, g, h, menuScreen.spacing, menuScreen.buttonGap))
        {
            System.out.println("POINTER PRESSED SELECT KEY");
            menuScreen.selected=2;
            menuScreen.mediumState=1;
            menuScreen.easyState=1;
            menuScreen.pressed=true;
            break;
        }
        if(menuScreen.collidesWith(menuScreen.small2Image, g, h, menuScreen.spacing, menuScreen.buttonGap))
        {
                        System.out.println("POINTER PRESSED SELECT KEY");
                menuScreen.selected=3;
                menuScreen.mediumState=1;
                menuScreen.easyState=2;
                menuScreen.pressed=true;
                break;
        }
        if(menuScreen.collidesWith(menuScreen.small3Image, g, h, menuScreen.spacing, menuScreen.buttonGap))
        {
                        System.out.println("POINTER PRESSED SELECT KEY");
                menuScreen.selected=4;
                menuScreen.mediumState=1;
                menuScreen.easyState=3;
                menuScreen.pressed=true;
                break;
        }
        if(menuScreen.collidesWith(menuScreen.small4Image, g, h, menuScreen.spacing, menuScreen.buttonGap))
        {
                        System.out.println("POINTER PRESSED SELECT KEY");
                menuScreen.selected=5;
                menuScreen.mediumState=1;
                menuScreen.easyState=4;
                menuScreen.pressed=true;
                break;
        }
        if(menuScreen.collidesWith(menuScreen.easyImage, g, h, menuScreen.spacing, menuScreen.buttonGap))
        {
                        System.out.println("POINTER PRESSED SELECT KEY");
                menuScreen.selected=6;
                menuScreen.mediumState=2;
                menuScreen.easyState=1;
                menuScreen.pressed=true;
                break;
        }
        if(menuScreen.collidesWith(menuScreen.mediumImage, g, h, menuScreen.spacing, menuScreen.buttonGap))
        {
                        System.out.println("POINTER PRESSED SELECT KEY");
                menuScreen.selected=7;
                menuScreen.mediumState=2;
                menuScreen.easyState=2;
                menuScreen.pressed=true;
                break;
        }
        if(menuScreen.collidesWith(menuScreen.hardImage, g, h, menuScreen.spacing, menuScreen.buttonGap))
        {
                        System.out.println("POINTER PRESSED SELECT KEY");
                menuScreen.selected=8;
                menuScreen.mediumState=2;
                menuScreen.easyState=3;
                menuScreen.pressed=true;
                break;
        }
    break;
       case 1009:
                // The two-player select screen follows the same pattern. selected is 0 and 1 for
                // the two labels, 12 for back, 2 to 5 for player one's candies and 6 to 9 for
                // player two's. selectedColumn and selectedRow are moved so that paint draws the
                // cursor on the touched candy.
                PlayerSelectScreen pss=this.playerSelectScreen;
                pss.lastKey=g+10;
                pss.lastEvent=h+10;
                if(pss.collidesWith(pss.onePlayerButton,g, h, pss.lastKey, pss.lastEvent))
                {
                    System.out.println("POINTER PRESSED SELECT KEY");
                    pss.selected=0;
                            pss.pressed=true;
                    break;
                }
                if(pss.collidesWith(pss.backButton, g, h, pss.lastKey, pss.lastEvent))
                {
                    pss.leftSoftPressed=true;
                    pss.selected=12;
                    pss.pressed=true;
                break;
                }
                if(pss.collidesWith(pss.twoPlayerButton, g, h, pss.lastKey, pss.lastEvent))
                {
                        System.out.println("POINTER PRESSED SELECT KEY");
                    pss.selected=1;

                  pss.pressed=true;
                break;

                }
                if(pss.collidesWith(pss.smallCandy1,g, h, pss.lastKey, pss.lastEvent))
                {
                    System.out.println("POINTER PRESSED SELECT KEY");
                    pss.selected=2;
                    pss.selectedColumn=1;
                    pss.selectedRow=1;
                    pss.pressed=true;
                    break;
                }
                if(pss.collidesWith(pss.smallCandy2,g, h, pss.lastKey, pss.lastEvent))
                {
                        System.out.println("POINTER PRESSED SELECT KEY");
                    pss.selected=3;
                    pss.selectedColumn=1;
                    pss.selectedRow=2;
                    pss.pressed=true;
                break;
                }
                if(pss.collidesWith(pss.smallCandy3,g, h, pss.lastKey, pss.lastEvent))
                {
                        System.out.println("POINTER PRESSED SELECT KEY");
                    pss.selected=4;
                    pss.selectedColumn=1;
                    pss.selectedRow=3;
                  pss.pressed=true;
                break;
                }
                if(pss.collidesWith(pss.smallCandy4,g, h, pss.lastKey, pss.lastEvent))
                {
                        System.out.println("POINTER PRESSED SELECT KEY");
                    pss.selected=5;
                    pss.selectedColumn=1;
                    pss.selectedRow=4;
                   pss.pressed=true;
                break;
                }

                if(pss.collidesWith(pss.smallCandy1Alt,g, h, pss.lastKey, pss.lastEvent))
                {
                        System.out.println("POINTER PRESSED SELECT KEY");
                    pss.selected=6;
                    pss.selectedColumn=2;
                    pss.selectedRow=1;
                   pss.pressed=true;
                break;
                }
                if(pss.collidesWith(pss.smallCandy2Alt,g,h, pss.lastKey, pss.lastEvent))
                {
                        System.out.println("POINTER PRESSED SELECT KEY");
                    pss.selected=7;
                    pss.selectedColumn=2;
                    pss.selectedRow=2;
                   pss.pressed=true;
                break;
                }
                if(pss.collidesWith(pss.smallCandy3Alt, g, h, pss.lastKey, pss.lastEvent))
                {
                        System.out.println("POINTER PRESSED SELECT KEY");
                    pss.selected=8;
                    pss.selectedColumn=2;
                    pss.selectedRow=3;
                   pss.pressed=true;
                break;
                }
                if(pss.collidesWith(pss.smallCandy4Alt, g,h,pss.lastKey, pss.lastEvent))
                {
                        System.out.println("POINTER PRESSED SELECT KEY");
                    pss.selected=9;
                    pss.selectedColumn=2;
                    pss.selectedRow=4;
                   pss.pressed=true;
                break;
                }
            break;
                case 1010:
                    GameBoardScreen bScreen=this.boardScreen;
                    // activePlayer is reset on every touch, so the continue or menu highlight
                    // shows only while the latest touch sits on one of those buttons.
                    bScreen.activePlayer=0;
                    bScreen.hitRight=g+10;
                    bScreen.hitBottom=h+10;
                    // Cells come from fixed bands. x below cellSize, below cellSpacing or below
                    // the game width gives columns 1 to 3. h below panelWidth, below panelHeight
                    // or below screenHeight gives rows 1 to 3. The cell number is
                    // 3*(row-1)+column, so with cellSize 80 and cellSpacing 160 a top-band touch
                    // at x 100 picks cell 2. Touches exactly on cellSpacing, panelWidth or
                    // panelHeight match no cell.
                    if((g<bScreen.cellSize)&&(h<bScreen.panelWidth))
                    {
                    bScreen.selectedCell=1;
                    bScreen.hoverCell=1;
                    System.out.println(bScreen.selectedCell);
                    }
                    else if((g>0)&&(g<bScreen.cellSpacing)&&(h<bScreen.panelWidth))
                    {
                    bScreen.selectedCell=2;
                    bScreen.hoverCell=2;
                    System.out.println(bScreen.selectedCell);
                    }
                    else if((g>bScreen.cellSpacing)&&(g<bScreen.game.screenWidth)&&(h<bScreen.panelWidth))
                    {
                    bScreen.selectedCell=3;
                    bScreen.hoverCell=3;
                    System.out.println(bScreen.selectedCell);
                    }
                    else if((g<bScreen.cellSize)&&(h<bScreen.panelHeight)&&(h>bScreen.panelWidth))
                    {
                    bScreen.selectedCell=4;
                    bScreen.hoverCell=4;
                    System.out.println(bScreen.selectedCell);
                    }
                    else if((g<bScreen.cellSpacing)&&(g>bScreen.cellSize)&&(h<bScreen.panelHeight)&&(h>bScreen.panelWidth))
                    {
                    bScreen.selectedCell=5;
                    bScreen.hoverCell=5;
                    System.out.println(bScreen.selectedCell);
                    }
                    else if((g<bScreen.game.screenWidth)&&(g>bScreen.cellSpacing)&&(h<bScreen.panelHeight)&&(h>bScreen.panelWidth))
                    {
                    bScreen.selectedCell=6;
                    bScreen.hoverCell=6;
                    System.out.println(bScreen.selectedCell);
                    }
                    else if((g<bScreen.cellSize)&&(h>bScreen.panelHeight)&&(h<bScreen.screenHeight))
                    {
                    bScreen.selectedCell=7;
                    bScreen.hoverCell=7;
                    System.out.println(bScreen.selectedCell);
                    }
                    else if((g<bScreen.cellSpacing)&&(g>bScreen.cellSize)&&(h>bScreen.panelHeight)&&(h<bScreen.screenHeight))
                    {
                    bScreen.selectedCell=8;
                    bScreen.hoverCell=8;
                    System.out.println(bScreen.selectedCell);
                    }
                    else if((g<bScreen.game.screenWidth)&&(g>bScreen.cellSpacing)&&(h>bScreen.panelHeight)&&(h<bScreen.screenHeight))
                    {
                    bScreen.selectedCell=9;
                    bScreen.hoverCell=9;
                    System.out.println(bScreen.selectedCell);
                    }
                    else if(bScreen.hitTest(bScreen.backImage, g, h, bScreen.hitRight, bScreen.hitBottom))
                    {
                        if((!bScreen.playerOneWon)&&(!bScreen.playerTwoWon)&&(!bScreen.gameDrawn))
                        {
                            bScreen.leftSoftPressed=true;
                            bScreen.cellGap=2;
                            bScreen.inputEnabled=true;
                        }
                    }
                    else if(bScreen.hitTest(bScreen.resetImage, g, h, bScreen.hitRight, bScreen.hitBottom))
                    {
                        // Reset registers at any time, including after a result has been shown.
                        bScreen.rightSoftPressed=true;
                        bScreen.cellGap=3;
                        bScreen.inputEnabled=true;
                    }
                    // Continue and menu are tested separately, outside the chain above, and count
                    // only once the game has a result. activePlayer 1 or 2 makes paint draw their
                    // selected images.
                    if(bScreen.hitTest(bScreen.continueImage, g, h, bScreen.hitRight, bScreen.hitBottom))
                    {
                        if((bScreen.playerTwoWon)||(bScreen.playerOneWon)||(bScreen.gameDrawn))
                        {
                        bScreen.cellGap=4;
                        bScreen.activePlayer=1;
                        bScreen.inputEnabled=true;
                        }
                    }
                    else if(bScreen.hitTest(bScreen.menuImage, g, h, bScreen.hitRight, bScreen.hitBottom))
                    {

                        if((bScreen.playerTwoWon)||(bScreen.playerOneWon)||(bScreen.gameDrawn))
                        {
                        bScreen.cellGap=5;
                        bScreen.activePlayer=2;
                        bScreen.inputEnabled=true;
                        }
                    }

                break;
                 case 1011:
                    // The one-player board handles its own touches.
                    gridScreen.pointerPressed(g, h);

                break;
                 case 16:
                 case 1006:
                    System.out.println("STATE_HELP");
                    // The back hit test uses g+10 and h+10, stored as currentLine and lineIndex.
                    // backPressed and helpActive mark the press, and pointerReleased leaves help
                    // only when helpActive is set.
                    helpScreen.currentLine=g+10;
                    helpScreen.lineIndex=h+10;
                    if(helpScreen.hitTest(helpScreen.backButton, g, h, helpScreen.currentLine, helpScreen.lineIndex))
                    {
                        helpScreen.backPressed=true;
                        helpScreen.helpActive=true;
                    }
                    // remember where a drag inside the text area starts
                    if((h>=helpScreen.topY-2*BitmapFont.lineHeight)&&(h<=helpScreen.viewBottom-2*BitmapFont.lineHeight))
                    {
                        // The band is the help text area, from topY to viewBottom, with both
                        // limits shifted up by two line heights. Touches outside it leave
                        // marginTop unchanged.
                        helpScreen.marginTop=h;
                    }
                    
                     break;
                 }
    }



    /**
     * Dragging moves the highlight to whatever button is under the finger. Moving onto a different
     * button clears that screen's pressed flag, so lifting the finger there does
     * nothing and the press is cancelled.
     */
    protected final void pointerDragged(int g, int h)
    {
        // Each screen's hit values are recomputed from the new finger position exactly as in
        // pointerPressed.
        switch(game.state)
        {

        case 1000:
             // Sliding from back to select (frame 1 to 0), or the other way, disarms the press.
             // Staying on the same button keeps it armed.
             if(welcomeScreen.hitsButton(welcomeScreen.selectButton, g, h, welcomeScreen.currentLine, welcomeScreen.lineIndex))
                {
            if(welcomeScreen.frame!=0)
            {
                welcomeScreen.pointerArmed=false;
            }
                        welcomeScreen.frame=0;
                        break;
                }
              if(welcomeScreen.hitsButton(welcomeScreen.backButton, g, h, welcomeScreen.currentLine, welcomeScreen.lineIndex))
                {
            if(welcomeScreen.frame!=1)
            {
                welcomeScreen.pointerArmed=false;
            }
                        welcomeScreen.frame=1;
                }
            break;

     case 1002:

            break;
     case 1003:
    System.out.println("pointer drag statw menu");
                            menuScreen.pressedIndex=g+10;
                            menuScreen.focusIndex=h+10;
                             // Dragging moves selectedButton without the playingSound and
                             // exitRequested checks that pointerPressed applies. Back and select
                             // are tested before the four menu buttons.
                             if(menuScreen.collidesWith(menuScreen.backImage, g, h, menuScreen.pressedIndex, menuScreen.focusIndex))
                            {
                    // Clearing pressed cancels the press when the finger slides onto another
                    // button. pointerReleased acts only while it is still set.
                    if(menuScreen.selectedButton!=5)
                    {
                        menuScreen.pressed=false;
                    }
                                menuScreen.selectedButton=5;
                    break;

                            }
                    if(menuScreen.collidesWith(menuScreen.selectImage, g, h, menuScreen.pressedIndex, menuScreen.focusIndex))
                            {
                    if(menuScreen.selectedButton!=4)
                    {
                        menuScreen.pressed=false;
                    }
                                menuScreen.selectedButton=4;
                                System.out.println("POINTER PRESSED select drag KEY");
                                break;
                            }
                    if(menuScreen.collidesWith(menuScreen.menuButtonOne, g,h, menuScreen.pressedIndex, menuScreen.focusIndex))
                        {
                    if(menuScreen.selectedButton!=0)
                    {
                        menuScreen.pressed=false;
                    }

                                menuScreen.selectedButton=0;
                                System.out.println("POINTER PRESSED new game drag KEY");
                                break;
                        }
                    else if(menuScreen.collidesWith(menuScreen.menuButtonThree,g,h, menuScreen.pressedIndex, menuScreen.focusIndex))
            {
                    if(menuScreen.selectedButton!=1)
                    {
                        menuScreen.pressed=false;
                    }
                        menuScreen.selectedButton=1;
                        System.out.println("POINTER PRESSED about_us drag KEY");
                        break;
            }
            else if(menuScreen.collidesWith(menuScreen.menuButtonTwo,g,h, menuScreen.pressedIndex, menuScreen.focusIndex))
            {
                    if(menuScreen.selectedButton!=2)
                    {
                        menuScreen.pressed=false;
                    }
                        menuScreen.selectedButton=2;
                        System.out.println("POINTER PRESSED sound drag KEY");
                        break;
            }
            else if(menuScreen.collidesWith(menuScreen.menuButtonFour,g,h, menuScreen.pressedIndex, menuScreen.focusIndex))
            {
                    if(menuScreen.selectedButton!=3)
                    {
                        menuScreen.pressed=false;
                    }
                        menuScreen.selectedButton=3;
                        System.out.println("POINTER PRESSED help drag KEY");
                            break;
            }


            break;

     case 1004:

            break;

       case 1007:


                 // Moving onto a row moves the highlight with the finger. Moving onto back resets
                 // both row states to 1 and records selected 2, but it does not turn on the
                 // pressed back image.
                 PlayerCountMenu candyMenu=this.playerCountMenu;
                candyMenu.spacing=g+10;
                candyMenu.gap=h+10;
                 if(candyMenu.collidesWith(candyMenu.onePlayerImage, g, h, candyMenu.spacing, candyMenu.gap))
                {
                    if(candyMenu.selected!=0)
                    {
                    candyMenu.pressed=false;
                    }
                    candyMenu.selected=0;
                    candyMenu.twoPlayerState=1;
                    return;
                }
                else if(candyMenu.collidesWith(candyMenu.twoPlayerImage, g, h, candyMenu.spacing, candyMenu.gap))
                {
                        if(candyMenu.selected!=1)
                        {
                        candyMenu.pressed=false;
                        }
                        candyMenu.selected=1;
                        candyMenu.twoPlayerState=2;

                        break;
                }
                 else if(candyMenu.collidesWith(candyMenu.backImage, g, h, candyMenu.spacing, candyMenu.gap))
                {
                    if(candyMenu.selected!=2)
                    {
                    candyMenu.pressed=false;
                    }
                    candyMenu.selected=2;
                    candyMenu.twoPlayerState=1;
                    candyMenu.onePlayerState=1;


                }

            break;

       case 1008:

        // The cursor fields follow the finger exactly as in pointerPressed, so the cursor image
        // moves before anything is confirmed. Confirmation still needs pressed to be set at
        // release.
        DifficultyMenu menuScreen=this.difficultyMenu;
        menuScreen.spacing=g+10;
        menuScreen.buttonGap=h+10;
        if(menuScreen.collidesWith(menuScreen.onePlayerImage, g, h, menuScreen.spacing, menuScreen.buttonGap))
        {
            if(menuScreen.selected!=0)
            {
            menuScreen.pressed=false;
            }
            menuScreen.selected=0;
                break;
        }
        if(menuScreen.collidesWith(menuScreen.backImage, g, h, menuScreen.spacing, menuScreen.buttonGap))
        {
                if(menuScreen.selected!=12)
                {
                menuScreen.pressed=false;
                }
                menuScreen.selected=12;
                break;
        }
        if(menuScreen.collidesWith(menuScreen.difficultyImage, g, h, menuScreen.spacing, menuScreen.buttonGap))
        {
                if(menuScreen.selected!=1)
                {
                menuScreen.pressed=false;
                }
                menuScreen.selected=1;
                break;
        }
        if(menuScreen.collidesWith(menuScreen.small1Image, g, h, menuScreen.spacing, menuScreen.buttonGap))
        {
                if(menuScreen.selected!=2)
                {
                menuScreen.pressed=false;
                }
                 menuScreen.selected=2;
                 menuScreen.mediumState=1;
                 menuScreen.easyState=1;
                break;
        }
        if(menuScreen.collidesWith(menuScreen.small2Image, g, h, menuScreen.spacing, menuScreen.buttonGap))
        {
                if(menuScreen.selected!=3)
                {
                menuScreen.pressed=false;
                }
                menuScreen.selected=3;
                 menuScreen.mediumState=1;
                 menuScreen.easyState=2;
                break;
        }
        if(menuScreen.collidesWith(menuScreen.small3Image, g, h, menuScreen.spacing, menuScreen.buttonGap))
        {
                if(menuScreen.selected!=4)
                {
                menuScreen.pressed=false;
                }
                menuScreen.selected=4;
                 menuScreen.mediumState=1;
                 menuScreen.easyState=3;
                break;
        }
        if(menuScreen.collidesWith(menuScreen.small4Image, g, h, menuScreen.spacing, menuScreen.buttonGap))
        {
                if(menuScreen.selected!=5)
                {
                menuScreen.pressed=false;
                }
                menuScreen.selected=5;
                 menuScreen.mediumState=1;
                 menuScreen.easyState=4;
                break;
        }
        if(menuScreen.collidesWith(menuScreen.easyImage, g, h, menuScreen.spacing, menuScreen.buttonGap))
        {
                if(menuScreen.selected!=6)
                {
                menuScreen.pressed=false;
                }
                menuScreen.selected=6;
                 menuScreen.mediumState=2;
                 menuScreen.easyState=1;
                break;
        }
        if(menuScreen.collidesWith(menuScreen.mediumImage, g, h, menuScreen.spacing, menuScreen.buttonGap))
        {
                if(menuScreen.selected!=7)
                {
                menuScreen.pressed=false;
                }
                menuScreen.selected=7;
                 menuScreen.mediumState=2;
                 menuScreen.easyState=2;
                break;
        }
        if(menuScreen.collidesWith(menuScreen.hardImage, g, h, menuScreen.spacing, menuScreen.buttonGap))
        {
                if(menuScreen.selected!=8)
                {
                menuScreen.pressed=false;
                }
                menuScreen.selected=8;

                 menuScreen.mediumState=2;
                 menuScreen.easyState=3;
                break;
        }
            break;
       case 1009:
             // On the two-player select screen the candy cursor follows the finger with the same
             // selected codes as pointerPressed. Moving onto another control clears pressed, so
             // lifting the finger there confirms nothing.
             PlayerSelectScreen pss=this.playerSelectScreen;
                pss.lastKey=g+10;
                pss.lastEvent=h+10;
                if(pss.collidesWith(pss.onePlayerButton, g, h, pss.lastKey, pss.lastEvent))
                {
                    if(pss.selected!=0)
                    {
                    pss.pressed=false;
                    }
                    pss.selected=0;
                    break;
                }
             if(pss.collidesWith(pss.backButton, g, h, pss.lastKey, pss.lastEvent))
                {
                    if(pss.selected!=12)
                    {
                    pss.pressed=false;
                    }
                    pss.selected=12;
                    break;
                }
                if(pss.collidesWith(pss.twoPlayerButton, g, h, pss.lastKey, pss.lastEvent))
                {
                    if(pss.selected!=1)
                    {
                    pss.pressed=false;
                    }
                    pss.selected=1;
                break;
                }

                if(pss.collidesWith(pss.smallCandy1, g, h, pss.lastKey, pss.lastEvent))
                {
                    if(pss.selected!=2)
                    {
                    pss.pressed=false;
                    }
                    pss.selected=2;
                    pss.selectedColumn=1;
                    pss.selectedRow=1;
                  break;
                }

                if(pss.collidesWith(pss.smallCandy2, g, h, pss.lastKey, pss.lastEvent))
                {
                    if(pss.selected!=3)
                    {
                    pss.pressed=false;
                    }
                    pss.selected=3;
                    pss.selectedColumn=1;
                    pss.selectedRow=2;
                  break;
                }
                if(pss.collidesWith(pss.smallCandy3, g, h, pss.lastKey, pss.lastEvent))
                {
                    if(pss.selected!=4)
                    {
                    pss.pressed=false;
                    }
                    pss.selected=4;
                    pss.selectedColumn=1;
                    pss.selectedRow=3;
                  break;
                }

                if(pss.collidesWith(pss.smallCandy4, g, h, pss.lastKey, pss.lastEvent))
                {
                    if(pss.selected!=5)
                    {
                    pss.pressed=false;
                    }
                    pss.selected=5;
                    pss.selectedColumn=1;
                    pss.selectedRow=4;
                  break;
                }

                if(pss.collidesWith(pss.smallCandy1Alt, g, h, pss.lastKey, pss.lastEvent))
                {
                    if(pss.selected!=6)
                    {
                    pss.pressed=false;
                    }
                    pss.selected=6;
                    pss.selectedColumn=2;
                    pss.selectedRow=1;
                   break;
                }

                 if(pss.collidesWith(pss.smallCandy2Alt, g, h, pss.lastKey, pss.lastEvent))
                {
                    if(pss.selected!=7)
                    {
                    pss.pressed=false;
                    }
                    pss.selected=7;
                    pss.selectedColumn=2;
                    pss.selectedRow=2;
                    break;
                }

                  if(pss.collidesWith(pss.smallCandy3Alt, g, h, pss.lastKey, pss.lastEvent))
                {

                    if(pss.selected!=8)
                    {
                    pss.pressed=false;
                    }
                    pss.selected=8;
                    pss.selectedColumn=2;
                    pss.selectedRow=3;
                    break;
                }

                  if(pss.collidesWith(pss.smallCandy4Alt, g, h, pss.lastKey, pss.lastEvent))
                {
                    if(pss.selected!=9)
                    {
                    pss.pressed=false;
                    }
                    pss.selected=9;
                    pss.selectedColumn=2;
                    pss.selectedRow=4;
                  break;
                }
            break;
         case 1010:
                 // Dragging over the board moves selectedCell but leaves hoverCell at the cell
                 // first touched, and the printed value is that hoverCell.
                 GameBoardScreen bScreen=this.boardScreen;
                  bScreen.hitRight=g+10;
                    bScreen.hitBottom=h+10;
                   if((g<bScreen.cellSize)&&(h<bScreen.panelWidth))
                    {
                    bScreen.selectedCell=1;                    
                    System.out.println(bScreen.hoverCell);
                    }
                    else if((g>0)&&(g<bScreen.cellSpacing)&&(h<bScreen.panelWidth))
                    {
                    bScreen.selectedCell=2;
                    System.out.println(bScreen.hoverCell);
                    }
                    else if((g>bScreen.cellSpacing)&&(g<bScreen.game.screenWidth)&&(h<bScreen.panelWidth))
                    {
                    bScreen.selectedCell=3;
                    System.out.println(bScreen.hoverCell);
                    }
                    else if((g<bScreen.cellSize)&&(h<bScreen.panelHeight)&&(h>bScreen.panelWidth))
                    {
                    bScreen.selectedCell=4;
                    System.out.println(bScreen.hoverCell);
                    }
                    else if((g<bScreen.cellSpacing)&&(g>bScreen.cellSize)&&(h<bScreen.panelHeight)&&(h>bScreen.panelWidth))
                    {
                    bScreen.selectedCell=5;
                    System.out.println(bScreen.hoverCell);
                    }
                    else if((g<bScreen.game.screenWidth)&&(g>bScreen.cellSpacing)&&(h<bScreen.panelHeight)&&(h>bScreen.panelWidth))
                    {
                    bScreen.selectedCell=6;
                    System.out.println(bScreen.hoverCell);
                    }
                    else if((g<bScreen.cellSize)&&(h>bScreen.panelHeight)&&(h<bScreen.screenHeight))
                    {
                    bScreen.selectedCell=7;                    
                    System.out.println(bScreen.hoverCell);
                    }
                    else if((g<bScreen.cellSpacing)&&(g>bScreen.cellSize)&&(h>bScreen.panelHeight)&&(h<bScreen.screenHeight))
                    {
                    bScreen.selectedCell=8;
                    System.out.println(bScreen.hoverCell);
                    }
                    else if((g<bScreen.game.screenWidth)&&(g>bScreen.cellSpacing)&&(h>bScreen.panelHeight)&&(h<bScreen.screenHeight))
                    {
                    bScreen.selectedCell=9;                    
                    System.out.println(bScreen.hoverCell);
                    }
                    
                    else if(bScreen.hitTest(bScreen.backImage, g, h, bScreen.hitRight, bScreen.hitBottom))
                    {
                        // For the soft keys and result buttons, moving onto a button other than
                        // the one cellGap records clears inputEnabled, which cancels the pending
                        // press. Continue and menu also update activePlayer so their highlight
                        // follows the finger.
                        if(bScreen.cellGap!=2)
                        {
                            bScreen.inputEnabled=false;
                        }                        
                            bScreen.cellGap=2;
                    }
                    else if(bScreen.hitTest(bScreen.resetImage, g, h, bScreen.hitRight, bScreen.hitBottom))
                    {
                        if(bScreen.cellGap!=3)
                        {
                            bScreen.inputEnabled=false;
                        }                        
                        bScreen.cellGap=3;
                    }
                    if(bScreen.hitTest(bScreen.continueImage, g, h, bScreen.hitRight, bScreen.hitBottom))
                    {
                        if(bScreen.cellGap!=4)
                        {
                            bScreen.inputEnabled=false;
                        }
                        
                        bScreen.activePlayer=1;
                        bScreen.cellGap=4;                            
                    }
                    else if(bScreen.hitTest(bScreen.menuImage, g, h, bScreen.hitRight, bScreen.hitBottom))
                    {
                        if(bScreen.cellGap!=5)
                        {
                            bScreen.inputEnabled=false;
                        }
                        bScreen.cellGap=5;
                        bScreen.activePlayer=2;                        
                    }

                break;

           case 1011:
               // Drags on the one-player board go to the grid screen's pointerMoved.
               gridScreen.pointerMoved(g, h);
        break;

           case 16:
           case 1006:
                    System.out.println("STATE_HELP");
                    // scroll the help text one step once the drag passes a line height
                    if((h>=helpScreen.topY-2*BitmapFont.lineHeight)&&(h<=helpScreen.viewBottom-2*BitmapFont.lineHeight))
                    {
                        helpScreen.dragY=h;
                        // Example: with lineHeight 12 and a drag that started at 100, moving to
                        // 115 exceeds 12, so marginTop becomes 115 and the text scrolls as if UP
                        // were pressed. Moving to 85 instead would scroll DOWN. At most one step
                        // is taken per drag event.
                        if(Math.abs(helpScreen.dragY-helpScreen.marginTop)>BitmapFont.lineHeight)
                        {
                            if(helpScreen.dragY>helpScreen.marginTop)
                            {
                                helpScreen.marginTop=helpScreen.dragY;
                                helpScreen.onKeyPressed(Canvas.UP);
                                break;
                            }
                            if(helpScreen.dragY<helpScreen.marginTop)
                            {
                                helpScreen.marginTop=helpScreen.dragY;
                                helpScreen.onKeyPressed(Canvas.DOWN);
                            }
                        }
                    }
        break;

        }
    }
    /**
     * Touch release. Acts only when the release lands on a button whose press is still valid
     * (pressed is set), then usually switches state.
     */
    protected final void pointerReleased(int g, int h)
    {
        // Each branch clears its screen's pressed-image flags first and then tests the release
        // position. Most branches act only when the press is still marked as valid.
        switch(game.state)
        {
    case 1000:
    welcomeScreen.onPointerReleased(g, h);
    break;
     case 1002:
            break;
     case 1003:

    // The pressed select and back images are cleared first, whatever the release hits.
    menuScreen.selectPressed=false;
    menuScreen.backPressed=false;

    // While playingSound is set, a release only clears exitRequested, matching pointerPressed.
    if(menuScreen.game.playingSound)
    {
        menuScreen.exitRequested=false;
    }
    else
    {

        menuScreen.pressedIndex=g+10;
        menuScreen.focusIndex=h+10;
        // aboutOpen is set on every release here, which hides the button highlight in paint until
        // the next key press or touch clears it.
        menuScreen.aboutOpen=true;
        // Back on the menu closes an open about or help view. Otherwise it opens or closes the exit
        // prompt.
        if(menuScreen.collidesWith(menuScreen.backImage, g, h, menuScreen.pressedIndex, menuScreen.focusIndex)&&menuScreen.pressed)
            {
                        // A back tap clears exitRequested, which lets the four menu buttons accept
                        // presses again.
                        menuScreen.exitRequested=false;
                if(menuScreen.helpRequested)
                    {
                    menuScreen.helpRequested=false;
                    menuScreen.exitPromptOpen=false;
                    menuScreen.aboutRequested=false;
                    }
                    else if(menuScreen.aboutRequested)
                    {
                    menuScreen.helpRequested=false;
                    menuScreen.exitPromptOpen=false;
                    menuScreen.aboutRequested=false;
                    }
                else
                {
                    menuScreen.exitPromptOpen=!menuScreen.exitPromptOpen;
                }
                        System.out.println("POINTER RELEASED BACK KEY");
            }
        else
         if(menuScreen.collidesWith(menuScreen.selectImage, g, h, menuScreen.pressedIndex, menuScreen.focusIndex)&&menuScreen.pressed)
            {
                System.out.println("POINTER RELEASED SELECT KEY");
                // selectPressed is set again after being cleared above. The pressed select image
                // therefore stays after a select tap until the next release or key release clears
                // it.
                menuScreen.selectPressed=true;
                //exit requested
                if(!menuScreen.exitPromptOpen)
                {
                    menuScreen.dispatchAction(menuScreen.selectedButton);
                }
                else if(menuScreen.exitPromptOpen)
                {
                    // With the exit prompt open, a select tap ends the application through
                    // destroyApp(true).
                    menuScreen.game.destroyApp(true);
                }
            }

            // Opening about (1) or help (3) by tap sets exitRequested before dispatching, which
            // keeps later presses off the menu buttons until back is tapped; play (0) and sound
            // (2) leave it clear. Each branch still needs pressed, so a press cancelled by
            // dragging does nothing.
            if(!menuScreen.exitRequested)
            {
            if(menuScreen.collidesWith(menuScreen.menuButtonOne, g, h, menuScreen.pressedIndex, menuScreen.focusIndex)&&menuScreen.pressed)
            {
                menuScreen.dispatchAction(0);
                        break;
            }
            else if(menuScreen.collidesWith(menuScreen.menuButtonThree, g, h, menuScreen.pressedIndex, menuScreen.focusIndex)&&menuScreen.pressed)
            {
                menuScreen.exitRequested=true;
                menuScreen.dispatchAction(1);
                        break;
            }
            else if(menuScreen.collidesWith(menuScreen.menuButtonTwo, g, h, menuScreen.pressedIndex, menuScreen.focusIndex)&&menuScreen.pressed)
            {

                menuScreen.dispatchAction(2);
                        break;
            }
            else if(menuScreen.collidesWith(menuScreen.menuButtonFour, g, h, menuScreen.pressedIndex, menuScreen.focusIndex)&&menuScreen.pressed)
            {
                menuScreen.exitRequested=true;
                menuScreen.dispatchAction(3);
            }
            }
    }
            break;

     case 1004:

            break;

        // On player count release, one player opens the difficulty menu (1008), two players opens
        // the two-player candy screen (1009), and back returns to the main menu (1003).
        case 1007:
        PlayerCountMenu candyMenu=this.playerCountMenu;
        // hover is cleared first, so the pressed back image disappears on any release.
        candyMenu.hover=false;
                        candyMenu.spacing=g+10;
                        candyMenu.gap=h+10;
                    if(candyMenu.collidesWith(candyMenu.onePlayerImage, g, h, candyMenu.spacing, candyMenu.gap)&&candyMenu.pressed)
                                        {
                                            System.out.println("POINTER RELEASED SELECT KEY");

                                                            // The next screen is laid out and given its images
                                                            // before game.state changes and before this screen
                                                            // unloads its own. The next paint of the new state
                                                            // therefore finds its images ready. The return
                                                            // leaves the method without reaching the shared
                                                            // break.
                                                            candyMenu.game.canvas.difficultyMenu.computeLayout();
                                                            candyMenu.game.canvas.difficultyMenu.loadImages();
                                                            candyMenu.game.state=1008;
                                                            candyMenu.unloadImages();
                                                            System.out.println("image unload");
                                                            return;
                                        }

                        else if(candyMenu.collidesWith(candyMenu.twoPlayerImage, g, h, candyMenu.spacing, candyMenu.gap)&&candyMenu.pressed)
                                        {
                                                System.out.println("POINTER RELEASED BACK KEY");

                                                        candyMenu.game.canvas.playerSelectScreen.initLayout();
                                                        candyMenu.game.canvas.playerSelectScreen.loadImages();
                                                        candyMenu.game.state=1009;
                                                        candyMenu.unloadImages();
                                                        System.out.println("image unload");
                                                        return;

                                        }
                        else if(candyMenu.collidesWith(candyMenu.backImage,g,h, candyMenu.spacing, candyMenu.gap)&&candyMenu.pressed)
                                        {
                                                            // Back reloads the main menu's images and layout,
                                                            // then switches state and unloads this screen.
                                                            candyMenu.game.canvas.menuScreen.loadImages();
                                                            candyMenu.game.canvas.menuScreen.initLayout();
                                                            candyMenu.game.state=1003;
                                                            candyMenu.unloadImages();
                                                            System.out.println("image unload");

                                            break;
                                        }




                break;

        case 1008:
            DifficultyMenu menuScreen=this.difficultyMenu;
        // active, the flag that shows the pressed back image, is cleared on every release.
        menuScreen.active=false;

        menuScreen.spacing=g+10;
        menuScreen.buttonGap=h+10;
           // Releases on the title row or on the difficulty label only log and start nothing.
           if(menuScreen.collidesWith(menuScreen.onePlayerImage, g, h, menuScreen.spacing, menuScreen.buttonGap)&&menuScreen.pressed)
        {

                        System.out.println("POINTER RELEASED SELECT KEY");

                break;
        }
        else if(menuScreen.collidesWith(menuScreen.difficultyImage, g, h, menuScreen.spacing, menuScreen.buttonGap)&&menuScreen.pressed)
        {
                System.out.println("POINTER RELEASED BACK KEY");
                break;
        }
        else if(menuScreen.collidesWith(menuScreen.backImage, g, h, menuScreen.spacing, menuScreen.buttonGap))
        {
            // Back returns to the menu only while the press is still valid. Otherwise the release
            // just clears active and the menu stays open.
            if(menuScreen.pressed)
            {
                menuScreen.game.canvas.menuScreen.loadImages();
                menuScreen.game.canvas.menuScreen.initLayout();
                menuScreen.game.state=1003;
                menuScreen.unloadImages();
                System.out.println("image unload");
                break;
            }
             menuScreen.active=false;
            break;
        }
        else if(menuScreen.collidesWith(menuScreen.small1Image, g, h, menuScreen.spacing, menuScreen.buttonGap)&&menuScreen.pressed)
        {
                    // Choosing a candy records it at once, including on the one-player grid. It
                    // starts a game only if a difficulty was already chosen; otherwise the menu
                    // stays open waiting for one. Example: tapping candy 1 with no difficulty set
                    // stores only candyChosen and playerCandy 1.
                    menuScreen.game.canvas.gridScreen.setPlayerCandy(1);
                            menuScreen.candyChosen=true;
                            menuScreen.playerCandy=1;
                     System.out.println("focus small1= = = =  = = =  "+menuScreen.easyState+menuScreen.mediumState);
                            if(menuScreen.difficultyChosen)
                            {
                                // The game starts in this order: load the grid's images, zero both
                                // score counters, reset the round and the game logic, and set the
                                // player's candy again. It then starts a new round and copies mode
                                // into game.difficulty and the game logic. Finally it switches to
                                // state 1011 and unloads this menu's images.
                                menuScreen.game.canvas.gridScreen.loadImages();
                                menuScreen.game.gamesLost=0;
                                menuScreen.game.gamesWon=0;
                                menuScreen.game.canvas.gridScreen.resetRound();
                                menuScreen.game.game.reset();
                                menuScreen.game.canvas.gridScreen.setPlayerCandy(menuScreen.playerCandy);
                                menuScreen.game.startNewRound();
                                menuScreen.game.difficulty=menuScreen.mode;
                                menuScreen.game.game.setDifficulty(menuScreen.mode);
                                System.out.println(" difficulty                  = "+menuScreen.game.game.getDifficulty());
                                menuScreen.game.state=1011;
                                menuScreen.unloadImages();
                                System.out.println("image unload");
                                break;
                            }
        }
        else if(menuScreen.collidesWith(menuScreen.small2Image, g, h, menuScreen.spacing, menuScreen.buttonGap)&&menuScreen.pressed)
        {
                System.out.println("focus small2= = = =  = = =  "+menuScreen.easyState+menuScreen.mediumState);
                             menuScreen.mediumState=1;
                            menuScreen.easyState=2;

                            menuScreen.game.canvas.gridScreen.setPlayerCandy(2);
                            menuScreen.candyChosen=true;
                            menuScreen.playerCandy=2;
                            if(menuScreen.difficultyChosen)
                            {
                                menuScreen.game.canvas.gridScreen.loadImages();
                                menuScreen.game.gamesLost=0;
                                menuScreen.game.gamesWon=0;

                                menuScreen.game.canvas.gridScreen.resetRound();
                            menuScreen.game.game.reset();
                            menuScreen.game.canvas.gridScreen.setPlayerCandy(menuScreen.playerCandy);
                            menuScreen.game.startNewRound();
                            menuScreen.game.difficulty=menuScreen.mode;
                            menuScreen.game.game.setDifficulty(menuScreen.mode);
                            System.out.println(" difficulty                  = "+menuScreen.game.game.getDifficulty());


                                    menuScreen.game.state=1011;
                                    menuScreen.unloadImages();
                                    System.out.println("image unload");
                                    break;
                            }
        }
        else if(menuScreen.collidesWith(menuScreen.small3Image, g, h, menuScreen.spacing, menuScreen.buttonGap)&&menuScreen.pressed)
        {
                System.out.println("focus small3= = = =  = = =  "+menuScreen.easyState+menuScreen.mediumState);
                            menuScreen.mediumState=1;
                            menuScreen.easyState=3;
                        
                            menuScreen.game.canvas.gridScreen.setPlayerCandy(3);
                            menuScreen.candyChosen=true;
                            menuScreen.playerCandy=3;
                            if(menuScreen.difficultyChosen)
                            {
                                menuScreen.game.canvas.gridScreen.loadImages();
                                menuScreen.game.gamesLost=0;
                                menuScreen.game.gamesWon=0;

                                menuScreen.game.canvas.gridScreen.resetRound();
                            menuScreen.game.game.reset();
                            menuScreen.game.canvas.gridScreen.setPlayerCandy(menuScreen.playerCandy);
                            menuScreen.game.startNewRound();
                            menuScreen.game.difficulty=menuScreen.mode;
                            menuScreen.game.game.setDifficulty(menuScreen.mode);
                            System.out.println(" difficulty                  = "+menuScreen.game.game.getDifficulty());


                                    menuScreen.game.state=1011;
                                    menuScreen.unloadImages();
                                    System.out.println("image unload");
                                    break;
                            }
        }
        else if(menuScreen.collidesWith(menuScreen.small4Image, g, h, menuScreen.spacing, menuScreen.buttonGap)&&menuScreen.pressed)
        {
                      menuScreen.mediumState=1;
                menuScreen.easyState=4;
                menuScreen.game.canvas.gridScreen.setPlayerCandy(4);
                menuScreen.playerCandy=4;
                    menuScreen.candyChosen=true;

                        if(menuScreen.difficultyChosen)
                        {
                            menuScreen.game.canvas.gridScreen.loadImages();
                            menuScreen.game.gamesLost=0;
                            menuScreen.game.gamesWon=0;

                            menuScreen.game.canvas.gridScreen.resetRound();
                            menuScreen.game.game.reset();
                            menuScreen.game.canvas.gridScreen.setPlayerCandy(menuScreen.playerCandy);
                            menuScreen.game.startNewRound();
                            menuScreen.game.difficulty=menuScreen.mode;
                            menuScreen.game.game.setDifficulty(menuScreen.mode);
                            System.out.println(" difficulty                  = "+menuScreen.game.game.getDifficulty());


                            menuScreen.game.state=1011;
                            menuScreen.unloadImages();
                            System.out.println("image unload");
                            break;
                        }
        }
        else if(menuScreen.collidesWith(menuScreen.easyImage, g, h, menuScreen.spacing, menuScreen.buttonGap)&&menuScreen.pressed)
        {
                // Choosing a difficulty stores mode 0, 1 or 2 and starts the game only if a candy
                // was chosen earlier. The start steps match the candy branches in a slightly
                // different order, and the candy comes from the earlier choice.
                menuScreen.mediumState=2;
                            menuScreen.easyState=1;
                            menuScreen.mode=0;
                            menuScreen.difficultyChosen=true;
                            if(menuScreen.candyChosen)
                            {
                                menuScreen.game.gamesLost=0;
                                menuScreen.game.canvas.gridScreen.loadImages();
                                menuScreen.game.gamesWon=0;
                                menuScreen.game.startNewRound();
                                menuScreen.game.game.reset();
                                menuScreen.game.canvas.gridScreen.resetRound();
                                menuScreen.game.difficulty=0;
                                menuScreen.game.game.setDifficulty(0);
                                System.out.println(" difficulty                  = "+menuScreen.game.game.getDifficulty());


                                menuScreen.game.state=1011;
                                menuScreen.unloadImages();
                                System.out.println("image unload");
                                break;
                            }
        }
        else if(menuScreen.collidesWith(menuScreen.mediumImage, g, h, menuScreen.spacing, menuScreen.buttonGap)&&menuScreen.pressed)
        {
                menuScreen.mediumState=2;
                            menuScreen.easyState=2;

                            menuScreen.mode=1;
                            menuScreen.difficultyChosen=true;
                    if(menuScreen.candyChosen)
                    {

                    menuScreen.game.gamesLost=0;
                    menuScreen.game.gamesWon=0;

                    menuScreen.game.startNewRound();

                    menuScreen.game.canvas.gridScreen.loadImages();
                    menuScreen.game.game.reset();
                    menuScreen.game.canvas.gridScreen.resetRound();
                    menuScreen.game.difficulty=1;
                    menuScreen.game.game.setDifficulty(1);
                    System.out.println(" difficulty                  = "+menuScreen.game.game.getDifficulty());


                    menuScreen.game.state=1011;
                    menuScreen.unloadImages();
                    System.out.println("image unload");
                     System.out.println("focus = = = =  = = =  "+menuScreen.easyState+menuScreen.mediumState);
                    break;
                    }
        }
        else if(menuScreen.collidesWith(menuScreen.hardImage, g, h, menuScreen.spacing, menuScreen.buttonGap)&&menuScreen.pressed)
        {
                menuScreen.mode=2;
                            menuScreen.difficultyChosen=true;
                if(menuScreen.candyChosen)
                {
                 menuScreen.game.gamesLost=0;
                menuScreen.game.gamesWon=0;

                menuScreen.game.startNewRound();
                menuScreen.game.game.reset();
                menuScreen.game.canvas.gridScreen.loadImages();
                menuScreen.game.canvas.gridScreen.resetRound();
                menuScreen.game.difficulty=2;
                menuScreen.game.game.setDifficulty(2);
                System.out.println(" difficulty                  = "+menuScreen.game.game.getDifficulty());

                menuScreen.game.state=1011;
                menuScreen.unloadImages();
                System.out.println("image unload");

                        // Here the cursor fields are updated only after the switch to the board,
                        // and only when the game actually starts.
                        menuScreen.mediumState=2;
                            menuScreen.easyState=3;
                }
        }
            break;
        case 1009:
        PlayerSelectScreen pss=this.playerSelectScreen;
        // leftSoftPressed is cleared on any release, so the pressed back image disappears.
        pss.leftSoftPressed=false;
                pss.lastKey=g+10;
                pss.lastEvent=h+10;
             // Releases on the two row labels only log.
             if(pss.collidesWith(pss.onePlayerButton, g, h, pss.lastKey, pss.lastEvent)&&pss.pressed)
                        {
                            System.out.println("POINTER RELEASED SELECT KEY");
                                break;
                        }
                if(pss.collidesWith(pss.twoPlayerButton, g, h, pss.lastKey, pss.lastEvent)&&pss.pressed)
                        {
                            System.out.println("POINTER RELEASED BACK KEY");
                            break;
                        }
                else
                if(pss.collidesWith(pss.backButton, g, h, pss.lastKey, pss.lastEvent)&&pss.pressed)
                        {
                   pss.game.canvas.menuScreen.loadImages();
                   pss.game.canvas.menuScreen.initLayout();
                   pss.game.state=1003;
                   pss.unloadImages();
                   System.out.println("image unload");
                    break;
                        }
             else if(pss.collidesWith(pss.smallCandy1, g, h, pss.lastKey, pss.lastEvent)&&pss.pressed)
            {
                     System.out.println("focus small1= = = =  = = =  "+pss.selectedRow+pss.selectedColumn);
                      // Player one can take only a candy player two does not hold. spareY records
                      // the candy plus 5 (here 6) for paint, the scores reset, and the screen's
                      // handleKey receives 8. Player one's choice never starts the board, so if
                      // player two chose first, player two must tap again afterwards to start it.
                      if(pss.playerTwoCandy!=1)
                    {
                    pss.spareY=6;
                    pss.playerOneCandy=1;
                    pss.playerOneChosen=true;
                    pss.game.gamesLost=0;
                    pss.game.gamesWon=0;
                    pss.handleKey(8);
                    break;
                    }
            }
              else if(pss.collidesWith(pss.smallCandy2, g, h, pss.lastKey, pss.lastEvent)&&pss.pressed)
                {
                    System.out.println("focus small2= = = =  = = =  "+pss.selectedRow+pss.selectedColumn);
                    if(pss.playerTwoCandy!=2)
                    {
                    pss.spareY=7;
                            pss.selectedColumn=1;
                            pss.selectedRow=2;
                    pss.playerOneCandy=2;
                    pss.playerOneChosen=true;
                    pss.game.gamesLost=0;
                    pss.game.gamesWon=0;
                    System.out.println("focus = = = =  = = =  "+pss.selectedRow+pss.selectedColumn);
                    pss.handleKey(8);
                    break;
                    }
                }
              else if(pss.collidesWith(pss.smallCandy3, g, h, pss.lastKey, pss.lastEvent)&&pss.pressed)
                {
                   System.out.println("focus small3= = = =  = = =  "+pss.selectedRow+pss.selectedColumn);
                    if(pss.playerTwoCandy!=3)
                    {
                    pss.game.gamesLost=0;
                    pss.game.gamesWon=0;
                    pss.spareY=8;
                            pss.selectedColumn=1;
                            pss.selectedRow=3;
                    pss.playerOneCandy=3;
                    pss.playerOneChosen=true;
                    pss.handleKey(8);
                    break;
                    }
                }
               else if(pss.collidesWith(pss.smallCandy4, g, h, pss.lastKey, pss.lastEvent)&&pss.pressed)
                {
                    if(pss.playerTwoCandy!=4)
                    {
                    pss.game.gamesLost=0;
                    pss.game.gamesWon=0;
                    pss.spareY=9;
                            pss.selectedColumn=1;
                            pss.selectedRow=4;
                    pss.playerOneCandy=4;
                    pss.playerOneChosen=true;

                    pss.handleKey(8);
                    break;
                    }
                }
            else if(pss.collidesWith(pss.smallCandy1Alt, g, h, pss.lastKey, pss.lastEvent)&&pss.pressed)
            {
                    // Player two cannot take player one's candy. The board starts only when player
                    // one has already chosen (playerOneChosen); a new round is set up with the board
                    // images loaded before this screen's images are unloaded.
                    if(pss.playerOneCandy!=1)
                    {
                        pss.playerTwoChosen=true;
                        pss.playerTwoCandy=1;
                            pss.selectedColumn=2;
                       pss.selectedRow=1;
                       pss.game.gamesLost=0;
                        pss.game.gamesWon=0;
                            pss.selectedColumn=2;
                    pss.selectedRow=1;

                    if(pss.playerOneChosen)
                    {
                            // Before the switch, the board gets its images, turnFlag is cleared
                            // and resetGame runs. Only then is state 1010 set and this screen's
                            // images unloaded.
                            pss.game.canvas.boardScreen.loadImages();
                            pss.game.canvas.boardScreen.turnFlag=false;
                            pss.game.canvas.boardScreen.resetGame();
                            pss.game.state=1010;
                            pss.unloadImages();
                            System.out.println("image unload");

                        break;
                        
                    }
                   }
            }
            else if(pss.collidesWith(pss.smallCandy2Alt, g, h, pss.lastKey, pss.lastEvent)&&pss.pressed)
            {
                    if(pss.playerOneCandy!=2)
                    {
                        pss.playerTwoChosen=true;
                        pss.playerTwoCandy=2;
                           pss.selectedColumn=2;
                    pss.selectedRow=2;
                       pss.game.gamesLost=0;
                        pss.game.gamesWon=0;
                    System.out.println("focus = = = =  = = =  "+pss.selectedRow+pss.selectedColumn);

                    if(pss.playerOneChosen)
                    {
                            pss.game.canvas.boardScreen.loadImages();
                            pss.game.canvas.boardScreen.turnFlag=false;
                            pss.game.canvas.boardScreen.resetGame();
                           pss.game.state=1010;
                             pss.unloadImages();
                            System.out.println("image unload");
                            break;
                        
                    }
                    }
            }
            else if(pss.collidesWith(pss.smallCandy3Alt, g, h, pss.lastKey, pss.lastEvent)&&pss.pressed)
            {
                    if(pss.playerOneCandy!=3)
                    {
                        pss.playerTwoChosen=true;
                        pss.playerTwoCandy=3;
                           pss.selectedColumn=2;
                    pss.selectedRow=3;
                       pss.game.gamesLost=0;
                        pss.game.gamesWon=0;
                    if(pss.playerOneChosen)
                    {
                            pss.game.canvas.boardScreen.loadImages();
                            pss.game.canvas.boardScreen.turnFlag=false;
                            pss.game.canvas.boardScreen.resetGame();
                           pss.game.state=1010;
                             pss.unloadImages();
                            System.out.println("image unload");
                            break;
                    }
                    }
            }
             else if(pss.collidesWith(pss.smallCandy4Alt, g, h, pss.lastKey, pss.lastEvent)&&pss.pressed)
                {
                    if(pss.playerOneCandy!=4)
                    {
                        pss.playerTwoChosen=true;
                        pss.playerTwoCandy=4;
                           pss.selectedColumn=2;
                    pss.selectedRow=4;
                       pss.game.gamesLost=0;
                        pss.game.gamesWon=0;

                    if(pss.playerOneChosen)
                    {
                           pss.game.canvas.boardScreen.loadImages();
                           pss.game.canvas.boardScreen.turnFlag=false;
                           pss.game.canvas.boardScreen.resetGame();
                           pss.game.state=1010;
                            pss.unloadImages();
                            System.out.println("image unload");
                    }
                    }
        }
        break;

                case 1010:
                    // Releases on the two-player board go to the board screen's pointerPressed
                    // method, which receives the release coordinates.
                    boardScreen.pointerPressed(g, h);
                    break;



               case 1011:
                   gridScreen.pointerReleased(g, h);

                    break;
                 case 16:

                 case 1006:
                    System.out.println("STATE_HELP");
                    HelpScreen helpScreen2=this.helpScreen;

                    // Leaving help requires the release to hit back and helpActive to be set from
                    // the press. The hit test reuses the g+10 and h+10 stored at press time, not
                    // values taken from the release position.
                    if(helpScreen2.hitTest(helpScreen2.backButton, g, h, helpScreen2.currentLine, helpScreen2.lineIndex)&&helpScreen2.helpActive)
                    {
                        helpScreen2.game.canvas.menuScreen.loadImages();
                        helpScreen2.game.canvas.menuScreen.initLayout();
                        helpScreen2.game.state=1003;
                        System.gc();
                        System.out.println("image unload");
                    }

                    break;
                

        }
    }

    /**
     * Most screens act on key release. Back (-7) leaves the candy, player count and difficulty
     * menus, the main menu opens and closes its prompts, and the board and help screens get their
     * own release handling. The key is converted first, so g is either a raw soft-key code or a
     * game action.
     */
    protected final void keyReleased(int g)
    {
        g=convertGameActions(g);

        switch(game.state)
        {

            case 1000:
        
            System.out.println("STATE_WELCOMECANVAS");
            welcomeScreen.onHide(g);
            break;

            case 1002:
            System.out.println("STATE_SPLASH");
            break;

            case 1003:
            System.out.println("STATE_MENU");

    if(menuScreen.helpRequested)
    {
        System.out.println("RELEASED=="+g);
    }
    // The pressed select and back images are cleared on every key release in the menu, whichever
    // key it was.
    menuScreen.selectPressed=false;
            menuScreen.backPressed=false;
            // Back closes an open about or help view, otherwise it opens or closes the exit prompt.
            // Select then either runs the highlighted entry or, while the prompt is open, quits.
            if(g==-7)
            {
                if(menuScreen.helpRequested)
                    {
                    menuScreen.helpRequested=false;
                    menuScreen.exitPromptOpen=false;
                    menuScreen.aboutRequested=false;
                    }
                    else if(menuScreen.aboutRequested)
                    {
                    menuScreen.helpRequested=false;
                    menuScreen.exitPromptOpen=false;
                    menuScreen.aboutRequested=false;
                    }
                else
                {
                    menuScreen.exitPromptOpen=!menuScreen.exitPromptOpen;
                }
            }
            if(g==-6)
            {

                // Select is ignored while unloading is set or while help or about is showing. With
                // the exit prompt open, it quits through destroyApp(true).
                if(!menuScreen.exitPromptOpen&&!menuScreen.unloading&&!menuScreen.helpRequested&&!menuScreen.aboutRequested)
                {
                    menuScreen.dispatchAction(menuScreen.selectedButton);
                }
                else if(menuScreen.exitPromptOpen)
                {
                    menuScreen.game.destroyApp(true);
                }
            }

            break;

            case 1004:
            System.out.println("STATE_GRID");

            break;
            case 16:

                 case 1006:
           helpScreen.onKeyPressed(g);
            break;

            case 1007:

                 PlayerCountMenu candyMenu=this.playerCountMenu;
                 candyMenu.hover=false;
                 // Back returns to the main menu. Other keys only clear the pressed back image,
                 // because moving and confirming happen in keyPressed.
                 if(g==-7)
                        {

                                candyMenu.game.canvas.menuScreen.initLayout();
                                candyMenu.game.canvas.menuScreen.loadImages();
                                candyMenu.game.state=1003;
                                candyMenu.unloadImages();
                                System.out.println("image unload gamemod");

                        }
            break;

            case 1008:

                DifficultyMenu menuScreen=this.difficultyMenu;
                // active is cleared on every key release, which ends the pressed back image that
                // the back key press turned on.
                menuScreen.active=false;
                if(g==-7)
                {
                    menuScreen.game.canvas.menuScreen.loadImages();
                    menuScreen.game.canvas.menuScreen.initLayout();
                    menuScreen.game.state=1003;
                    menuScreen.unloadImages();
                    System.out.println("image unload");
                }

                break;

                case 1009:

                    PlayerSelectScreen pss=this.playerSelectScreen;
                    pss.leftSoftPressed=false;
                    // Back returns to the main menu. This screen's other keys are handled on press
                    // by handleKey.
                    if(g==-7)
                    {
                   pss.game.canvas.menuScreen.loadImages();
                   pss.game.canvas.menuScreen.initLayout();
                   pss.game.state=1003;
                   pss.unloadImages();
                   System.out.println("image unload");

                    }


                    break;

                case 1010:
                    boardScreen.keyReleased(g);
                    break;
                 case 1011:
                     gridScreen.keyReleased(g);
                    break;

        }
    }
    /**
     * Key presses move cursors and, with FIRE, confirm choices. Back and select mostly set
     * pressed-image flags here and do their work in keyReleased. Each screen's branch mirrors the
     * pointer handlers for the same screen.
     */
    protected final void keyPressed(int g)
    {
        g=convertGameActions(g);

        switch(game.state)
        {

            case 1000:
        
            System.out.println("STATE_WELCOMECANVAS");

            welcomeScreen.onKeyPressed(g);

            break;

            case 1002:
            System.out.println("STATE_SPLASH");

            break;

            case 1003:
            System.out.println("STATE_MENU");

            // Keys are ignored on the menu while playingSound is set.
            if(!menuScreen.game.playingSound)
            {
                menuScreen.aboutOpen=false;
                switch(g)
                {

                    case Canvas.UP:
                    case Canvas.KEY_NUM2:
                        System.out.println("KeyCode == "+g);
                        System.out.println("up");
                        // UP wraps from the first entry to buttonCount, and DOWN wraps from
                        // buttonCount to 0. With buttonCount 3, UP on 0 gives 3 and DOWN on 3
                        // gives 0.
                        if(menuScreen.selectedButton>0)
                        {
                            menuScreen.selectedButton--;
                        }
                        else
                        {
                            menuScreen.selectedButton=menuScreen.buttonCount;
                        }
                        break;
                    case Canvas.DOWN:
                    case Canvas.KEY_NUM8:
                        System.out.println("down");
                System.out.println("KeyCode == "+g);
                        if(menuScreen.selectedButton<menuScreen.buttonCount)
                        {
                            menuScreen.selectedButton++;
                        }
                        else
                        {
                            menuScreen.selectedButton=0;
                        }
                        break;
                    case Canvas.FIRE:
                    case Canvas.KEY_NUM5:

             // FIRE applies the select rule on press. It runs the highlighted entry unless a
             // prompt, help or about view is open or the menu is unloading, and it quits when the
             // exit prompt is open.
             if(!menuScreen.exitPromptOpen&&!menuScreen.unloading&&!menuScreen.helpRequested&&!menuScreen.aboutRequested)
                        {
                            menuScreen.dispatchAction(menuScreen.selectedButton);
                        }
                        else if(menuScreen.exitPromptOpen)
                        {
                            menuScreen.game.destroyApp(true);
                        }

                        break;
                }
                // On press, -6 and -7 only raise the pressed-image flags, and keyReleased does the
                // rest. Back also clears unloading, helpRequested and aboutRequested at this
                // point.
                if(-6==g)
                {
                    menuScreen.selectPressed=true;
                }
                if(-7==g)
                {
                    menuScreen.backPressed=true;
                    menuScreen.unloading=false;
                    menuScreen.helpRequested=false;


                    menuScreen.aboutRequested=false;
                }
            }

            break;


            case 1004:
            System.out.println("STATE_GRID");

            break;
            case 16:

                 case 1006:
                     System.out.println("STATE_HELP");
                     // help scrolls and goes back on the key's release, as the menu it returns to does
                    break;

                case 1007:

            PlayerCountMenu candyMenu=this.playerCountMenu;
            // A back press shows the pressed back image until keyReleased clears hover and returns
            // to the menu.
            if(g==-7)
                    {
                        candyMenu.hover=true;
                    }


            System.out.println("player_select_candy   =   =   "+0);

                 // UP and DOWN both toggle twoPlayerState between 1 and 2, since there are only
                 // two rows; any other value becomes 2. FIRE opens the difficulty menu for 1 or
                 // the two-player candy screen for 2. It prepares the target screen before
                 // changing state, as the touch path does.
                 switch(g)
                 {

                        case Canvas.UP:
                        if(candyMenu.twoPlayerState==2)
                        {
                            candyMenu.twoPlayerState=1;
                        }
                        else
                        {
                            candyMenu.twoPlayerState=2;
                            
                        }
                            break;
                            case Canvas.DOWN:
                            if(candyMenu.twoPlayerState==2)
                        {
                            candyMenu.twoPlayerState=1;
                        }
                        else
                        {
                            candyMenu.twoPlayerState=2;

                        }
                            break;
                            case Canvas.FIRE:

                 switch(candyMenu.twoPlayerState)
                            {

                                case 1:
                                     candyMenu.game.canvas.difficultyMenu.computeLayout();
                            candyMenu.game.canvas.difficultyMenu.loadImages();
                            candyMenu.game.state=1008;
                            candyMenu.unloadImages();
                            System.out.println("image unload");

                                break;
                                case 2:
                    candyMenu.game.canvas.playerSelectScreen.initLayout();
            candyMenu.game.canvas.playerSelectScreen.loadImages();
            candyMenu.game.state=1009;
            candyMenu.unloadImages();
            System.out.println("image unload");
                            return;

                                default:
                                break;
                            }
                                break;

            }

            break;

            case 1008:
                 DifficultyMenu menuScreen=this.difficultyMenu;
                 // A back press shows the pressed back image through active until keyReleased
                 // clears it and leaves the menu.
                 if(g==-7)
                    {
                        menuScreen.active=true;
                    }


            System.out.println("player_select_candy   =   =   "+menuScreen.playerCandy);
            // hardState keeps the column from before this key. paint uses it to skip the missing
            // fourth difficulty in the right direction.
            menuScreen.hardState=menuScreen.easyState;
                 switch(g)
                 {

                        case Canvas.RIGHT:
                        // RIGHT cycles easyState 1, 2, 3, 4 and back to 1, and LEFT runs the
                        // reverse, over four columns in both rows. paint pulls a column 4 on the
                        // difficulty row back to 1 or 3.
                        if(menuScreen.easyState>3)
                        {
                                menuScreen.easyState=1;
                        }
                        else
                        {
                            menuScreen.easyState++;
                        }
                            break;

                            case Canvas.LEFT:
                            if(menuScreen.easyState<2)
                        {
                            menuScreen.easyState=4;
                        }
                        else
                        {
                            menuScreen.easyState--;

                        }
                            break;

                            case Canvas.DOWN:
                            // UP and DOWN both switch rows and return the cursor to column 1.
                            menuScreen.easyState=1;
                            if(menuScreen.mediumState==2)
                            {
                                menuScreen.mediumState=1;
                            }
                            else
                            {
                                menuScreen.mediumState=2;
                            }
                            break;
                            case Canvas.UP:
                            menuScreen.easyState=1;
                            if(menuScreen.mediumState==2)
                            {
                                menuScreen.mediumState=1;
                            }
                            else
                            {
                                menuScreen.mediumState=2;
                            }
                            break;
                            case Canvas.FIRE:

                 // FIRE confirms the cursor. On row 1 it stores the candy and starts the
                 // one-player game if a difficulty was already confirmed. On row 2 it stores the
                 // difficulty mode and starts the game if a candy was already confirmed. The start
                 // steps match the touch path.
                 switch(menuScreen.mediumState)
                            {

                                case 1:

                                switch(menuScreen.easyState)
                                    {

                                        // Example: the cursor is on row 1, column 3, with medium
                                        // already confirmed. playerCandy becomes 3 and candyChosen
                                        // is set, and because difficultyChosen holds, the game
                                        // starts with mode 1 and candy 3.
                                        case 1:
                                                menuScreen.playerCandy=1;
                                            menuScreen.candyChosen=true;
                                            if(menuScreen.difficultyChosen)
                                            {
                                                menuScreen.game.canvas.gridScreen.loadImages();
                                                menuScreen.game.gamesLost=0;
                                                menuScreen.game.gamesWon=0;
                                 
                                                menuScreen.game.canvas.gridScreen.resetRound();
                                            menuScreen.game.game.reset();
                                            menuScreen.game.canvas.gridScreen.setPlayerCandy(menuScreen.playerCandy);
                                            menuScreen.game.startNewRound();
                                            menuScreen.game.difficulty=menuScreen.mode;
                                            menuScreen.game.game.setDifficulty(menuScreen.mode);
                                            System.out.println(" difficulty                  = "+menuScreen.game.game.getDifficulty());


                                menuScreen.game.state=1011;
                                menuScreen.unloadImages();
                                System.out.println("image unload");

                                                break;
                                            }
                                        break;

                                        case 2:
                                            menuScreen.playerCandy=2;
                                            menuScreen.candyChosen=true;
                                            if(menuScreen.difficultyChosen)
                                            {
                                                menuScreen.game.canvas.gridScreen.loadImages();
                                                                menuScreen.game.gamesLost=0;
                                                menuScreen.game.gamesWon=0;

                                                menuScreen.game.canvas.gridScreen.resetRound();
                                            menuScreen.game.game.reset();
                                            menuScreen.game.canvas.gridScreen.setPlayerCandy(menuScreen.playerCandy);
                                            menuScreen.game.startNewRound();
                                            menuScreen.game.difficulty=menuScreen.mode;
                                            menuScreen.game.game.setDifficulty(menuScreen.mode);
                                            System.out.println(" difficulty                  = "+menuScreen.game.game.getDifficulty());


                                menuScreen.game.state=1011;
                                menuScreen.unloadImages();
                                System.out.println("image unload");
                                                break;
                                            }

                                        break;

                                        case 3:
                                            menuScreen.candyChosen=true;
                                            menuScreen.playerCandy=3;

                                            if(menuScreen.difficultyChosen)
                                            {
                                                                menuScreen.game.canvas.gridScreen.loadImages();
                                                                menuScreen.game.gamesLost=0;
                                                menuScreen.game.gamesWon=0;

                                                menuScreen.game.canvas.gridScreen.resetRound();
                                            menuScreen.game.game.reset();
                                            menuScreen.game.canvas.gridScreen.setPlayerCandy(menuScreen.playerCandy);
                                            menuScreen.game.startNewRound();
                                            menuScreen.game.difficulty=menuScreen.mode;
                                            menuScreen.game.game.setDifficulty(menuScreen.mode);
                                            System.out.println(" difficulty                  = "+menuScreen.game.game.getDifficulty());


                                menuScreen.game.state=1011;
                                menuScreen.unloadImages();
                                System.out.println("image unload");
                                                break;
                                            }
                                        break;

                                        case 4:
                                            menuScreen.playerCandy=4;
                                            menuScreen.candyChosen=true;
                                            if(menuScreen.difficultyChosen)
                                            {
                                                                menuScreen.game.canvas.gridScreen.loadImages();
                                                                menuScreen.game.gamesLost=0;
                                                menuScreen.game.gamesWon=0;

                                                menuScreen.game.canvas.gridScreen.resetRound();
                                            menuScreen.game.game.reset();
                                            menuScreen.game.canvas.gridScreen.setPlayerCandy(menuScreen.playerCandy);
                                            menuScreen.game.startNewRound();
                                            menuScreen.game.difficulty=menuScreen.mode;
                                            menuScreen.game.game.setDifficulty(menuScreen.mode);
                                            System.out.println(" difficulty                  = "+menuScreen.game.game.getDifficulty());


                                menuScreen.game.state=1011;
                                menuScreen.unloadImages();
                                System.out.println("image unload");
                                                break;
                                            }
                                        default:
                                break;
                                    }

                                break;
                                case 2:

                                    switch(menuScreen.easyState)
                                    {

                                        // Example: the cursor is on row 2, column 1, and candy 2
                                        // was confirmed earlier. mode 0 is stored, and the game
                                        // starts on easy with candy 2.
                                        case 1:

                                            menuScreen.mode=0;
                                            menuScreen.difficultyChosen=true;

                                            if(menuScreen.candyChosen)
                                            {
                                                                menuScreen.game.canvas.gridScreen.loadImages();
                                                                menuScreen.game.gamesLost=0;
                                                menuScreen.game.gamesWon=0;

                                                menuScreen.game.canvas.gridScreen.resetRound();
                                            menuScreen.game.game.reset();
                                            menuScreen.game.canvas.gridScreen.setPlayerCandy(menuScreen.playerCandy);
                                            menuScreen.game.startNewRound();
                                            menuScreen.game.difficulty=0;
                                            menuScreen.game.game.setDifficulty(0);
                                            System.out.println(" difficulty                  = "+menuScreen.game.game.getDifficulty());


                                menuScreen.game.state=1011;
                                menuScreen.unloadImages();
                                System.out.println("image unload");
                                                break;
                                            }
                                        break;

                                        case 2:
                                            menuScreen.mode=1;
                                            menuScreen.difficultyChosen=true;


                                            if(menuScreen.candyChosen)
                                            {
                                                 menuScreen.game.gamesLost=0;
                                                menuScreen.game.gamesWon=0;

                                                menuScreen.game.canvas.gridScreen.resetRound();
                                            menuScreen.game.canvas.gridScreen.loadImages();
                                            menuScreen.game.game.reset();
                                            menuScreen.game.canvas.gridScreen.setPlayerCandy(menuScreen.playerCandy);
                                            menuScreen.game.startNewRound();
                                            menuScreen.game.difficulty=1;
                                            menuScreen.game.game.setDifficulty(1);
                                            System.out.println(" difficulty                  = "+menuScreen.game.game.getDifficulty());


                                menuScreen.game.state=1011;
                                menuScreen.unloadImages();
                                System.out.println("image unload");
                                                break;
                                            }
                                        break;

                                        case 3:
                                            menuScreen.mode=2;
                                            menuScreen.difficultyChosen=true;


                                            if(menuScreen.candyChosen)
                                            {
                                                 menuScreen.game.gamesLost=0;
                                                menuScreen.game.gamesWon=0;

                                				menuScreen.game.canvas.gridScreen.resetRound();
                                            menuScreen.game.game.reset();
                                            menuScreen.game.canvas.gridScreen.setPlayerCandy(menuScreen.playerCandy);
                                            menuScreen.game.startNewRound();
                                            menuScreen.game.difficulty=2;
                                            menuScreen.game.canvas.gridScreen.loadImages();
                                            menuScreen.game.game.setDifficulty(2);
                                            System.out.println(" difficulty                  = "+menuScreen.game.game.getDifficulty());


                                menuScreen.game.state=1011;
                                menuScreen.unloadImages();
                                System.out.println("image unload");
                                                break;
                                            }
                                        break;

                                        case 4:

                                            menuScreen.difficultyChosen=true;
                                            if(menuScreen.candyChosen)
                                            {
                                                menuScreen.game.gamesLost=0;
                                menuScreen.game.gamesWon=0;
                                                menuScreen.game.canvas.gridScreen.resetRound();
                                   menuScreen. game.canvas.gridScreen.loadImages();
                                menuScreen.game.game.reset();
                                menuScreen.game.canvas.gridScreen.setPlayerCandy(menuScreen.playerCandy);

                                menuScreen.game.startNewRound();
                                                menuScreen.game.state=1011;
                                                menuScreen.unloadImages();
                                                System.out.println("image unload");
                                                break;
                                            }
                                        break;
                                          
                                        default:
                                break;
                                    }

                                break;

                            }
                            break;

            }
            break;
               case 1009:
           System.out.println(" keyCode "+g);
                // The two-player candy screen handles its key presses itself through handleKey.
                playerSelectScreen.handleKey(g);

                break;
                case 1010:
                         boardScreen.keyPressed(g);


                 break;
                 case 1011:


                     gridScreen.keyPressed(g);

                    break;


        }
    }
    /**
     * Turns a raw key code into the value the handlers switch on. A KeyCodeAdapter for this
     * canvas, when one exists, may translate the code first. The soft-key codes -6 and -7 are then
     * returned unchanged, and any other key becomes its game action, or 0 when it has none.
     * Because game actions are never negative, they cannot be mistaken for the soft-key codes.
     */
    private int convertGameActions(int x)
    {
        KeyCodeAdapter kca = KeyCodeAdapter.forCanvas(this);
        if (kca != null)
        {
            x = kca.translate(x);
            System.out.println("KeyCodeAdapter == "+x);
        }
        System.out.println("getGameAction(keyCode) == "+getGameAction(x));

        if (x == -7 || x == -6)
        {
            // left or right softkey: keycode
            return(x);
        }

        // any other key: its game action
        int resId = getGameAction(x);

        return(resId);
    }
    /**
     * Called when the Canvas is made visible.
     */
    public final void showNotify()
    {
        visible = true;

        // Check if a thread already exists
        if (gameThread == null)
        {
            // Create and start the thread
            gameThread = new Thread(this);
            gameThread.start();
        }

        synchronized (this)
        {
            // notify wakes a run loop that blocked in wait() while the canvas was hidden, or ends
            // an 80 ms wait early. It has to sit inside synchronized (this), because run waits on
            // this object's monitor and Java requires the caller to hold it.
            notify();
        }

        // The layout offsets are reset each time the canvas becomes visible.
        this.initLayout();

    }

    /**
     * Called when the Canvas becomes obscured.
     */
    public final void hideNotify()
    {
        visible = false;
        // Music stops whenever the canvas is hidden. run calls sound_play again on its next tick
        // once the canvas is visible.
        game.sound_stop();
    }

    /**
     * On each pass while the canvas is visible, the game thread picks the music for game.state,
     * updates the board's animation counters, requests a repaint and waits up to 80 ms. While the
     * canvas is hidden, the thread blocks until showNotify notifies. sound_play is called on every
     * tick, so it is called repeatedly with the same track.
     */
    public final void run()
    {
        Thread currentThread = Thread.currentThread();

        // While this is the current thread
        while (currentThread == gameThread)
        {
            if (visible)
            {
                switch(game.state)
                {
                    //WELCOME SCREEN
                    case 1000:
                        // Track 2 plays on the welcome, splash, player count, candy, difficulty
                        // and help screens. The main menu plays it only when not muted.
                        game.sound_play(2);

                        break;
                    case 1002:
                        game.sound_play(2);

                          break;

                    case 1003:
                    if(!game.soundMuted)
                     {
                        game.sound_play(2);
                     }
                    
                        break;
                    case 1007:
                    case 1008:
                    case 1009:
                      game.sound_play(2);

                         break;

                    // State 1011 falls through to 1010, so the one-player board uses the same
                    // soundTrack choice and also advances the two-player board screen's counters.
                    case 1011:

                    case 1010:
                        // soundTrack values 1, 2 and 3 select tracks 1, 3 and 4. The field is read
                        // here before it is updated below, so a change of result is heard on the
                        // following tick.
                        if(soundTrack==1)
                        {
                            game.sound_play(1);
                        }
                       else if(soundTrack==2)
                        {
                            game.sound_play(3);
                        }
                         else if(soundTrack==3)
                        {
                            game.sound_play(4);
                        }

                        GameBoardScreen gbscreen=this.boardScreen;

                // infoHeight counts ticks. On every even count frameOffset flips between 0 and 1,
                // which gives a two-frame animation that changes every second tick, about every
                // 160 ms.
                gbscreen.infoHeight++;
                if(gbscreen.infoHeight%2==0)
                {
                    gbscreen.frameOffset++;
                    if(gbscreen.frameOffset>1)
                    {
                        gbscreen.frameOffset=0;
                    }
                }
                if((gbscreen.playerOneWon)||(gbscreen.playerTwoWon))
                {
                    soundTrack=2;
                }
                else if(gbscreen.gameDrawn)
                {
                    soundTrack=3;
                }
                else
                {
                    soundTrack=1;
                }
                gbscreen.frameStartTime=System.currentTimeMillis();
                // frameCounter moves to the current time once more than screenState milliseconds
                // have passed since it was last set.
                if(gbscreen.frameStartTime-gbscreen.frameCounter>gbscreen.screenState)
                {


                    gbscreen.frameCounter=gbscreen.frameStartTime;
                }
                        break;
                     case 16:
                     case 1006:
                         game.sound_play(2);
                         break;


                }
                // repaint only queues a paint. paint runs later on the platform's thread and reads
                // the same fields this loop writes.
                repaint();
                try
                {
                    synchronized(this)
                    {
                        // Using wait(80) rather than sleep lets showNotify's notify cut the pause
                        // short. Any exception, such as an interrupt, is ignored and the loop
                        // continues.
                        wait(80);

                    }
                }
                catch (Exception e)
                {
                }
            }
            else
            {
                // Let the current thread wait for the next time
                // the Canvas is shown.
                try
                {
                    synchronized(this)
                    {
                        // visible is checked again under the lock, so a showNotify that has
                        // already set it is not waited for.
                        if (!visible) wait();

                    }
                }
                catch (Exception e)
                {
                }
            }
        }
    }

}
