/*
 * Draws text from per-colour glyph strip images, using per-size width tables to measure and place
 * each character. The static initializer fills the width tables, and loadResources must run before
 * drawText because it builds the offset tables (running sums of widths giving each glyph's x
 * inside its strip) and loads the strips. charWidth maps one character to a width for a font size,
 * and stringWidth sums those widths. drawText uses stringWidth to apply the anchor. For each glyph
 * it clips to the glyph's cell and draws the whole strip shifted left by that glyph's offset, so
 * only that glyph shows. All state is static and shared by every caller.
 */
package GamePackage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {

	/**
	 * Each colour array has six slots, but loadResources fills only slot 2 and drawText reads only
	 * slot 2; a failed load leaves that slot null.
	 */
	private static Image [] blackFontImages;
	private static Image [] whiteFontImages;
	private static Image [] redFontImages;
	private static Image [] greenFontImages;
	private static Image [] blueFontImages;

	public static int spacing = 5;
	public static int lineHeight = 12;

	/**
	 * Digit tables are indexed by c - 48: size 25 has 11 entries covering '0' to ':', and sizes
	 * 24, 22 and 20 have 43 entries covering '0' to 'Z'.
	 */
	private static byte[] digitWidths25;
	private static byte[] digitWidths24;
	private static byte[] digitWidths22;
	private static byte[] digitWidths20;
	/**
	 * Symbol tables each have 94 entries, indexed by c - 33, one per character from '!' (33) to
	 * '~' (126).
	 */
	private static byte[] symbolWidths18;
	private static byte[] symbolWidths16;
	private static byte[] symbolWidths14;
	private static byte[] symbolWidths12;
	private static byte[] symbolWidths10;
	
	static {
		digitWidths25 = new byte[] {  11, 9, 10, 10, 9, 10, 9, 10, 10, 10, 4 };
		digitWidths24 = new byte[] { 13, 7, 12, 11, 12, 11, 11, 12, 11, 12, 5, 4, 9, 11, 8, 8, 13, 14, 13, 13, 14, 12, 11, 14, 14, 4, 11, 13, 11, 15, 14, 14, 12, 14, 13, 11, 11, 12, 14, 17, 13, 11, 11 };
		digitWidths22 = new byte[] { 8, 4, 8, 7, 7, 7, 7, 8, 7, 7, 3, 3, 6, 6, 5 ,5, 8, 9, 8, 8, 9, 8, 7, 8, 9, 3, 6, 8, 7, 10, 9, 8, 8, 9, 8, 6, 8, 7, 8, 11, 8, 7, 7 };
		digitWidths20 = new byte[] { 8, 7, 10, 8, 9, 8, 8, 9, 9, 8, 3, 4, 7, 8, 7 ,6, 11, 10, 9, 9, 8, 8, 9, 10, 9, 4, 7, 10, 7, 10, 9, 9, 8, 9, 9, 8, 8, 9, 10, 11, 11, 10, 8 };
		symbolWidths18 = new byte[] {5, 9, 10, 10, 17, 13, 4, 6, 6, 7, 11, 5, 7, 5, 5, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 7, 7, 11, 11, 11, 11, 18, 13, 13, 13, 13, 12, 11, 14, 13, 5, 10, 13, 11, 15, 13, 14, 12, 14, 13, 12, 11, 13, 14, 17, 12, 13, 11, 6, 6, 6, 11, 11, 6, 10, 11, 10, 11, 11, 7, 11, 11, 4, 6, 10, 5, 17, 11, 11, 11, 11, 7, 10, 6, 11, 11, 15, 11, 11, 9, 7, 4, 7, 11 };
		symbolWidths16 = new byte[] {4, 8, 9, 9, 16, 12, 4, 5, 5, 6, 9, 4, 5, 4, 5, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 6, 6, 9, 9, 9, 10, 16, 11, 12, 12, 12, 11, 10, 12, 12, 4, 9, 12, 10, 13, 12, 12, 11, 12, 12, 11, 10, 12, 12, 15, 11, 11, 9, 5, 5, 5, 9, 10, 5, 9, 10, 9, 10, 9, 6, 10, 10, 3, 4, 9, 4, 14, 10, 10, 10, 10, 7, 9, 5, 10, 9, 13, 9, 9, 9, 6, 4, 6, 9  };
		symbolWidths14 = new byte[] { 4, 7, 8, 8, 10, 10, 3, 5, 5, 5, 8, 4, 5, 4, 5, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 4, 4, 8, 8, 8, 9, 14, 9, 10, 10, 10, 9, 9, 11, 10, 4, 8, 10, 8, 13, 10, 11, 9, 11, 10, 9, 8, 10, 9, 13, 9, 10, 9, 5, 5, 5, 8, 9, 5, 8, 9, 8, 9, 9, 5, 9, 9, 4, 4, 8, 4, 12, 9, 9, 9, 9, 7, 8, 5, 9, 9, 11, 8, 7, 7, 5, 3, 5, 8 };
		symbolWidths12 = new byte[] { 3, 6, 8, 6, 9, 9, 3, 4, 5, 4, 7, 3, 4, 4, 4, 7, 6, 7, 7, 7, 7, 7, 7, 7, 7, 3, 3, 7, 7, 7, 7, 12, 8, 8, 8, 8, 7, 6, 8, 8, 3, 7, 8, 7, 10, 8, 9, 8, 9, 9, 8, 7, 8, 10, 12, 8, 9, 7, 4, 4, 4, 7, 8, 4, 7, 7, 7, 7, 7, 5, 7, 7, 3, 4, 7, 3, 11, 7, 7, 7, 7, 5, 7, 5, 7, 8, 10, 7, 8, 6, 6, 2, 6, 7 };
		symbolWidths10 = new byte[] { 3, 5, 7, 6, 9, 7, 2, 3, 3, 4, 6, 3, 3, 2, 4, 6, 4, 6, 6, 6, 6, 6, 6, 6, 6, 2, 2, 6, 6, 6, 6, 11, 8, 6, 6, 6, 6, 5, 7, 6, 2, 5, 6, 5, 8, 6, 7, 6, 7, 6, 6, 6, 6, 8, 9, 7, 6, 5, 3, 4, 3, 5, 7, 3, 6, 6, 6, 6, 6, 4, 6, 6, 2, 4, 5, 2, 8, 6, 6, 6, 6, 4, 6, 4, 6, 7, 10, 6, 6, 5, 4, 3, 5, 8 };
	}
	/**
	 * offsetsN[i] is the sum of widthsN[0..i-1], the x where glyph i starts inside its strip
	 * image; symbolWidths10 starts 3, 5, 7, so offsets10 starts 0, 3, 8, 15.
	 */
	private static short[] offsets10;
	private static short[] offsets12;
	private static short[] offsets14;
	private static short[] offsets16;
	private static short[] offsets18;
	private static short[] offsets20;
	private static short[] offsets22;
	private static short[] offsets24;
	private static short[] offsets25;
	

	
	/**
	 * Must run once before drawText, whose glyph drawing reads these offset arrays and strip
	 * images. Each image load has its own try block, so one missing file does not stop the loads
	 * after it.
	 */
	public static void loadResources()
	{
		offsets10 = new short[symbolWidths10.length];
		offsets12 = new short[symbolWidths12.length];
		offsets14 = new short[symbolWidths14.length];
		offsets16 = new short[symbolWidths16.length];
		offsets18 = new short[symbolWidths18.length];
		offsets20 = new short[digitWidths20.length];
		offsets22 = new short[digitWidths22.length];
		offsets24 = new short[digitWidths24.length];
		offsets25 = new short[digitWidths25.length];
		
		offsets10[0] = 0;
		offsets12[0] = 0;
		offsets14[0] = 0;
		offsets16[0] = 0;
		offsets18[0] = 0;
		offsets20[0] = 0;
		offsets22[0] = 0;
		offsets24[0] = 0;
		offsets25[0] = 0;
		
		
		try {
			// Each entry adds the previous glyph's width to the previous offset, so entry 0 stays
			// at 0. Worked case: the widths for '!' through '@' sum to 164, so offsets10[32] ('A')
			// is 164 and offsets10[33] ('B') is 164 + 8 = 172.
			for(int i_0=1; i_0<symbolWidths10.length; i_0++) {
				offsets10[i_0] = (short) (offsets10[i_0-1] + (short) symbolWidths10[i_0-1]);
			}
			for(int i_0=1; i_0<symbolWidths12.length; i_0++) {
				offsets12[i_0] = (short) (offsets12[i_0-1] + (short) symbolWidths12[i_0-1]);
			}
			for(int i_0=1; i_0<symbolWidths14.length; i_0++) {
				offsets14[i_0] = (short) (offsets14[i_0-1] + (short) symbolWidths14[i_0-1]);
			}
			for(int i_0=1; i_0<symbolWidths16.length; i_0++) {
				offsets16[i_0] = (short) (offsets16[i_0-1] + (short) symbolWidths16[i_0-1]);
			}
			for(int i_0=1; i_0<symbolWidths18.length; i_0++) {
				offsets18[i_0] = (short) (offsets18[i_0-1] + (short) symbolWidths18[i_0-1]);
			}
			for(int i_0=1; i_0<digitWidths20.length; i_0++) {
				offsets20[i_0] = (short) (offsets20[i_0-1] + (short) digitWidths20[i_0-1]);
			}
			for(int i_0=1; i_0<digitWidths22.length; i_0++) {
				offsets22[i_0] = (short) (offsets22[i_0-1] + (short) digitWidths22[i_0-1]);
			}
			for(int i_0=1; i_0<digitWidths24.length; i_0++) {
				offsets24[i_0] = (short) (offsets24[i_0-1] + (short) digitWidths24[i_0-1]);
			}
			for(int i_0=1; i_0<digitWidths25.length; i_0++) {
				offsets25[i_0] = (short) (offsets25[i_0-1] + (short) digitWidths25[i_0-1]);
			}

		}
		catch(Exception e){
			e.printStackTrace();
		}

		try {
			redFontImages = new Image[6];
			// The strip goes in index 2 because that is the slot drawText reads.
			redFontImages[2] = Image.createImage("/r1.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			whiteFontImages = new Image[6];
			whiteFontImages[2] = Image.createImage("/w1.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			blackFontImages = new Image[6];
			blackFontImages[2] = Image.createImage("/k1.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			greenFontImages = new Image[6];
			greenFontImages[2] = Image.createImage("/g1.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			blueFontImages = new Image[6];
			blueFontImages[2] = Image.createImage("/b1.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	// variables to define the widths used in the stringWidth function
	private static int spaceWidth = 4;
	private static int tabWidth = 8;
	
	// width of a single character in the given font size
	
	static int charWidth(char c, int fontSize)
	{

			// A font size with no case leaves the switch without returning and reaches the final
			// return 0. For symbol sizes, c - 33 stays within 0..93 for this character range, so
			// no bounds check is needed.
			if (c > 32 && c < 127) // '!' and '~'
					switch (fontSize)
					{
							case 9:
									// size 9 has no width table
									return 0;
							// c is unsigned, so a character below '0' wraps past the digit table and has no width.
							case 25:
									// Example at size 25: '5' gives index 5 and width 10, while
									// 'A' gives 17, which is past the 11 entries and returns 0.
									c -= 48;
									return c < digitWidths25.length ? digitWidths25[c] : 0;
							case 24:
									c -= 48;
									return c < digitWidths24.length ? digitWidths24[c] : 0;
							case 22:
									c -= 48;
									return c < digitWidths22.length ? digitWidths22[c] : 0;
							case 20:
									c -= 48;
									return c < digitWidths20.length ? digitWidths20[c] : 0;
							case 18:
									c -= 33;
									return symbolWidths18[c];
							case 16:
									c -= 33;
									return symbolWidths16[c];
							case 14:
									c -= 33;
									return symbolWidths14[c];
							case 12:
									c -= 33;
									return symbolWidths12[c];
							case 10:
									c -= 33;
									return symbolWidths10[c];
					}		
			else if (c == ' ') 
			{
					return spaceWidth;
			}
			else if (c == '\t') 
			{
					return tabWidth;
			}
			else if (c == '\n') 
			{
					// A newline adds fontSize pixels of width; stringWidth has no notion of
					// starting a new line.
					return fontSize;
			}

			return 0;
	}

	/** 
	    Returns the width, in pixels, of the specified String
	    when drawn in the specified font. */
	public static int stringWidth(String str, int fontSize)
	{
			if (str == null)
			{
					return 0;
			}

			int width = 0;

			int length = str.length();
			
			for (int i = 0; i < length; i++)
			{
					char c = str.charAt(i);
					// Example: "AB" at size 10 gives 8 + 6 = 14. Characters with no width in this
					// size add 0.
					width += charWidth(c, fontSize);
			}

			return width;
	}
	/**
	    Draws the specified string using the specified font.
		@param anch Graphics anchor bits used to align the text.
	 */
	public static void drawText(Graphics g, String str, int x, int y, int anch, int fontSize, int fontColor)
	{

			int verticalAnchor = Graphics.TOP;
			int horizontalAnchor = Graphics.LEFT;
			
			// LEFT wins over RIGHT, which wins over HCENTER. An anch of 0 keeps the LEFT and TOP
			// defaults.
			if ((anch & Graphics.LEFT) != 0) {
				// left alignment
				horizontalAnchor = Graphics.LEFT;
			}
			else if ((anch & Graphics.RIGHT) != 0) {
				// right alignment
				horizontalAnchor = Graphics.RIGHT;
			}
			else if ((anch & Graphics.HCENTER) != 0) {
				// center alignment
				horizontalAnchor = Graphics.HCENTER;
			}

			
			// Same priority for the vertical bits: TOP, then BOTTOM, then VCENTER.
			if  ((anch & Graphics.TOP) != 0)
			{
					verticalAnchor = Graphics.TOP;
			}
			else if  ((anch & Graphics.BOTTOM) != 0)
			{
					verticalAnchor = Graphics.BOTTOM;
			}
			else if  ((anch & Graphics.VCENTER) != 0)
			{
					verticalAnchor = Graphics.VCENTER;
			}

			switch (horizontalAnchor)
			{
					case Graphics.RIGHT:
							// Right alignment moves the start left by the full width, so "AB" at
							// size 10 with x = 100 starts at 86.
							x -= stringWidth(str, fontSize);
					break;
					case Graphics.HCENTER:
							// Centring subtracts half the width with integer division, so "AB" at
							// size 10 with x = 100 starts at 93.
							x -= stringWidth(str, fontSize) / 2;
					break;
				
			}

			switch (verticalAnchor)
			{
					case Graphics.TOP:
							y += 0;
					break;
					case Graphics.BOTTOM:
							// Vertical shifts use fontSize as the text height, not the lineHeight
							// field.
							y -= fontSize;
					break;
					case Graphics.VCENTER:
							y -= fontSize / 2;
					break;
			}
			
		
			
				int currentX = x;
				int totalLength = str.length();
				for(int i=0; i<totalLength; i++)
				{
						char currentChar = str.charAt(i);
						// nextX is computed for every character, so spaces, tabs and colours that
						// draw nothing still advance the pen. A zero width here also keeps the
						// digit-size table lookups below within range, because charWidth returns 0
						// for any index past a digit table.
						int nextX = currentX + charWidth(currentChar, fontSize);											
						
						// A character with no glyph in this size has no width and draws nothing.
						if (currentChar > 32 && currentChar < 127 && nextX > currentX) // '!' and '~'
						{
							
				               switch (fontSize)
				               {
				                        // Digit sizes clip to a fixed height of 14 rather than
				                        // fontSize. Size 25 handles only colour 5, which sets the
				                        // clip and draws nothing. Sizes 24, 22 and 20 draw only
				                        // for colour 2, using the green strip; colour 1 only sets
				                        // the clip.
				                        case 25:
				                                if (fontColor == 5) {
				                                	g.setClip(currentX, y, digitWidths25[currentChar - 48], 14);
				                                	
				                                }		                                         			                                 
				                                break;
				                        case 24:
					                                if(fontColor == 1){
					                                	g.setClip(currentX, y, digitWidths24[currentChar - 48] , 14);
						                                
					                                }else if(fontColor == 2){
					                                	g.setClip(currentX, y, digitWidths24[currentChar - 48] , 14);
						                                // Anchor 20 is Graphics.TOP | Graphics.LEFT. The
						                                // strip is placed left of currentX by the glyph's
						                                // offset so the clip exposes just this glyph.
						                                g.drawImage(greenFontImages[2], currentX - offsets24[currentChar - 48], y, 20);
					                                
		                        		}
				                                break;
				                        case 22:
				                                if(fontColor == 1){
					                                g.setClip(currentX, y, digitWidths22[currentChar - 48] , 14);
				                                }else if(fontColor == 2){
				                                	g.setClip(currentX, y, digitWidths22[currentChar - 48] , 14);
					                                g.drawImage(greenFontImages[2], currentX - offsets22[currentChar - 48], y, 20);
		                        		}
				                                break;
				                        case 20:
				                                if(fontColor == 1){
				                                	g.setClip(currentX, y, digitWidths20[currentChar - 48] , 14);
				                                
				                                }else if(fontColor == 2){
				                                	g.setClip(currentX, y, digitWidths20[currentChar - 48] , 14);
					                                g.drawImage(greenFontImages[2], currentX - offsets20[currentChar - 48], y, 20);
		                        		}
				                                break;
				                        case 18:
				    						// Symbol sizes map colour 3 to white, 4 to blue, 5 to
				    						// red and 6 to green; size 12 also maps 7 to black.
				    						// Any other code draws nothing, but the pen still
				    						// advances.
				    						if(fontColor == 3)
				    						{
				                                g.setClip(currentX, y, symbolWidths18[currentChar - 33], fontSize);
					                                g.drawImage(whiteFontImages[2], currentX - offsets18[currentChar - 33], y, 20);
				    						}
					                                else if(fontColor == 4){
					                                	g.setClip(currentX, y, symbolWidths18[currentChar - 33], fontSize);
						                                g.drawImage(blueFontImages[2], currentX - offsets18[currentChar - 33], y, 20);
				    						}
					                                else if(fontColor == 5){
					                                	g.setClip(currentX, y, symbolWidths18[currentChar - 33], fontSize);
						                                g.drawImage(redFontImages[2], currentX - offsets18[currentChar - 33], y, 20);
				    						}
					                                else if(fontColor == 6){
					                                	g.setClip(currentX, y, symbolWidths18[currentChar - 33], fontSize);
						                                g.drawImage(greenFontImages[2], currentX - offsets18[currentChar - 33], y, 20);
				    						}

				                                break;
				                        case 16:
				    						if(fontColor == 3)
				    						{
				                                g.setClip(currentX, y, symbolWidths16[currentChar - 33], fontSize);
					                                g.drawImage(whiteFontImages[2], currentX - offsets16[currentChar - 33], y, 20);
				    						}
					                                else if(fontColor == 4){
					                                	g.setClip(currentX, y, symbolWidths16[currentChar - 33], fontSize);
						                                g.drawImage(blueFontImages[2], currentX - offsets16[currentChar - 33], y, 20);
				    						}
					                                else if(fontColor == 5){
					                                	g.setClip(currentX, y, symbolWidths16[currentChar - 33], fontSize);
						                                g.drawImage(redFontImages[2], currentX - offsets16[currentChar - 33], y, 20);
				    						}
					                                else if(fontColor == 6){
					                                	g.setClip(currentX, y, symbolWidths16[currentChar - 33], fontSize);
						                                g.drawImage(greenFontImages[2], currentX - offsets16[currentChar - 33], y, 20);
				    						}

				                                break;
				                        case 14:
				    						if(fontColor == 3)
				    						{
				                                g.setClip(currentX, y, symbolWidths14[currentChar - 33], fontSize);
					                                g.drawImage(whiteFontImages[2], currentX - offsets14[currentChar - 33], y, 20);
				    						}
					                                else if(fontColor == 4){
					                                	g.setClip(currentX, y, symbolWidths14[currentChar - 33], fontSize);
						                                g.drawImage(blueFontImages[2], currentX - offsets14[currentChar - 33], y, 20);
				    						}
					                                else if(fontColor == 5){
					                                	g.setClip(currentX, y, symbolWidths14[currentChar - 33], fontSize);
						                                g.drawImage(redFontImages[2], currentX - offsets14[currentChar - 33], y, 20);
				    						}
					                                else if(fontColor == 6){
					                                	g.setClip(currentX, y, symbolWidths14[currentChar - 33], fontSize);
						                                g.drawImage(greenFontImages[2], currentX - offsets14[currentChar - 33], y, 20);
				    						}

				                                break;
											case 12:
					    						if(fontColor == 3)
					    						{
					    							// Logs when the white strip failed to load; the draw
					    							// below still runs.
					    							if(whiteFontImages[2]==null)
					    							{
					    								System.out.println("font_image_w[2] null");
					    							}
					                                g.setClip(currentX, y, symbolWidths12[currentChar - 33], fontSize);
						                            g.drawImage(whiteFontImages[2], currentX - offsets12[currentChar - 33], y, 20);
					    						}
						                                else if(fontColor == 4){
						                                	g.setClip(currentX, y, symbolWidths12[currentChar - 33], fontSize);
						                                	g.drawImage(blueFontImages[2], currentX - offsets12[currentChar - 33], y, 20);
					    						}
						                                else if(fontColor == 5){
						                                	g.setClip(currentX, y, symbolWidths12[currentChar - 33], fontSize);
							                                g.drawImage(redFontImages[2], currentX - offsets12[currentChar - 33], y, 20);
					    						}
						                                else if(fontColor == 6){
						                                	g.setClip(currentX, y, symbolWidths12[currentChar - 33], fontSize);
							                                g.drawImage(greenFontImages[2], currentX - offsets12[currentChar - 33], y, 20);
					    						}
						                                else if(fontColor == 7){
						                                	g.setClip(currentX, y, symbolWidths12[currentChar - 33], fontSize);
							                                g.drawImage(blackFontImages[2], currentX - offsets12[currentChar - 33], y, 20);
					    						}
				                                break;
				                        case 10:
				    						if(fontColor == 3)
				    						{
				                                // Example: 'A' at x = 0 clips to (0, y, 8, 10) and
				                                // draws the white strip at x = -164, so only the 8
				                                // pixels of 'A' show.
				                                g.setClip(currentX, y, symbolWidths10[currentChar - 33], fontSize);
					                                g.drawImage(whiteFontImages[2], currentX - offsets10[currentChar - 33], y, 20);
				    						}
					                                else if(fontColor == 4){
					                                	g.setClip(currentX, y, symbolWidths10[currentChar - 33], fontSize);
						                                g.drawImage(blueFontImages[2], currentX - offsets10[currentChar - 33], y, 20);
				    						}
					                                else if(fontColor == 5){
					                                	g.setClip(currentX, y, symbolWidths10[currentChar - 33], fontSize);
						                                g.drawImage(redFontImages[2], currentX - offsets10[currentChar - 33], y, 20);
				    						}
					                                else if(fontColor == 6){
					                                	g.setClip(currentX, y, symbolWidths10[currentChar - 33], fontSize);
						                                g.drawImage(greenFontImages[2], currentX - offsets10[currentChar - 33], y, 20);
				    						}

				                                break;
				                }
						}
						currentX = nextX;						
				}
				
				// Leaves the clip as a fixed 360 by 640 rectangle at the origin, not the clip the
				// caller had set.
				g.setClip(0, 0, 360, 640);
	}
}
