/*
 * Keeps one process-wide LoginTypeCallback in a static field, which the Companion getter and
 * setter read and replace; the getter returns null until a callback has been stored.
 */
package com.didi.unifylogin.callback;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CallbackManager {
    public static LoginTypeCallback loginTypeCallback;
    public static final CallbackManager.Companion Companion = new CallbackManager.Companion((DefaultConstructorMarker)null);

    public static final class Companion {
        public final LoginTypeCallback getLoginTypeCallback() {
            return CallbackManager.loginTypeCallback;
        }

        public final void setLoginTypeCallback(LoginTypeCallback callback) {
            CallbackManager.loginTypeCallback = callback;
        }
        public Companion() {
        }

        /**
         * Only delegates to the no-argument constructor; the static Companion instance is created
         * through it with a null marker.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public interface LoginTypeCallback {
        void onSuccess();
    }
}
