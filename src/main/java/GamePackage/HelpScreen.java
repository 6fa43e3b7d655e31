/*
 * Shows a scrollable help page over a centred background image, with a back button in the
 * bottom-right corner. The owner passes the text to wrapText, which splits it into the lines array
 * and sets lineCount and lastLine. paint then draws the lines that fit, starting at scrollOffset,
 * and records visibleEnd. onKeyPressed scrolls by changing scrollOffset, using the visibleEnd from
 * the last paint, so scrolling down depends on paint having run first. The back key restores the
 * menu screen through the shared game object and then changes game.state.
 */
package GamePackage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Collision;
import unnamed.ImageSprite;

public final class HelpScreen
{ 	
    private Collision collider;
    private int textWidth;
    private int viewHeight;
    private int textX;
    private int viewWidth;
    private int lineHeight;
    private int scrollBarWidth;
    private int scrollBarX;
    int topY;
    int marginTop;
    int dragY;
    int viewBottom;
    private String title="Welcome";
    int currentLine;
    int lineIndex;
    private int lineCount;
    private int scrollOffset;
    private int lastLine;
    private int visibleEnd;
    private int scrollBarHeight;
    private String[] lines;
    Tinee_TacToe game;
    ImageSprite backButton;
    boolean backPressed;
    private  Image background;
    private ImageSprite backSelectButton;
    boolean helpActive;
    public HelpScreen(Tinee_TacToe game_Ref)
    {
            // Five slots to start with; growLines adds room in steps of five while wrapText fills
            // the array.
            this.lines = (new String [] {
            null, null, null, null, null
            });
            this.game = game_Ref;
            textWidth = 145;
            viewHeight = 200;
            textX = 33;
            viewWidth =  240;
            viewBottom = 320;
            lineHeight = 19;
            scrollBarWidth = 6;
            // The scroll bar sits two bar widths in from the right edge: 240 - 12 = 228.
            scrollBarX = viewWidth - (scrollBarWidth << 1);
            topY = 130;
            loadImages();
            collider = new Collision();
    }
    /**
     * Any load failure is swallowed, which leaves that field null. A null image later makes paint
     * throw, and paint's catch then ends drawing silently.
     */
    private void loadImages()
    {
        try
        {     
            background = Image.createImage("/help_bg.jpg");
            backButton = new ImageSprite("/back.png");
            backSelectButton = new ImageSprite("/back_select.png");
        }
        catch(Exception e)
        {

        }
    }
    public final void paint(Graphics g)
    {
    try
        {

            // The background is centred in the 240 by 320 view; a larger image gets a negative
            // offset and is clipped evenly on both sides.
            g.drawImage(background, (viewWidth - background.getWidth()) / 2, (viewBottom - background.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
            int x	= textX;
            int y	= topY;
            // Under the MIDP Graphics constants, 20 is TOP|LEFT and 17 is TOP|HCENTER, so state 16
            // centres each line on the screen width instead of starting it at textX.
            int anchor	= 20;
            switch (game.state)
            {
            case 16:
            	x	= game.screenWidth / 2;
            	anchor	= 17;
            	break;
            }
            // Until wrapText has produced at least one line, only the title is drawn, and the
            // button and scroll bar are skipped.
            if (lineCount == 0)
            {
            	BitmapFont.drawText(g, title, textX, y, 20, BitmapFont.lineHeight, BitmapFont.spacing);
            	return;
            }
            int i	= scrollOffset;
            // A line is drawn only while its bottom stays above topY + viewHeight = 330. With topY
            // 130 and lineHeight 19, lines start at y = 130, 149, ..., 301, so at most ten are
            // shown.
            for (; i < lineCount && y + lineHeight < viewHeight+topY; y += lineHeight, i++)
            {
                if(game.state==1006)
                {
                    BitmapFont.drawText(g, lines[i], x, y+20, anchor, BitmapFont.lineHeight, BitmapFont.spacing);
                }
                else
                {                    
                    BitmapFont.drawText(g, lines[i], x, y, anchor, BitmapFont.lineHeight, BitmapFont.spacing);
                }
            }
            // The first line not drawn; onKeyPressed compares this with lastLine to decide whether
            // scrolling down is allowed.
            visibleEnd = i;
            if(backPressed)
            {
            	System.out.println(" backclick----------------- ");
            	g.drawImage(backSelectButton.image,viewWidth-backSelectButton.image.getWidth(),viewBottom-backSelectButton.image.getHeight() , Graphics.TOP | Graphics.LEFT);
            }
            else
            {
                // The return values of setX and setY serve as the draw coordinates, which puts the
                // button in the bottom-right corner.
                g.drawImage(backButton.image,backButton.setX(viewWidth-backButton.image.getWidth()),backButton.setY(viewBottom-backButton.image.getHeight()) , Graphics.TOP | Graphics.LEFT);
            }
            // The bar appears only when some lines are hidden. visibleEnd - scrollOffset is the
            // number of lines drawn, and lastLine minus that count is the number hidden.
            if (lastLine > visibleEnd - scrollOffset)
            {
				scrollBarHeight = ((visibleEnd - scrollOffset - 1) * lineHeight) + 12;
				// The track height is rounded down to a multiple of (hidden + 1). Example: 14
				// lines with 10 shown and 4 hidden gives 9*19+12 = 183, then 183/5 = 36, so the
				// track is 180.
				scrollBarHeight = (scrollBarHeight / ((lastLine - (visibleEnd - scrollOffset)) + 1)) * (lastLine - (visibleEnd - scrollOffset) + 1);
                g.setColor(2,2,2);
				g.fillRect(scrollBarX, topY, scrollBarWidth, scrollBarHeight);
                g.setColor(255,255,255);
				// The thumb is one step of track/(hidden+1), placed scrollOffset steps down. In
				// the example above it is 36 pixels tall, and at scrollOffset 2 it starts at y =
				// 130 + 72.
				g.fillRect(scrollBarX, topY + ((scrollBarHeight / (lastLine - (visibleEnd - scrollOffset) + 1)) * scrollOffset), scrollBarWidth, scrollBarHeight / (lastLine - (visibleEnd - scrollOffset) + 1));
            }
        }
    catch(Exception e)
        {

        }
    }	//end paint(Graphics)
    /**
     * Resets scrolling and greedily word-wraps the string into lines, measuring with BitmapFont
     * widths. maxWidth is textWidth + textX (178), not textWidth alone. lineCount ends as the
     * number of lines produced.
     */
    public final void wrapText(String string)
    {
            int lineStart = 0;
    	int priorWidth = 0;
    	int wordWidth = 0;
    	int maxWidth = textWidth + textX;

    	scrollOffset = 0;
    	lineCount = 0;

    	lines[lineCount] = "";

        // The trailing space makes the loop commit the final word, because words are only appended
        // to a line when a space is reached.
        string = string + " ";
        char[] chars	= string.toCharArray();
        boolean flag	= false;

        for (int i = 0; i < chars.length; i++)
        {

            wordWidth += BitmapFont.charWidth(chars[i], BitmapFont.lineHeight);

            // \r or \n forces a break: the pending word closes the current line and a new empty
            // line is started.
            if ((chars[i] == '\r') || (chars[i] == '\n'))
            {

                lines[lineCount] = lines[lineCount] + new String(chars, lineStart, i - lineStart);
    		lineCount++;
    		growLines(lineCount);
                lines[lineCount] = "";

    			priorWidth = 0;
    			wordWidth = 0;
    			lineStart = i + 1;
    			flag = false;
    		}
    		else if (chars[i] == ' ')
    		{

                // A space commits the pending word to the line. priorWidth is then the measured
                // width of the whole line so far, and flag records that the line holds at least
                // one word.
                lines[lineCount] = lines[lineCount] + new String(chars, lineStart, i - lineStart) + " ";

    			wordWidth	= 0;
                    priorWidth       = BitmapFont.stringWidth(lines[lineCount], BitmapFont.lineHeight);
    			lineStart	= i + 1;
                flag            = true;
            }
            else if (priorWidth + wordWidth > maxWidth)
            {
                // If the line already has a word, the unfinished word moves to a new line. If not,
                // the word alone is too wide and is cut here, so the current character starts the
                // next line.
                if (flag)
                {

                    lineCount++;
                    growLines(lineCount);
                    lines[lineCount]	= new String(chars, lineStart, i - lineStart);

                    flag	= false;
                }
                else
                {

                    lines[lineCount]	= lines[lineCount] + new String(chars, lineStart, i - lineStart);

                lineCount++;
                growLines(lineCount);
                lines[lineCount] = "";
            }

                // Width counting restarts from the character that overflowed, because it now
                // begins the pending word.
                wordWidth = BitmapFont.charWidth(chars[i], BitmapFont.lineHeight);
                priorWidth	= BitmapFont.stringWidth(lines[lineCount], BitmapFont.lineHeight);
                lineStart	= i;

            }
    }	//end for
            // This count includes the last line, which is still open; growLines keeps
            // lines[lineCount] addressable for the next call.
            lineCount++;
            growLines(lineCount);

            lastLine	= lineCount;
    }
    /**
     * Grows only when i equals the array length. Every caller passes a count just one higher than
     * the last, so the index never skips past the end.
     */
    private void growLines(int i)
    {
            String[] tmp;
    	tmp	= null;

            if (i == lines.length) {
                tmp = new String[lines.length + 5];
                System.arraycopy(lines, 0, tmp, 0, lines.length);
                lines = null;
                lines = tmp;
                tmp = null;
                System.gc();
            }
    }
    public final void onKeyPressed(int i)
    {
    System.out.println("Dataform keyPressed  "+i);
    // 1 moves the view up one line, down to offset 0. 6 moves it down one line while lines remain
    // below the last one drawn.
    switch (i)
            {
    case 1:
    	if (scrollOffset > 0)
            {
                scrollOffset--;
            }
            break;
    case 6:
            if (lastLine > visibleEnd)
            {
                scrollOffset++;
            }

            break;
    }
    // The back key reloads the menu's images and layout before switching state, so the menu has
    // its resources by the time it is next drawn.
    if (-7 == i)
            {
            	backPressed=false;
            	game.canvas.menuScreen.loadImages();
            	game.canvas.menuScreen.initLayout();

                game.state = 1003;
                System.gc();
    	System.out.println("image unload");
            }
    }
    /**
     * Returns whatever Collision.intersects reports for the given rectangle and the sprite's image
     * bounds, which are passed as the sprite's top-left and bottom-right corners.
     */
    public final boolean hitTest(ImageSprite sprite, int x, int y, int width, int height)
    {
        if (Collision.intersects(x, y, width, height, sprite.x, sprite.y, sprite.x+sprite.image.getWidth(), sprite.y+sprite.image.getHeight()))
        {
            return true;
        }
        return false;
    }
}
