/*
 * Builds ORDINAL_MAP once, on first use of the class, sized by the length PoolKind.entries(9)
 * returns. Ordinals 0 to 8 get case numbers 1 to 9 in order, except that ordinal 6 takes 3. So
 * ordinals 2 to 5 map to 4 to 7, and ordinal 7 maps to 8. Any slot past index 8 keeps the default
 * 0, which no case number uses.
 */
package app.preferences;

import pool.PoolKind;

// Maps enum ordinals to the case numbers used by switch statements.
public abstract class OrdinalSwitchMap {
    public static final int[] ORDINAL_MAP;

    static {
        int[] ordinalMap = new int[PoolKind.entries(9).length];
        try {
            ordinalMap[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[6] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[2] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[3] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[4] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[5] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[7] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[8] = 9;
        } catch (NoSuchFieldError ignored) {}
        ORDINAL_MAP = ordinalMap;
    }
}
