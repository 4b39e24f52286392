package com.sytetix.bmicalculator.util;

/**
 * The look of a TemplateView; the app uses the default one.
 */
public class NativeTemplateStyle {

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
