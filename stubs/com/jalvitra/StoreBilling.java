package com.jalvitra;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the store's in-app billing, which can't be had here. It connects, reads an
 * inventory that owns nothing, and every purchase fails; only test code sets paid. As the store's,
 * its purchase screen is an activity whose result comes back through the activity.
 */
public class StoreBilling 
{
	static boolean paid = false;
	
	public interface Listener
	{
		void ConnectionFinished(boolean connected);
		void InventoryFinished(boolean retrieved, boolean owned);
		void PurchaseFinished(boolean purchased);
	}
	
	private final Activity activity;
	private final Listener listener;
	
	public StoreBilling(Activity _activity, Listener _listener)
	{
		activity = _activity;
		listener = _listener;
	}
	
	public void Connect()
	{
		listener.ConnectionFinished(true);
	}
	
	public void QueryInventory(String sku)
	{
		listener.InventoryFinished(true, paid);
	}
	
	public void LaunchPurchase(String sku, int requestCode)
	{
		activity.startActivityForResult(new Intent("store.PURCHASE").putExtra("sku", sku), requestCode);
	}
	
	/**
	 * The purchase screen's result, whatever it says, is a failed purchase unless paid.
	 */
	public void HandlePurchaseResult(int responseCode, Intent data)
	{
		listener.PurchaseFinished(paid);
	}
}
