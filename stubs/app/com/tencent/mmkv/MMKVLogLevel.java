package com.tencent.mmkv;

/**
 * Stand-in for MMKV's log level (see MMKV).
 */
public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
