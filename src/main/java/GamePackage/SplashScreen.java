/*
 * Draws a splash image each frame and counts frames. loadSplash must run before paint. Once the
 * count passes 30, paint loads the menu images, sets the game state to 1003 and drops the image.
 */
package GamePackage;

import javax.microedition.lcdui.Graphics;
import unnamed.ImageSprite;

public final class SplashScreen
{
	private Tinee_TacToe game;
	
	 private ImageSprite splashImage;
	private int frameCount =0;

	public SplashScreen(Tinee_TacToe game)
	{
		this.game = game;
		new MainMenu(game);
		
	}
	final void loadSplash()
	{
		splashImage = new ImageSprite("/splash.jpg");
	}
	protected final void paint(Graphics g)
	{
		// Centres the image vertically: with a screen height of 320 and an image height of 200, it
		// is drawn at y 60.
		g.drawImage(splashImage.image,0,(game.screenHeight-splashImage.image.getHeight())/2,0);
		g.setColor(0,210,45);
		g.setColor(0);
		// After about 30 frames leave the splash and switch the game state
		if(frameCount>30)
		{
			game.canvas.menuScreen.loadImages();
			game.state = 1003;
			
			splashImage = null;
			System.out.println("image unload splash");
		}
		frameCount++;
	}
}
