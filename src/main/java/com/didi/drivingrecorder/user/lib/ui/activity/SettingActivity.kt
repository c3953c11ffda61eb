/*
 * Settings screen that binds its views in onCreate and routes every click through one onClick,
 * which compares the clicked view by identity. A forward-collision entry is shown only when a
 * device with a non-empty id is held and either of its two config flags is on. onResume then
 * toggles a notice on that entry from two first-use prefs. The logout button and a successful
 * account cancellation share one logout path. The presenter is built last in onCreate and torn
 * down in onDestroy.
 */
package com.didi.drivingrecorder.user.lib.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.Logger2
import app.ui.listeners.BackClickListener
import com.didi.drivingrecorder.user.lib.core.TCPService
import app.driver.DriverConfig
import app.connect.biz.DeviceHolder
import app.prefs.store.FcwPrefs
import com.didi.drivingrecorder.user.lib.presenter.SettingPresenter
import com.didi.drivingrecorder.user.lib.ui.activity.fcw.FcwMainActivity
import com.didi.drivingrecorder.user.lib.ui.view.SettingItemView
import com.didi.drivingrecorder.user.lib.widget.view.TitleBar
import com.didi.unifylogin.api.OneLoginFacade
import com.didi.unifylogin.listener.LoginListeners
import com.didichuxing.omega.sdk.Omega

/**
 * 设置
 */
