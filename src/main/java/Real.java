/**
 * A real number, as iodos.readlnreal returns it.
 */
public class Real
{

private double v=0;

// reads the digits of s in the given base, with an optional point: "1.5" in base 10 is one and a half, "" is 0
public Real(String s,int base)
{
	double scale=1;
	boolean point=false;
	for (int i=0;i<s.length();i++)
	{
		char c=s.charAt(i);
		if (c=='.')
		{
			point=true;
		}
		else
		{
			v=v*base+Character.digit(c,base);
			if (point)
			{
				scale*=base;
			}
		}
	}
	v/=scale;
}

public String toString()
{
	return String.valueOf(v);
}

}
