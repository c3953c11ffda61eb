/*
 * Adds fixed gaps around RecyclerView items. The first adapter item gets startSpacing on its outer
 * side, the last gets endSpacing, and every side that faces a neighbour gets itemSpacing.
 * HORIZONTAL orientation uses left and right, and any other orientation uses top and bottom.
 * reverseLayout swaps which side of the first and last items gets the outer gap.
 */
package app.ui.spacing

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    private val startSpacing: Int,
    private val endSpacing: Int,
    private val itemSpacing: Int,
    private val orientation: Int,
    private val reverseLayout: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(rect: Rect, itemView: View, parent: RecyclerView, state: RecyclerView.State) {
        (itemView.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition

        // The rect is reset first, so an item without a valid adapter position, or a list with no
        // items, gets no offset.
        rect.set(0, 0, 0, 0)

        // This throws if no layout manager is attached, and the item count is read from the layout
        // manager.
        val layoutManager = parent.layoutManager!!

        val currentChildPosition = (itemView.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
        val childCount = layoutManager.itemCount

        if (currentChildPosition != RecyclerView.NO_POSITION && childCount != 0) {

            when (orientation) {
                RecyclerView.HORIZONTAL -> {
                    when (currentChildPosition) {
                        // Position 0 is matched first, so a single-item list gets startSpacing and
                        // itemSpacing but never endSpacing.
                        0 -> {
                            if (!reverseLayout) {
                                rect.left = startSpacing
                                rect.right = itemSpacing
                            } else {
                                rect.right = startSpacing
                                rect.left = itemSpacing
                            }
                        }
                        // For example, with five items, position 4 lands here. In normal order it
                        // gets endSpacing on the right and itemSpacing on the left.
                        childCount - 1 -> {
                            if (!reverseLayout) {
                                rect.right = endSpacing
                                rect.left = itemSpacing
                            } else {
                                rect.left = endSpacing
                                rect.right = itemSpacing
                            }
                        }
                        else -> {
                            // Middle items get itemSpacing on both sides, so two neighbours end up
                            // twice itemSpacing apart: an itemSpacing of 8 leaves a gap of 16.
                            rect.right = itemSpacing
                            rect.left = itemSpacing
                        }
                    }
                }

                else -> {
                    // VERTICAL, or any value other than HORIZONTAL, takes this branch.
                    when (currentChildPosition) {
                        0 -> {
                            if (!reverseLayout) {
                                rect.top = startSpacing
                                rect.bottom = itemSpacing
                            } else {
                                rect.bottom = startSpacing
                                rect.top = itemSpacing
                            }
                        }
                        childCount - 1 -> {
                            if (!reverseLayout) {
                                rect.bottom = endSpacing
                                rect.top = itemSpacing
                            } else {
                                // In reversed order the last item sits at the top, so its outer
                                // gap goes there.
                                rect.top = endSpacing
                                rect.bottom = itemSpacing
                            }
                        }
                        else -> {
                            rect.bottom = itemSpacing
                            rect.top = itemSpacing
                        }
                    }
                }
            }
        }
    }

}
