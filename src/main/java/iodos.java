/**
 * Emulates a scrolling text console on a pixel canvas. Text is kept in data as one char per screen
 * cell, with the attribute in the high byte and the code in the low byte. write and writeln place
 * cells at dpos and then call update, which paints each visible cell's background and its glyph
 * through textout, using the font and the palette. Input runs through getkey's multi-tap loop, the
 * getchars line editor and the readln wrappers, all working in the single-byte codes that utf2dos
 * produces. The static block must finish first: it fills the palette and font, takes the size from
 * M.I and clears the screen.
 */
public class iodos
{

/**
 * Attribute for newly written cells: the low nibble selects the foreground palette entry and the
 * high nibble the background; e.g. 7 gives entry 7 on entry 0.
 */
public static int textattr=0;
/**
 * Cells per row, set to w/8 in the static block; every cell index splits into column index%lenline
 * and row index/lenline.
 */
public static int lenline=0;
// 8x8 font bitmaps, two ints (four pixel rows each) per character
public static int font[]=new int[512];
// 16-colour text mode palette
public static int r[]=new int[16];
public static int g[]=new int[16];
public static int b[]=new int[16];
// screen buffer: attribute in the high byte, character code in the low byte
public static String data=new String();
/**
 * Cell index of the cursor; it may point past the end of data, in which case write pads the gap
 * with fill cells.
 */
public static int dpos=0;
/**
 * Buffer row drawn at the top of the screen; update subtracts it from each cell's row.
 */
public static int yscroll=0;
/**
 * Screen size in pixels, copied from M.I in the static block.
 */
public static int w=0;
public static int h=0;
/**
 * Cell value used for padding and blank screen areas: the attribute textattr had at the last
 * clrscr, with a space (32) as the code.
 */
public static int fill=0;

public static void init() throws Exception
{
	String s=new String();
	int k=0;
	int i=0;
	int j=0;
	// Each of the sixteen entries gets a red, green and blue value; update and clrscr index these
	// arrays with attribute nibbles, so indexes stay within 0..15.
	r[0-0]=0;
	g[0-0]=0;
	b[0-0]=0;
	r[1-0]=0;
	g[1-0]=0;
	b[1-0]=168;
	r[2-0]=0;
	g[2-0]=168;
	b[2-0]=0;
	r[3-0]=0;
	g[3-0]=168;
	b[3-0]=168;
	r[4-0]=168;
	g[4-0]=0;
	b[4-0]=0;
	r[5-0]=168;
	g[5-0]=0;
	b[5-0]=168;
	r[6-0]=168;
	g[6-0]=168;
	b[6-0]=0;
	r[7-0]=168;
	g[7-0]=168;
	b[7-0]=168;
	r[8-0]=84;
	g[8-0]=84;
	b[8-0]=84;
	r[9-0]=84;
	g[9-0]=84;
	b[9-0]=252;
	r[10-0]=84;
	g[10-0]=252;
	b[10-0]=84;
	r[11-0]=84;
	g[11-0]=252;
	b[11-0]=252;
	r[12-0]=252;
	g[12-0]=84;
	b[12-0]=84;
	r[13-0]=252;
	g[13-0]=84;
	b[13-0]=252;
	r[14-0]=252;
	g[14-0]=252;
	b[14-0]=84;
	r[15-0]=252;
	g[15-0]=252;
	b[15-0]=252;
	// Holds 512 decimal ints, one per group of four glyph rows, so two per glyph; the trailing
	// comma ends the digit loop of the last number.
	s="0,0,2122425729,-1114013314,2130697215,-1008205954,1828650750,2084048896,272137470,2084048896,947665150,-19525576,272137470,-25423816,272137470,-25423816,272137470,"+"-25423816,3958338,1113996288,3958338,1113996288,252120957,-858993544,1013343846,1008238104,1013343846,1008238104,2137227107,1667753664,417021159,-415442152,"+"-2132739842,-119504896,34488062,1041105408,406617624,410926104,1717986918,1711302144,2145115003,454761216,1046559846,1715242620,0,2122219008,406617624,2117867775,406617624,"+"404232192,404232216,2117867520,1576190,202899456,3170558,1613758464,49344,-1057095680,2385663,1713635328,1588350,-65536,16777086,1008205824,0,0,406600728,402659328,"+"1717969920,0,1819082348,-26448896,406741052,108795904,13028376,812041728,946616438,-590580224,404238336,0,202911792,806882304,806882316,202911744,6700287,1013317632,1579134,404226048,"+"0,1579056,126,0,0,1579008,101455920,1623228416,2093403862,-423199744,406329368,404258304,2093352476,812056064,2093352508,113671168,473722060,-32760320,-20922116,113671168,"+"945864956,-960070656,-20575208,808464384,2093401724,-960070656,2093401726,101480448,1579008,1579008,1579008,1579056,101455920,403441152,32256,8257536,1613764620,405823488,"+"2093354008,402659328,2093407966,-557811712,946652926,-960051712,-60397956,1718025216,1013366976,-1067041792,-127113626,1718417408,-27105160,1751318016,-27105160,1751183360,1013366976,"+"-832161280,-960051458,-960051712,1008211992,404241408,504105996,-859015168,-429495176,1818682880,-262119328,1650916864,-957415682,-691616256,-957942050,-825833984,2093401798,-960070656,"+"-60397956,1616965632,2093401798,-959546354,-60397956,1818682880,2093375544,214334464,2122209816,404241408,-960051514,-960070656,-960051514,-965986304,-960051498,-687969280,-960074696,"+"1824966144,1717986876,404241408,-20542440,845610496,1009791024,808467456,-1067438056,201720320,1007422476,202128384,272133318,0,0,255,806882304,0,30732,2093774336,-530547610,1718017024,"+"31942,-1060733952,470580428,-859015680,31942,-20939776,1013342456,1616965632,30412,-864285448,-530551690,1718019584,402667544,404241408,100664838,107374140,-530553236,2020402688,941103128,404241408,60670,-690563584,56422,1717986816,"+"31942,-960070656,56422,1719427312,30412,-864285666,56438,1616965632,32448,2080832512,808516656,808852480,52428,-859015680,50886,-965986304,50902,-687969280,"+"50796,946652672,50886,-964819204,32332,405962240,236460144,404229632,404232216,404232192,1880627214,404254720,1994129408,0,1063020,-960037376,1046922950,-20527616,-26845060,"+"1718025216,-60397956,1718025216,-26845088,1616965632,506881638,1718026179,-27105160,1751318016,-690586568,2094454272,2093352508,113671168,-960049442,-152648192,952553182,-152648192,"+"-429495176,1818682880,506881638,1718011392,-957415682,-691616256,-960051458,-960051712,2093401798,-960070656,-20527418,-960051712,-60397978,2086727680,2093400256,-1060733952,"+"2119833624,404241408,-960051586,113671168,2094454486,2081437696,-960074696,1824966144,-858993460,-858980858,-960051586,101058048,-690563370,-690553344,-690563370,-690553085,"+"-252661700,909523968,-960051466,-555813376,-262119300,1717992448,2022442558,109869056,-589900042,-690562048,2126956230,2120664576,30732,2093774336,108839036,-960070656,64614,"+"2087123968,65126,1616965632,15468,1819082438,31942,-20939776,54908,947705344,31942,482769920,50894,-554244608,3720910,-554244608,58988,2020402688,15974,1718019584,"+"50942,-19479040,50886,-20527616,31942,-960070656,65222,-960051712,289673540,289673540,1437226410,1437226410,-579347081,-579347081,404232216,404232216,404232440,404232216,418912504,404232216,"+"909522678,909522486,254,909522486,16259320,404232216,922093302,909522486,909522486,909522486,16647926,909522486,922093310,0,909522686,0,418912504,0,"+"248,404232216,404232223,0,404232447,0,255,404232216,404232223,404232216,255,0,404232447,404232216,404690975,404232216,909522487,909522486,909586495,0,"+"4141111,909522486,922157311,0,16711927,909522486,909586487,909522486,16711935,0,922157303,909522486,419365119,0,909522687,0,16711935,404232216,255,909522486,"+"909522495,0,404690975,0,2037791,404232216,63,909522486,909522687,909522486,419371263,404232216,404232440,0,31,404232216,-1,-1,255,-1,"+"-252645136,-252645136,252645135,252645135,-256,0,64614,1719427312,31942,-1060733952,32346,404241408,50886,-964819332,31958,-696512456,50796,946652672,52428,-858980858,"+"50886,2114323968,54998,-690553344,54998,-690553085,61616,1010187264,50886,-153160192,61536,2087123968,31942,516324352,56534,-153691136,32454,2120664576,"+"1828610680,1617100288,1811971270,-20939776,1013367032,-1067041792,15971,2019769856,1215836208,808482816,-872402896,808482816,952551038,113671168,1815660230,-964819332,"+"946629688,0,24,402653184,0,402653184,235670540,1815878656,-1882329092,-590558208,13008070,-964901376,15420,1010565120,0,0,";
	// parse the comma-separated font data into font
	for (i=0;511>=i;i++)
	{
		int ii=0;
		int jj=0;
		do
		{
			jj=S.gc(s,k);
			// ii becomes -1 once a '-' (45) is seen among the characters skipped before the
			// digits, marking the number negative.
			ii=ii|(( jj!=45 ? 0 : -1));
			k=k+1;
		}
		while (((( jj < 48 ? 0 : -1)&(( jj > 57 ? 0 : -1)))==0));
		j=0;
		do
		{
			// Accumulates digits until the first non-digit, which is consumed, so the next search
			// starts after the comma; e.g. "-25423816," gives 25423816, which is then negated.
			j=j*10+jj-48;
			jj=S.gc(s,k);
			k=k+1;
		}
		while (((( jj >= 48 ? 0 : -1)|(( jj <= 57 ? 0 : -1)))==0));
		if (( ii!=-1 ? 0 : -1)!=0)
		{
			j=-j;
		}
		font[i-0]=j;
	}
}

/**
 * Draws each character of n as an 8x8 glyph at x,y and advances 8 pixels per character. Only set
 * bits produce a 1x1 fillRect and clear bits draw nothing, so update and getkey paint the cell
 * background first.
 */
public static void textout(int x, int y,
final String n)
throws Exception
{
	int len=0;
	int l=0;
	int i=0;
	int x1=0;
	int y1=0;
	int h1=0;
	{len=n.length()-1;i=0;}
	for (;len>=i;i+=1)
	{
		// Two ints per glyph, so glyph c starts at font[c*2]; the &255 keeps the index below 512.
		h1=(S.gc(n,i)&255)*2;
		// Two passes, one per int: each int covers four rows, with bit 31 as the top-left pixel
		// and bit 0 as the bottom-right of those rows.
		for (x1=0;1>=x1;x1+=1)
		{
		l=font[h1+x1-0];
		// Bit 31 is the sign bit, so it is tested both by its mask and by l being negative.
		if (((((l&-2147483648)==0 ? 0 : -1)|(( l >= 0 ? 0 : -1)))!=0))
		{
			M.G.fillRect(x,y,1,1);
		}
		if ((((l&1073741824)==0 ? 0 : -1))!=0)
		{
			M.G.fillRect(x+1,y,1,1);
		}
		if ((((l&536870912)==0 ? 0 : -1))!=0)
		{
			M.G.fillRect(x+2,y,1,1);
		}
		if ((((l&268435456)==0 ? 0 : -1))!=0)
		{
			M.G.fillRect(x+3,y,1,1);
		}
		if ((((l&134217728)==0 ? 0 : -1))!=0)
		{
			M.G.fillRect(x+4,y,1,1);
		}
		if ((((l&67108864)==0 ? 0 : -1))!=0)
		{
			M.G.fillRect(x+5,y,1,1);
		}
		if ((((l&33554432)==0 ? 0 : -1))!=0)
		{
			M.G.fillRect(x+6,y,1,1);
		}
		if ((((l&16777216)==0 ? 0 : -1))!=0)
		{
			M.G.fillRect(x+7,y,1,1);
		}
		y1=y+1;
		if ((((l&8388608)==0 ? 0 : -1))!=0)
		{
			M.G.fillRect(x,y1,1,1);
		}
		if ((((l&4194304)==0 ? 0 : -1))!=0)
		{
			M.G.fillRect(x+1,y1,1,1);
		}
		if ((((l&2097152)==0 ? 0 : -1))!=0)
		{
			M.G.fillRect(x+2,y1,1,1);
		}
		if ((((l&1048576)==0 ? 0 : -1))!=0)
		{
			M.G.fillRect(x+3,y1,1,1);
		}
		if ((((l&524288)==0 ? 0 : -1))!=0)
		{
			M.G.fillRect(x+4,y1,1,1);
		}
		if ((((l&262144)==0 ? 0 : -1))!=0)
		{
			M.G.fillRect(x+5,y1,1,1);
		}
		if ((((l&131072)==0 ? 0 : -1))!=0)
		{
			M.G.fillRect(x+6,y1,1,1);
		}
		if ((((l&65536)==0 ? 0 : -1))!=0)
		{
			M.G.fillRect(x+7,y1,1,1);
		}
		y1=y+2;
		if ((((l&32768)==0 ? 0 : -1))!=0)
		{
			M.G.fillRect(x,y1,1,1);
		}
		if ((((l&16384)==0 ? 0 : -1))!=0)
		{
			M.G.fillRect(x+1,y1,1,1);
		}
		if ((((l&8192)==0 ? 0 : -1))!=0)
		{
			M.G.fillRect(x+2,y1,1,1);
		}
		if ((((l&4096)==0 ? 0 : -1))!=0)
		{
			M.G.fillRect(x+3,y1,1,1);
		}
		if ((((l&2048)==0 ? 0 : -1))!=0)
		{
			M.G.fillRect(x+4,y1,1,1);
		}
		if ((((l&1024)==0 ? 0 : -1))!=0)
		{
			M.G.fillRect(x+5,y1,1,1);
		}
		if ((((l&512)==0 ? 0 : -1))!=0)
		{
			M.G.fillRect(x+6,y1,1,1);
		}
		if ((((l&256)==0 ? 0 : -1))!=0)
		{
			M.G.fillRect(x+7,y1,1,1);
		}
		y1=y+3;
		if ((((l&128)==0 ? 0 : -1))!=0)
		{
			M.G.fillRect(x,y1,1,1);
		}
		if ((((l&64)==0 ? 0 : -1))!=0)
		{
			M.G.fillRect(x+1,y1,1,1);
		}
		if ((((l&32)==0 ? 0 : -1))!=0)
		{
			M.G.fillRect(x+2,y1,1,1);
		}
		if ((((l&16)==0 ? 0 : -1))!=0)
		{
			M.G.fillRect(x+3,y1,1,1);
		}
		if ((((l&8)==0 ? 0 : -1))!=0)
		{
			M.G.fillRect(x+4,y1,1,1);
		}
		if ((((l&4)==0 ? 0 : -1))!=0)
		{
			M.G.fillRect(x+5,y1,1,1);
		}
		if ((((l&2)==0 ? 0 : -1))!=0)
		{
			M.G.fillRect(x+6,y1,1,1);
		}
		if ((((l&1)==0 ? 0 : -1))!=0)
		{
			M.G.fillRect(x+7,y1,1,1);
		}
			// Moves down to the next group of four rows.
			y=y+4;
		}
		// Restores y after the two groups of four rows and moves on to the next character cell.
		y=y-8;
		x=x+8;
	}
}

/**
 * Redraws cells fr up to but not including to, then blanks everything after the end of data with
 * the fill background and requests a repaint. Position comes from the cell index: with lenline 22,
 * yscroll 0 and fr 47, the column is 3 and the row 2, so x=24 and y=16.
 */
public static void update(int fr,
int to)
throws Exception
{
	int y=0;
	int x=0;
	int n=0;
	int t=0;
	int k=0;
	int fg=0;
	int l=0;
	int lastAttr=0;
	x=(fr%lenline)<<3;
	y=(fr/lenline-yscroll)<<3;
	while (((( fr >= to ? 0 : -1))!=0))
	{
		// Only cells whose 8-pixel row lies wholly within 0..h are drawn; x and fr still advance
		// for the others, so positions stay in step.
		if (((((( y < 0 ? 0 : -1)&(( y+8 > h ? 0 : -1)))!=0))))
		{
			t=S.gc(data,fr);
			n=t&255;
			k=t&65280;
			// Colours are derived only when the attribute changes; lastAttr starts at 0 with fg
			// and l also 0, which matches what attribute 0 would give.
			if (( k==lastAttr ? 0 : -1)!=0)
			{
				// Low nibble of the attribute is the foreground, high nibble the background; e.g.
				// k=0x1E00 gives fg 14 and background 1.
				fg=(k/256)&15;
				l=(k/4096)&15;
				lastAttr=k;
			}
			M.G.setColor(r[l-0],g[l-0],b[l-0]);
			M.G.fillRect(x,y,8,8);
			M.G.setColor(r[fg-0],g[fg-0],b[fg-0]);
			textout(x,y,String.valueOf((char) n));
		}
		x=x+8;
		// Wraps when the next cell would cross the right edge; with lenline=w/8 this happens
		// exactly every lenline cells.
		if ((((( x+8 <= w ? 0 : -1))!=0)))
		{
			x=0;
			y+=8;
		}
		fr=fr+1;
	}
	// Background nibble of fill, used for the rest of the row after the last cell and for
	// everything below it.
	l=(fill&65280)/4096&15;
	M.G.setColor(r[l-0],g[l-0],b[l-0]);
	fr=data.length();
	x=(fr%lenline)<<3;
	y=(fr/lenline-yscroll)<<3;
	M.G.fillRect(x,y,w-x,8);
	M.G.fillRect(0,y+8,w,h);
	M.T.repaint();
	M.T.serviceRepaints();
}

/**
 * Writes s at dpos, draws the changed cells and leaves dpos after the last one. Codes above 13
 * become cells with textattr, 10 moves to the start of the next row, and other codes up to 13 are
 * dropped.
 */
public static void write(
final String s)
throws Exception
{
	int w=0;
	int i=0;
	int t=0;
	int dd=0;
	int cc=0;
	// dd is the write position; dpos keeps the start of the range to redraw
	dd=dpos;
	// When the cursor is past the end of data (e.g. after gotoxy), data is padded with fill cells
	// up to it and dpos moves back to the old end, so the padding is redrawn too; from here on dd
	// never exceeds data.length().
	if (((( data.length() >= dpos ? 0 : -1))!=0))
	{
		dpos=data.length();
		while (((( data.length() >= dd ? 0 : -1))!=0))
		{
			data+=(char) fill;
		}
	}
	{w=s.length()-1;i=0;}
	for (;i<=w;i+=1)
	{
		t=S.gc(s,i);
		if (((( t <= 13 ? 0 : -1))!=0))
		{
			cc=textattr*256+(t&255);
			// Appends when dd is at the end; otherwise data is rebuilt by S.gc(data,cc,dd) for
			// position dd.
			if (((( dd < data.length() ? 0 : -1))!=0))
			{
				data+=(char) cc;
			}
			else
			{
				data=S.gc(data,cc,dd);
			}
			dd+=1;
		}
		else if (( t!=10 ? 0 : -1)!=0)
		{
			// Advances dd to the next multiple of lenline, appending fill cells only where dd is
			// at the end of data and keeping cells already present. The do-while always takes at
			// least one step: with lenline 22, dd=5 goes to 22 and dd=22 goes to 44.
			do
			{
				if (((( dd < data.length() ? 0 : -1))!=0))
				{
					data+=(char) fill;
				}
				dd+=1;
			}
			while (((( (dd%lenline)!=0 ? 0 : -1))==0));
		}
	}
	// Redraws from dpos (the old cursor or the old end of data) up to dd.
	update(dpos,dd);
	dpos=dd;
}

public static void writeln(
final String s)
throws Exception
{
	// Moves dpos to the start of the next row after s.
	write(s+'\n');
}

public static String win2utf(
final String s1)
throws Exception
{
	String s=new String();
	int x=0;
	int i=0;
	int t=0;
	s=s1;
	{x=s.length()-1;i=x;}
	for (;0<=i;i+=-1)
	{
		t=S.gc(s,i)&255;
		if (((( t < 192 ? 0 : -1))!=0))
		{
			s=S.gc(s,t+848,i);
		}
		if (( t!=168 ? 0 : -1)!=0)
		{
			s=S.gc(s,1025,i);
		}
		else if (( t!=184 ? 0 : -1)!=0)
		{
			s=S.gc(s,1105,i);
		}
	}
	return s;
}

/**
 * Reverses win2utf: codes above 255 drop by 848 (1040 to 192), then 1025 and 1105 become 168 and
 * 184.
 */
public static String utf2win(
final String s1)
throws Exception
{
	String s=new String();
	int x=0;
	int i=0;
	int t=0;
	s=s1;
	{x=s.length()-1;i=x;}
	for (;0<=i;i+=-1)
	{
		t=S.gc(s,i);
		if (((( t <= 255 ? 0 : -1))!=0))
		{
			s=S.gc(s,t-848,i);
		}
		// This runs after the subtraction on the same index, so for 1025 the 177 written above is
		// overwritten with 168.
		if (( t!=1025 ? 0 : -1)!=0)
		{
			s=S.gc(s,168,i);
		}
		else if (( t!=1105 ? 0 : -1)!=0)
		{
			s=S.gc(s,184,i);
		}
	}
	return s;
}

/**
 * Maps codes above 255 to a single-byte layout, leaving codes up to 255 as they are. 1025 and 1105
 * become 240 and 241; for the rest x=t-848, where 192..239 drop by 64 and 240..255 by 16
 * (1040→128, 1072→160, 1088→224, 1103→239). Codes whose x falls below 192 stay unchanged.
 */
public static String utf2dos(
final String s1)
throws Exception
{
	String s=new String();
	int x=0;
	int i=0;
	int t=0;
	s=s1;
	{x=s.length()-1;i=x;}
	for (;0<=i;i+=-1)
	{
		t=S.gc(s,i);
		if (((( t <= 255 ? 0 : -1))!=0))
		{
			if (( t!=1025 ? 0 : -1)!=0)
			{
				s=S.gc(s,240,i);
			}
			else if (( t!=1105 ? 0 : -1)!=0)
			{
				s=S.gc(s,241,i);
			}
			else
			{
				// x is reused here; the loop bound was already copied into i.
				x=t-848;
				if (((( x < 192 ? 0 : -1))!=0))
				{
					if (((( x < 224 ? 0 : -1))!=0))
					{
						if (((( x < 240 ? 0 : -1))!=0))
						{
							s=S.gc(s,x-16,i);
						}
						else
						{
							s=S.gc(s,x-64,i);
						}
					}
					else
					{
						s=S.gc(s,x-64,i);
					}
				}
			}
		}
	}
	return s;

}

/**
 * Applies the same layout change as utf2dos to one single-byte code: 192..239 drop by 64 and
 * 240..255 by 16 (e.g. 200→136), 168 and 184 become 240 and 241, and anything else is returned as
 * given.
 */
public static int win2dos(
final int x)
throws Exception
{
	int t=0;
	t=x;
	if (((( t < 192 ? 0 : -1))!=0))
	{
		if (((( t < 224 ? 0 : -1))!=0))
		{
			if (((( t < 240 ? 0 : -1))!=0))
			{
				t=t-240+224;
			}
			else
			{
				t=t-224+160;
			}
		}
		else
		{
			t=t-192+128;
		}
	}
	else if (( t!=168 ? 0 : -1)!=0)
	{
		t=240;
	}
	else if (( t!=184 ? 0 : -1)!=0)
	{
		t=241;
	}
	return t;
}

// multi-tap input: repeated presses of the same key cycle through its characters
public static int getkey()
throws Exception
{
	// l is the last key handled; while it is 0 the loop ends, so with no key down this returns 0.
	int l=0;
	int t1=0;
	int cc=0;
	int cm=0;
	String s1=new String();
	int ii=0;
	int i=0;
	// s1 holds the characters of the current key and i the index of the one shown.
	s1=" ";
	// The long clock is cast to int; if the cast value falls below t1 after wrapping, the loops
	// below treat it as timed out.
	t1=(int)System.currentTimeMillis();
	// Once a key is handled, runs until 400 ms pass after the last one; another key meanwhile
	// replaces the pending character, so each call returns one character.
	do
	{
		ii=M.KP;
		if ((( ii==0 ? 0 : -1))!=0)
		{
			// A new key (different from l) selects a fresh list and sets i to -1, so the increment
			// below shows its first entry, the key's own symbol; the same key again just advances
			// i, wrapping to 0 at the end of the list.
			if (((( ii==l ? 0 : -1))!=0))
			{
				if (( ii!=49 ? 0 : -1)!=0)
				{
					s1="1,.:;\"\'!?+-*/\\|^=<>(){}[]_`@#$%&~";
				}
				else if (( ii!=50 ? 0 : -1)!=0)
				{
					s1="2abc\u0430\u0431\u0432\u0433ABC\u0410\u0411\u0412\u0413";
				}
				else if (( ii!=51 ? 0 : -1)!=0)
				{
					s1="3def\u0434\u0435\u0451\u0436\u0437DEF\u0414\u0415\u0401\u0416\u0417";
				}
				else if (( ii!=52 ? 0 : -1)!=0)
				{
					s1="4ghi\u0438\u0439\u043a\u043bGHI\u0418\u0419\u041a\u041b";
				}
				else if (( ii!=53 ? 0 : -1)!=0)
				{
					s1="5jkl\u043c\u043d\u043e\u043fJKL\u041c\u041d\u041e\u041f";
				}
				else if (( ii!=54 ? 0 : -1)!=0)
				{
					s1="6mno\u0440\u0441\u0442\u0443MNO\u0420\u0421\u0422\u0423";
				}
				else if (( ii!=55 ? 0 : -1)!=0)
				{
					s1="7pqrs\u0444\u0445\u0446\u0447PQRS\u0424\u0425\u0426\u0427";
				}
				else if (( ii!=56 ? 0 : -1)!=0)
				{
					s1="8tuv\u0448\u0449\u044b\u044c\u044aTUV\u0428\u0429\u042b\u042c\u042a";
				}
				else if (( ii!=57 ? 0 : -1)!=0)
				{
					s1="9wxyz\u044d\u044e\u044fWXYZ\u042d\u042e\u042f";
				}
				else if (( ii!=48 ? 0 : -1)!=0)
				{
					s1="0 ";
				}
				else if (( ii!=42 ? 0 : -1)!=0)
				{
					s1="*HPMK";
				}
				else if (( ii!=35 ? 0 : -1)!=0)
				{
					// Cycles through '#', 8, 13 and 27; getchars treats 8 as delete and 13 as end
					// of input.
					s1=String.valueOf('#')+(char)8+(char)13+(char)27;
				}
				else
				{
					// Other keys go by game action: 1 and 6 give H and P, 2 and 5 give K and M and
					// also scroll, and 8 gives 13; an unmatched action leaves s1 as before.
					cm=(ii!=0 ? M.T.getGameAction(ii) : 0);
					if (( cm!=1 ? 0 : -1)!=0)
					{
						s1="H";
					}
					if (( cm!=6 ? 0 : -1)!=0)
					{
						s1="P";
					}
					if (( cm!=2 ? 0 : -1)!=0)
					{
						s1="K";
						// Scrolls up by one screen less a row when not at the top; e.g. h=208
						// gives 26 rows, so yscroll 30 becomes 5.
						if (((( yscroll <= 0 ? 0 : -1))!=0))
						{
							yscroll+=-h/8+1;
							update(0,data.length());
						}
					}
					if (( cm!=5 ? 0 : -1)!=0)
					{
						s1="M";
						// Scrolls down by the same amount only while yscroll is below the number
						// of full rows in data.
						if (((( yscroll >= data.length()/lenline ? 0 : -1))!=0))
						{
							yscroll+=h/8-1;
							update(0,data.length());
						}
					}
					if (( cm!=8 ? 0 : -1)!=0)
					{
						s1="\r";
					}
				}
				// Converted so that Cyrillic entries match the codes in textout's glyphs and in
				// readlnstr's allowed set.
				s1=utf2dos(s1);
				i=-1;
				l=ii;
			}
			i+=1;
			if (((( i < s1.length() ? 0 : -1))!=0))
			{
				i=0;
			}
			cc=S.gc(s1,i);
			// Previews the selected character white on black in the bottom-right cell, over
			// whatever was drawn there.
			M.G.setColor(0,0,0);
			M.G.fillRect(w-8,h-8,8,8);
			M.G.setColor(255,255,255);
			textout(w-8,h-8,String.valueOf((char)cc));
			M.T.repaint();
			M.T.serviceRepaints();
			// t1 restarts at each handled press, so the 400 ms window counts from the last key.
			t1=(int)System.currentTimeMillis();
			// Busy-waits while the key is still down, for at most 300 ms, so holding a key steps
			// through its list about every 320 ms.
			while (((( M.KP != 0 ? 0 : -1)|(((( (int)System.currentTimeMillis()-t1) <= 300 ? 0 : -1)|(( (int)System.currentTimeMillis() >= t1 ? 0 : -1)))))==0))
			{
			}
			Thread.sleep(20);
		}
	}
	while (((((( (int)System.currentTimeMillis()-t1) <= 400 ? 0 : -1)|(( (int)System.currentTimeMillis() >= t1 ? 0 : -1)))|(( l !=0 ? 0 : -1)))==0));
	// Returns the last shown character as a single-byte code, or 0 when no key was down at the
	// first check.
	return cc;
}

/**
 * Reads a line with a '>' marker after the text, accepting only characters found in n; 8 deletes
 * the last one and 13 ends input. Between keys, dpos stays one cell past the '>'.
 */
public static String getchars(final String n)
throws Exception
{
	String s2=new String();
	int t2=0;
	int cc=0;
	s2="";
	write(String.valueOf('>'));
	// Waits for the first non-zero key; getkey returns 0 at once while nothing is pressed.
	do
	{
		cc=getkey();
	}
	while (((( cc!=0 ? 0 : -1))==0));
	do
	{
		if ((( cc==0 ? 0 : -1))!=0)
		{
			if (((( n.indexOf(String.valueOf((char)cc)) < 0 ? 0 : -1))!=0))
			{
				t2+=1;
				s2=s2+(char)cc;
				// Steps back onto the '>' so the character replaces it and a new '>' follows.
				dpos+=-1;
				write(String.valueOf((char)cc)+'>');
			}
			else if ((( cc!=8 ? 0 : -1)&(( t2 <= 0 ? 0 : -1)))!=0)
			{
				// Trace with 'a' at p and '>' at p+1: dpos goes from p+2 to p, "> " puts '>' at p
				// and a space at p+1, and dpos ends at p+1.
				t2+=-1;
				s2=s2.substring(0,t2);
				dpos+=-2;
				write("> ");
				dpos+=-1;
			}
		}
		cc=getkey();
	}
	while (((( cc!=13 ? 0 : -1))==0));
	// The returned text excludes the 13 and holds the single-byte codes from getkey.
	return s2;
}

public static String readlnstr()
throws Exception
{
	// Allowed set is printable ASCII plus the Cyrillic letters, passed through utf2dos so they
	// compare equal to the codes getkey returns.
	return getchars(utf2dos(" !\"#$%&\'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~\u0410\u0411\u0412\u0413\u0414\u0415\u0401\u0416\u0417\u0418\u0419\u041a\u041b\u041c\u041d\u041e\u041f\u0420\u0421\u0422\u0423\u0424\u0425\u0426\u0427\u0428\u0429\u042a\u042b\u042c\u042d\u042e\u042f\u0430\u0431\u0432\u0433\u0434\u0435\u0451\u0436\u0437\u0438\u0439\u043a\u043b\u043c\u043d\u043e\u043f\u0440\u0441\u0442\u0443\u0444\u0445\u0446\u0447\u0448\u0449\u044a\u044b\u044c\u044d\u044e\u044f"));
}

public static int readlnint()
throws Exception
{
	// Only digits are accepted, so no sign can be typed; the text goes to S.parseInt.
	return S.parseInt(getchars("0123456789"));
}

public static Real readlnreal()
throws Exception
{
	// Only digits and '.' are accepted; the text and radix 10 go to the Real constructor.
	return new Real(getchars(".0123456789"),10);
}

/**
 * Empties the buffer, resets the cursor and scroll, rebuilds fill from the current textattr and
 * paints the whole screen in its background; e.g. textattr 7 gives fill 7*256+32=1824 and
 * background 0.
 */
public static void clrscr()
throws Exception
{
	int t=0;
	dpos=0;
	yscroll=0;
	data="";
	fill=textattr*256+32;
	t=(textattr/16)&15;
	M.G.setColor(r[t-0],g[t-0],b[t-0]);
	M.G.fillRect(0,0,w,h);
	M.T.repaint();
	M.T.serviceRepaints();
}

public static int wherex()
throws Exception
{
	// Column and row are 1-based buffer positions that ignore yscroll; e.g. lenline 22 and dpos 47
	// give 4 and 3.
	return (dpos%lenline)+1;
}

public static int wherey()
throws Exception
{
	return (dpos/lenline)+1;
}

public static void gotoxy(final int x,
final int y)
throws Exception
 {
	// Reverses wherex/wherey with no range check; a position past the end of data is padded by the
	// next write.
	dpos=(y-1)*lenline+(x-1);
}

static
{
	try
	{
		// Order matters: lenline needs w, and clrscr draws with palette entries set by init; any
		// failure is rethrown unchanged through rethrow.
		init();
		w=M.I.getWidth();
		h=M.I.getHeight();
		lenline=w/8;
		textattr=7;
		clrscr();
	}
	catch(Throwable e)
	{
		throw rethrow(e);
	}
}

private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T
{
	// Throws t as it is: the cast to T is erased, so a checked exception passes out of the static
	// block, and no value is ever returned.
	throw (T) t;
}


}
