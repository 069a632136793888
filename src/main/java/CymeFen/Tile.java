/*
 * Grid node for a cost-ordered search, holding integer coordinates, costs G and H starting at 0,
 * and a parent link, ordered by G+H through compareTo.
 */
package CymeFen;

public class Tile implements Comparable<Tile>
{
	public int x, y;
	public int G, H;
	public Tile parentTile;
	
	public Tile(int _x, int _y) {
		x = _x;
		y = _y;
		
		parentTile = null;
		
		G = 0;
		H = 0;
	}
	
	@Override
	public int compareTo(Tile compareTile) 
	{
        if ((G + H) < (compareTile.G + compareTile.H))
            return -1;
        else if ((G + H) == (compareTile.G + compareTile.H))
        	return 0;
        else
        	return 1;
	}
}
