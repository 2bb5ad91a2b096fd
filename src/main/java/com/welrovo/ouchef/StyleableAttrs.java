package com.welrovo.ouchef;

/**
 * Attribute arrays of the custom views, read with obtainStyledAttributes.
 */
public final class StyleableAttrs {
    public static final class StyleableArrays {
        /** Index 0 direct image, 1 subtitle, 2 title, 3 value. */
        public static final int[] profile = R.styleable.profile;
        /** Index 0 the function name. */
        public static final int[] item_simple_func = R.styleable.item_simple_func;
    }
}
