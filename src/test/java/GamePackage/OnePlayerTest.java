/*
 * Plays one-player rounds through the MIDlet's canvas and reads the Board it holds as a
 * nine-character string, checking marks, the win and loss counters, the highlighted cells and the
 * pictures shown. keypadGameOnHard reaches state 1011 by keys; the touch tests get there by taps
 * at the menu pictures.
 */
package GamePackage;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** One player against the CPU (state 1011), through the real MIDlet's canvas. */
public class OnePlayerTest
{
    private static String board(Phone p)
    {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < 9; i++)
        {
            String mark = p.midlet.game.cellAt(i / 3, i % 3);
            s.append(mark.length() == 0 ? "." : mark);
        }
        return s.toString();
    }

    /** Play, one player, candy 2 and hard by keys. */
    private static Phone keypadGameOnHard()
    {
        Phone p = new Phone(false).toMenu(Phone.LEFT_SOFT);
        p.key(Canvas.KEY_NUM5);
        assertEquals(1007, p.midlet.state);
        p.key(Canvas.KEY_NUM5);
        assertEquals(1008, p.midlet.state);
        // The first pair picks the candy and the following keys the difficulty; 1011 is play
        // against the CPU.
        p.key(Canvas.KEY_NUM6).key(Canvas.KEY_NUM5);
        p.key(Canvas.KEY_NUM8).key(Canvas.KEY_NUM6).key(Canvas.KEY_NUM6).key(Canvas.KEY_NUM5);
        assertEquals(1011, p.midlet.state);
        return p;
    }

    @Test
    public void keypadPlayerPlacesACandyAndTheCpuAnswersTenFramesLater()
    {
        Phone p = keypadGameOnHard();
        assertEquals(2, p.midlet.game.getDifficulty());
        assertEquals(0, p.midlet.gamesWon);
        assertEquals(0, p.midlet.gamesLost);
        int cursor = Phone.colour("/select1.png");
        // The cursor starts on the top-left cell and one step right shows it at x 120.
        assertEquals(cursor, p.pixel(40, 70));
        p.key(Canvas.KEY_NUM6);
        assertEquals(cursor, p.pixel(120, 70));
        p.key(Canvas.KEY_NUM4).key(Canvas.KEY_NUM5);
        // The CPU's reply is in the Board at once: hard answers a corner with the centre.
        assertEquals("X...O....", board(p));
        // The centre cell's middle: origin 7, 93 plus one 76-pixel step plus 35.
        int background = p.pixel(7 + 76 + 35, 93 + 76 + 35);
        // Until the CPU's mark shows, the round is inactive and the centre keeps its background;
        // it appears on the tenth frame.
        p.frames(8);
        assertFalse(p.midlet.roundActive);
        assertEquals(background, p.pixel(7 + 76 + 35, 93 + 76 + 35));
        p.frames(2);
        assertTrue(p.midlet.roundActive);
        assertTrue(background != p.pixel(7 + 76 + 35, 93 + 76 + 35));

        // The cursor is still on cell 0, which is taken, so fire changes nothing.
        p.key(p.action(Canvas.FIRE));
        assertEquals("X...O....", board(p));
        assertTrue(p.midlet.roundActive);

        p.key(Phone.LEFT_SOFT);
        assertEquals(".........", board(p));
        p.key(Phone.RIGHT_SOFT);
        assertEquals(1007, p.midlet.state);
    }

    @Test
    public void lossAnimatesTheLineCountsOnceThenContinueLetsTheCpuOpen()
    {
        Phone p = keypadGameOnHard();
        p.key(Canvas.KEY_NUM5).frames(10);
        p.key(Canvas.KEY_NUM6).key(Canvas.KEY_NUM5).frames(10);
        // X takes 0, 1 and 3 while hard answers 4, then 2 to block, then 6 to complete 2-4-6.
        p.key(Canvas.KEY_NUM8).key(Canvas.KEY_NUM4).key(Canvas.KEY_NUM5);
        assertEquals("XXOXO.O..", board(p));
        // The loss is counted at once, before the line is shown.
        assertEquals(1, p.midlet.gamesLost);
        p.frames(10);
        Cell[] cells = (Cell[]) Phone.field(p.canvas.gridScreen, "cells");
        for (int i = 0; i < 9; i++)
        {
            assertEquals(i == 2 || i == 4 || i == 6, cells[i].highlighted);
        }
        // After the loss, a move on free cell 5 is refused and the counters stay as they were.
        p.key(Canvas.KEY_NUM6).key(Canvas.KEY_NUM6).key(Canvas.KEY_NUM5);
        assertEquals("XXOXO.O..", board(p));
        assertEquals(1, p.midlet.gamesLost);
        assertEquals(0, p.midlet.gamesWon);

        p.frames(30);
        assertEquals(Phone.colour("/continue_sel.png"), p.pixel(70, 230));
        p.key(Canvas.KEY_NUM6);
        assertEquals(Phone.colour("/menu_sel.png"), p.pixel(145, 230));
        p.key(Canvas.KEY_NUM4).key(Canvas.KEY_NUM5);
        // Continue hands the next round's opening to the CPU, which puts one O down before any X.
        assertFalse(p.midlet.playerStart);
        assertEquals(1, board(p).length() - board(p).replace("O", "").length());
        assertEquals(-1, board(p).indexOf('X'));
        assertEquals(1, p.midlet.gamesLost);
    }

    @Test
    public void touchTapsPickThenPlaceAndThePicturesResetAndLeave()
    {
        Phone p = new Phone(true).toMenu(Phone.LEFT_SOFT);
        p.tap(100, 195).tap(100, 228);
        assertEquals(1008, p.midlet.state);
        // The candy tap and then the left difficulty picture give easy, 0.
        p.tap(90, 225).tap(60, 285);
        assertEquals(1011, p.midlet.state);
        assertEquals(0, p.midlet.game.getDifficulty());
        p.tap(120, 130);
        assertEquals('X', board(p).charAt(1));
        String played = board(p);
        // Tapping the now-taken cell again changes nothing.
        p.frames(10).tap(120, 130);
        assertEquals(played, board(p));
        p.tap(10, 300);
        assertEquals(".........", board(p));
        p.tap(200, 300);
        assertEquals(1007, p.midlet.state);
        assertEquals(".........", board(p));
    }

    @Test
    public void touchContinueTakesATapOnItsLeftHalfAndLaterCellsUnderItPlay()
    {
        Phone p = new Phone(true).toMenu(Phone.LEFT_SOFT);
        p.tap(100, 195).tap(100, 228).tap(90, 225).tap(175, 285);
        assertEquals(2, p.midlet.game.getDifficulty());
        p.tap(40, 130).frames(10).tap(120, 130).frames(10).tap(40, 210);
        assertEquals("XXOXO.O..", board(p));
        // After 31 frames a tap on continue's left half starts the CPU's round; the loss still
        // counts once.
        p.frames(31).tap(40, 220);
        assertEquals(1, p.midlet.gamesLost);
        assertEquals(-1, board(p).indexOf('X'));
        p.frames(10).tap(40, 225);
        // Ten frames later a tap at about the same place reaches cell 3, so continue no longer
        // takes taps.
        assertEquals('X', board(p).charAt(3));
    }
}
