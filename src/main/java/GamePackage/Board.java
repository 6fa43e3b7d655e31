package GamePackage;

import java.util.Random;

/**
 * The three by three board of the one-player game and its CPU player. Row and column run 0..2;
 * X opens unless switchStarter hands the opening to O. Difficulty 0 is easy, 1 medium, 2 hard.
 */
final class Board
{
    // The eight lines as cell indexes (row * 3 + column): three rows, three columns, 0-4-8, 2-4-6
    private static final int[][] lines = new int[][]
    {
        {0, 1, 2}, {3, 4, 5}, {6, 7, 8}, {0, 3, 6}, {1, 4, 7}, {2, 5, 8}, {0, 4, 8}, {2, 4, 6}
    };

    /**
     * Empty cells hold ' '. findLine and freeCells compare against it, and cellAt turns it into
     * "".
     */
    private char[] cells = new char[9];
    private char turn;
    private int difficulty;
    private Random random = new Random();
    private int chosen;
    boolean humanFirst;
    /**
     * The winning line that isPlayerWin found: hoverRow 0..2 for a row, hoverColumn 0..2 for a
     * column, hoverRow 99 for 0-4-8 and hoverColumn 99 for 2-4-6. Both are -1 while there is none.
     */
    int hoverRow;
    int hoverColumn;

    Board()
    {
        resetBoard();
    }

    final void resetBoard()
    {
        for (int i = 0; i < 9; i++)
        {
            cells[i] = ' ';
        }
        turn = 'X';
        hoverRow = -1;
        hoverColumn = -1;
    }

    final void reset()
    {
        resetBoard();
    }

    final void setDifficulty(int difficulty)
    {
        this.difficulty = difficulty;
    }

    final int getDifficulty()
    {
        return difficulty;
    }

    /**
     * Hands the first move of the round being set up to the other side, O after resetBoard.
     */
    final void switchStarter()
    {
        turn = other(turn);
    }

    /**
     * Puts the mark of the side to move on a free cell and passes the turn. A taken cell, or a
     * game that a line has already ended, changes nothing and gives false.
     */
    final boolean placeMark(int row, int column)
    {
        int cell = row * 3 + column;
        // Only the side that moved last can hold a line. A game it has won refuses every further
        // mark, and turn is left unchanged, so the same side stays to move.
        if (cells[cell] != ' ' || findLine(other(turn)) >= 0)
        {
            return false;
        }
        cells[cell] = turn;
        turn = other(turn);
        return true;
    }

    /**
     * True when the side that moved last has three in a line, which is kept in hoverRow or
     * hoverColumn.
     */
    final boolean isPlayerWin()
    {
        // placeMark has already passed the turn, so other(turn) is the side that just moved.
        int line = findLine(other(turn));
        if (line < 0)
        {
            return false;
        }
        // Line indexes follow lines: 0..2 are rows, 3..5 columns, 6 is 0-4-8 and 7 is 2-4-6. Only
        // one of the two hover fields is set here; only resetBoard clears them.
        if (line < 3)
        {
            hoverRow = line;
        }
        else if (line < 6)
        {
            hoverColumn = line - 3;
        }
        else if (line == 6)
        {
            hoverRow = 99;
        }
        else
        {
            hoverColumn = 99;
        }
        return true;
    }

    final boolean isDraw()
    {
        return freeCells() == 0;
    }

    final String cellAt(int row, int column)
    {
        char mark = cells[row * 3 + column];
        return mark == ' ' ? "" : String.valueOf(mark);
    }

    /**
     * The side to move plays one move: easy a random free cell, medium its own winning cell, else
     * the cell that blocks the other side, else a random one, and hard the best move.
     */
    final void makeCpuMove()
    {
        int cell = -1;
        if (difficulty == 2)
        {
            // Called only for the cell it leaves in chosen; the value is not used.
            score(turn);
            cell = chosen;
        }
        else if (difficulty == 1)
        {
            // Its own win comes first, then a block of the other side's win.
            cell = completingCell(turn);
            if (cell < 0)
            {
                cell = completingCell(other(turn));
            }
        }
        // Covers easy, any other difficulty value, and medium when no line is one cell short.
        if (cell < 0)
        {
            cell = randomCell();
        }
        placeMark(cell / 3, cell % 3);
    }

    private static char other(char mark)
    {
        return mark == 'X' ? 'O' : 'X';
    }

    // index of the first of the eight lines that mark holds whole, or -1
    private int findLine(char mark)
    {
        for (int i = 0; i < lines.length; i++)
        {
            if (cells[lines[i][0]] == mark && cells[lines[i][1]] == mark && cells[lines[i][2]] == mark)
            {
                return i;
            }
        }
        return -1;
    }

    private int freeCells()
    {
        int free = 0;
        for (int i = 0; i < 9; i++)
        {
            if (cells[i] == ' ')
            {
                free++;
            }
        }
        return free;
    }

    // the free cell that gives mark three in a line, or -1
    private int completingCell(char mark)
    {
        for (int i = 0; i < lines.length; i++)
        {
            int held = 0;
            int free = -1;
            for (int j = 0; j < 3; j++)
            {
                char c = cells[lines[i][j]];
                if (c == mark)
                {
                    held++;
                }
                else if (c == ' ')
                {
                    free = lines[i][j];
                }
            }
            if (held == 2 && free >= 0)
            {
                return free;
            }
        }
        return -1;
    }

    private int randomCell()
    {
        // nextInt needs a positive bound, so this needs at least one free cell. For example, with
        // free cells 1, 5 and 7, n = 1 picks 5.
        int n = random.nextInt(freeCells());
        for (int i = 0; i < 9; i++)
        {
            if (cells[i] == ' ' && n-- == 0)
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Minimax value of the board for side, who is to move: positive when side wins with best play,
     * 0 for a draw, negative when it loses; a sooner end, with more free cells, counts more. The
     * best cell to play is left in chosen.
     */
    private int score(char side)
    {
        int free = freeCells();
        if (findLine(other(side)) >= 0)
        {
            // The side that moved before side holds a line, so side has lost. -1 - free makes an
            // earlier loss worse: a loss with 4 cells free scores -5, and a loss on a full board
            // scores -1. Negated one level up, a sooner win counts more.
            return -1 - free;
        }
        if (free == 0)
        {
            return 0;
        }
        // free is at most 9, so every value lies within -10..10 and the first free cell always
        // beats -100.
        int best = -100;
        int bestCell = -1;
        for (int i = 0; i < 9; i++)
        {
            if (cells[i] == ' ')
            {
                cells[i] = side;
                int value = -score(other(side));
                // The cell is emptied again, so the board is as it was when score returns.
                cells[i] = ' ';
                // Strict > keeps the lowest cell index among moves of equal value.
                if (value > best)
                {
                    best = value;
                    bestCell = i;
                }
            }
        }
        // The recursive calls overwrite chosen, so it is set only after the loop, leaving the
        // top-level choice.
        chosen = bestCell;
        return best;
    }
}
