/*
 * Lazily collects device, app, locale and network values through per-value getters, each caching
 * its result in a public volatile static field. Most getters follow one pattern: an unlocked check
 * for an empty string or 0, the same check again under that value's own lock, a permission gate
 * through DAQUtils.isAllowCallApi, then one call into AppInfoCollector, DeviceInfoCollector,
 * TimeZoneCollector, NetworkCollector or DeviceUtils. An empty string or 0 means not yet
 * collected, so a denied or empty result is not remembered and the next call tries again.
 * androidId and imsi return a literal empty string, and osType holds a fixed value.
 */
package com.didichuxing.security.safecollector;

import android.content.Context;
import android.text.TextUtils;

/**
 * A group of static functions which lazily collect and cache device and app data.
 */
public final class StableData {

    // 缓存的数据
    public static volatile String appName = "";
    /**
     * Numeric fields use 0 as the not-collected marker, the way string fields use an empty string,
     * so a genuine result of 0 looks uncollected and is fetched again on the next call.
     */
    public static volatile int appVersionCode = 0;
    public static volatile String appVersionIssue = "";
    public static volatile String appVersionName = "";
    public static volatile String osVersion = "";
    public static volatile String model = "";
    public static volatile String brand = "";
    public static volatile String cpu = "";
    public static volatile String cpuSerialNo = "";
    public static volatile String pixels = "";
    public static volatile int screenWidth = 0;
    public static volatile int screenHeight = 0;
    public static volatile String totalSpace = "";
    public static volatile String totalDisk = "";
    public static volatile String isRoot = "";
    public static volatile String androidId = "";
    public static volatile String deviceId = "";
    public static volatile String imsi = "";
    public static volatile String customId = "";
    public static volatile String suuid = "";
    public static volatile String screenSize = "";
    public static volatile String packageName = "";
    public static volatile int emulatorType = 0;
    public static volatile int utcOffset = 0;
    public static volatile String countryCode = "";
    public static volatile String locale = "";
    public static volatile String mcc = "";
    public static volatile String mnc = "";
    public static volatile String networkOperator = "";
    public static volatile String simCarrier = "";
    /**
     * Starts non-empty, unlike the other strings, so osType() normally returns it without doing
     * any work.
     */
    public static volatile String osType = "Android";

    // lock
    public static final Object appNameLock = new Object();
    /**
     * One lock per cached value, so a slow collection of one value, such as the root check, does
     * not block callers of another; a getter must lock the object that matches the field it
     * writes, as isRoot() and isRootBoolean() both do with isRootLock.
     */
    public static final Object packageNameLock = new Object();
    public static final Object appVersionCodeLock = new Object();
    public static final Object appVersionNameLock = new Object();
    public static final Object appVersionIssueLock = new Object();
    public static final Object osVersionLock = new Object();
    public static final Object modelLock = new Object();
    public static final Object brandLock = new Object();
    public static final Object cpuLock = new Object();
    public static final Object cpuSerialNoLock = new Object();
    public static final Object pixelsLock = new Object();
    public static final Object screenHeightLock = new Object();
    public static final Object screenWidthLock = new Object();
    public static final Object totalSpaceLock = new Object();
    public static final Object totalDiskLock = new Object();
    public static final Object isRootLock = new Object();
    public static final Object androidIdLock = new Object();
    public static final Object deviceIdLock = new Object();
    public static final Object imsiLock = new Object();
    public static final Object customIdLock = new Object();
    public static final Object suuidLock = new Object();
    public static final Object screenSizeLock = new Object();
    public static final Object emulatorTypeLock = new Object();
    public static final Object utcOffsetLock = new Object();
    public static final Object countryCodeLock = new Object();
    public static final Object localeLock = new Object();
    public static final Object mccLock = new Object();
    public static final Object mncLock = new Object();
    public static final Object networkOperatorLock = new Object();
    public static final Object simCarrierLock = new Object();

