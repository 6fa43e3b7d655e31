/*
 * Drives the real MIDlet through Phone by key codes, taps and painted frames, then checks its
 * state number, private fields read by reflection, and frame pixels against the colours of the
 * pictures expected there. Each test starts a new emulated phone, keypad or touch, and most reach
 * the main menu with toMenu before acting.
 */
package GamePackage;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The start, the sound prompt and the main menu with its screens, on both phones. */
public class MenuTest
{
    @Test
    public void keypadStartTurnsSoundOnAndReachesTheMenu()
    {
        Phone p = new Phone(false);
        // 1000 holds while the logo's 31 frames run; the left soft key then answers the sound
        // prompt with sound on and moves to 1002.
        assertEquals(1000, p.midlet.state);
        p.frames(31).key(Phone.LEFT_SOFT);
        assertTrue(p.midlet.soundEnabled);
        assertEquals(1002, p.midlet.state);
        p.frames(32);
        assertEquals(1003, p.midlet.state);
        // On the keypad phone the first button starts highlighted, so the play button's selected
        // picture is painted at y 195.
        assertEquals(Phone.colour("/play_click.png"), p.pixel(100, 195));
        assertEquals(Phone.colour("/help.png"), p.pixel(100, 292));
    }

    @Test
    public void touchStartTapOnTheRightPictureTurnsSoundOff()
    {
        Phone p = new Phone(true);
        // The sound prompt's right-hand picture turns sound off and also sets soundMuted.
        p.frames(31).tap(200, 300);
        assertFalse(p.midlet.soundEnabled);
        assertTrue(p.midlet.soundMuted);
        p.frames(32);
        assertEquals(1003, p.midlet.state);
        // On the touch phone the menu opens with no button highlighted.
        assertEquals(-1, p.canvas.menuScreen.selectedButton);
    }

    @Test
    public void menuKeysMoveTheHighlightAndRunIt()
    {
        Phone p = new Phone(false).toMenu(Phone.LEFT_SOFT);
        MainMenu menu = p.canvas.menuScreen;
        // From button 0, up wraps to the last button, 3, and down from 3 wraps back to 0; digits
        // and the device's direction keys move alike.
        p.key(Canvas.KEY_NUM2);
        assertEquals(3, menu.selectedButton);
        p.key(p.action(Canvas.DOWN));
        assertEquals(0, menu.selectedButton);
        p.key(Canvas.KEY_NUM8).key(p.action(Canvas.UP)).key(Canvas.KEY_NUM8);
        assertEquals(1, menu.selectedButton);
        assertEquals(Phone.colour("/about_us_click.png"), p.pixel(100, 230));
        // Button 1 is about, which runs as state 16.
        p.key(Canvas.KEY_NUM5);
        assertEquals(16, p.midlet.state);
        // The right soft key goes back to the menu, where the left soft key then reaches 1007, the
        // state a tap on play at y 195 also gives.
        p.key(Phone.RIGHT_SOFT).key(Phone.LEFT_SOFT);
        assertEquals(1007, p.midlet.state);
    }

    @Test
    public void menuTapRunsTheButtonPressedAndReleased()
    {
        Phone p = new Phone(true).toMenu(Phone.LEFT_SOFT);
        // Pressed on play and released on about after a drag, the gesture runs neither button.
        p.canvas.pointerPressed(100, 195);
        p.canvas.pointerDragged(100, 230);
        p.canvas.pointerReleased(100, 230);
        assertEquals(1003, p.midlet.state);
        p.tap(100, 195);
        assertEquals(1007, p.midlet.state);
    }

    @Test
    public void aboutShowsItsTextAndBackReturnsToTheMenu()
    {
        Phone p = new Phone(false).toMenu(Phone.LEFT_SOFT);
        p.key(Canvas.KEY_NUM8).key(Phone.LEFT_SOFT);
        assertEquals(16, p.midlet.state);
        // lines holds HelpScreen's wrapped text, so its first entry is the first line drawn.
        assertEquals("Developed By:", ((String[]) Phone.field(p.canvas.helpScreen, "lines"))[0]);
        p.key(Phone.RIGHT_SOFT);
        assertEquals(1003, p.midlet.state);
        // The right soft key that closed about must not also open the menu's exit prompt.
        assertFalse(p.canvas.menuScreen.exitPromptOpen);

        Phone t = new Phone(true).toMenu(Phone.LEFT_SOFT);
        t.tap(100, 230);
        assertEquals(16, t.midlet.state);
        t.tap(200, 300);
        assertEquals(1003, t.midlet.state);
    }

