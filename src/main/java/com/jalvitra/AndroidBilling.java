package com.jalvitra;

import WelmeDor.WelmeDor_2;

import android.app.Activity;
import android.content.Intent;

import com.badlogic.gdx.Gdx;

/**
 * Billing on Android: speaks to the store's billing and hands each of its answers to the game
 * through TTF's Billing calls, on the game's thread, since they change the menu's widgets. Once
 * connected it reads the inventory, and modifiers owned there unlock as a purchase does, so a
 * returning buyer finds them unlocked.
 */
public class AndroidBilling implements WelmeDor_2, StoreBilling.Listener
{
	static final String SKU_MODIFIERS = "modifiers";
	// The request code of the store's purchase screen; results with any other code are not ours.
	static final int REQUEST_PURCHASE = 10001;
	
	private final Activity activity;
	private final StoreBilling store;
	private TTF game;
	private boolean modifiersPurchased = false;
	
	public AndroidBilling(Activity _activity)
	{
		activity = _activity;
		store = new StoreBilling(_activity, this);
	}
	
	@Override
	public void Dispose() {}
	
	@Override
	public void SetGame(TTF _game)
	{
		game = _game;
	}
	
	@Override
	public void AttemptConnection()
	{
		store.Connect();
	}
	
	@Override
	public void AttemptInventoryRetrieval()
	{
		store.QueryInventory(SKU_MODIFIERS);
	}
	
	@Override
	public boolean GetModifiersPurchased()
	{
		return modifiersPurchased;
	}
	
	/**
	 * The store's purchase screen is Android UI, so it is started on the UI thread.
	 */
	@Override
	public void AttemptPurchase_Modifiers()
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				store.LaunchPurchase(SKU_MODIFIERS, REQUEST_PURCHASE);
			}
		});
	}
	
	/**
	 * MainActivity passes every activity result here; only the purchase screen's is ours.
	 */
	public void HandleActivityResult(int request, int response, Intent data)
	{
		if(request == REQUEST_PURCHASE)
			store.HandlePurchaseResult(response, data);
	}
	
	@Override
	public void ConnectionFinished(final boolean connected)
	{
		Gdx.app.postRunnable(new Runnable()
		{
			@Override
			public void run()
			{
				if(connected)
					game.BillingConnectionEstablished();
				else
					game.BillingConnectionFailed();
			}
		});
		if(connected)
			AttemptInventoryRetrieval();
	}
	
	@Override
	public void InventoryFinished(final boolean retrieved, final boolean owned)
	{
		Gdx.app.postRunnable(new Runnable()
		{
			@Override
			public void run()
			{
				if(!retrieved)
				{
					game.BillingInventoryRetrievalFailed();
					return;
				}
				game.BillingInventoryRetrievalSuccessful();
				if(owned)
				{
					modifiersPurchased = true;
					game.BillingPurchaseSuccessful_Modifiers();
				}
			}
		});
	}
	
	@Override
	public void PurchaseFinished(final boolean purchased)
	{
		Gdx.app.postRunnable(new Runnable()
		{
			@Override
			public void run()
			{
				if(purchased)
				{
					modifiersPurchased = true;
					game.BillingPurchaseSuccessful_Modifiers();
				}
				else
					game.BillingPurchaseFailure_Modifiers();
			}
		});
	}
}
