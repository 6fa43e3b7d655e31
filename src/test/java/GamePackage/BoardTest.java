/*
 * Checks Board's rules through its package-level methods alone. play feeds cell indexes (row * 3 +
 * column) to placeMark, and cells reads the grid back as a nine-character string with '.' for
 * empty, so each test states its positions as strings. The hard test walks every human reply with
 * losses, which rebuilds each position through copy because Board cannot take a mark back.
 */
package GamePackage;

import static org.junit.Assert.*;

import org.junit.Test;

/** The rules of the one-player board and its CPU player. */
public class BoardTest
{
    /**
     * Same order as Board's own table, so index l here is the line index findLine returns, and the
     * hover arrays below line up with it.
     */
    private static final int[][] LINES = {
        {0, 1, 2}, {3, 4, 5}, {6, 7, 8}, {0, 3, 6}, {1, 4, 7}, {2, 5, 8}, {0, 4, 8}, {2, 4, 6}};

    private static void play(Board board, int[] cells)
    {
        for (int i = 0; i < cells.length; i++)
        {
            // Asserting each placement catches a sequence that hits a taken cell or a finished
            // game, which would otherwise quietly shift whose mark the later cells get.
            assertTrue(board.placeMark(cells[i] / 3, cells[i] % 3));
        }
    }

