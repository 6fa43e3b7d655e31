/*
 * Runs the screen where each player picks one of four candies before a match starts. The
 * constructor sets layout and the starting cursor through initLayout. handleKey moves a row and
 * column cursor and, on a confirm key, records the candy for the player that the column belongs
 * to. Once both players have chosen, it resets the win and loss counts, prepares the board screen,
 * switches the game to state 1010 and drops its own sprites. loadImages must run before anything
 * draws these sprites, because unloadImages leaves them null. collidesWith tests a rectangle
 * against a sprite's on-screen bounds.
 */
package GamePackage;

import unnamed.Collision;
import unnamed.ImageSprite;

public final class PlayerSelectScreen{
	
Tinee_TacToe			game;
private Collision		collisionChecker;

	//for candy 
	ImageSprite				smallCandy1;
	ImageSprite				smallCandy2;
	ImageSprite				smallCandy3;
	ImageSprite				smallCandy4;
	ImageSprite				menuBackground ;
	ImageSprite				boardImage;
	ImageSprite				onePlayerButton;
	ImageSprite				twoPlayerButton;
	ImageSprite				candySelImage;
	ImageSprite				smallCandy1Alt;
	ImageSprite				smallCandy2Alt;
	ImageSprite				smallCandy3Alt;
	ImageSprite				smallCandy4Alt;
	ImageSprite				backButton;
	ImageSprite				backSelectButton;
	int						boardTopY;
	int						boardX; 
	int						leftMarginX;


	int						selected = 0;
	int						lastKey;
	int						lastEvent;
	boolean					pressed = false;
	boolean					leftSoftPressed = false;

	/**
	 * selectedRow runs 1 to 4, one row per candy, and is 0 when nothing is selected. Column 1
	 * belongs to player one and column 2 to player two. previousRow holds the row from before the
	 * latest key.
	 */
	int						rowSpacing, selectedRow,selectedColumn,previousRow,playerOneCandy,playerTwoCandy;
	int						centerX, row4Y,row2Y, row3Y,row1Y, spareY;

	/**
	 * When a confirm makes both flags true, the match starts.
	 */
	boolean                 playerOneChosen;
	boolean					playerTwoChosen;

	
	public PlayerSelectScreen(Tinee_TacToe game)
	{
		this.game = game;	
		this.collisionChecker = new Collision();
		initLayout();	
	}

	/**
	 * The Alt sprites load the same files as the plain ones but are separate objects, so each can
	 * carry its own x and y.
	 */
	final void loadImages()
	{
		candySelImage 			= new ImageSprite("/candy_sel.png"); 
		smallCandy1				= new ImageSprite("/small1.png");
		smallCandy2				= new ImageSprite("/small2.png");
		smallCandy3				= new ImageSprite("/small3.png");
		smallCandy4				= new ImageSprite("/small4.png");
		smallCandy1Alt			= new ImageSprite("/small1.png");
		smallCandy2Alt			= new ImageSprite("/small2.png");
		smallCandy3Alt			= new ImageSprite("/small3.png");
		smallCandy4Alt			= new ImageSprite("/small4.png");
		menuBackground 			= new ImageSprite("/menu.jpg");
		onePlayerButton 		= new ImageSprite("/oneplayer.png");
		twoPlayerButton 		= new ImageSprite("/twoplayer.png");
		boardImage 				= new ImageSprite("/blue_board.png");
		backButton 				= new ImageSprite("/back.png");
		backSelectButton 		= new ImageSprite("/back_select.png");
	}

