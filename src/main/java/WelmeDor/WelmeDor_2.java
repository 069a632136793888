/*
 * Declares calls for connecting, retrieving inventory, buying modifiers, binding a TTF game and
 * disposing.
 */
package WelmeDor;

import com.jalvitra.TTF;

public interface WelmeDor_2 
{
	public abstract void Dispose();
	public abstract void SetGame(TTF game);
    public abstract void AttemptInventoryRetrieval();
    abstract boolean GetModifiersPurchased();
	abstract void AttemptConnection();
	public abstract void AttemptPurchase_Modifiers();
}
