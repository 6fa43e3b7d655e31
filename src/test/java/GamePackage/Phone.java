package GamePackage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in MicroEmulator's headless host, on the touch or the keypad device, and
 * drives its GameCanvas. The canvas's 80 ms clock is stopped (hideNotify), so each paint call is
 * one frame, painted here into an off-screen picture.
 */
final class Phone
{
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;

    final Tinee_TacToe midlet;
    final GameCanvas canvas;
    final Image screen;

    Phone(boolean touch)
    {
        // Touch runs on a resizable 240 by 320 host, and keypad on the device description.
        Headless.main(touch
                ? new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "GamePackage.Tinee_TacToe"}
                : new String[] {"--usesystemclassloader", "--device", "keypad/device.xml", "GamePackage.Tinee_TacToe"});
        midlet = (Tinee_TacToe) MIDletBridge.getCurrentMIDlet();
        canvas = midlet.canvas;
        screen = Image.createImage(240, 320);
        // Gives the started host time before the clock is stopped, and again after.
        pause(300);
        canvas.hideNotify();
        pause(300);
    }

    static void pause(long millis)
    {
        try
        {
            Thread.sleep(millis);
        }
        catch (InterruptedException e)
        {
            // Turned into an unchecked exception so that callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /** Paints n frames. */
    Phone frames(int n)
    {
        Graphics g = screen.getGraphics();
        for (int i = 0; i < n; i++)
        {
            canvas.paint(g);
        }
        return this;
    }

    /** Presses and releases a raw key code, then paints a frame. */
    Phone key(int keyCode)
    {
        canvas.keyPressed(keyCode);
        canvas.keyReleased(keyCode);
        return frames(1);
    }

    /** The device's key code for a game action such as Canvas.DOWN. */
    int action(int gameAction)
    {
        return canvas.getKeyCode(gameAction);
    }

    /** A finger put down and lifted at one point, then a frame. */
    Phone tap(int x, int y)
    {
        canvas.pointerPressed(x, y);
        canvas.pointerReleased(x, y);
        return frames(1);
    }

    /** The colour at a point of the last frame, as 0xRRGGBB. */
    int pixel(int x, int y)
    {
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        // The mask drops alpha, leaving 0xRRGGBB.
        return rgb[0] & 0xffffff;
    }

    /** A field that the class keeps private, read back. */
    static Object field(Object target, String name)
    {
        try
        {
            java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
            // Needed to read private fields.
            f.setAccessible(true);
            return f.get(target);
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    /** The flat colour of a placeholder picture, as 0xRRGGBB. */
    static int colour(String resource)
    {
        try
        {
            int[] rgb = new int[1];
            // The picture is flat, so its top-left pixel gives its colour.
            Image.createImage(resource).getRGB(rgb, 0, 1, 0, 0, 1, 1);
            return rgb[0] & 0xffffff;
        }
        catch (java.io.IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    /** From the start to the main menu: the logo, the sound prompt answered by a soft key, the splash. */
    Phone toMenu(int softKey)
    {
        // 31 frames to the sound prompt, then 32 after it to reach the menu.
        frames(31);
        key(softKey);
        return frames(32);
    }
}