    @Test
    public void soundButtonFlipsItsPictureAndTheSetting()
    {
        Phone p = new Phone(false).toMenu(Phone.LEFT_SOFT);
        p.key(Canvas.KEY_NUM8).key(Canvas.KEY_NUM8);
        // Two steps down highlight the sound button; with sound on from the start it shows the
        // sound-off picture.
        assertEquals(Phone.colour("/sound_off_click 1 .png"), p.pixel(100, 265));
        p.key(Canvas.KEY_NUM5);
        assertFalse(p.midlet.soundEnabled);
        assertEquals(Phone.colour("/sonud_on_click1.png"), p.pixel(100, 265));
        // The left soft key runs the highlighted button as well, flipping the setting back without
        // leaving the menu.
        p.key(Phone.LEFT_SOFT);
        assertTrue(p.midlet.soundEnabled);
        assertEquals(1003, p.midlet.state);
    }

    @Test
    public void helpShowsTheTextForTheInputAndScrolls()
    {
        Phone p = new Phone(false).toMenu(Phone.LEFT_SOFT);
        p.key(Canvas.KEY_NUM2).key(Canvas.KEY_NUM5);
        assertEquals(1006, p.midlet.state);
        String[] keypadLines = (String[]) Phone.field(p.canvas.helpScreen, "lines");
        p.key(p.action(Canvas.DOWN));
        // One down press moves the first shown line by one.
        assertEquals(1, Phone.field(p.canvas.helpScreen, "scrollOffset"));
        p.key(Phone.RIGHT_SOFT);
        assertEquals(1003, p.midlet.state);
        assertFalse(p.canvas.menuScreen.exitPromptOpen);

        Phone t = new Phone(true).toMenu(Phone.LEFT_SOFT);
        t.tap(100, 298);
        assertEquals(1006, t.midlet.state);
        String[] touchLines = (String[]) Phone.field(t.canvas.helpScreen, "lines");
        // The phones wrap different help text: its eighth line names keys on the keypad phone and
        // taps on the touch phone.
        assertTrue(keypadLines[7].startsWith("Press Left"));
        assertTrue(touchLines[7].startsWith("Tap of the box"));
        t.tap(200, 300);
        assertEquals(1003, t.midlet.state);
    }

