/*
 * Runs a privacy-consent flow in its own process and reports to the main process over a local
 * socket. init must run first: it stores the config, resolves the current process name and
 * preferences, builds the socket address and, only in the privacy process, registers an
 * ActivityTracker. The tracker and notifyPrivacySigned each send a one-byte command (0 reject, 1
 * accept, 2 first activity created, 3 all activities stopped) through sendCommand. Acceptance is
 * saved to SharedPreferences, and if the main process cannot be reached, the launcher activity is
 * started to bring it back.
 */
package privacy.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.LocalSocket
import android.net.LocalSocketAddress
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.os.StrictMode
import android.text.TextUtils
import android.util.Log
import com.didichuxing.security.safecollector.WsgSecInfo
import java.io.DataOutputStream
import kotlin.system.exitProcess

/*
告知
PrivacyManager.notifyPrivacySigned
 */
object PrivacyManager {

    /**
     * The nullable fields are filled with defaults by init through copy, so the stored config
     * always has a context, preference name and key name.
     */
    data class Config(
        val context: Context?,         //为null时使用application
        val mainProcessName: String,   //主进程名，用于生成与主进程通信的socket地址
        val privacyProcessName: String,//隐私协议进程名，PrivacyManager通过该名称识别出隐私协议进程
        val preferenceName: String?,   //偏好设置文件名，为null时使用"<包名>_preferences"
        @JvmField val preferenceKeyName: String?,//偏好设置中持久化被同意隐私协议的key
        val launcherActivityClass: Class<out Activity>? //主进程不存在时需要启动的Activity，如果为null则不重启
    )

    /**
     * Assigned in init; reading it before init throws an uninitialized-property exception.
     */
    lateinit var sp: SharedPreferences

    private lateinit var currentProcessName: String

    /**
     * For example, a mainProcessName of "com.app" gives "com.app:PrivacyManager" in the abstract
     * namespace.
     */
    private lateinit var socketAddress: String

    lateinit var config: Config

    private lateinit var application: Application

    /**
     * Set only in the privacy process, so in other processes it stays null.
     */
    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null

    fun init(application: Application, conf: Config): Unit = synchronized(this) {
        // Because of the lock and this check, later calls are ignored and the first config wins.
        if (::config.isInitialized) return
        logError("init conf:$conf", null)
        this.application = application
        val packageName = if (conf.context != null) WsgSecInfo.packageName(conf.context)
            else WsgSecInfo.packageName(application)
        val targetContext = conf.context ?: application
        // For example, package "com.example" gives "com.example_preferences".
        val preferenceName = conf.preferenceName
            ?: "${packageName}_preferences"
        val keyName = conf.preferenceKeyName
            ?: "privacy_policy_ok"
        val current = conf.copy(
            context = targetContext,
            preferenceName = preferenceName,
            preferenceKeyName = keyName
        )
        this.config = current
        // Throws if getProcessName finds no name, which aborts init after config is already set.
        val processName = getProcessName(targetContext)!!

        currentProcessName = processName
        val preferences = targetContext.getSharedPreferences(current.preferenceName, Context.MODE_PRIVATE)
        sp = preferences
        socketAddress = "${current.mainProcessName}:PrivacyManager"

        // Other processes keep sp and the socket address but never track activities.
        if (processName != current.privacyProcessName) {
            return
        }
        //只有隐私协议进程才跟踪Activity生命周期
        val lifecycleCallbacks = ActivityTracker()
        this.lifecycleCallbacks = lifecycleCallbacks
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    //通过抽象命名空间的LocalSocket向主进程发送一个字节的命令，返回是否连接成功
    private fun sendCommand(command: Int): Boolean {
        var result = false
        // The current policy is saved so network access can be permitted for the socket work and
        // then restored at the end.
        val threadPolicy = StrictMode.getThreadPolicy()
        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder()
                .permitNetwork().build()
        )


        val socket = LocalSocket()
        val address = LocalSocketAddress(
            socketAddress,
            LocalSocketAddress.Namespace.ABSTRACT
        )
        try {
            // Fails when nothing listens on the address, for example when the main process is
            // gone, which leaves result false.
            socket.connect(address)
            result = true
        } catch (e: Exception) {
            logError("socket connect error", e)
        }
        if (result) {
            DataOutputStream(socket.outputStream).apply {
                writeByte(command)
                // Close errors are swallowed, so a connected send still reports true.
                runCatching {
                    close()
                    socket.close()
                }
            }
        }

        StrictMode.setThreadPolicy(threadPolicy)
        return result
    }

