package com.didichuxing.omega.sdk.common.record;

import java.util.HashMap;

/**
 * Stand-in (analytics SDK): a record is a map of short keys to values.
 */
public class ChanceRecord extends HashMap<String, Object> {
}
