/*
 * Called by languageDialog after a new language has been saved and applied.
 */
package com.sytetix.bmicalculator.interfaces;

public interface RefreshFragmentCallBack {
    void onRefresh();
}