    /**
     * 应用名称（本地APKInfo）
     */
    public static String appName(Context context) {
        // The unlocked check is the fast path once a value is cached, and volatile on the field
        // makes a value written by another thread visible here without taking the lock.
        if (TextUtils.isEmpty(appName)) {
            synchronized (appNameLock) {
                // Checked again under the lock because another thread may have filled the field
                // while this one waited, which keeps the collector to one call per successful
                // value.
                if (TextUtils.isEmpty(appName)) {
                    // When the gate denies the call, the current empty value is returned with
                    // nothing collected or cached, so a later call made once the gate allows it
                    // can still fill the field.
                    if (!DAQUtils.isAllowCallApi(DeviceInfoNameEnum.appName)) {
                        return appName;
                    }
                    // If the collector returns an empty string, the field stays empty and the
                    // whole sequence, lock and gate included, repeats on the next call.
                    appName = AppInfoCollector.getAppName(context);
                }
            }
        }
        return appName;
    }

    /**
     * 移动应用版本号(本地APKInfo)
     */
    public static int appVersionCode(Context context) {
        // Same double-checked pattern as appName, with 0 in place of the empty string.
        if (appVersionCode == 0) {
            synchronized (appVersionCodeLock) {
                if (appVersionCode == 0) {
                    if (!DAQUtils.isAllowCallApi(DeviceInfoNameEnum.appVersionCode)) {
                        return appVersionCode;
                    }
                    // The Context is used only on the collecting call; once a value is cached,
                    // later calls ignore whatever Context they pass.
                    appVersionCode = AppInfoCollector.getAppVersionCode(context);
                }
            }
        }
        return appVersionCode;
    }

    /**
     * 移动应用版本标示(本地APKInfo)
     */
    public static String appVersionIssue(Context context) {
        if (TextUtils.isEmpty(appVersionIssue)) {
            synchronized (appVersionIssueLock) {
                if (TextUtils.isEmpty(appVersionIssue)) {
                    if (!DAQUtils.isAllowCallApi(DeviceInfoNameEnum.appVersionIssue)) {
                        return appVersionIssue;
                    }
                    appVersionIssue = AppInfoCollector.getAppVersionIssue(context);
                }
            }
        }
        return appVersionIssue;
    }


    /**
     * 移动应用版本名称(本地APKInfo)
     */
    public static String appVersionName(Context context) {
        if (TextUtils.isEmpty(appVersionName)) {
            synchronized (appVersionNameLock) {
                if (TextUtils.isEmpty(appVersionName)) {
                    if (!DAQUtils.isAllowCallApi(DeviceInfoNameEnum.appVersionName)) {
                        return appVersionName;
                    }
                    appVersionName = AppInfoCollector.getAppVersionName(context);
                }
            }
        }
        return appVersionName;
    }

    /**
     * Android系统版本
     */
    public static String osVersion() {
        // Context-free getters like this one read process-wide values, so the first successful
        // result serves every caller for the life of the process.
        if (TextUtils.isEmpty(osVersion)) {
            synchronized (osVersionLock) {
                if (TextUtils.isEmpty(osVersion)) {
                    if (!DAQUtils.isAllowCallApi(DeviceInfoNameEnum.osVersion)) {
                        return osVersion;
                    }
                    osVersion = AppInfoCollector.getOsVersion();
                }
            }
        }
        return osVersion;
    }

    /**
     * 设备型号
     */
    public static String model() {
        if (TextUtils.isEmpty(model)) {
            synchronized (modelLock) {
                if (TextUtils.isEmpty(model)) {
                    if (!DAQUtils.isAllowCallApi(DeviceInfoNameEnum.model)) {
                        return model;
                    }
                    model = DeviceInfoCollector.getModel();
                }
            }
        }
        return model;
    }

    /**
     * 设备品牌
     */
    public static String brand() {
        if (TextUtils.isEmpty(brand)) {
            synchronized (brandLock) {
                if (TextUtils.isEmpty(brand)) {
                    if (!DAQUtils.isAllowCallApi(DeviceInfoNameEnum.brand)) {
                        return brand;
                    }
                    brand = DeviceInfoCollector.getBrand();
                }
            }
        }
        return brand;
    }

