import java.io.ByteArrayInputStream;
import javax.microedition.lcdui.Canvas;
import org.junit.BeforeClass;
import org.junit.Test;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * What iodos offers its caller, on the screen of a running Program.
 */
public class IodosTest
{

@BeforeClass
public static void start() throws Exception
{
	ProgramTest.start();
}

// the colour of pixel (x,y) of the console's image
static int pixel(int x,int y)
{
	int[] p=new int[1];
	M.I.getRGB(p,0,1,x,y,1,1);
	return p[0]&0xffffff;
}

@Test
public void writeAndWriteln() throws Exception
{
	iodos.textattr=7;
	iodos.clrscr();
	// codes up to 13 other than newline are dropped; newline pads to the next row, a whole one at a row's start
	iodos.write("a\tb");
	iodos.writeln("c");
	iodos.writeln("");
	iodos.write("d");
	assertEquals("abc",ProgramTest.row(0));
	assertEquals("",ProgramTest.row(1));
	assertEquals("d",ProgramTest.row(2));
	assertEquals(2*iodos.lenline+1,iodos.data.length());
	assertEquals(7*256+'d',iodos.data.charAt(2*iodos.lenline));
	// writing over existing cells replaces them
	iodos.gotoxy(2,1);
	iodos.write("X");
	assertEquals("aXc",ProgramTest.row(0));
}

@Test
public void gotoxyPastTheEndIsPadded() throws Exception
{
	iodos.textattr=7;
	iodos.clrscr();
	iodos.gotoxy(5,3);
	assertEquals(5,iodos.wherex());
	assertEquals(3,iodos.wherey());
	iodos.write("x");
	assertEquals(6,iodos.wherex());
	assertEquals(2*iodos.lenline+5,iodos.data.length());
	assertEquals(iodos.fill,iodos.data.charAt(2*iodos.lenline+3));
	assertEquals("x",ProgramTest.row(2));
}

@Test
public void textattrColours() throws Exception
{
	iodos.textattr=0x17;
	iodos.clrscr();
	assertEquals(0x0000a8,pixel(0,0));
	assertEquals(0x0000a8,pixel(iodos.w-1,iodos.h-1));
	// the full block 219 shows the foreground; 3 is cyan and 11 light cyan
	iodos.textattr=3;
	iodos.write(String.valueOf((char)219));
	iodos.textattr=11;
	iodos.write(String.valueOf((char)219));
	assertEquals(0x00a8a8,pixel(0,0));
	assertEquals(0x54fcfc,pixel(8,0));
}

@Test
public void leftAndRightScroll() throws Exception
{
	iodos.textattr=7;
	iodos.clrscr();
	for (int i=0;i<iodos.h/8+8;i++)
	{
		iodos.writeln("line "+i);
	}
	int step=iodos.h/8-1;
	// left at the top does nothing; right scrolls a screen less one row, left scrolls back
	ProgramTest.tap(M.T.getKeyCode(Canvas.LEFT),1);
	assertEquals(0,iodos.yscroll);
	ProgramTest.tap(M.T.getKeyCode(Canvas.RIGHT),1);
	assertEquals(step,iodos.yscroll);
	ProgramTest.tap(M.T.getKeyCode(Canvas.LEFT),1);
	assertEquals(0,iodos.yscroll);
}

@Test
public void codePages() throws Exception
{
	assertEquals("\u0410\u0401\u0451A",iodos.win2utf("\u00c0\u00a8\u00b8A"));
	assertEquals("\u00c0\u00a8\u00b8A",iodos.utf2win("\u0410\u0401\u0451A"));
	assertEquals("\u0080\u00a0\u00e0A",iodos.utf2dos("\u0410\u0430\u0440A"));
	// capital and small io are the font's 240 and 241, from Unicode as from Windows-1251
	assertEquals(""+(char)iodos.win2dos(168)+(char)iodos.win2dos(184),iodos.utf2dos("\u0401\u0451"));
	assertEquals(240,iodos.win2dos(168));
	assertEquals(128,iodos.win2dos(192));
	assertEquals(160,iodos.win2dos(224));
	assertEquals(224,iodos.win2dos(240));
	assertEquals(65,iodos.win2dos(65));
}

@Test
public void streamStateCopy()
{
	StreamState a=new StreamState();
	a.stream=new ByteArrayInputStream(new byte[1]);
	a.eof=-1;
	StreamState b=new StreamState();
	assertSame(b,b.Copy(a));
	assertSame(a.stream,b.stream);
	assertEquals(-1,b.eof);
}

}
