/*
 * Runs the game as a MIDlet, and its fields are shared with the screen classes. The constructor
 * builds the canvas, menus, board and welcome-screen button sprites, and sets the starting state.
 * sound_play and sound_stop manage a single MIDI Player. startNewRound prepares a Board round;
 * checkRoundEnd places the human's mark, then either records a result or lets computerMove reply.
 * Results are counted in the win, loss and draw totals, and the matching round flags are set.
 */
package GamePackage;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

import unnamed.ImageSprite;

public class Tinee_TacToe extends MIDlet 
{
    GameCanvas canvas;
    public Display display;
    boolean soundEnabled;
    private boolean soundPlaying;
    boolean playingSound = false; 
    private Player player;
    Board game;
    boolean touchEnabled=false;
    private int currentSound;
    int screenWidth;
    int screenHeight;
    int state;
    boolean soundMuted;
    protected boolean roundActive = false;
    protected int[] cursor = {0, 0} ;
    public String playerName = "Player";
    public String compName = "Noob AI";
    public int gamesWon = 0;
    public int gamesLost = 0;
    public int gamesDrawn = 0;
    public int difficulty = 0;
    public boolean playerStart = true;
    public boolean playerUseX = true;
    boolean roundWon;
    boolean roundLost;
    boolean roundDrawn;
    boolean humanTurn;
    public Tinee_TacToe()
    {
        this.display = Display.getDisplay(this);
        this.soundEnabled=false;
        this.soundPlaying=false;
        this.canvas = new GameCanvas(this);//creates game object.
        // The new menu is not kept in a field here; it is built only for the effects of its
        // constructor.
        new PlayerCountMenu(this);
        this.game = new Board();
        this.canvas.display.setCurrent(this.canvas);//displays canvas;
        SplashMenu welcomeScreen = this.canvas.welcomeScreen;
        welcomeScreen.selectButton = new ImageSprite("/select.png");
        welcomeScreen.backButton = new ImageSprite("/back.png");
        welcomeScreen.menuButton = new ImageSprite("/back_select.png");
        welcomeScreen.helpButton = new ImageSprite("/select_click.png");
        this.state = 1000;//state of game.
        System.out.println("touch==="+touchEnabled);
        System.out.println("diffy=============="+difficulty);
        // humanTurn begins equal to playerStart, and each call to startNewRound flips it.
        this.humanTurn = this.playerStart;
    }

    public void startApp()
    {
        try
        {
            if(soundEnabled)
            {
             	sound_play(1);//play game play sound;
            }
        }
        catch(Exception e)
        {
           System.out.print(e);
        }
    }

    public void pauseApp()
    {
        sound_stop();
    }

