package app.connect.biz;

/**
 * Has no methods; ApConnectManager casts every registered observer to ConnectionNotifier.Observer.
 */
public interface ConnectObserver {
}
