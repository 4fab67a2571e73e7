import javax.microedition.lcdui.Canvas;
import org.junit.Test;
import static org.junit.Assert.assertEquals;

/**
 * The session Program runs, started as the emulator starts it and driven through the keypad.
 */
public class ProgramTest
{

// starts Program in MicroEmulator without a display and waits for its first prompt
static void start() throws Exception
{
	org.microemu.app.Headless.main(new String[]{"--rms","memory","--appclassloader","system","Program"});
	for (int i=0;i<200 && (M.G==null || !row(0).endsWith(">"));i++)
	{
		Thread.sleep(100);
	}
	assertEquals("Text: >",row(0));
}

// taps key k n times as a person does, then waits until getkey has handed on the character
static void tap(int k,int n) throws Exception
{
	for (int i=0;i<n;i++)
	{
		M.T.keyPressed(k);
		Thread.sleep(60);
		M.T.keyReleased(k);
		Thread.sleep(120);
	}
	Thread.sleep(600);
}

// row y of the console as its cells' character codes, trailing blanks cut
static String row(int y)
{
	String t="";
	for (int i=y*iodos.lenline;i<iodos.data.length() && i<(y+1)*iodos.lenline;i++)
	{
		t+=(char)(iodos.data.charAt(i)&255);
	}
	return t.trim();
}

@Test
public void sessionEchoesWhatIsTyped() throws Exception
{
	start();
	// multi-tap: key 2 twice is 'a', three times 'b'; '#' twice deletes the 'b'
	tap(Canvas.KEY_NUM2,2);
	tap(Canvas.KEY_NUM2,3);
	assertEquals("Text: ab>",row(0));
	tap(Canvas.KEY_POUND,2);
	assertEquals("Text: a>",row(0));
	// five times is the Cyrillic 'a', taken as the font's code 160
	tap(Canvas.KEY_NUM2,5);
	tap(Canvas.KEY_POUND,3);
	assertEquals("Text: a\u00a0>",row(0));
	assertEquals("a\u00a0",row(1));
	// a letter at the number prompt and delete on an empty line change nothing
	String before=iodos.data;
	tap(Canvas.KEY_NUM2,2);
	tap(Canvas.KEY_POUND,2);
	assertEquals(before,iodos.data);
	tap(Canvas.KEY_NUM4,1);
	tap(Canvas.KEY_NUM2,1);
	tap(Canvas.KEY_POUND,3);
	assertEquals("Integer: 42>",row(2));
	assertEquals("42",row(3));
	// key 1 three times is '.'
	tap(Canvas.KEY_NUM1,1);
	tap(Canvas.KEY_NUM1,3);
	tap(Canvas.KEY_NUM5,1);
	tap(Canvas.KEY_POUND,3);
	assertEquals("Real: 1.5>",row(4));
	assertEquals("1.5",row(5));
	assertEquals("Text: >",row(6));
}

}