    public void destroyApp(boolean flag)
    {
        notifyDestroyed();
    }
    /**
     * Changing track stops the old player first. Nothing happens while sound is disabled or a
     * player is already running. Otherwise a fresh Player is built from the track's MIDI resource:
     * 1, 2 and any value other than 0 to 4 loop forever, 3 and 4 play once, and 0 creates nothing.
     */
    public void sound_play(int i)
    {
        if(this.currentSound != i)//sets new sound state.stops old music.
        {
            sound_stop();
            this.currentSound = i;
            System.out.println("sound check== "+ this.currentSound);
        }        
        // Asking for the track that is already current only starts it again if it is not playing,
        // for example after pauseApp.
        if(!this.soundEnabled || this.soundPlaying) return;//sound play check on or off
        System.out.println("IN SOUND PLAY+++++++++++++++++++++++++++++++++++"+i);
        switch(i)
        {
          case 0:
            break;
          default:
          try
          {
              this.player = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/Splash.mid")),"audio/midi");//play that music with a suitable loop condition
              this.player.setLoopCount(-1);
          }
          catch(IOException ioexception)
          {
          }
          catch(MediaException mediaexception)
          {
          }
            break;
          case 1:
          try
          {
              this.player = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/GamePlay.mid")), "audio/midi");            
              this.player.setLoopCount(-1);
          }
          catch(IOException ioexception1)
          {
          }
          catch(MediaException mediaexception1)
          {
          }
          break;
          case 2:
          try
          {
              this.player = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/welcome.mid")), "audio/midi");
              this.player.setLoopCount(-1);
          }
          catch(IOException ioexception2)
          {
          }
          catch(MediaException mediaexception2)
          {
          }
            break;
          case 3:
          try
          {
              this.player = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/yowin.mid")), "audio/midi");
          }
          catch(IOException ioexception3)
          {
          }
          catch(MediaException mediaexception3)
          {
          }
            break;
          case 4:
          try
          {
              this.player = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/gameover.mid")), "audio/midi");

          }
          catch(IOException ioexception4)
          {
          }
          catch(MediaException mediaexception4)
          {
          }
            break;
        }
        try
        {
            if(this.player != null)
            {
                // The 750 ms pause blocks the calling thread. playingSound is true only while
                // start() runs, and a failed start leaves soundPlaying false.
                Thread.sleep(750L);
                this.playingSound = true;
                this.player.start();
                this.soundPlaying = true;
                this.playingSound = false;
            }
        }
        catch(Exception exception)
        {
        }

    }
    public void sound_stop()
    {
            // Acts only on a running player while sound is enabled. The player is closed and set
            // to null, so the next sound_play must create a new one.
            if (this.player == null || !this.soundEnabled || !this.soundPlaying)
            {
                return;
            }
            try
            {
                this.player.stop();
                this.soundPlaying = false;
                this.player.deallocate();
                this.player.close();
                this.player = null;
            }
            catch (MediaException mediaexception)
            {
                mediaexception.printStackTrace();
            }

    }
    final int getScreenWidth()
    {
        return this.screenWidth;
    }
    final int getScreenHeight()
    {
        return this.screenHeight;
    }
    public void startNewRound() {
        roundActive = false;
        game.resetBoard();
        game.setDifficulty(difficulty);
        System.out.println("startsnewround set diff = "+game.getDifficulty());
        game.humanFirst = (playerStart);
        // switchStarter is called exactly when playerStart and playerUseX differ.
        if(playerStart){
            if(!playerUseX)
                game.switchStarter();
        }
        else
        {
            if(playerUseX)
                game.switchStarter();
        }
        cursor[0] = 0;
        cursor[1] = 0;
        // When the CPU opens the round, it moves before roundActive becomes true and before any
        // input is accepted.
        if(!playerStart)computerMove();
        roundActive = true;
        humanTurn = !humanTurn;
    }
    // 0 = draw, 1 = player won, 2 = player lost
    private void recordResult(int result) {
        // Values outside 0 to 2 change nothing. The round flags are only set here, never cleared.
        switch (result) {
            case 0:
                gamesDrawn++;
                roundDrawn = true;
                break;
            case 1:
                gamesWon++;
                roundWon = true;
                break;
            case 2:
                gamesLost++;
                roundLost = true;
                break;
        }
    }
    protected final void checkRoundEnd() {
        // The rest runs only if placeMark accepts the cursor cell. After the human's move, a true
        // isPlayerWin counts as a win, and a round that is neither won nor drawn passes to the
        // CPU.
        if(game.placeMark(cursor[0], cursor[1])) {
            roundActive = false;
            if (game.isPlayerWin()) {
                recordResult(1);
            } else if (game.isDraw()) {
                recordResult(0);
            } else {
                computerMove();
            }
        }
    }
    private void computerMove() {
        game.makeCpuMove();
        // Because this check follows the CPU's move, a true isPlayerWin is recorded as result 2, a
        // loss.
        if (game.isPlayerWin()) {
            recordResult(2);
        } else if (game.isDraw()) {
            recordResult(0);
        }
    }
}