	/**
	 * Clears every sprite reference so the images can be collected. Anything that draws from here
	 * afterwards needs loadImages first.
	 */
	final void unloadImages()
	{
		candySelImage 	= null;
		smallCandy1		= null;
		smallCandy2		= null;
		smallCandy3		= null;
		smallCandy4		= null;
		smallCandy1Alt	= null;
		smallCandy2Alt	= null;
		smallCandy3Alt	= null;
		smallCandy4Alt	= null;
		menuBackground 	= null;
		onePlayerButton = null;
		twoPlayerButton = null;
		boardImage 		= null;
		backButton 		= null;
		backSelectButton= null;
	}
	
	
	public final void initLayout() {
		// The board and first candy are loaded here because the sizes below need their images
		// before loadImages has run.
		this.boardImage = new ImageSprite("/blue_board.png");
		this.smallCandy1 = new ImageSprite("/small1.png");
		this.boardTopY = 170;
		// Centres the board and shifts it 10 pixels right. For example, a 240-pixel screen and a
		// 200-pixel board give (240 - 200) / 2 + 10 = 30, and leftMarginX is then 20.
		this.boardX = (game.screenWidth - this.boardImage.image.getWidth()) / 2 + 10;
		this.leftMarginX = this.boardX - 10;
		this.centerX = (this.boardX + this.smallCandy1.image.getWidth()) / 2;
		
		this.rowSpacing = 8;
		this.row1Y = 185;
		this.row2Y = 215;
		this.row3Y = 245;
		this.row4Y = 275;
		
		// A touch layout starts with nothing selected and no candy chosen. A keypad layout starts
		// on row 1, column 1, with candy 1 already counted as chosen.
		if (game.touchEnabled) {
			selectedRow = 0;
			selectedColumn = 0;
			previousRow = 0;
			playerOneCandy = 0;
			playerTwoCandy = 0;
			playerOneChosen = false;
			playerTwoChosen = false;
		} else {
			selectedRow = 1;
			selectedColumn = 1;
			previousRow = 1;
			playerOneCandy = 1;
			playerTwoCandy = 0;
			playerOneChosen = true;
			playerTwoChosen = false;
			
		}
	}

