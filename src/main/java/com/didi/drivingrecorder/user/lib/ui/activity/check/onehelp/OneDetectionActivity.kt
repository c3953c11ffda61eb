/*
 * Runs the one-key help step of a device check. On creation it sends a start request (action 1)
 * through RecordApi. The screen then moves through idle, processing, success and fail states as
 * the SolvaDorView callbacks arrive. releaseResources sends the end request (action 0) and drops
 * the presenter and handler, so startDetection does nothing after it. Message 2 marks a one-minute
 * limit and message 1 carries progress steps to the handler. Leaving the page sends one tracking
 * event with the elapsed time; the startTime guard keeps it to at most one per page.
 */
package com.didi.drivingrecorder.user.lib.ui.activity.check.onehelp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.util.Logger2
import com.garmetro.fleetdriver.user.R
import com.garmetro.fleetdriver.user.application.ApplicationDelegate
import com.didi.drivingrecorder.user.lib.biz.model.BlackBoxData
import com.didi.drivingrecorder.user.lib.biz.net.request.CheckHelpActionRequest
import app.rpc.RecordApi
import app.driver.ThreadPools
import app.connect.biz.ApWifiConnectManager
import com.didi.drivingrecorder.user.lib.ui.activity.check.BaseCheckActivity
import app.solvador.check.HelpActionCallback
import app.solvador.check.SolvaDorContract
import app.solvador.check.SolvaDorPresenter
import app.solvador.check.SolvaDorView
import app.solvador.check.StartActionCallback
import app.solvador.handler.OneDetectionHandler
import com.didi.drivingrecorder.user.lib.ui.activity.check.result.BlackBoxResultActivity
import app.ui.dialog.CommonDialog
import com.didi.drivingrecorder.user.lib.widget.view.BlackBoxImageView
import com.didi.drivingrecorder.user.lib.widget.view.BlackBoxProgressBar
import com.didi.drivingrecorder.user.lib.widget.view.TitleBar
import com.didichuxing.omega.sdk.Omega
import common.util.CommonUtils

/**
 * Serves as the SolvaDorView held by SolvaDorPresenter; releaseResources and startDetection cast
 * the presenter back to SolvaDorPresenter to reach its view and pollHandler.
 */
class OneDetectionActivity : BaseCheckActivity(), SolvaDorView {
    lateinit var mTitleBar: TitleBar
    lateinit var boxProgressBar: BlackBoxProgressBar
    lateinit var boxImageView: BlackBoxImageView
    lateinit var textNext: TextView
    lateinit var textResultTitle: TextView
    lateinit var textResultDetail: TextView

    /**
     * Holds one of the companion STATE_ values. updateState is its only writer here, and both the
     * textNext click and finishWithResult branch on it.
     */
    var state = STATE_IDLE
    /**
     * Set in onCreate. reportResult uses it for leaveTime and then resets it to 0, so any later
     * reportResult call returns early.
     */
    var startTime: Long = 0
    var successTime: Long = 0

    /**
     * Built in onCreate and nulled by releaseResources. While it is null, startDetection sends
     * nothing.
     */
    var presenter: SolvaDorContract? = null
    var handler: Handler? = null

    // message 1 carries the progress step in obj
    fun sendStepMessage(step: Int, next: Boolean) {
        // Any pending message 1 is dropped first, so only the latest step stays queued and an
        // older step cannot arrive after a newer one.
        handler?.removeMessages(1)
        val msg = Message.obtain()
        msg.what = 1
        msg.obj = step
        // With next true the step arrives after one second; otherwise it is posted at once.
        // Nothing is sent if releaseResources has already cleared handler.
        handler?.sendMessageDelayed(msg, if (next) 1000L else 0L)
    }

    /**
     * Stores state and sets the progress bar, box image and texts to match. A value with no branch
     * here, such as STATE_TIMEOUT, is stored without touching any view.
     */
    fun updateState(state: Int) {
        this.state = state
        if (state == STATE_IDLE) {
            boxProgressBar.setCurrentStepOk(true)
            boxImageView.setState(1)
            textResultTitle.text = ""
            textResultDetail.text = ""
            textNext.visibility = View.GONE
        } else if (state == STATE_PROCESSING) {
            boxProgressBar.setCurrentStepOk(true)
            boxImageView.setState(1)
            textResultDetail.setText(R.string.one_help_tip_desc)
            textNext.visibility = View.GONE
        } else if (state == STATE_SUCCESS) {
            boxProgressBar.setCurrentStepOk(true)
            boxImageView.setState(3)
            textResultTitle.setText(R.string.one_help_success_title)
            textResultDetail.text = ""
            textNext.visibility = View.VISIBLE
            textNext.setText(R.string.one_help_btn_check_report)
        } else if (state == STATE_FAIL) {
            // Only the fail state marks the current progress step as not ok.
            boxProgressBar.setCurrentStepOk(false)
            boxImageView.setState(4)
            textResultTitle.setText(R.string.one_help_fail_title)
            textResultDetail.setText(R.string.one_help_fail_desc)
            textNext.visibility = View.VISIBLE
            textNext.setText(R.string.one_help_btn_check_report)
        }
    }

