/*
 * Chooses the API base URL from environment. When it is unset, a debuggable build gets the test
 * server (3) and any other build gets production (1).
 */
package app.server;

import app.util.AppDebug;

public class ServerConfig {

    /**
     * 0默认线上, 1线上, 2预发者, 3测试
     */
    public static Integer environment;

    /**
     * 根据不同环境返回不同Url
     *
     * @return url
     */
    public static String getBaseUrl() {
        int env;
        if (environment == null) {
            env = AppDebug.isDebuggable() ? 3 : 1;
        } else {
            env = environment;
        }
        switch (env) {

            // 测试环境
            case 3: {
                return "http://203.0.113.7:9135/";
            }
            // 预发环境
            case 2: {
                return "http://api-pre.example/";
            }
            // 线上环境
            case 1:
            // 0 and any unknown value fall through to the production URL.
            default: {
                return "https://api.example/";
            }
        }
    }
}