    /**
     * CPU型号
     */
    public static String cpu() {
        if (TextUtils.isEmpty(cpu)) {
            synchronized (cpuLock) {
                if (TextUtils.isEmpty(cpu)) {
                    if (!DAQUtils.isAllowCallApi(DeviceInfoNameEnum.cpu)) {
                        return cpu;
                    }
                    cpu = DeviceInfoCollector.getCpu();
                }
            }
        }
        return cpu;
    }

    /**
     * CPU 序列号
     */
    public static String cpuSerialNo() {
        if (TextUtils.isEmpty(cpuSerialNo)) {
            synchronized (cpuSerialNoLock) {
                if (TextUtils.isEmpty(cpuSerialNo)) {
                    if (!DAQUtils.isAllowCallApi(DeviceInfoNameEnum.cpuSerialNo)) {
                        return cpuSerialNo;
                    }
                    cpuSerialNo = DeviceInfoCollector.getCPUSerialno();
                }
            }
        }
        return cpuSerialNo;
    }

    /**
     * 屏幕像素数
     */
    public static String pixels(Context context) {
        if (TextUtils.isEmpty(pixels)) {
            synchronized (pixelsLock) {
                if (TextUtils.isEmpty(pixels)) {
                    if (!DAQUtils.isAllowCallApi(DeviceInfoNameEnum.pixels)) {
                        return pixels;
                    }
                    pixels = DeviceInfoCollector.getPixels(context);
                }
            }
        }
        return pixels;
    }

    /**
     * 屏幕高度
     */
    public static int screenHeight(Context context) {
        if (screenHeight == 0) {
            synchronized (screenHeightLock) {
                if (screenHeight == 0) {
                    if (!DAQUtils.isAllowCallApi(DeviceInfoNameEnum.screenHeight)) {
                        return screenHeight;
                    }
                    // Height and width are cached independently under separate locks, so one can
                    // be filled while the other is still 0 and still being retried.
                    screenHeight = DeviceInfoCollector.getScreenHeight(context);
                }
            }
        }
        return screenHeight;
    }

    /**
     * 屏幕宽度
     */

    public static int screenWidth(Context context) {
        if (screenWidth == 0) {
            synchronized (screenWidthLock) {
                if (screenWidth == 0) {
                    if (!DAQUtils.isAllowCallApi(DeviceInfoNameEnum.screenWidth)) {
                        return screenWidth;
                    }
                    screenWidth = DeviceInfoCollector.getScreenWidth(context);
                }
            }
        }
        return screenWidth;
    }

    /**
     * 存储空间大小
     */

    public static String totalSpace() {
        if (TextUtils.isEmpty(totalSpace)) {
            synchronized (totalSpaceLock) {
                if (TextUtils.isEmpty(totalSpace)) {
                    if (!DAQUtils.isAllowCallApi(DeviceInfoNameEnum.totalSpace)) {
                        return totalSpace;
                    }
                    totalSpace = DeviceInfoCollector.getTotalSpace();
                }
            }
        }
        return totalSpace;
    }


    /**
     * 磁盘空间大小
     */

    public static String totalDisk(Context context) {
        if (TextUtils.isEmpty(totalDisk)) {
            synchronized (totalDiskLock) {
                if (TextUtils.isEmpty(totalDisk)) {
                    if (!DAQUtils.isAllowCallApi(DeviceInfoNameEnum.totalDisk)) {
                        return totalDisk;
                    }
                    // Unlike totalSpace(), this collector call needs the Context, and the two
                    // values are cached separately.
                    totalDisk = DeviceInfoCollector.getTotalDisk(context);
                }
            }
        }
        return totalDisk;
    }

    /**
     * Android系统是否已root
     * 1:root | 0:no root
     */
    public static String isRoot() {
        if (TextUtils.isEmpty(isRoot)) {
            synchronized (isRootLock) {
                if (TextUtils.isEmpty(isRoot)) {
                    if (!DAQUtils.isAllowCallApi(DeviceInfoNameEnum.isRoot)) {
                        return isRoot;
                    }
                    // The collector's string, "1" for rooted per the doc above, becomes the cached
                    // answer that isRootBoolean() also reads.
                    isRoot = DeviceInfoCollector.checkIsRoot();
                }
            }
        }
        return isRoot;
    }