    /**
     * Shows the processing screen and posts step 20 at once. It also removes any earlier message 2
     * and queues a new one 60000 ms later, so only one countdown is pending.
     */
    override fun onActionStarted() {
        updateState(STATE_PROCESSING)
        sendStepMessage(20, false)
        // message 2 fires once the one-minute countdown is over
        handler?.removeMessages(2)
        handler?.sendEmptyMessageDelayed(2, 60 * 1000L)
    }

    override fun showError(msg: String?) {
        // Null or empty messages are ignored, which leaves the screen in its current state with no
        // dialog.
        if (msg.isNullOrEmpty()) {
            return
        }
        // The screen returns to idle before the dialog, so it no longer shows processing while the
        // user chooses.
        updateState(STATE_IDLE)

        val params = CommonDialog.DialogParams()
        params.message = msg
        // Cancel is retry (position 0, startDetection). Confirm is jump (position 1,
        // finishWithResult with requestFail).
        params.cancelCallback = RetryDialogListener(0, this)
        params.cancelText = resources.getString(R.string.dialog_btn_one_help_retry)
        params.confirmCallback = RetryDialogListener(1, this)
        params.confirmText = resources.getString(R.string.dialog_btn_one_help_jump)

        params.build().showSafely(this)
    }

    private class RetryDialogListener(private val position: Int, private val activity: OneDetectionActivity) : CommonDialog.ButtonCallback {
        override fun onButtonClick(dialog: CommonDialog) {
            when (position) {
                0 -> activity.startDetection()
                1 -> activity.finishWithResult("requestFail")
                else -> {
                    throw NullPointerException()
                }
            }
        }
    }

    /**
     * Opens BlackBoxResultActivity with the shared blackBoxData, closes this page, and then sends
     * the leave report with text as its btn value.
     */
    fun finishWithResult(text: String) {
        // The flag must be set before the start call and before reportResult: the result page
        // receives it, and the report task reads it to decide whether to add Wi-Fi details.
        if (state == STATE_SUCCESS) {
            blackBoxData.isSolvaDorSuccess = true
        }
        BlackBoxResultActivity.start(getHostContext(), blackBoxData)
        finish()
        // This runs after finish(). It only reads fields and queues work, and its startTime guard
        // skips the report if another exit path already sent one.
        reportResult(text)
    }

    /**
     * Builds the leave event on the calling thread and sends it on the second single-thread
     * executor.
     */
    fun reportResult(buttonText: String) {
        if (startTime <= 0) {
            return
        }
        val params = hashMapOf<String, Any?>()
        params["sn"] = blackBoxData.deviceId
        params["btn"] = buttonText
        if (successTime > 0) {
            params["successTime"] = successTime
            successTime = 0
        }
        // Example: with startTime 1000 and a current time of 46000, leaveTime is 45000 ms. It is
        // computed here because startTime is zeroed below.
        params["leaveTime"] = System.currentTimeMillis() - startTime
        ThreadPools.getSecondSingleThreadExecutor().execute(object : Runnable {
            override fun run() {
                // Wi-Fi details are read on the worker thread and added only when the help action
                // did not succeed.
                if (!blackBoxData.isSolvaDorSuccess) {
                    params["ssid"] = "" + ApWifiConnectManager.getDefaultInstance().connectedSsid
                    params["wifiName"] = ApWifiConnectManager.getDefaultInstance().currentSsid
                    params["scanWifi"] = "" + ApWifiConnectManager.getDefaultInstance().scanSsids
                }
                CommonUtils.trackEvent("cl_blackbox_one_detect", params)
            }
        })

        // Cleared right after queueing, not inside the task, so a call that follows at once
        // already sees 0.
        startTime = 0
    }

