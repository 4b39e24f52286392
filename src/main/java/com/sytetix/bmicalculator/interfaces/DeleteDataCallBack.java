/*
 * Callback that showDeleteDialog runs after the user taps Yes; the caller does the delete.
 */
package com.sytetix.bmicalculator.interfaces;

public interface DeleteDataCallBack {
    void onDone();
}
