/*
 * Holds shared billing values: a purchase-done code and one product identifier string.
 */
package com.sytetix.bmicalculator.inapppurchase;

public class BillingConstants {

    public static int PURCHASE_DONE = 1;
    public static String SKU_PLAN2 = "wbyr.lifetime.subscription.production";


}