    /**
     * Back does not call super. It shows the quit dialog, and when that dialog's button callback
     * runs, the report is sent with the page title as btn.
     */
    override fun onBackPressed() {
        showQuitDialog(object : CommonDialog.ButtonCallback {
            override fun onButtonClick(dialog: CommonDialog?) {
                reportResult(mTitleBar.titleText.text.toString())
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_one_detection_layout)
        mTitleBar = findViewById(R.id.title_bar)
        mTitleBar.hideLeftImage()
        mTitleBar.setTitleText(R.string.one_help_page_name)
        mTitleBar.setRightText(R.string.check_quit)

        boxProgressBar = findViewById(R.id.progress_bar)
        // Passes the earlier hardware, inside camera and outside camera results from blackBoxData
        // to the progress bar.
        boxProgressBar.setDoneStepState(blackBoxData.isHardwareSuccess, blackBoxData.isCameraInsideSuccess, blackBoxData.isCameraOutsideSuccess)

        textNext = findViewById(R.id.text_next)
        textResultDetail = findViewById(R.id.text_result_detail)
        boxImageView = findViewById(R.id.blackbox_imageview)
        boxImageView = findViewById(R.id.blackbox_imageview)
        textResultTitle = findViewById(R.id.detect_result_title)

        mTitleBar.setRightTextClick(View.OnClickListener {
            showQuitDialog(object : CommonDialog.ButtonCallback {
                override fun onButtonClick(dialog: CommonDialog?) {
                    reportResult(mTitleBar.titleText.text.toString())
                }
            })
        })

        // Fail and success leave for the result page with different btn values, idle starts a new
        // attempt, and processing does nothing.
        textNext.setOnClickListener {
            if (state == STATE_FAIL) {
                finishWithResult("jumpMonitor")
            } else if (state == STATE_SUCCESS) {
                finishWithResult("checkResult")
            } else if (state == STATE_IDLE) {
                startDetection()
            }
        }

        val imageHead = findViewById<ImageView>(R.id.image_head)
        val head = resources.getDrawable(R.drawable.heihe_bg_onedect)
        val screenWidth = CommonUtils.getScreenWidth(this)
        // Scales the header to the screen width while keeping the drawable's aspect ratio, in
        // integer math. Example: a 1000 by 400 drawable on a 1080 px screen gives 400 * 1080 /
        // 1000 = 432 px.
        val virtualHeight = head.intrinsicHeight * screenWidth / head.intrinsicWidth
        imageHead.layoutParams?.height = virtualHeight

        val center = resources.getDrawable(R.drawable.heihe_lv)
        val params = boxImageView.layoutParams as ViewGroup.MarginLayoutParams
        // The negative margin pulls the box image up by half the center drawable's height plus 10
        // dp. Example: a 200 px drawable with 10 dp = 30 px gives -130.
        params.topMargin = -center.intrinsicHeight / 2 - CommonUtils.dp2px(this, 10f)

        // Handler and presenter must exist before updateState and startDetection run; without a
        // presenter, startDetection sends no request.
        handler = OneDetectionHandler(this)
        presenter = SolvaDorPresenter(this)
        updateState(STATE_IDLE)

        // Starts the clock for leaveTime and arms reportResult.
        startTime = System.currentTimeMillis()
        // Both report tasks later read scanSsids from this manager.
        ApWifiConnectManager.getDefaultInstance().startScan()
        startDetection()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the help action on the device and clears pending messages when the page goes away.
        releaseResources()
    }

    companion object {
        const val LOG_TAG = "OneDetectionTag"

        const val STATE_IDLE = 0
        private const val STATE_PROCESSING = 1
        private const val STATE_SUCCESS = 2
        const val STATE_FAIL = 3
        const val STATE_TIMEOUT = 4

        fun launch(context: Context, blackBoxData: BlackBoxData?) {
            val intent = Intent(context, OneDetectionActivity::class.java)
            // The data travels as an extra under black_box_data.
            intent.putExtra("black_box_data", blackBoxData)
            context.startActivity(intent)
        }
    }

    /**
     * Ends the help action and cuts the links between activity, presenter and handlers. Once
     * presenter is null, a second call only clears handler.
     */
    fun releaseResources() {
        val presenter = this.presenter
        if (presenter != null) {
            val helpPresenter = presenter as SolvaDorPresenter
            val view = helpPresenter.view
            if (view != null) {
                // action 0 tells the device the help action has ended
                val data = view.blackBoxData
                val request = CheckHelpActionRequest()
                request.setDeviceId(data?.deviceId)
                request.setPlateNumber(data?.plateNumber)
                request.setAction(0)
                Logger2.logInfo(LOG_TAG, "endAction")
                val context = helpPresenter.view?.getActivityContext()
                // The end request reads its data and context through the presenter's view, so it
                // must be sent before that view is cleared below.
                CommonUtils.createService(RecordApi::class.java, context, request, false).submitHelpAction(request, HelpActionCallback())
            }
            // Stops the presenter's polling and removes its view, so the presenter no longer holds
            // this activity.
            helpPresenter.pollHandler?.removeCallbacksAndMessages(null)
            helpPresenter.pollHandler = null
            helpPresenter.view = null
        }
        // Drops any pending step and countdown messages.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        this.presenter = null
    }

    fun showCountdownOverDialog() {
        val params = CommonDialog.DialogParams()
        params.setTitle(this, R.string.one_help_countdown_over_title)
        params.setMessage(this, R.string.one_help_countdown_over_msg)
        params.cancelCallback = CountdownOverListener(0, this)
        params.cancelText = resources.getString(R.string.one_help_countdown_over_left)
        params.confirmCallback = CountdownOverListener(1, this)
        params.confirmText = resources.getString(R.string.one_help_countdown_over_right)
        params.build().showSafely(this)
    }

    /**
     * The left button (0) marks failure and ends the action. The right button (1) sends a new
     * start request.
     */
    private class CountdownOverListener(private val position: Int, private val activity: OneDetectionActivity) : CommonDialog.ButtonCallback {
        override fun onButtonClick(dialog: CommonDialog) {
            when (position) {
                0 -> {
                    activity.updateState(STATE_FAIL)
                    activity.releaseResources()
                }
                1 -> {
                    activity.startDetection()
                }
                else -> {
                    throw NullPointerException()
                }
            }
        }
    }

    /**
     * Clears both pending messages so an old step or countdown cannot fire during a new attempt,
     * then sends the start request with action 1.
     */
    fun startDetection() {
        handler?.removeCallbacksAndMessages(null)
        val presenter = this.presenter
        if (presenter != null) {
            val helpPresenter = presenter as SolvaDorPresenter
            val view = helpPresenter.view
            // Nothing is sent once releaseResources has cleared the presenter or its view, so a
            // retry after that point does nothing.
            if (view != null) {
                // action 1 asks the device to start the help action
                val data = view.blackBoxData
                val request = CheckHelpActionRequest()
                request.setDeviceId(data?.deviceId)
                request.setPlateNumber(data?.plateNumber)
                request.setAction(1)
                // The loading dialog is shown before the request, and StartActionCallback receives
                // the presenter so it can act on the reply.
                helpPresenter.view?.showProgressDialog(R.string.loading)
                Logger2.logDebug(LOG_TAG, "startAction")
                val context = helpPresenter.view?.getActivityContext()
                CommonUtils.createService(RecordApi::class.java, context, request, false).submitHelpAction(request, StartActionCallback(helpPresenter))
                Omega.trackEvent("iov_app_safe_help_detect_start_ck")
            }
        }
    }

    /**
     * Queues the same result event that onHelpFinished sends, with the given outcome.
     */
    fun reportDetectResult(success: Boolean) {
        ThreadPools.getSecondSingleThreadExecutor().execute(ReportResultTask(success))
    }

    /**
     * Success path: updates the screen, ends the action on the device through releaseResources,
     * and reports a true result.
     */
    override fun onHelpFinished() {
        updateState(STATE_SUCCESS)
        releaseResources()
        ThreadPools.getSecondSingleThreadExecutor().execute(ReportResultTask(true))
    }

    /**
     * Builds the detect result event off the main thread; success is sent as the string true or
     * false.
     */
    private class ReportResultTask(val success: Boolean) : Runnable {
        override fun run() {
            val params = hashMapOf<String, Any?>()
            params["success"] = "" + success.toString()
            // Wi-Fi state is added only for failures and is read from the app-context instance of
            // ApWifiConnectManager.
            if (!success) {
                params["ssid"] = "" + ApWifiConnectManager.getInstance(ApplicationDelegate.getAppContext()).connectedSsid
                params["wifiName"] = ApWifiConnectManager.getInstance(ApplicationDelegate.getAppContext()).currentSsid
                params["scanWifi"] = "" + ApWifiConnectManager.getInstance(ApplicationDelegate.getAppContext()).scanSsids
            }
            CommonUtils.trackEvent("iov_app_safe_help_detect_result", params)
        }
    }
}
