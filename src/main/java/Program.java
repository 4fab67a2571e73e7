import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts: sets up the screen iodos draws on, then runs a short session with it.
 */
public class Program extends MIDlet implements Runnable
{

protected void startApp()
{
	// M must be ready before iodos is first touched, since iodos's static block reads it
	if (M.T==null)
	{
		M.T=new M();
		M.I=Image.createImage(M.T.getWidth(),M.T.getHeight());
		M.G=M.I.getGraphics();
		new Thread(this).start();
	}
	Display.getDisplay(this).setCurrent(M.T);
}

protected void pauseApp()
{
}

protected void destroyApp(boolean unconditional)
{
}

// the session: each value read is written back on the line after the one it was typed on
public void run()
{
	try
	{
		while (true)
		{
			iodos.write("Text: ");
			iodos.writeln("\n"+iodos.readlnstr());
			iodos.write("Integer: ");
			iodos.writeln("\n"+iodos.readlnint());
			iodos.write("Real: ");
			iodos.writeln("\n"+iodos.readlnreal());
		}
	}
	catch (Exception e)
	{
		e.printStackTrace();
	}
}

}
