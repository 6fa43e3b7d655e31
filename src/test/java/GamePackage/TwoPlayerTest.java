/*
 * Drives the two-player mode end to end through a simulated Phone, reading both the game's fields
 * and the colours of rendered pixels. keypadGame walks the menus by keys into state 1010. Tests
 * then place marks either with mark, which sets the board cursor and presses fire, or by tapping
 * screen points. In cellValues, -1 is an empty cell, 1 is player one and 0 is player two. LINES
 * and line pick filler moves that cannot finish a line, so each game ends exactly on the line
 * under test.
 */
package GamePackage;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import unnamed.ImageSprite;

/** Two players on one phone (state 1010), through the real MIDlet's canvas. */
public class TwoPlayerTest
{
    /**
     * The eight winning triples of cell indices, with cells numbered row by row: three rows, three
     * columns, then the two diagonals.
     */
    private static final int[][] LINES = {
        {0, 1, 2}, {3, 4, 5}, {6, 7, 8}, {0, 3, 6}, {1, 4, 7}, {2, 5, 8}, {0, 4, 8}, {2, 4, 6}};

    /** Play, two players, player one candy 2, player two the next free candy, by keys. */
    private static Phone keypadGame()
    {
        Phone p = new Phone(false).toMenu(Phone.LEFT_SOFT);
        p.key(Canvas.KEY_NUM5).key(Canvas.KEY_NUM8).key(Canvas.KEY_NUM5);
        // The first three keys open the player-select screen; the later keys pick the candies and
        // confirm, which moves to the board state 1010.
        assertEquals(1009, p.midlet.state);
        p.key(Canvas.KEY_NUM6).key(Canvas.KEY_NUM5);
        p.key(Canvas.KEY_NUM2).key(Canvas.KEY_NUM6);
        assertEquals(3, p.canvas.playerSelectScreen.selectedRow);
        p.key(Canvas.KEY_NUM5);
        assertEquals(1010, p.midlet.state);
        return p;
    }

    /** Puts the mark of the side to move on a cell (0..8, row by row) by moving the cursor there. */
    private static void mark(Phone p, int cell)
    {
        // Cell 5, for example, gives cursorRow 2 and cursorCol 1. Firing on an occupied cell
        // changes nothing, as the first test shows.
        p.canvas.boardScreen.cursorRow = cell % 3;
        p.canvas.boardScreen.cursorCol = cell / 3;
        p.key(p.action(Canvas.FIRE));
    }

    private static int centre(int cell, int step)
    {
        // Screen coordinate inside a cell, with cells 76 pixels apart. centre(0, 93) is 128 and
        // centre(1, 93) is 204, so the same offset lands at the same spot in the next cell.
        return cell * 76 + step + 35;
    }

    @Test
    public void keypadPlayersPickCandiesThenTheirMarksAlternate()
    {
        Phone p = keypadGame();
        GameBoardScreen b = p.canvas.boardScreen;
        assertEquals(2, p.canvas.playerSelectScreen.playerOneCandy);
        assertEquals(3, p.canvas.playerSelectScreen.playerTwoCandy);
        assertEquals(0, p.midlet.gamesWon);
        assertEquals(0, p.midlet.gamesLost);
        assertEquals(Phone.colour("/select1.png"), p.pixel(80, 100));
        assertEquals(Phone.colour("/player1.png"), p.pixel(60, 310));

        // Player one marks cell 0 with a candy-dependent dot, and the turn indicator switches to
        // player two.
        p.key(Canvas.KEY_NUM5);
        assertEquals(1, b.cellValues[0]);
        assertEquals(Phone.colour("/dot_3.png"), p.pixel(centre(0, 7), centre(0, 93)));
        assertEquals(Phone.colour("/player2.png"), p.pixel(60, 310));
        // The cursor is still on the filled cell 0, so this fire is ignored: cell 3 stays empty
        // and it is still player two's turn.
        p.key(Canvas.KEY_NUM5);
        assertEquals(-1, b.cellValues[3]);
        assertFalse(b.xTurn);

        // Key 8 moves the cursor one cell down, to cell 3, and the selection frame is drawn 76
        // pixels lower.
        p.key(Canvas.KEY_NUM8).key(Canvas.KEY_NUM5);
        assertEquals(0, b.cellValues[3]);
        assertEquals(Phone.colour("/dot_4.png"), p.pixel(centre(0, 7), centre(1, 93)));
        assertEquals(Phone.colour("/select1.png"), p.pixel(80, 100 + 76));
        assertEquals(Phone.colour("/player1.png"), p.pixel(60, 310));

        // The left soft key restarts the board, clearing cell 0. The right soft key leaves to
        // state 1007.
        p.key(Phone.LEFT_SOFT);
        assertEquals(-1, b.cellValues[0]);
        p.key(Phone.RIGHT_SOFT);
        assertEquals(1007, p.midlet.state);
    }

