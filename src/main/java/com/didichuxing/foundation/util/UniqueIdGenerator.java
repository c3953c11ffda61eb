/*
 * Builds a 16-byte identifier from four big-endian 4-byte fields and returns it hex-encoded: an
 * IPv4 address or random bytes, the current time in seconds, the process id, and a process-wide
 * counter. Each field's offset comes from the POSITION and SIZE constants, and each field starts
 * where the previous one ends.
 */
package com.didichuxing.foundation.util;

import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 唯一标识生成器
 */
@Deprecated
public abstract class UniqueIdGenerator {

    /**
     * 计数器
     */
    public static final AtomicInteger sCounter           = new AtomicInteger(new SecureRandom().nextInt());
    /**
     * 填充位数
     */
    private static final int           FILL_BITS          = 0;
    /**
     * UUID长度
     */
    private static final int           GUID_MAXSIZE       = 16;

    /**
     * 标识生成位置
     */
    private static final int           DEFAULT_POSITION   = 0;
    /**
     * 标识长度
     */
    private static final int           DEFAULT_SIZE       = 4;

    /**
     * 时间戳生成位置
     */
    private static final int           TIMESTAMP_POSITION = DEFAULT_POSITION + DEFAULT_SIZE;
    /**
     * 时间戳长度
     */
    private static final int           TIMESTAMP_SIZE     = 4;

    /**
     * 进程编号生成位置
     */
    private static final int           PID_POSITION       = TIMESTAMP_POSITION + TIMESTAMP_SIZE;
    /**
     * 进程编号长度
     */
    private static final int           PID_SIZE           = 4;

    /**
     * 计数器生成位置
     */
    private static final int           COUNTER_POSITION   = PID_POSITION + PID_SIZE;
    /**
     * 计数器长度
     */
    private static final int           COUNTER_SIZE       = 4;

    /**
     * 生成唯一标识
     */
    public static final String generate() {
        final byte[] bytes = new byte[GUID_MAXSIZE + FILL_BITS];
        // [0,3]
        int position = DEFAULT_POSITION;
        // When no address is available, four SecureRandom bytes fill the slot instead, so the
        // first field is still filled.
        final InetAddress ipv4 = NetworkUtil.getIpv4Address();
        final byte[] ipv4Address;
        if (null != ipv4) {
            ipv4Address = ipv4.getAddress();
        } else {
            ipv4Address = new byte[DEFAULT_SIZE];
            new SecureRandom().nextBytes(ipv4Address);
        }
        // Copies the address bytes starting at offset 0; a 4-byte IPv4 address fills exactly
        // [0,3].
        System.arraycopy(ipv4Address, 0, bytes, position, ipv4Address.length);
        // [4,7]
        position = TIMESTAMP_POSITION;
        // Seconds since the epoch, cut to the low 32 bits by the int cast; for example, 0x65A1B2C3
        // is written as bytes 65 A1 B2 C3 at offsets 4 to 7.
        final int currentSeconds = (int)(System.currentTimeMillis() / 1000 & 0xFFFFFFFF);
        bytes[position] = (byte)(currentSeconds >> 24 & 0xFF);
        bytes[position + 1] = (byte)(currentSeconds >> 16 & 0xFF);
        bytes[position + 2] = (byte)(currentSeconds >> 8 & 0xFF);
        bytes[position + 3] = (byte)(currentSeconds & 0xFF);
        // [8,11]
        position = PID_POSITION;
        final int pid = android.os.Process.myPid();
        bytes[position] = (byte)(pid >> 24 & 0xFF);
        bytes[position + 1] = (byte)(pid >> 16 & 0xFF);
        bytes[position + 2] = (byte)(pid >> 8 & 0xFF);
        bytes[position + 3] = (byte)(pid & 0xFF);
        //[12,15]
        position = COUNTER_POSITION;
        // The counter starts at a random value and getAndIncrement is atomic, so concurrent calls
        // in one process get different values; it wraps around on int overflow.
        final int counterValue = sCounter.getAndIncrement();
        bytes[position] = (byte)(counterValue >> 24 & 0xFF);
        bytes[position + 1] = (byte)(counterValue >> 16 & 0xFF);
        bytes[position + 2] = (byte)(counterValue >> 8 & 0xFF);
        bytes[position + 3] = (byte)(counterValue & 0xFF);
        return AlgorithmUtil.toHexString(bytes);
    }

}
