/**
 * String helpers for iodos.
 */
public class S
{

// char code at index i of s
public static int gc(String s,int i)
{
	return s.charAt(i);
}

// a copy of s with the char at i replaced by c
public static String gc(String s,int c,int i)
{
	return s.substring(0,i)+(char)c+s.substring(i+1);
}

// the number the decimal digits of s spell; an empty s gives 0
public static int parseInt(String s)
{
	int n=0;
	for (int i=0;i<s.length();i++)
	{
		n=n*10+s.charAt(i)-48;
	}
	return n;
}

}
