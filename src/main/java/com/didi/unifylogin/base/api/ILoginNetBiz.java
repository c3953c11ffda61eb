/*
 * Declares the login server's endpoints for the RPC layer. Each method names its path and sends
 * its param through CustomSerializer, and GsonDeserializer reads the reply into the callback's
 * type. A transport failure reaches the callback's onFailure with an IOException. A server refusal
 * still arrives in onSuccess, with a nonzero errno, so callers must check both paths, as
 * go2CancellationAccount does. Replies are delivered on the main thread, so callbacks may show
 * errors or change views directly. A new endpoint needs the same set of annotations to be called
 * the same way.
 */
package com.didi.unifylogin.base.api;

import com.didi.drivingrecorder.net.http.CustomSerializer;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didi.unifylogin.base.net.pojo.request.CheckIdentityParam;
import com.didi.unifylogin.base.net.pojo.request.ConfirmQRParam;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.GateKeeperParam;
import com.didi.unifylogin.base.net.pojo.request.GetIdentityParam;
import com.didi.unifylogin.base.net.pojo.request.LoginStatParam;
import com.didi.unifylogin.base.net.pojo.request.LoginTypeParam;
import com.didi.unifylogin.base.net.pojo.request.ResetEmailParam;
import com.didi.unifylogin.base.net.pojo.request.ResetPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.SendCodeParam;
import com.didi.unifylogin.base.net.pojo.request.SetCellParam;
import com.didi.unifylogin.base.net.pojo.request.SetEmailParam;
import com.didi.unifylogin.base.net.pojo.request.SetPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.SignInByCodeParam;
import com.didi.unifylogin.base.net.pojo.request.SignInByFaceParam;
import com.didi.unifylogin.base.net.pojo.request.SignInByIdentityParam;
import com.didi.unifylogin.base.net.pojo.request.SimpleParam;
import com.didi.unifylogin.base.net.pojo.request.VerifyCodeParam;
import com.didi.unifylogin.base.net.pojo.request.VerifyPersonInfoParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;
import com.didi.unifylogin.base.net.pojo.response.GetEmailInfoResponse;
import com.didi.unifylogin.base.net.pojo.response.LoginTypeResponse;
import com.didi.unifylogin.base.net.pojo.response.SetCellResponse;
import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;
import com.didi.unifylogin.base.net.pojo.response.SignInByCodeResponse;
import com.didi.unifylogin.base.net.pojo.response.SignInByFaceResponse;
import com.didi.unifylogin.base.net.pojo.response.SignInByIdentityResponse;
import com.didi.unifylogin.base.net.pojo.response.VerifyCodeResponse;
import com.didi.unifylogin.base.net.pojo.response.VerifyPersonInfoResponse;

/**
 * The login server's calls: each posts its request as JSON and answers on the main thread.
 * LoginModel.getNet makes it with the app's RPC layer.
 */
public interface ILoginNetBiz extends RpcService {

    /** Signs in with an SMS code. */
    @Path("/login/signInByCode") @Post(contentType = "application/json;charset=UTF-8") @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void signInByCode(@BodyParameter("") SignInByCodeParam param, @TargetThread(ThreadType.MAIN) Callback<SignInByCodeResponse> callback);

    /** The roles and user type of a cell. */
    @Path("/login/gateKeeper") @Post(contentType = "application/json;charset=UTF-8") @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void gateKeeper(@BodyParameter("") GateKeeperParam param, @TargetThread(ThreadType.MAIN) Callback<GateKeeperResponse> callback);