    /**
     * Android系统是否已root
     * true:root | false:no root
     */
    public static boolean isRootBoolean() {
        // Shares both the isRoot field and isRootLock with isRoot(), so whatever isRoot() has
        // cached decides the answer here.
        if (TextUtils.isEmpty(isRoot)) {
            synchronized (isRootLock) {
                if (TextUtils.isEmpty(isRoot)) {
                    if (!DAQUtils.isAllowCallApi(DeviceInfoNameEnum.isRoot)) {
                        // With nothing cached and the gate closed, "".equals("1") is false, so the
                        // device is reported as not rooted.
                        return isRoot.equals("1");
                    }
                    // 不写入缓存，直接返回检测结果
                    return DeviceInfoCollector.checkIsRoot().equals("1");
                }
            }
        }
        // A cached "0", or any string other than "1", yields false.
        return isRoot.equals("1");
    }

    /**
     * 设备androidId，固定返回空字符串
     */
    public static String androidId(Context context) {
        return "";
    }

    /**
     * 设备标识
     */
    public static String deviceId(Context context) {
        // No isAllowCallApi gate here, unlike customId(), which calls the same
        // DeviceUtils.getDeviceId but caches into its own field, so deviceId can be filled while
        // customId is still empty because its gate denied the call.
        if (TextUtils.isEmpty(deviceId)) {
            synchronized (deviceIdLock) {
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = DeviceUtils.getDeviceId(context);
                }
            }
        }
        return deviceId;
    }

    /**
     * 设备的imsi号，固定返回空字符串
     */
    public static String imsi(Context context) {
        return "";
    }

    /**
     * 自定义ID标识（取自设备标识）
     */
    public static String customId(Context context) {
        if (TextUtils.isEmpty(customId)) {
            synchronized (customIdLock) {
                if (TextUtils.isEmpty(customId)) {
                    if (!DAQUtils.isAllowCallApi(DeviceInfoNameEnum.customId)) {
                        return customId;
                    }
                    customId = DeviceUtils.getDeviceId(context);
                }
            }
        }
        return customId;
    }

    /**
     * 获取Suuid唯一标识
     */
    public static String suuid(Context context) {
        if (TextUtils.isEmpty(suuid)) {
            synchronized (suuidLock) {
                if (TextUtils.isEmpty(suuid)) {
                    // Also ungated: collected by the first call that finds the field empty.
                    suuid = DeviceInfoCollector.getSuuid(context);
                }
            }
        }
        return suuid;
    }

    /**
     * 获取屏幕尺寸
     */
    public static String screenSize(Context context) {
        if (TextUtils.isEmpty(screenSize)) {
            synchronized (screenSizeLock) {
                if (TextUtils.isEmpty(screenSize)) {
                    if (!DAQUtils.isAllowCallApi(DeviceInfoNameEnum.screenSize)) {
                        return screenSize;
                    }
                    screenSize = DeviceInfoCollector.getScreenSize(context);
                }
            }
        }
        return screenSize;
    }

    /**
     * 应用包名
     */
    public static String packageName(Context context) {
        if (TextUtils.isEmpty(packageName)) {
            synchronized (packageNameLock) {
                if (TextUtils.isEmpty(packageName)) {
                    if (!DAQUtils.isAllowCallApi(DeviceInfoNameEnum.packageName)) {
                        return packageName;
                    }
                    // packageName has its own lock and cache, independent of appName, even though
                    // both come from AppInfoCollector with the same Context.
                    packageName = AppInfoCollector.getPackageName(context);
                }
            }
        }
        return packageName;
    }

    /**
     * 检测设备模拟器标记
     */
    public static int emulatorType(Context context) {
        // Because 0 is the unset marker, a collector result of 0 is not kept and detection runs
        // again on each call until it returns a non-zero type.
        if (emulatorType == 0) {
            synchronized (emulatorTypeLock) {
                if (emulatorType == 0) {
                    if (!DAQUtils.isAllowCallApi(DeviceInfoNameEnum.emulatorType)) {
                        return emulatorType;
                    }
                    emulatorType = DeviceInfoCollector.getEmulatorType(context);
                }
            }
        }
        return emulatorType;
    }

    /**
     * 手机当前UTC时间的偏移
     */
    public static int utcOffset() {
        // Zero is both the unset marker and the real offset for a device on UTC, so on such a
        // device every call takes the lock and asks TimeZoneCollector again; once a non-zero
        // offset is cached, a later time-zone change is not seen.
        if (utcOffset == 0) {
            synchronized (utcOffsetLock) {
                if (utcOffset == 0) {
                    if (!DAQUtils.isAllowCallApi(DeviceInfoNameEnum.utcOffset)) {
                        return utcOffset;
                    }
                    utcOffset = TimeZoneCollector.getUtcOffset();
                }
            }
        }
        return utcOffset;
    }

    /**
     * 国家或地区代码
     */
    public static String countryCode(Context context) {
        if (TextUtils.isEmpty(countryCode)) {
            synchronized (countryCodeLock) {
                if (TextUtils.isEmpty(countryCode)) {
                    if (!DAQUtils.isAllowCallApi(DeviceInfoNameEnum.countryCode)) {
                        return countryCode;
                    }
                    // The collector reads the Context's configuration locale, so once a non-empty
                    // country is cached a later locale change is not reflected.
                    countryCode = TimeZoneCollector.getCountryCode(context);
                }
            }
        }
        return countryCode;
    }

    /**
     * 当前系统语言
     */
    public static String locale(Context context) {
        if (TextUtils.isEmpty(locale)) {
            synchronized (localeLock) {
                if (TextUtils.isEmpty(locale)) {
                    // Ungated, like deviceId and suuid; the value combines language and country,
                    // while countryCode() caches only the country under a separate lock.
                    locale = TimeZoneCollector.getLocale(context);
                }
            }
        }
        return locale;
    }

    /**
     * 使用的GSM网络mcc
     */
    public static String mcc(Context context) {
        if (TextUtils.isEmpty(mcc)) {
            synchronized (mccLock) {
                if (TextUtils.isEmpty(mcc)) {
                    if (!DAQUtils.isAllowCallApi(DeviceInfoNameEnum.mcc)) {
                        return mcc;
                    }
                    // mcc and mnc come from separate NetworkCollector calls and are cached
                    // separately, so one can be set while the other is still empty.
                    mcc = NetworkCollector.getMcc(context);
                }
            }
        }
        return mcc;
    }


    /**
     * 使用的GSM网络mnc
     */
    public static String mnc(Context context) {
        if (TextUtils.isEmpty(mnc)) {
            synchronized (mncLock) {
                if (TextUtils.isEmpty(mnc)) {
                    if (!DAQUtils.isAllowCallApi(DeviceInfoNameEnum.mnc)) {
                        return mnc;
                    }
                    mnc = NetworkCollector.getMnc(context);
                }
            }
        }
        return mnc;
    }

    /**
     * 设备通过网络获取的当前运营商
     */
    public static String networkOperator(Context context) {
        if (TextUtils.isEmpty(networkOperator)) {
            synchronized (networkOperatorLock) {
                if (TextUtils.isEmpty(networkOperator)) {
                    if (!DAQUtils.isAllowCallApi(DeviceInfoNameEnum.networkOperator)) {
                        return networkOperator;
                    }
                    // Network operator and SIM carrier are distinct values with their own caches;
                    // filling one does not fill the other.
                    networkOperator = NetworkCollector.getNetworkOperator(context);
                }
            }
        }
        return networkOperator;
    }

    /**
     * 设备当前的SIM卡运营商
     */
    public static String simCarrier(Context context) {
        if (TextUtils.isEmpty(simCarrier)) {
            synchronized (simCarrierLock) {
                if (TextUtils.isEmpty(simCarrier)) {
                    if (!DAQUtils.isAllowCallApi(DeviceInfoNameEnum.simCarrier)) {
                        return simCarrier;
                    }
                    simCarrier = NetworkCollector.getSimCarrier(context);
                }
            }
        }
        return simCarrier;
    }

    public static String osType() {
        // No lock here: the only value ever written is the same constant, so concurrent callers
        // racing on this branch store the same string.
        if (TextUtils.isEmpty(osType)) {
            osType = "Android";
        }
        return osType;
    }

}
