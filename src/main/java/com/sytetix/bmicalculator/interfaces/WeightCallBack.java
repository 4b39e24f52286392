/*
 * Called by showAddWeightDialog once a weight entry has been inserted or updated.
 */
package com.sytetix.bmicalculator.interfaces;

public interface WeightCallBack {
    void onDone();
}