    @Test
    public void touchPlayersTapCandiesAndCells()
    {
        Phone p = new Phone(true).toMenu(Phone.LEFT_SOFT);
        p.tap(100, 195).tap(100, 258);
        assertEquals(1009, p.midlet.state);
        // These taps leave the state at 1009. Only the tap at (124, 285) confirms and enters the
        // board.
        p.tap(86, 225).tap(86, 285);
        assertEquals(1009, p.midlet.state);
        p.tap(124, 285);
        assertEquals(1010, p.midlet.state);
        assertEquals(2, p.canvas.playerSelectScreen.playerOneCandy);
        assertEquals(3, p.canvas.playerSelectScreen.playerTwoCandy);

        GameBoardScreen b = p.canvas.boardScreen;
        p.tap(120, 130);
        assertEquals(1, b.cellValues[1]);
        // Tapping the already-marked cell 1 passes no turn, so the next tap puts player two's 0 in
        // cell 3.
        p.tap(120, 130).tap(40, 210);
        assertEquals(1, b.cellValues[1]);
        assertEquals(0, b.cellValues[3]);
    }

    @Test
    public void eachLineWinsForEitherPlayerLocksTheBoardAndCountsOnce()
    {
        Phone p = keypadGame();
        GameBoardScreen b = p.canvas.boardScreen;
        int won = 0;
        int lost = 0;
        for (int winner = 1; winner >= 0; winner--)
        {
            for (int l = 0; l < LINES.length; l++)
            {
                // xTurn is true while player one is to move. Whoever opens this game decides how
                // the winner's and the filler moves interleave.
                boolean opener = b.xTurn;
                boolean winnerOpens = opener == (winner == 1);
                int[] other = new int[3];
                // Picks the three lowest cells off the line whose three together form no line, so
                // the loser cannot win first. For {0, 1, 2}, cell 5 is skipped because {3, 4, 5}
                // is a line, giving {3, 4, 6}.
                for (int c = 0, n = 0; n < 3; c++)
                {
                    if (c != LINES[l][0] && c != LINES[l][1] && c != LINES[l][2] && (n < 2 || !line(other[0], other[1], c)))
                    {
                        other[n++] = c;
                    }
                }
                // If the winner opens, the order is W L W L W. Otherwise it is L W L W L W. Either
                // way, the winner's third mark ends the game.
                for (int i = 0; i < 3; i++)
                {
                    if (!winnerOpens)
                    {
                        mark(p, other[i]);
                    }
                    mark(p, LINES[l][i]);
                    if (winnerOpens && i < 2)
                    {
                        mark(p, other[i]);
                    }
                }
                assertEquals(winner == 1, b.playerOneWon);
                assertEquals(winner == 0, b.playerTwoWon);
                for (int c = 0; c < 9; c++)
                {
                    boolean onLine = c == LINES[l][0] || c == LINES[l][1] || c == LINES[l][2];
                    assertEquals(onLine, b.cells[c].highlighted);
                }
                assertTrue(b.inputLocked);
                // The win is counted only after some frames pass. The running totals prove that
                // each game adds exactly one win or one loss.
                p.frames(20);
                won += winner;
                lost += 1 - winner;
                assertEquals(won, p.midlet.gamesWon);
                assertEquals(lost, p.midlet.gamesLost);
                // fire on the result starts the next game, which the other side opens
                p.key(p.action(Canvas.FIRE));
                assertEquals(!opener, b.xTurn);
                for (int c = 0; c < 9; c++)
                {
                    assertEquals(-1, b.cellValues[c]);
                }
            }
        }
    }

    /**
     * True when a, b and c are distinct cells that together make up one of the winning lines.
     */
    private static boolean line(int a, int b, int c)
    {
        for (int l = 0; l < LINES.length; l++)
        {
            int hits = 0;
            for (int i = 0; i < 3; i++)
            {
                if (LINES[l][i] == a || LINES[l][i] == b || LINES[l][i] == c)
                {
                    hits++;
                }
            }
            if (hits == 3)
            {
                return true;
            }
        }
        return false;
    }