    @Test
    public void exitPromptOpensClosesAndExits()
    {
        Phone p = new Phone(false).toMenu(Phone.LEFT_SOFT);
        p.key(Phone.RIGHT_SOFT);
        assertTrue(p.canvas.menuScreen.exitPromptOpen);
        p.key(Phone.RIGHT_SOFT);
        assertFalse(p.canvas.menuScreen.exitPromptOpen);
        p.key(Phone.RIGHT_SOFT).key(Phone.LEFT_SOFT);
        assertNotSame(p.midlet, MIDletBridge.getCurrentMIDlet());

        Phone t = new Phone(true).toMenu(Phone.LEFT_SOFT);
        t.tap(200, 300);
        assertTrue(t.canvas.menuScreen.exitPromptOpen);
        t.tap(10, 300);
        assertNotSame(t.midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void helpTextWrapsWordsWithinTheWidthAndBreaksAtReturns()
    {
        Phone p = new Phone(false);
        HelpScreen help = p.canvas.helpScreen;
        // A return ends a line with no trailing space, so two returns leave an empty line between;
        // the last word keeps a trailing space.
        help.wrapText("one\r\rtwo");
        String[] lines = (String[]) Phone.field(help, "lines");
        assertEquals(3, Phone.field(help, "lineCount"));
        assertEquals("one", lines[0]);
        assertEquals("", lines[1]);
        assertEquals("two ", lines[2]);

        help.wrapText(HelpTexts.helpTexts[2]);
        lines = (String[]) Phone.field(help, "lines");
        int count = ((Integer) Phone.field(help, "lineCount")).intValue();
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < count; i++)
        {
            // Trimmed lines must fit 178 pixels at size 12. Appending a return after each empty
            // line or line ending in a period rebuilds the text plus one trailing space, so
            // wrapping loses no characters.
            assertTrue(lines[i], BitmapFont.stringWidth(lines[i].trim(), 12) <= 178);
            joined.append(lines[i]).append(lines[i].length() == 0 || lines[i].endsWith(".") ? "\r" : "");
        }
        assertEquals(HelpTexts.helpTexts[2] + " ", joined.toString());

        String word = "WWWWWWWWWWWWWWWWWWWW";
        // A word wider than 178 pixels is split over two lines, the first within the width.
        help.wrapText(word);
        lines = (String[]) Phone.field(help, "lines");
        assertEquals(2, Phone.field(help, "lineCount"));
        assertTrue(BitmapFont.stringWidth(lines[0], 12) <= 178);
        assertEquals(word + " ", lines[0] + lines[1]);
    }

    @Test
    public void helpScrollStopsAtTheTopAndAtTheLastLine()
    {
        Phone p = new Phone(false).toMenu(Phone.LEFT_SOFT);
        p.key(Canvas.KEY_NUM2).key(Canvas.KEY_NUM5).key(p.action(Canvas.UP));
        assertEquals(0, Phone.field(p.canvas.helpScreen, "scrollOffset"));
        int last = -1;
        // last records the offset before the final press; equality after the loop shows the
        // presses stopped moving it, with the visible end on the last line.
        for (int i = 0; i < 20; i++)
        {
            last = ((Integer) Phone.field(p.canvas.helpScreen, "scrollOffset")).intValue();
            p.key(p.action(Canvas.DOWN));
        }
        assertTrue(last > 0);
        assertEquals(((Integer) Phone.field(p.canvas.helpScreen, "lineCount")).intValue(),
                ((Integer) Phone.field(p.canvas.helpScreen, "visibleEnd")).intValue());
        assertEquals(last, Phone.field(p.canvas.helpScreen, "scrollOffset"));

        // a drag over the text scrolls one line for each line height it passes
        p.canvas.pointerPressed(100, 150);
        // Ten pixels of drag move nothing; twenty pixels scroll back one line.
        p.canvas.pointerDragged(100, 160);
        assertEquals(last, Phone.field(p.canvas.helpScreen, "scrollOffset"));
        p.canvas.pointerDragged(100, 170);
        assertEquals(last - 1, Phone.field(p.canvas.helpScreen, "scrollOffset"));
        p.frames(1);
        // Dragging twenty pixels up again returns to the last offset.
        p.canvas.pointerDragged(100, 150);
        assertEquals(last, Phone.field(p.canvas.helpScreen, "scrollOffset"));
    }

    @Test
    public void fireOnTheExitPromptExitsInsteadOfRunningTheHighlight()
    {
        Phone p = new Phone(false).toMenu(Phone.LEFT_SOFT);
        p.key(Canvas.KEY_NUM8).key(Phone.RIGHT_SOFT);
        // With the prompt open, the sound button's place shows the menu background's colour.
        assertEquals(Phone.colour("/menu.jpg"), p.pixel(100, 265));
        // Fire leaves the MIDlet, as the prompt's confirm does, instead of running about, which
        // would give state 16.
        p.key(p.action(Canvas.FIRE));
        assertEquals(1003, p.midlet.state);
        assertNotSame(p.midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void digitKeysActAsTheDirectionsAndFireAndOtherKeysPass()
    {
        Phone p = new Phone(false);
        KeyCodeAdapter adapter = KeyCodeAdapter.forCanvas(p.canvas);
        int[] digits = {Canvas.KEY_NUM2, Canvas.KEY_NUM4, Canvas.KEY_NUM6, Canvas.KEY_NUM8, Canvas.KEY_NUM5};
        int[] actions = {Canvas.UP, Canvas.LEFT, Canvas.RIGHT, Canvas.DOWN, Canvas.FIRE};
        for (int i = 0; i < digits.length; i++)
        {
            // Each digit translates to a key code the canvas reads as the matching game action.
            assertEquals(actions[i], p.canvas.getGameAction(adapter.translate(digits[i])));
        }
        assertEquals(Phone.LEFT_SOFT, adapter.translate(Phone.LEFT_SOFT));
        assertEquals(Phone.RIGHT_SOFT, adapter.translate(Phone.RIGHT_SOFT));
        assertEquals(Canvas.KEY_NUM1, adapter.translate(Canvas.KEY_NUM1));
        // Soft keys, other digits and codes that already carry a direction pass unchanged.
        assertEquals(p.action(Canvas.DOWN), adapter.translate(p.action(Canvas.DOWN)));
    }

    @Test
    public void fontDrawsGreenBlueAndBlackTextFromTheirStrips()
    {
        Phone p = new Phone(true);
        Graphics g = p.screen.getGraphics();
        g.setColor(0xffffff);
        g.fillRect(0, 0, 240, 320);
        // The last argument picks the strip: 2, 4 and 7 here give the green, blue and black
        // pictures' colours.
        BitmapFont.drawText(g, "0", 0, 0, 0, 24, 2);
        BitmapFont.drawText(g, "!", 0, 20, 0, 16, 4);
        BitmapFont.drawText(g, "!", 0, 40, 0, 12, 7);
        assertEquals(Phone.colour("/g1.png"), p.pixel(2, 2));
        assertEquals(Phone.colour("/b1.png"), p.pixel(1, 22));
        assertEquals(Phone.colour("/k1.png"), p.pixel(1, 42));
    }

    @Test
    public void charactersWithoutAGlyphInTheSizeMeasureAndDrawAsNothing()
    {
        Phone p = new Phone(true);
        // No character of "ab" has a glyph at size 9, so the width is 0.
        assertEquals(0, BitmapFont.stringWidth("ab", 9));
        assertEquals(7, BitmapFont.stringWidth("-1[", 24));
        Graphics g = p.screen.getGraphics();
        g.setColor(0xffffff);
        g.fillRect(0, 0, 240, 320);
        BitmapFont.drawText(g, "-1[", 0, 0, 0, 24, 2);
        assertEquals(Phone.colour("/g1.png"), p.pixel(2, 2));
        // Only 7 pixels are drawn, so x 8 keeps the white fill.
        assertEquals(0xffffff, p.pixel(8, 2));
    }
}
