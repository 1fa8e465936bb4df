/*
 * Draws a drawable as a horizontal divider between RecyclerView rows. getItemOffsets reserves the
 * drawable's intrinsic height beneath each row. onDraw then paints the drawable into that strip,
 * clipped to the list's padding when the list clips to padding.
 */
package app.garvivex.passwordmanager.v2

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class DividerItemDecorator(private val mDivider: Drawable) : RecyclerView.ItemDecoration() {

    private val mBounds = Rect()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // No divider space below the last item
        if(parent.getChildAdapterPosition(view) == state.itemCount - 1) {
            // The check uses the adapter position against state.itemCount, so with 10 items only
            // position 9 gets no gap.
            outRect.setEmpty()
        } else {
            outRect.set(0, 0, 0, mDivider.intrinsicHeight)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        canvas.save()
        var right = 0
        var left = 0

        if(parent.clipToPadding) {
            left = parent.paddingLeft
            right = (parent.width - parent.paddingRight)
            canvas.clipRect(left, parent.paddingTop, right,
                parent.height - parent.paddingBottom)
        } else {
            right = parent.width
        }

        // Subtracting one leaves the last attached child without a divider. With 5 children on
        // screen, dividers are drawn under children 0 to 3.
        val childCount = parent.childCount -  1

        for(i in 0 until childCount) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, mBounds)
            // Adding translationY keeps the divider moving with its row while the row is
            // translated, for example during item animations.
            val bottom: Int = (mBounds.bottom + child.translationY.roundToInt())
            val top: Int = (bottom - mDivider.intrinsicHeight)
            mDivider.setBounds(left, top, right, bottom)
            mDivider.draw(canvas)
        }

        canvas.restore()
    }
}
