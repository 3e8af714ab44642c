/*
 * Wraps the in-app billing library's BillingProcessor behind one lazily created instance. init
 * must run first with the hosting Activity; the library then calls onBillingInitialized, and only
 * after that does Purchase start a purchase. Purchase stores the requested product id, and both
 * onProductPurchased and notifyPurchase look up the stored transaction for that id and pass its
 * product id, purchase token and order id to GlobalService. Activity results reach the library
 * through Result.
 */
package inappPurchase;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.fensadex.knightage.TemMidlet;

import netcommand.global.GlobalService;

public class InapV3 implements BillingProcessor.IBillingHandler { 
    private BillingProcessor billingProcessor;
    /**
     * Stays false until onBillingInitialized, so Purchase calls made earlier return without any
     * feedback.
     */
    private boolean readyToPurchase = false;
    /**
     * Written by Purchase and read by both purchase callbacks, so a second Purchase before the
     * first completes makes them look up the later id.
     */
    String productId = "";
    Activity mActivity;
 
    
	private static final String LICENSE_KEY = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
	private static final String MERCHANT_ID = null;
	
    static InapV3 _instance;
    
    public static InapV3 instance() {
    	if (_instance == null)
    		_instance = new InapV3();
    	
		return _instance;
	}
    
    public void init(Activity mA)
    {
    	mActivity = mA;
    	// Should we check that In-app billing is available?
        if (!BillingProcessor.isIabServiceAvailable(mActivity)) {
        	String message = "In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16";
            showToast(message);
        }
       
        billingProcessor = new BillingProcessor(mActivity, LICENSE_KEY, this);
        
        billingProcessor.initialize();    
    }
    
    private void showToast(String message)
    {
    	Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
    }
    
    public void Purchase(String productId)
    {
    	if(!readyToPurchase)
    		return;
    	this.productId = productId;
    	billingProcessor.purchase(mActivity, productId);
    }
   
    @Override
	public void onProductPurchased(String productId,
			TransactionDetails transactionDetails) {
    	// Looks up the transaction by the stored productId field, not by the callback's argument;
    	// nothing is sent when no transaction is found.
    	TransactionDetails purchaseTransactionDetails = billingProcessor
                .getPurchaseTransactionDetails(this.productId);
			
    	if(purchaseTransactionDetails != null)
    		GlobalService.gI().doSendNewInapp(
    				purchaseTransactionDetails.productId,
    				purchaseTransactionDetails.purchaseToken,
    				purchaseTransactionDetails.orderId
    				);
    	
	}

	@Override
	public void onPurchaseHistoryRestored() {
		
	}

	@Override
	public void onBillingError(int errorCode, Throwable error) {
		
	}

	@Override
	public void onBillingInitialized() {
		this.readyToPurchase = true;
	}
	
	public void consumePurchase(String productId) {
	    if (billingProcessor != null) {
	        billingProcessor.consumePurchase(productId);
	    }
	}

	public void notifyPurchase(int resultCode, Intent data) {
	        if (resultCode == Activity.RESULT_OK) {
	            try {
	                // Does the same lookup and forwarding as onProductPurchased, but only when the
	                // result is RESULT_OK; any exception is printed and dropped.
	                TransactionDetails purchaseTransactionDetails = billingProcessor
	                        .getPurchaseTransactionDetails(this.productId);
					
	                if(purchaseTransactionDetails != null)
	                	GlobalService.gI().doSendNewInapp(
	                			purchaseTransactionDetails.productId,
	                			purchaseTransactionDetails.purchaseToken,
	                			purchaseTransactionDetails.orderId);
	            } catch (Exception e) {
	                System.out.println("Failed to parse purchase data.");
	                e.printStackTrace();
	            }
	        }
	}
	
	public void Canel()
	{
		if (billingProcessor != null) {
			billingProcessor.release();
		}
	}


	/**
	 * Requires init to have run first, because billingProcessor is used here without the null
	 * check found in Canel and consumePurchase.
	 */
	public boolean Result(int requestCode, int resultCode, Intent data) {
		   return billingProcessor.handleActivityResult(requestCode, resultCode, data);
	
	}
	
	public void handleAllPurchases() {
		// Consumes every id in TemMidlet.google_productIds in turn; nothing happens while the
		// processor has not been created.
		for (int i = 0; i < TemMidlet.google_productIds.length; i++) {
		    if (billingProcessor != null) {
		        billingProcessor.consumePurchase(TemMidlet.google_productIds[i]);
		    }
		}
	}
	
}
