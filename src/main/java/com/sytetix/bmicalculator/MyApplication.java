/*
 * Application class that installs MultiDex on startup and holds a list of in-app product ids,
 * which contains one billing constant.
 */
package com.sytetix.bmicalculator;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.sytetix.bmicalculator.inapppurchase.BillingConstants;

import java.util.Arrays;
import java.util.List;

public class MyApplication extends MultiDexApplication {

    public static List<String> skuList = Arrays.asList(BillingConstants.SKU_PLAN2);

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(getApplicationContext());
    }
}
