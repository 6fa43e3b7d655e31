/*
 * Holds the fixed help strings that are passed to HelpScreen.wrapText for display.
 */
package GamePackage;

public final class HelpTexts
{
	/**
	 * Each \r in these strings is a forced line break in wrapText, and a \r\r pair leaves an empty
	 * line.
	 */
	public static final String[] helpTexts = new String[]
	{

              "Developed By:\rSample Game Studio, Example Town\rApplication Name:\rTinee Tac Toe\rVersion No.: 1.0",
              "Tinee Tac Toe is a very addictive and enjoyable game in which you have two modes. one is two player and another one is single player play with cpu.\r\rPress Left , Right , Up , Down key or 2 , 4 ,6 ,8 key to place the Tinee in respective position.",
              "Tinee Tac Toe is a very addictive and enjoyable game in which you have two modes. one is two player and another one is single player play with cpu.\r\rTap of the box where you want to place Tinee"
       };
}
