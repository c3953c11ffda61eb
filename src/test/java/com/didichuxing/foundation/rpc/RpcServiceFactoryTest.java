/*
 * Checks the services RpcServiceFactory builds from annotated interfaces. These are PrivacyService
 * calls that send query parameters, a ControlApi JSON-body POST carrying headers set through
 * InterceptorUtil, and failures for an HTTP error and a closed port. Every call takes a callback:
 * Result records the value or the IOException and whether the callback ran on the main looper, and
 * await() polls until one arrives. Stubs serves the routes, and the app.hosts system property
 * points a host at a local port.
 */
package com.didichuxing.foundation.rpc;

import android.os.Looper;

import com.didi.drivingrecorder.net.http.DDRpcCallback;
import com.didi.drivingrecorder.net.http.InterceptorUtil;
import com.didi.drivingrecorder.user.lib.biz.net.request.ControlCheckRequest;
import com.didi.drivingrecorder.user.lib.biz.net.response.ControlCheckResponse;
import com.garmetro.fleetdriver.user.net.request.PrivacyPoplistRequest;
import com.garmetro.fleetdriver.user.net.request.PrivacySignRequest;
import com.garmetro.fleetdriver.user.net.response.PrivacyResponse;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Collections;

import app.net.api.PrivacyService;
import app.rpc.ControlApi;
import host.Wait;
import host.stub.ApiStub;
import host.stub.Stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RpcServiceFactoryTest {

    /**
     * Base URL of the privacy service, whose host the routes of Stubs answer.
     */
    static final String PRIVACY = "https://api.ridehail.example/gulfstream/confucius/";

    /** The last result or failure of a call, and whether it arrived on the main thread. */
    static class Result<T> implements RpcService.Callback<T> {
        T value;
        IOException failure;
        boolean onMain;

        @Override
        public void onSuccess(T result) {
            // Recorded on both paths so tests can check main-thread delivery for successes and
            // failures alike.
            onMain = Looper.myLooper() == Looper.getMainLooper();
            value = result;
        }

        @Override
        public void onFailure(IOException e) {
            onMain = Looper.myLooper() == Looper.getMainLooper();
            failure = e;
        }

        /**
         * Polls for up to 5 seconds, then returns this so a call can be awaited and read in one
         * expression.
         */
        Result<T> await() {
            Wait.until(() -> value != null || failure != null, 5000);
            return this;
        }
    }

    @Before
    public void setUp() throws IOException {
        Stubs.start();
    }

    @After
    public void tearDown() {
        Stubs.stop();
    }

    PrivacyService privacy(String baseUrl) {
        return new RpcServiceFactory(RuntimeEnvironment.getApplication()).newRpcService(PrivacyService.class, baseUrl);
    }

    /**
     * Fetches the pop-up list for one token and asserts it arrived on the main thread with errno
     * 0.
     */
    PrivacyResponse popList(String token) {
        PrivacyPoplistRequest request = new PrivacyPoplistRequest();
        request.setToken(token);
        request.setAppid(120355);
        request.setCaller("fd_user_android");
        request.setLang("zh-CN");
        Result<PrivacyResponse> result = new Result<>();
        privacy(PRIVACY).getPopList(request, result);
        assertTrue(result.await().onMain);
        assertEquals(0, result.value.getErrno());
        return result.value;
    }

    @Test
    public void popListGetAndSignPostReachTheServerWithTheirQueryParameters() {
        PrivacyResponse before = popList("token-1");
        // The "app" scene maps to a document id, which keys the doc map. A document not yet signed
        // has status 0.
        String docId = before.getData().getScene_map().get("app");
        PrivacyResponse.DocMap doc = before.getData().getDoc_map().get(docId);
        assertEquals(0, doc.getStatus());
        assertNotNull(doc.getTitle());

        PrivacySignRequest sign = new PrivacySignRequest();
        sign.setToken("token-1");
        sign.setAppid(120355);
        sign.setCaller("fd_user_android");
        sign.setScene("app");
        sign.setDoc_id(doc.getDoc_id());
        Result<PrivacyResponse> signed = new Result<>();
        privacy(PRIVACY).signPrivacy(sign, signed);
        assertEquals(0, signed.await().value.getErrno());

        // Signing is kept per token: token-1 now sees status 1, while token-2 still sees 0.
        assertEquals(1, popList("token-1").getData().getDoc_map().get(docId).getStatus());
        assertEquals(0, popList("token-2").getData().getDoc_map().get(docId).getStatus());
    }

    @Test
    public void jsonBodyPostCarriesTheInterceptorHeaders() {
        JsonObject[] seen = new JsonObject[1];
        String[] token = new String[1];
        // The route records the JSON body and token header and answers with examId equal to jobId
        // times 10, so jobId 42 gives 420.
        Stubs.api.route("POST", "/openapi/device/check", call -> {
            seen[0] = call.json();
            token[0] = call.header("token");
            return Collections.singletonMap("examId", call.json().get("jobId").getAsLong() * 10);
        });
        // The test expects this header on the request that follows, which is how the interceptor
        // path is proved.
        InterceptorUtil.appendHeader("token", "t-42");
        ControlCheckRequest request = new ControlCheckRequest();
        request.setGvId(7);
        request.setJobId(42);
        ControlCheckResponse[] reply = new ControlCheckResponse[1];
        new RpcServiceFactory(RuntimeEnvironment.getApplication()).newRpcService(ControlApi.class, "https://api.example/")
                .checkDevice(request, new DDRpcCallback<ControlCheckResponse>() {
                    @Override
                    public void onSuccess(ControlCheckResponse result) {
                        reply[0] = result;
                    }
                });
        Wait.until(() -> reply[0] != null, 5000);
        assertEquals(7, seen[0].get("gvId").getAsLong());
        assertEquals("t-42", token[0]);
        assertEquals(420, reply[0].getExamId());
        assertTrue(reply[0].isSuccess());
    }

    @Test
    public void httpErrorAndUnreachableHostReachOnFailure() throws IOException {
        Result<PrivacyResponse> missing = new Result<>();
        // An unknown path on the same host gives 404, which arrives as an IOException whose
        // message contains the status.
        privacy("https://api.ridehail.example/nowhere/").getPopList(new PrivacyPoplistRequest(), missing);
        assertTrue(missing.await().failure.getMessage().contains("404"));

        int closedPort;
        // Binding port 0 gets a free port. Closing the socket at once leaves nothing listening
        // there.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Points the privacy host at that closed port, so the connection fails. The failure must
        // still arrive through onFailure on the main thread.
        System.setProperty("app.hosts", "api.ridehail.example=127.0.0.1:" + closedPort);
        Result<PrivacyResponse> unreachable = new Result<>();
        privacy(PRIVACY).getPopList(new PrivacyPoplistRequest(), unreachable);
        assertNotNull(unreachable.await().failure);
        assertTrue(unreachable.onMain);
    }
}
