/*
 * Immutable value holding six display settings: four ints and two flags. Five of them have
 * getters, while enableShare is read only by equals, hashCode and toString. All three of those
 * methods cover every field, so two instances built from the same arguments compare equal and hash
 * alike.
 */
package com.velsalin.fireworklibrary.models;

public final class UiAttributes {
    private final int customLayout;
    private final boolean showTitle;
    private final int textStyle;
    private final int imageStyle;
    private final int titlePosition;
    private final boolean enableShare;


    public final int getCustomLayout() {
        return customLayout;
    }

    public final int getImageStyle() {
        return imageStyle;
    }

    public final boolean getShowTitle() {
        return showTitle;
    }

    public final int getTextStyle() {
        return textStyle;
    }

    public final int getTitlePosition() {
        return titlePosition;
    }

    /**
     * The arguments come in a different order from the fields: textStyle and imageStyle come
     * before the two flags, and titlePosition comes last. Callers must follow this signature, not
     * the field order.
     */
    public UiAttributes(int customLayout, int textStyle, int imageStyle, boolean showTitle, boolean enableShare,int titlePosition) {
        this.customLayout = customLayout;
        this.showTitle = showTitle;
        this.textStyle = textStyle;
        this.imageStyle = imageStyle;
        this.titlePosition = titlePosition;
        this.enableShare = enableShare;
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference returns true at once, and any object that is not a UiAttributes, null
        // included, returns false. Otherwise all six fields must match.
        if (this != other) {
            if (other instanceof UiAttributes) {
                UiAttributes attributes = (UiAttributes) other;
                if (this.customLayout == attributes.customLayout && this.showTitle == attributes.showTitle && this.textStyle == attributes.textStyle && this.imageStyle == attributes.imageStyle
                && this.titlePosition == attributes.titlePosition && this.enableShare == attributes.enableShare) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier fold over all six fields in declaration order, where the booleans count
        // as 1 or 0 and int overflow wraps. Example: with every int 0 and only showTitle true, the
        // steps give 31, then 29791, then 923521.
        int result = (this.customLayout * 31 + (this.showTitle ? 1 : 0)) * 31 + this.textStyle;
        result = (result * 31 + this.imageStyle) * 31 + titlePosition;
        result = (result * 31 + (enableShare ? 1 : 0));
        return result;
    }

    @Override
    public final String toString() {
        // Produces text such as UiAttributes(customLayout=0, showTitle=true, ...), listing every
        // field in declaration order.
        StringBuilder builder = new StringBuilder();
        builder.append("UiAttributes(customLayout=");
        builder.append(this.customLayout);
        builder.append(", showTitle=");
        builder.append(this.showTitle);
        builder.append(", textStyle=");
        builder.append(this.textStyle);
        builder.append(", imageStyle=");
        builder.append(this.imageStyle);
        builder.append(", titlePosition=");
        builder.append(this.titlePosition);
        builder.append(", enableShare=");
        builder.append(this.enableShare);
        builder.append(")");
        return builder.toString();
    }
}