class SettingActivity : BaseActivity(), View.OnClickListener {
    /**
     * All lateinit views are assigned in onCreate; touching one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mItemAboutUs: SettingItemView
    private lateinit var mItemUpdate: SettingItemView
    private lateinit var mItemService: SettingItemView
    private lateinit var mTextLogout: TextView
    private lateinit var mTextAccount: TextView
    private lateinit var mItemAccountCancel: SettingItemView
    private lateinit var mLayoutFcw: RelativeLayout
    private lateinit var mTextFcwNotice: TextView
    private lateinit var mLineFcw: View
    /**
     * Stays null until the end of onCreate, so every use goes through a null-safe call.
     */
    private var presenter: SettingPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.garmetro.fleetdriver.user.R.layout.activity_setting)
        val titleBar = findViewById<TitleBar>(com.garmetro.fleetdriver.user.R.id.titlebar)
        titleBar.setLeftImageClick(BackClickListener(this))
        titleBar.setTitleText(com.garmetro.fleetdriver.user.R.string.dru_setting)
        mItemAccountCancel = findViewById(com.garmetro.fleetdriver.user.R.id.item_cancel_account)
        mItemAccountCancel.setOnClickListener(this)
        mTextAccount = findViewById(com.garmetro.fleetdriver.user.R.id.account)
        val store = OneLoginFacade.getStore()
        mTextAccount.text = store.phone
        val typeface =
            Typeface.createFromAsset(this.assets, "dinalternatebold.ttf")
        mTextAccount.typeface = typeface
        mItemAboutUs = findViewById(com.garmetro.fleetdriver.user.R.id.item_about_us)
        mItemAboutUs.setOnClickListener(this)
        mItemUpdate = findViewById(com.garmetro.fleetdriver.user.R.id.item_check_update)
        mItemUpdate.setOnClickListener(this)
        mItemService = findViewById(com.garmetro.fleetdriver.user.R.id.item_service)
        mItemService.setOnClickListener(this)
        mTextLogout = findViewById(com.garmetro.fleetdriver.user.R.id.text_logout)
        mTextLogout.setOnClickListener(this)
        mLayoutFcw = findViewById(com.garmetro.fleetdriver.user.R.id.layout_fcw)
        mLineFcw = findViewById(com.garmetro.fleetdriver.user.R.id.line_fcw)
        mTextFcwNotice = findViewById(com.garmetro.fleetdriver.user.R.id.text_notice)
        mLayoutFcw.setOnClickListener(this)
        // Runs only here, so the entry's visibility is fixed for this activity instance; onResume
        // relies on the value set now.
        refreshFcwVisibility()
        presenter = SettingPresenter(this, supportFragmentManager)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops and cleans up the presenter, then detaches its callback; the presenter reference
        // itself is not cleared.
        presenter?.let {
            it.stop()
            it.cleanup()
            it.callback = null
        }
    }

    override fun onResume() {
        super.onResume()
        // The notice is updated only while the entry is visible; when the entry is hidden, the
        // notice keeps its last state.
        if (mLayoutFcw.visibility == View.VISIBLE) {
            // Example: isFirstFrontCar true and isFirstTooClose false gives show = true, so the
            // notice is VISIBLE.
            val show = FcwPrefs.getInstance().isFirstFrontCar || FcwPrefs.getInstance().isFirstTooClose
            mTextFcwNotice.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    private fun cancelAccount() {
        // Cancelling only logs; success runs the same logout() as the logout button, which ends
        // this screen.
        OneLoginFacade.getAction().go2CancellationAccount(this, object : LoginListeners.CancelAccFinishListener {
            override fun onCancel() {
                Logger2.logError("SettingActivity", "取消")

            }

            override fun onSuccess(activity: Activity?) {
                logout()
                Logger2.logError("SettingActivity", "注销成功")

            }

        })

    }

    /**
     * Uses reference equality against the bound fields; a click from any other view falls through
     * all branches and does nothing.
     */
    override fun onClick(v: View) {
        if (v === mItemAboutUs) {
            Omega.trackEvent("car_recorder_set_aboutwe_ck")
            startActivity(Intent(this, AboutActivity::class.java))
        } else if (v === mItemUpdate) {
            Omega.trackEvent("car_recorder_set_updated_ck")
            // Both presenter flags are reset to false before checkUpdate on every tap; if
            // presenter is null, nothing runs.
            presenter?.apply {
                // 检查更新
                showDialog = false
                checking = false
                checkUpdate()
            }
        } else if (v === mItemService) {
            Omega.trackEvent("car_recorder_set_privacy_ck")
            WebViewActivity.startWithUrl(
                this@SettingActivity,
                "https://static.example/privacy/index.html"
            )
        } else if (v === mTextLogout) {
            Omega.trackEvent("car_recorder_set_signout_ck")
            logout()
        } else if (v === mItemAccountCancel) {
            cancelAccount()
        } else if (v === mLayoutFcw) {
            openFcwMain()
        }
    }

    private fun refreshFcwVisibility() {
        val device = DeviceHolder.getInstance().device
        // Null device, null deviceId, or an empty deviceId all give false, e.g. deviceId "" →
        // hasDevice = false.
        val hasDevice = device != null && device.deviceId?.isNotEmpty() == true
        Logger2.logError("settingTag", "hasDevice:" + hasDevice)
        // 有设备且任一前车碰撞预警配置开启时显示，否则不显示
        val EnableFcw =
            DriverConfig.getInstance().isFcwFrontCarEnabled || DriverConfig.getInstance().isFcwTooCloseEnabled
        // Example: a device is present, front-car is off and too-close is on, so showFcw = true
        // and both the layout and its divider line show.
        val showFcw = hasDevice && EnableFcw
        mLayoutFcw.visibility = if (showFcw) View.VISIBLE else View.GONE
        mLineFcw.visibility = if (showFcw) View.VISIBLE else View.GONE
    }

    private fun openFcwMain() {
        FcwMainActivity.companion.start(this)
    }

    /**
     * Logs out first, then stops TCPService, hands the result back and finishes, so the caller
     * sees the logout only after the service stop has been requested.
     */
    private fun logout() {
        OneLoginFacade.getAction().loginOut(applicationContext)
        val intent = Intent(this, TCPService::class.java)
        stopService(intent)
        // The caller gets RESULT_OK with an Intent whose action is "logout".
        setResult(Activity.RESULT_OK, Intent("logout"))
        finish()
    }
}
