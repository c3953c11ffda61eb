// Stand-in for the carrier one-key SDK (not available here): a carrier supplier, which the module
// only passes around.
package com.didi.thirdpartylogin.base;

public interface OneKey {
}
