/*
 * Tests whether two rectangles, given by their corner coordinates, overlap; rectangles whose edges
 * only touch count as overlapping.
 */
package unnamed;

public final class Collision
{
	// Intersects test
	public static boolean intersects(int x1, int y1, int x2, int y2, int ax1, int ay1, int ax2, int ay2)
	{
		if(ay1 > y2 || y1 > ay2 || ax2 < x1 || x2 < ax1)
		{
			return false;
		}
		else
		{
			return true;
		}
	}
}
