package com.jalvitra;

/** This class is used by agents in order to choose random directions that have not been picked yet. */
public class DirectionPicker
{
	/** North picked */
	private boolean northPicked = false;
	
	/** East picked */
	private boolean eastPicked = false;
	
	/** South picked */
	private boolean southPicked = false;
	
	/** West picked */
	private boolean westPicked = false;
	
	/** Default constructor */
	public DirectionPicker() {}
	
	/** Returns a direction that has not been picked yet. 
	 * If all directions have been picked, will return a -1. 
	 * A 0 means north, 1 means east, 2 means south, and 3 means west.
	 * @return the picked direction, or -1 */
	public int GetDirection()
	{
		// Without this check the loop below would never exit once all four directions are taken.
		if(northPicked && eastPicked && southPicked && westPicked) return -1;
		
		int number = 0;
		while(true)
		{
			// Draws are retried until an unpicked direction comes up, so each remaining direction
			// is equally likely. With one left, this takes four draws on average.
			number = Assets.randomGen.nextInt(4);
			
			if(number == 0 && !northPicked)
			{
				northPicked = true;
				return 0;
			}
			
			if(number == 1 && !eastPicked)
			{
				eastPicked = true;
				return 1;
			}

			if(number == 2 && !southPicked)
			{
				southPicked = true;
				return 2;
			}
			
			if(number == 3 && !westPicked)
			{
				westPicked = true;
				return 3;
			}
		}
	}
	
	/** Resets all checks back to false. */
	public void Reset()
	{
		northPicked = false;
		eastPicked = false;
		southPicked = false;
		westPicked = false;
	}
}
