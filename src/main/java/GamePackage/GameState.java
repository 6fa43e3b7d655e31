package GamePackage;

import java.util.Random;

public final class GameState
 {
 	private Random random;
	 int index;
    int lastMove;
    int moveCount;
    boolean finished;
    int turn;
    boolean paused;
    public int startDirection;
    
    int cursorX;
	int cursorY;

    public GameState() {
        reset();
    }
    
    /**
     * Index is kept across reset, which never touches it.
     */
    GameState(int index) {
    	this.index = index;
        reset();
    }

    private void reset()
    {
        turn = 1;
        paused = false;
        random = new Random();
        // Random value in 0 to 3 inclusive.
        startDirection = random.nextInt(4);
        lastMove = -1;
        moveCount = 0;
        finished = false;
        // Both cursor coordinates restart at 76 on every reset.
        cursorX = 76;
		cursorY = 76;
    }
}
