import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The console's screen and keypad: iodos draws into I through G, and getkey polls KP.
 */
public class M extends Canvas
{

// the canvas shown, which iodos repaints and asks for game actions
public static M T=null;
// off-screen image of the console; its size is the console's size
public static Image I=null;
// graphics of I
public static Graphics G=null;
// key code held down now, 0 when none; volatile, since getkey polls it from the program's thread
public static volatile int KP=0;

protected void keyPressed(int k)
{
	KP=k;
}

protected void keyReleased(int k)
{
	KP=0;
}

protected void paint(Graphics g)
{
	g.drawImage(I,0,0,Graphics.TOP|Graphics.LEFT);
}

}
