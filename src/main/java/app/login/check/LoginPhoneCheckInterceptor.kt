/*
 * Lets a login or registration attempt go ahead only after a server check of the phone number. The
 * number is RSA-encrypted with a built-in public key, Base64-encoded into a CheckUserRequest and
 * sent through CheckUserService. The RPC callback then calls either callback.onContinue or
 * callback.onInterrupt, so the login flow waits until the response or the failure arrives.
 */
package app.login.check

import android.util.Base64
import common.util.CommonUtils
import app.net.api.CheckUserService
import com.didi.unifylogin.listener.LoginListeners
import com.didichuxing.foundation.rpc.RpcService
import com.garmetro.fleetdriver.user.net.request.CheckUserRequest
import com.garmetro.fleetdriver.user.net.response.CheckUserResponse
import com.garmetro.fleetdriver.user.ui.activity.LoginActivity
import java.io.IOException
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

class LoginPhoneCheckInterceptor(private val activity: LoginActivity) : LoginListeners.BeforeLoginRegisterInterceptor {

    override fun onInterceptor(phone: String, callback: LoginListeners.BeforeInterceptorCallback) {
        val request = CheckUserRequest()

        // Any exception while building the key or encrypting is printed and replaced by an empty
        // string, and the check request is still sent.
        val phoneEncode = try {
            val publicKeyBuffer: ByteArray = Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCbW/eZ96YAZQ1PwWA+jTPQSO02p8ULrIrz1z42ABu5ikCF1SfN+ilH/gnW1S8cKx4Ka+r11UJb2PVv3jcLQYE5EdtXkR86Agixkqgz5s8T3LV5q78K2uoJlWS3rIEnTMjGeSFOfEBTBMIDI4aJYRet/rzLgk+BWJF50+19UOspTQIDAQAB", Base64.DEFAULT)
            val keyFactory = KeyFactory.getInstance("RSA")
            val keySpec = X509EncodedKeySpec(publicKeyBuffer)
            val publicKey = keyFactory.generatePublic(keySpec) as RSAPublicKey
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            // The phone text is turned into UTF-8 bytes before encryption.
            val encryptedData = cipher.doFinal(phone.toByteArray(Charset.forName("UTF-8")))
            Base64.encodeToString(encryptedData, Base64.DEFAULT)
        }catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        request.phoneEncode = phoneEncode

        var service : CheckUserService = CommonUtils.createService(CheckUserService::class.java, activity, request, false)
        service.checkUser(request,  object : RpcService.Callback<CheckUserResponse>{
            override fun onFailure(throwable: IOException) {
                callback.onInterrupt("网络错误")

            }
            override fun onSuccess(result: CheckUserResponse) {

                // Only code 200 with data.status 0 lets the login continue. Code 400, any other
                // code and transport failures all interrupt with the same fixed message, while a
                // nonzero status passes the server's errorMsg through.
                if (result.code == 400) {
                    callback.onInterrupt("网络错误")
                } else if(result.code == 200) {
                    if (result.data.status == 0) {
                        // 正常
                        callback.onContinue()
                    } else {
                        callback.onInterrupt(result.data.errorMsg)
                    }
                } else {
                    callback.onInterrupt("网络错误")
                }
            }
        })
    }
}
