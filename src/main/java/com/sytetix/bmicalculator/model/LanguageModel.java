/*
 * Pairs a display language name with its code; languageDialog saves the name and applies the code.
 */
package com.sytetix.bmicalculator.model;

public class LanguageModel {

    public String language;

    public String languageCode;

}
