package GamePackage;

import javax.microedition.lcdui.Canvas;

/**
 * Hands the digit keys 2, 4, 6, 8 and 5 to a canvas as its own key codes for UP, LEFT, RIGHT,
 * DOWN and FIRE, so that getGameAction finds a game action for them on hosts that give the
 * digits none. Every other code, the soft keys -6 and -7 among them, passes unchanged.
 */
final class KeyCodeAdapter
{
    private Canvas canvas;

    private KeyCodeAdapter(Canvas canvas)
    {
        this.canvas = canvas;
    }

    /**
     * The only way to build one; the constructor is private.
     */
    static KeyCodeAdapter forCanvas(Canvas canvas)
    {
        return new KeyCodeAdapter(canvas);
    }

    final int translate(int keyCode)
    {
        // No default branch: every other code reaches the return below unchanged, including a code
        // that is already a game action's.
        switch (keyCode)
        {
            case Canvas.KEY_NUM2:
                // getKeyCode gives this device's code for the action, so getGameAction maps the
                // result back to that action.
                return canvas.getKeyCode(Canvas.UP);
            case Canvas.KEY_NUM4:
                return canvas.getKeyCode(Canvas.LEFT);
            case Canvas.KEY_NUM6:
                return canvas.getKeyCode(Canvas.RIGHT);
            case Canvas.KEY_NUM8:
                return canvas.getKeyCode(Canvas.DOWN);
            case Canvas.KEY_NUM5:
                return canvas.getKeyCode(Canvas.FIRE);
        }
        return keyCode;
    }
}
