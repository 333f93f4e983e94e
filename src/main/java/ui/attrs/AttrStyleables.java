/*
 * Two constant integer attribute-id arrays, named for view and theme attributes.
 */
package ui.attrs;

public abstract class AttrStyleables {
    public static final int[] viewAttrs = {16842931, 2130969254, 2130969255, 2130969256, 2130969305, 2130969315, 2130969316};
    public static final int[] themeAttrs = {2130969243, 2130969696};
}