    /** Sends a code to the cell (code_type: 0 SMS, 1 voice). */
    @Path("/login/sendCode") @Post(contentType = "application/json;charset=UTF-8") @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void sendCode(@BodyParameter("") SendCodeParam param, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    /** The login ways the server offers now. */
    @Path("/login/getLoginType") @Post(contentType = "application/json;charset=UTF-8") @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void getLoginType(@BodyParameter("") LoginTypeParam param, @TargetThread(ThreadType.MAIN) Callback<LoginTypeResponse> callback);

    /**
     * This returns only a BaseResponse, so the caller learns nothing beyond errno and error.
     */
    @Path("/login/loginStat") @Post(contentType = "application/json;charset=UTF-8") @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void loginStat(@BodyParameter("") LoginStatParam param, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    /**
     * Posts a SignInByFaceParam and delivers the reply as a SignInByFaceResponse.
     */
    @Path("/login/signInByFace") @Post(contentType = "application/json;charset=UTF-8") @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void signInByFace(@BodyParameter("") SignInByFaceParam param, @TargetThread(ThreadType.MAIN) Callback<SignInByFaceResponse> callback);

    /**
     * Posts a SignInByIdentityParam and delivers the reply as a SignInByIdentityResponse.
     */
    @Path("/login/signInByIdentity") @Post(contentType = "application/json;charset=UTF-8") @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void signInByIdentity(@BodyParameter("") SignInByIdentityParam param, @TargetThread(ThreadType.MAIN) Callback<SignInByIdentityResponse> callback);

    /**
     * This returns only a BaseResponse, so the result is errno and error alone.
     */
    @Path("/login/checkUserIdentity") @Post(contentType = "application/json;charset=UTF-8") @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void checkUserIdentity(@BodyParameter("") CheckIdentityParam param, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    /**
     * Posts a VerifyPersonInfoParam and delivers the reply as a VerifyPersonInfoResponse.
     */
    @Path("/login/verifyPersonInfo") @Post(contentType = "application/json;charset=UTF-8") @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void verifyPersonInfo(@BodyParameter("") VerifyPersonInfoParam param, @TargetThread(ThreadType.MAIN) Callback<VerifyPersonInfoResponse> callback);

    /**
     * This returns only a BaseResponse, so a caller checks errno for the outcome.
     */
    @Path("/login/confirmQRCodeLogin") @Post(contentType = "application/json;charset=UTF-8") @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void confirmQRCodeLogin(@BodyParameter("") ConfirmQRParam param, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    /**
     * Unlike setPassword and resetPassword, this reply is read as a BaseLoginSuccessResponse.
     */
    @Path("/login/forgetPassword") @Post(contentType = "application/json;charset=UTF-8") @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void forgetPassword(@BodyParameter("") ForgetPasswordParam param, @TargetThread(ThreadType.MAIN) Callback<BaseLoginSuccessResponse> callback);

    /**
     * This returns only a BaseResponse, with errno and error.
     */
    @Path("/login/setPassword") @Post(contentType = "application/json;charset=UTF-8") @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void setPassword(@BodyParameter("") SetPasswordParam param, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    /**
     * This returns only a BaseResponse, with errno and error.
     */
    @Path("/login/resetPassword") @Post(contentType = "application/json;charset=UTF-8") @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void resetPassword(@BodyParameter("") ResetPasswordParam param, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    /**
     * The reply is read only as a BaseResponse, so no fields beyond errno and error are parsed.
     */
    @Path("/login/getIdentity") @Post(contentType = "application/json;charset=UTF-8") @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void getIdentity(@BodyParameter("") GetIdentityParam param, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    /**
     * Posts a SetCellParam and delivers the reply as a SetCellResponse.
     */
    @Path("/login/setCell") @Post(contentType = "application/json;charset=UTF-8") @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void setCell(@BodyParameter("") SetCellParam param, @TargetThread(ThreadType.MAIN) Callback<SetCellResponse> callback);

    /**
     * This takes a SimpleParam, like cancelAccount, and delivers the reply as a
     * GetEmailInfoResponse.
     */
    @Path("/login/getEmailInfo") @Post(contentType = "application/json;charset=UTF-8") @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void getEmailInfo(@BodyParameter("") SimpleParam param, @TargetThread(ThreadType.MAIN) Callback<GetEmailInfoResponse> callback);

    /**
     * This takes a SimpleParam and returns only a BaseResponse.
     */
    @Path("/login/activateEmail") @Post(contentType = "application/json;charset=UTF-8") @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void activateEmail(@BodyParameter("") SimpleParam param, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    /**
     * This shares the SetEmailResponse reply type with setEmail.
     */
    @Path("/login/resetEmail") @Post(contentType = "application/json;charset=UTF-8") @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void resetEmail(@BodyParameter("") ResetEmailParam param, @TargetThread(ThreadType.MAIN) Callback<SetEmailResponse> callback);

    /**
     * Posts a SetEmailParam and delivers the reply as a SetEmailResponse.
     */
    @Path("/login/setEmail") @Post(contentType = "application/json;charset=UTF-8") @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void setEmail(@BodyParameter("") SetEmailParam param, @TargetThread(ThreadType.MAIN) Callback<SetEmailResponse> callback);

    /**
     * Posts a VerifyCodeParam and delivers the reply as a VerifyCodeResponse.
     */
    @Path("/login/verifyCode") @Post(contentType = "application/json;charset=UTF-8") @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void verifyCode(@BodyParameter("") VerifyCodeParam param, @TargetThread(ThreadType.MAIN) Callback<VerifyCodeResponse> callback);

    /** Cancels the account of the ticket's user. */
    @Path("/login/cancelAccount") @Post(contentType = "application/json;charset=UTF-8") @Serialization(CustomSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void cancelAccount(@BodyParameter("") SimpleParam param, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);
}
