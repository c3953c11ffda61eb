/*
 * Drives the countdown on OneDetectionActivity through Android messages. Each what 1 message
 * carries the seconds left, redraws the title with that number highlighted, and asks the activity
 * to send the next tick with one second less. A what 2 message finishes the activity with a
 * "timeout" result. Messages that arrive once the activity is finishing are dropped.
 */
package app.solvador.handler

import android.os.Handler
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.garmetro.fleetdriver.user.R
import app.download.res.anim.StringIds
import app.solvador.check.SolvaDorPresenter
import app.util.Logger2
import com.didi.drivingrecorder.user.lib.ui.activity.check.onehelp.OneDetectionActivity

class OneDetectionHandler(private val activity: OneDetectionActivity) : Handler() {
    override fun handleMessage(msg: Message) {
        if (activity.isFinishing) {
            return
        }
        // what 1: countdown tick carrying the seconds left, what 2: timeout
        if (msg.what == 1) {
            // obj must be a boxed Int; any other type throws ClassCastException.
            val timeLeft = msg.obj as Int
            Logger2.logInfo(OneDetectionActivity.LOG_TAG, "timeLeft:$timeLeft")
            var span1 = activity.resources.getString(StringIds.one_help_tip_title1)
            var span2 = String.format(" %ds ", timeLeft)
            var span3 = activity.resources.getString(StringIds.one_help_tip_title2)
            var spannableString = SpannableString(span1 + span2 + span3)
            // For example, if span1 has length 3 and span2 is " 5s " with length 4, the blue span
            // covers indices 3 to 7, which is only the number and its spaces.
            var end = span1.length + span2.length
            spannableString.setSpan(
                ForegroundColorSpan(activity.resources.getColor(R.color.color_blue)),
                span1.length, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            activity.textResultTitle.text = spannableString
            // The tick for 0 is still drawn and schedules -1. The timeout path runs only when -1
            // arrives, so a start of 3 shows 3, 2, 1, 0 and then " -1s ".
            if (timeLeft < 0) {
                activity.updateState(OneDetectionActivity.STATE_TIMEOUT)
                val presenter = activity.presenter
                if (presenter != null) {
                    // This cast throws if the presenter is of another type.
                    presenter as SolvaDorPresenter
                    // stop polling
                    presenter.pollHandler?.removeMessages(presenter.POLL_WHAT)
                    presenter.polling = false
                }
                activity.showCountdownOverDialog()
                activity.reportDetectResult(false)
            } else {
                activity.sendStepMessage(timeLeft - 1, true)
            }
        } else if (msg.what == 2) {
            Logger2.logError(OneDetectionActivity.LOG_TAG, "timeout")
            activity.finishWithResult("timeout")
        }
    }
}
