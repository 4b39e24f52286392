/*
 * Receives the list of export file paths that getMyCreationFiles gathers in the background.
 */
package com.sytetix.bmicalculator.interfaces;

import java.util.List;

public interface LoadData {

    void onComplete(List<String> filesList);
}
