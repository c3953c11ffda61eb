// Stand-in for the carrier one-key SDK (not available here): the SDK's login handler, which the
// module only passes around.
package ext.core.thirdparty.base.onekey;

public interface OneKeyLoginHandler {
}
