// Stand-in for the third-party login SDK (not available here): the result of an authorization.
package ext.core.thirdparty.base;

public interface ThirdLoginCallback {
    void onFailure(String msg);
}
