package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageSprite
{
	// Image
	public Image image;
	
	// Origin
	public int x, y;
	
	
	// Constructor
	public ImageSprite(String fileName)
	{
		// Create the image
		try
		{
			// Any load failure is swallowed, leaving image null, so getWidth and getHeight would
			// then throw.
			image = Image.createImage(fileName);
		}
		
		catch (Exception e) {}
	}
	

	// Get image width
	public final int getWidth() { return image.getWidth(); }

	// Get image height
	public final int getHeight() { return image.getHeight(); }
	
	
	// Set X
	public final int setX(int x) { return this.x = x; }

	// Set Y
	public final int setY(int y) { return this.y = y; }
}