    @Test
    public void fullBoardWithoutALineIsADraw()
    {
        Phone p = keypadGame();
        GameBoardScreen b = p.canvas.boardScreen;
        // Player one ends up with 0, 2, 3, 7 and 8, and player two with 1, 4, 5 and 6. Neither set
        // contains a line, so the ninth mark fills the board as a draw.
        int[] moves = {0, 1, 2, 4, 3, 5, 7, 6};
        for (int i = 0; i < moves.length; i++)
        {
            mark(p, moves[i]);
        }
        assertFalse(b.gameDrawn);
        mark(p, 8);
        assertTrue(b.gameDrawn);
        assertFalse(b.playerOneWon || b.playerTwoWon);
        p.frames(10);
        assertEquals(Phone.colour("/gamedraw.png"), p.pixel(110, 150));
        // A draw changes neither the won nor the lost counter.
        assertEquals(0, p.midlet.gamesWon + p.midlet.gamesLost);
    }

    @Test
    public void resultOverlayHighlightsEachChoiceOverItsOwnButton()
    {
        Phone p = keypadGame();
        int[] moves = {0, 3, 1, 4, 2};
        for (int i = 0; i < moves.length; i++)
        {
            mark(p, moves[i]);
        }
        // After 8 frames the result buttons are not yet drawn; by 11 frames they are.
        p.frames(8);
        assertTrue(Phone.colour("/continue_sel.png") != p.pixel(70, 230));
        p.frames(3);
        assertEquals(Phone.colour("/play1_sel.png"), p.pixel(110, 150));
        assertEquals(Phone.colour("/continue_sel.png"), p.pixel(70, 230));
        assertEquals(Phone.colour("/menu.png"), p.pixel(170, 230));
        // Key 6 moves the highlight from continue to menu, and fire then takes the menu, state
        // 1003.
        p.key(Canvas.KEY_NUM6);
        assertEquals(Phone.colour("/continue.png"), p.pixel(70, 230));
        assertEquals(Phone.colour("/menu_sel.png"), p.pixel(170, 230));
        p.key(Canvas.KEY_NUM5);
        assertEquals(1003, p.midlet.state);

        Phone t = new Phone(true).toMenu(Phone.LEFT_SOFT);
        t.tap(100, 195).tap(100, 258).tap(86, 225).tap(124, 285);
        GameBoardScreen b = t.canvas.boardScreen;
        int[] cells = {0, 3, 1, 4, 2};
        for (int i = 0; i < cells.length; i++)
        {
            // Touch cells are 80 pixels apart from (40, 130), so cell 3 is tapped at (40, 210).
            t.tap(40 + cells[i] % 3 * 80, 130 + cells[i] / 3 * 80);
        }
        assertTrue(b.playerOneWon);
        t.frames(11);
        // A press draws the continue button as selected. Only the release starts a new game and
        // clears the board.
        t.canvas.pointerPressed(40, 220);
        t.frames(1);
        assertEquals(Phone.colour("/continue_sel.png"), t.pixel(70, 230));
        t.canvas.pointerReleased(40, 220);
        assertFalse(b.playerOneWon);
        assertEquals(-1, b.cellValues[0]);
    }

    @Test
    public void drawCellShowsTheFrameOfTheStripThatFrameOffsetPicks()
    {
        Phone p = keypadGame();
        GameBoardScreen b = p.canvas.boardScreen;
        // A two-frame strip, 70 pixels per frame: red on the left, blue on the right. It stands in
        // for the dot animation image.
        Image strip = Image.createImage(140, 70);
        Graphics s = strip.getGraphics();
        s.setColor(0xff0000);
        s.fillRect(0, 0, 70, 70);
        s.setColor(0x0000ff);
        s.fillRect(70, 0, 70, 70);
        ((ImageSprite) Phone.field(b, "dot2AniImage")).image = strip;

        Cell cell = b.cells[4];
        cell.state = 1;
        cell.candy = 1;
        cell.highlighted = true;
        Graphics g = p.screen.getGraphics();
        for (int frame = 0; frame < 2; frame++)
        {
            b.frameOffset = frame;
            g.setColor(0xffffff);
            g.fillRect(0, 0, 240, 320);
            b.drawCell(g, cell);
            // frameOffset 0 draws the red frame and 1 the blue one in cell 4. The neighbouring
            // cell's spot stays white, so only one 70-pixel frame is drawn.
            assertEquals(frame == 0 ? 0xff0000 : 0x0000ff, p.pixel(centre(1, 7), centre(1, 93)));
            assertEquals(0xffffff, p.pixel(centre(2, 7), centre(1, 93)));
        }
    }
}
