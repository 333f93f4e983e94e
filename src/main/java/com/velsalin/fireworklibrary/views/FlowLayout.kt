package com.velsalin.fireworklibrary.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.velsalin.fireworklibrary.Dimens

/**
 * Layout of squares that correct wrap around
 */
class FlowLayout : ViewGroup  {

    /**
     * Set by onMeasure and read by onLayout. It holds the tallest visible child across all rows,
     * so every row gets the same height.
     */
    private var lineHeight: Int = 0
    private var gutter_space: Int = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    /**
     * context, attributeSet and defStyleAttr are all passed on to super.
     */
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        gutter_space = context.resources.getDimensionPixelSize(Dimens.gutter_space)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The first thing we need to do is assess how width the parent wants us to be.
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)

        // Get the padding off our size, so we can see how width our content will actually be.
        val lineWidth = widthSize - paddingLeft - paddingRight

        // The next thing we need to do is iterate through our children and determine how width
        // we are.  We'll take case to wrap our children and increment 'height' as we go.

        val count = childCount
        // Local copy that shadows the field. The field is written once, after the loop.
        var lineHeight = 0

        var xPos = paddingLeft
        var yPos = paddingTop
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec)

                val childw = child.measuredWidth
                lineHeight = Math.max(lineHeight, child.measuredHeight)

                if (xPos + childw > lineWidth) {
                    xPos = paddingLeft

                    yPos += lineHeight + gutter_space
                }
                // A gutter follows every child, including the last one on a row. With paddingLeft
                // 0, gutter 10, line width 300 and children 100 wide, x goes 0, 110, 220; 220+100
                // > 300, so only two fit per row.
                xPos += childw + gutter_space
            }
        }
        this.lineHeight = lineHeight

        val width = lineWidth // Use the width without padding

        val height = yPos + lineHeight // Wrap our content, we declared ourselves earlier.

        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount

        // Spacing between children.
        val seperation = this.gutter_space

        val width = r - l

        var xpos = paddingLeft

        var ypos = paddingTop
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE) {

                val childWidth = child.measuredWidth
                val childHeight = child.measuredHeight

                // Wrapping must follow the same rule as onMeasure, or rows land outside the
                // measured height.
                if (xpos + childWidth > width) {
                    xpos = paddingLeft
                    // Uses the lineHeight stored by the last onMeasure.
                    ypos += lineHeight + seperation
                }

                child.layout(xpos, ypos, xpos + childWidth, ypos + childHeight)

                xpos += childWidth + seperation
            }
        }
    }
}
