/*
 * Copies each animation frame's value into the skeleton view's horizontal offset and redraws the
 * view, so the loading effect moves with the animator.
 */
package app.ui.skeleton

import android.animation.ValueAnimator
import com.didi.sdk.view.loading.SkeletonLoadingView

internal class SkeletonAnimatorListener(private val animator: ValueAnimator, private val skeletonView: SkeletonLoadingView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        skeletonView.offsetX = animator.animatedValue as Float
        skeletonView.invalidate()
    }
}
