/*
 * Receives a typed name from showFileNameDialog or a picked file path from fileDialog.
 */
package com.sytetix.bmicalculator.interfaces;

public interface FileNameCallBack {
    void onGetFileName(String fileName);
}