	// Once both players have chosen a candy, the game screen (state 1010) is started
	public final void handleKey(int key) {	
		// Processing goes on after this, so -7 also falls through the switch below, where it
		// matches no case.
		if (key == -7)
		{
			leftSoftPressed = true;
		}
		
		System.out.println("player_select_candy   =   =   " + playerOneCandy);
		
		// Saved before any change, even for keys that do not move the cursor.
		previousRow = selectedRow;
		switch (key) {
		// Keys 1 and 6 both jump to row 1 and swap the column. Column 0, the touch start, goes to
		// 2.
		case 1:
			selectedRow = 1;
			if (selectedColumn == 2) {
				selectedColumn = 1;
			} else {
				selectedColumn = 2;
			}
			 break;
		case 2:
			// Moves up and wraps: row 1, or 0 in touch mode, goes to 4.
			if (selectedRow < 2) {
				selectedRow = 4;
			} else {
				selectedRow--;
			}
			 break;
		case 5:
			// Moves down and wraps: row 4 goes to 1, and row 0 goes to 1 as well.
			if (selectedRow > 3) {
				selectedRow = 1;
			} else {
				selectedRow++;
			}
			 break;
		case 6:
			selectedRow = 1;
			if (selectedColumn == 2) {
				selectedColumn = 1;
			} else {
				selectedColumn = 2;
			}
			 break;

		// Confirms the row as the candy for the column's player. A repeat confirm replaces that
		// player's earlier pick. Row 0 or column 0 does nothing. In keypad mode player one starts
		// as chosen, so the first confirm in column 2 starts the match.
		case 8:
			switch (selectedColumn) {
			case 1:
				switch (selectedRow) {
				case 1:
					playerOneCandy = 1;
					playerOneChosen = true;
					// Board images load before resetGame runs. This screen's images are released
					// last, after the state switch.
					if(playerTwoChosen) {
						game.gamesLost = 0;
						game.gamesWon = 0;
						game.canvas.boardScreen.loadImages();
						game.canvas.boardScreen.turnFlag = false;
						game.canvas.boardScreen.resetGame();
						game.state = 1010;
						unloadImages();
						System.out.println("image unload");
					}
					break;
				case 2:
					playerOneCandy = 2;
					playerOneChosen = true;
					if(playerTwoChosen) {
						game.gamesLost = 0;
						game.gamesWon = 0;
						game.canvas.boardScreen.loadImages();
						game.canvas.boardScreen.turnFlag = false;
						game.canvas.boardScreen.resetGame();
						game.state = 1010;
						unloadImages();
						System.out.println("image unload");
					}
					break;
				case 3:
					playerOneCandy = 3;
					playerOneChosen = true;
					if(playerTwoChosen) {
						game.gamesLost = 0;
						game.gamesWon = 0;
						game.canvas.boardScreen.loadImages();
						game.canvas.boardScreen.turnFlag = false;
						game.canvas.boardScreen.resetGame();
						game.state = 1010;
						unloadImages();
						System.out.println("image unload");
					}
					break;
				case 4:
					playerOneCandy = 4;
					playerOneChosen = true;
					if(playerTwoChosen) {
						game.gamesLost = 0;
						game.gamesWon = 0;
						game.canvas.boardScreen.loadImages();
						game.canvas.boardScreen.turnFlag = false;
						game.canvas.boardScreen.resetGame();
						game.state = 1010;
						unloadImages();
						System.out.println("image unload");
					}
					break;
				}
				break;
			// Mirrors column 1 for player two, and the match starts only if player one has already
			// chosen.
			case 2:
				switch (selectedRow) {
				case 1:
					playerTwoChosen = true;
					playerTwoCandy = 1;
					if(playerOneChosen) {
						game.gamesLost = 0;
						game.gamesWon = 0;
						game.canvas.boardScreen.loadImages();
						game.canvas.boardScreen.turnFlag = false;
						game.canvas.boardScreen.resetGame();
						game.state = 1010;
						unloadImages();
						System.out.println("image unload");
					}
					break;
				case 2:
					playerTwoChosen = true;
					playerTwoCandy = 2;
					if(playerOneChosen) {
						game.gamesLost = 0;
						game.gamesWon = 0;
						game.canvas.boardScreen.loadImages();
						game.canvas.boardScreen.turnFlag = false;
						game.canvas.boardScreen.resetGame();
						game.state = 1010;
						unloadImages();
						System.out.println("image unload");
					}
					break;
				case 3:
					playerTwoChosen = true;
					playerTwoCandy = 3;
					if(playerOneChosen) {
						game.gamesLost = 0;
						game.gamesWon = 0;
						game.canvas.boardScreen.loadImages();
						game.canvas.boardScreen.turnFlag = false;
						game.canvas.boardScreen.resetGame();
						game.state = 1010;
						unloadImages();
						System.out.println("image unload");
					}
					break;
				case 4:
					playerTwoChosen = true;
					playerTwoCandy = 4;
					if(playerOneChosen) {
						game.gamesLost = 0;
						game.gamesWon = 0;
						game.canvas.boardScreen.loadImages();
						game.canvas.boardScreen.turnFlag = false;
						game.canvas.boardScreen.resetGame();
						game.state = 1010;
						unloadImages();
						System.out.println("image unload");
					}
					break;
				}
				break;

			}
			break;
		}
	}
	
	/**
	 * Passes the sprite's right and bottom edges, x plus width and y plus height, as the last two
	 * arguments. The sprite and its image must be loaded.
	 */
	public final boolean collidesWith(ImageSprite image, int x, int y, int w, int h) {
		System.out.println("collide check"+x+" "+y);
		System.out.println(image.x+"  "+image.y+" "+(image.x+image.image.getWidth())+" "+(image.y+image.image.getHeight()));
		return 	Collision.intersects(x, y, w, h, image.x, image.y, image.x+image.image.getWidth(), image.y+ image.image.getHeight());		
	}
}
