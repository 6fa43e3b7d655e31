package GamePackage;

import java.util.Random;

public final class Cell
 {
 	private Random random;
	 int index;
    int state; // the mark: -1 empty, 1 X or player one, 0 O (the CPU or player two)
    int tick; // frames before a CPU mark shows
    boolean done; // the CPU mark has handed the turn over
    int candy; // the candy to draw, 1..4
    boolean highlighted; // on the winning line, drawn animated
    public int frame; // animation frame
    
    int x; // step between cells
	int y;

    /**
     * index keeps its default of 0 here.
     */
    public Cell() {
        reset();
    }
    
    /**
     * Index is kept across reset, which never touches it.
     */
    Cell(int index) {
    	this.index = index;
        reset();
    }

    private void reset()
    {
        // Resets to the first of the candies 1..4.
        candy = 1;
        highlighted = false;
        // A new Random on every reset, so frame starts afresh for each cell.
        random = new Random();
        // Random value in 0 to 3 inclusive.
        frame = random.nextInt(4);
        state = -1;
        tick = 0;
        done = false;
        // Both cursor coordinates restart at 76 on every reset.
        x = 76;
		y = 76;
    }
}
