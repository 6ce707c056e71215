/*
 * Holds two fixed int arrays, of two and seven entries, for other code to read.
 */
package app.theme;

public abstract class ThemeAttributes {
    public static final int[] KEYBOARD_ATTRS = {2130903651, 2130904051};
    public static final int[] STYLE_ATTRS = {16842931, 2130903663, 2130903664, 2130903665, 2130903714, 2130903724, 2130903725};
}
