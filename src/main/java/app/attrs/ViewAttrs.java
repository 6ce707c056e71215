/*
 * Holds fixed arrays of integer attribute identifiers, one array per named attribute set; the
 * entries in every array are kept in ascending numeric order.
 */
package app.attrs;

public abstract class ViewAttrs {
    public static final int[] colorStateListItem = new int[] {
        16843173,
        16843551,
        16844359,
        2130903086,
        2130903652,
    };
    /**
     * All seven values form one unbroken run, each exactly one greater than the one before.
     */
    public static final int[] fontFamily = new int[] {
        2130903549,
        2130903550,
        2130903551,
        2130903552,
        2130903553,
        2130903554,
        2130903555,
    };
    public static final int[] fontFamilyFont = new int[] {
        16844082,
        16844083,
        16844095,
        16844143,
        16844144,
        2130903547,
        2130903556,
        2130903557,
        2130903558,
        2130904253,
    };
    public static final int[] gradientColor = new int[] {
        16843165,
        16843166,
        16843169,
        16843170,
        16843171,
        16843172,
        16843265,
        16843275,
        16844048,
        16844049,
        16844050,
        16844051,
    };
    /**
     * Its first value also opens colorStateListItem.
     */
    public static final int[] gradientColorItem = new int[] {
        16843173,
        16844052,
    };
}
