package com.jalvitra;

import WelmeDor.WelmeDor_2;

/**
 * Stand-in for the store's billing service, which can't be had on the desktop. It always connects
 * and retrieves an inventory that owns nothing, so every purchase fails. Only test code sets paid.
 */
public class DesktopBilling implements WelmeDor_2 
{
	static boolean paid = false;
	
	private TTF game;
	private boolean inventoryRetrieved = false;
	
	@Override
	public void Dispose() {}
	
	@Override
	public void SetGame(TTF _game)
	{
		game = _game;
	}
	
	/**
	 * Connecting also reads the inventory, as a store's billing helper does once it is set up.
	 */
	@Override
	public void AttemptConnection()
	{
		game.BillingConnectionEstablished();
		AttemptInventoryRetrieval();
	}
	
	@Override
	public void AttemptInventoryRetrieval()
	{
		inventoryRetrieved = true;
		game.BillingInventoryRetrievalSuccessful();
		// Owned modifiers unlock as a purchase does, as the Android billing hands them on.
		if(paid)
			game.BillingPurchaseSuccessful_Modifiers();
	}
	
	@Override
	public boolean GetModifiersPurchased()
	{
		return inventoryRetrieved && paid;
	}
	
	@Override
	public void AttemptPurchase_Modifiers()
	{
		System.out.println("Billing: purchase " + (paid ? "made" : "failed, nothing was bought"));
		if(paid)
			game.BillingPurchaseSuccessful_Modifiers();
		else
			game.BillingPurchaseFailure_Modifiers();
	}
}