    @JvmStatic
    fun notifyPrivacySigned(ok: Boolean) {
        check(::config.isInitialized) { "Not initial" }
        val config0 = config
        logError("notifyPrivacySigned $ok", null)
        // Removing the tracker first means that stopping the consent activities afterwards no
        // longer sends command 3 or kills the process.
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        lifecycleCallbacks = null
        // The command is sent before the choice is persisted; its result only decides whether a
        // relaunch is needed.
        val socketOk = sendCommand(if (ok) 1 else 0)
        if (!ok) {
            //用户拒绝新的授权协议
        } else {
            logError("markPrivacySigned",null)
            // Only acceptance is written, so a rejection leaves any earlier stored value in place.
            sp.edit().putBoolean(config0.preferenceKeyName, ok).apply()
        }
        //用户同意协议但主进程已不存在时，启动launcherActivityClass重新拉起主进程
        if (!socketOk && ok) {
            when (config0.launcherActivityClass) {
                null -> {

                }
                else -> {
                    logError("launch activity ${config0.launcherActivityClass} for main process dead", null)
                    try {
                        // Non-null after init, because init's copy always sets the context.
                        val ctx = config0.context!!
                        Intent(ctx, config0.launcherActivityClass).apply {
                            // NEW_TASK lets the launch work when the stored context is not an
                            // Activity.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }.let { intent ->
                            ctx.startActivity(intent)
                        }

                    } catch (e: Exception) {
                        logError("launch activity ${config0.launcherActivityClass} error", e)
                    }
                }
            }
            return
        }
    }

    /**
     * 隐私协议进程中的Activity全部停止后，通知主进程并结束本进程
     */
    private class ActivityTracker : Application.ActivityLifecycleCallbacks {

        /**
         * Guards command 2 so it is sent once per tracker, on the first created activity.
         */
        private var firstActivityCreated: Boolean = false

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (!firstActivityCreated) {
                sendCommand(2)
                firstActivityCreated = true
            }
        }

        /**
         * Holds activities between start and stop; empty means none of this process's activities
         * is visible.
         */
        private val startedActivities = HashSet<Activity>()

        override fun onActivityStarted(activity: Activity) {
            startedActivities.add(activity)
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
            startedActivities.remove(activity)
            // A configuration change stops and then recreates the activity, so it is not treated
            // as leaving.
            if (startedActivities.isNotEmpty() || activity.isChangingConfigurations) {
                return
            }
            logError("notifyChildProcessStop", null)

            // The main process is told first, then this process ends itself; exitProcess follows
            // in case the kill returns.
            sendCommand(3)
            Process.killProcess(Process.myPid())
            exitProcess(0)
        }

        override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {
        }

    }

    private fun logError(string: String, e: Throwable?) {
        var localized: String = string
        // Appends the stack trace after a newline when an exception is given.
        e?.apply { localized += "\n" + Log.getStackTraceString(this) }
        Log.println(Log.INFO, "PrivacyManager", localized)
    }

    fun getProcessName(context: Context): String? {
        var processName: String? = null
        // API 28 and later expose the name directly; older versions read it through
        // ActivityThread.currentProcessName by reflection, and errors leave it null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName()
        } else {
            try {
                @SuppressLint("PrivateApi") val activityThread =
                    Class.forName("android.app.ActivityThread")
                val methodName = activityThread.getDeclaredMethod("currentProcessName")
                processName = methodName.invoke(null) as String
            } catch (e: Exception) {
            }
        }
        // A null or empty name falls back to finding the entry for this pid among the running app
        // processes.
        if (!TextUtils.isEmpty(processName)) {
            return processName
        }
        try {
            val io = Process.myPid()
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val appProcessInfoList = am.runningAppProcesses
            for (value in appProcessInfoList) {
                if (value.pid == io) {
                    return value.processName
                }
            }
        } catch (e: Exception) {
        }
        // Reached when no source yields a name, which makes init's non-null assertion throw.
        return null
    }
}