    private static String cells(Board board)
    {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < 9; i++)
        {
            String mark = board.cellAt(i / 3, i % 3);
            s.append(mark.length() == 0 ? "." : mark);
        }
        return s.toString();
    }

    @Test
    public void takenCellAndFinishedGameChangeNothing()
    {
        Board board = new Board();
        play(board, new int[] {4});
        // The refused move leaves the turn with O, so the next placement, at 0, is O's.
        assertFalse(board.placeMark(1, 1));
        play(board, new int[] {0});
        assertEquals("O...X....", cells(board));

        play(board, new int[] {3, 1, 5});
        assertTrue(board.isPlayerWin());
        // X holds 3-4-5, so placeMark refuses every further cell until a reset.
        assertFalse(board.placeMark(2, 2));
        assertEquals("OO.XXX...", cells(board));
    }

    @Test
    public void eachLineWinsForTheSideThatMovedLastAndIsKeptForTheHighlight()
    {
        // Expected values per line index: rows set hoverRow to l, columns set hoverColumn to l -
        // 3, 0-4-8 gives hoverRow 99 and 2-4-6 hoverColumn 99; the other field stays -1 because
        // each board is new.
        int[] hoverRows = {0, 1, 2, -1, -1, -1, 99, -1};
        int[] hoverColumns = {-1, -1, -1, 0, 1, 2, -1, 99};
        for (int starter = 0; starter < 2; starter++)
        {
            for (int l = 0; l < LINES.length; l++)
            {
                Board board = new Board();
                if (starter == 1)
                {
                    board.switchStarter();
                }
                // the opener takes the line, the other side the first free cells off it
                int[] off = new int[2];
                for (int c = 0, n = 0; n < 2; c++)
                {
                    if (c != LINES[l][0] && c != LINES[l][1] && c != LINES[l][2])
                    {
                        off[n++] = c;
                    }
                }
                play(board, new int[] {LINES[l][0], off[0], LINES[l][1], off[1]});
                assertFalse(board.isPlayerWin());
                assertEquals(-1, board.hoverRow);
                assertEquals(-1, board.hoverColumn);
                play(board, new int[] {LINES[l][2]});
                assertTrue(board.isPlayerWin());
                assertEquals(starter == 0 ? "X" : "O", board.cellAt(LINES[l][2] / 3, LINES[l][2] % 3));
                assertEquals(hoverRows[l], board.hoverRow);
                assertEquals(hoverColumns[l], board.hoverColumn);
                assertFalse(board.isDraw());
            }
        }
    }

    @Test
    public void fullBoardWithoutALineIsADrawAndResetEmptiesIt()
    {
        Board board = new Board();
        // Alternating from X gives X at 0, 2, 3, 7, 8 and O at 1, 4, 5, 6, filling every cell with
        // no line.
        play(board, new int[] {0, 1, 2, 4, 3, 5, 7, 6, 8});
        assertEquals("XOXXOOOXX", cells(board));
        assertFalse(board.isPlayerWin());
        assertTrue(board.isDraw());

        board.reset();
        assertEquals(".........", cells(board));
        assertFalse(board.isDraw());
        play(board, new int[] {8});
        assertEquals("........X", cells(board));
    }

    @Test
    public void switchStarterLetsOOpenTheRound()
    {
        Board board = new Board();
        play(board, new int[] {0});
        // resetBoard puts X to move whatever the turn was, so the switchStarter after it always
        // yields O.
        board.resetBoard();
        board.switchStarter();
        play(board, new int[] {4, 0});
        assertEquals("X...O....", cells(board));
    }

    @Test
    public void mediumTakesItsWinFirstThenBlocks()
    {
        Board board = new Board();
        board.setDifficulty(1);
        assertEquals(1, board.getDifficulty());
        // Medium looks for its own win before blocking: X can finish 0-1-2 at 2 although O
        // threatens 3-4-5 at 3.
        play(board, new int[] {0, 4, 1, 5});
        // X to move: X can win at 2, O threatens 3
        board.makeCpuMove();
        assertEquals("XXX.OO...", cells(board));
        assertTrue(board.isPlayerWin());

        board.resetBoard();
        // Now O is to move with no two in a line, so the check for X finds 2 and O blocks there.
        play(board, new int[] {0, 4, 1});
        board.makeCpuMove();
        assertEquals("XXO.O....", cells(board));
    }

    @Test
    public void easyPlaysARandomFreeCell()
    {
        boolean[] used = new boolean[9];
        // Difficulty stays at its default, 0, easy. Over 300 draws from eight free cells, each
        // cell misses every draw with chance (7/8)^300, so all cells but the centre should appear.
        for (int i = 0; i < 300; i++)
        {
            Board board = new Board();
            play(board, new int[] {4});
            board.makeCpuMove();
            String cells = cells(board);
            assertEquals("....X....", cells.replace('O', '.'));
            used[cells.indexOf('O')] = true;
        }
        for (int cell = 0; cell < 9; cell++)
        {
            assertEquals(cell != 4, used[cell]);
        }
    }

    @Test
    public void hardNeverLosesToAnySequenceOfMoves()
    {
        Board cpuSecond = new Board();
        cpuSecond.setDifficulty(2);
        assertEquals(0, losses(cpuSecond, false));

        Board cpuFirst = new Board();
        cpuFirst.setDifficulty(2);
        cpuFirst.switchStarter();
        cpuFirst.makeCpuMove();
        // Removing the O leaves eight characters, so the CPU's opening put down exactly one mark.
        assertEquals(8, cells(cpuFirst).replace("O", "").length());
        assertEquals(0, losses(cpuFirst, true));
    }

    // the human, X, tries every free cell in turn and the CPU answers each; counts the human's wins
    private static int losses(Board board, boolean cpuFirst)
    {
        int losses = 0;
        for (int cell = 0; cell < 9; cell++)
        {
            // Each try starts from a fresh copy because a placed mark cannot be removed; a taken
            // cell makes placeMark return false and is skipped.
            Board next = copy(board, cpuFirst);
            if (!next.placeMark(cell / 3, cell % 3))
            {
                continue;
            }
            if (next.isPlayerWin())
            {
                losses++;
            }
            else if (!next.isDraw())
            {
                // The human's move neither won nor filled the board, so the CPU replies; only a
                // still-open game recurses and adds the human wins found below it.
                next.makeCpuMove();
                if (!next.isPlayerWin() && !next.isDraw())
                {
                    losses += losses(next, cpuFirst);
                }
            }
        }
        return losses;
    }

    // the same marks on a new board, with the human (X) to move
    private static Board copy(Board board, boolean cpuFirst)
    {
        Board copy = new Board();
        copy.setDifficulty(board.getDifficulty());
        if (cpuFirst)
        {
            copy.switchStarter();
        }
        String cells = cells(board);
        // placeMark gives marks by turn, so the copy alternates sides from the opener and takes
        // each side's cells in index order; next[side] is where the search for that side's next
        // mark resumes.
        char[] order = cpuFirst ? new char[] {'O', 'X'} : new char[] {'X', 'O'};
        int[] next = {0, 0};
        for (int n = 0; n < 9; n++)
        {
            int side = n % 2;
            int cell = cells.indexOf(order[side], next[side]);
            // The side to move has no marks left; since the opener holds as many marks as the
            // other side or one more, this happens just when all are placed.
            if (cell < 0)
            {
                break;
            }
            next[side] = cell + 1;
            // Only open positions are copied, and a position without a line has no subset with
            // one, so each replayed placement is accepted.
            assertTrue(copy.placeMark(cell / 3, cell % 3));
        }
        return copy;
    }
}
