package fcw.viewmodel;

public interface WarningCallbacks {

    /**
     * onFailure receives the channel error code, for example 8001 on timeout.
     */
    interface Callback<T> {
        void onSuccess(T res);

        void onFailure(int code);
    }
}
