/*
 * Static holder of service addresses; fleetUrl takes baseUrl's value when the class loads, so
 * later writes to baseUrl don't change it.
 */
package app.config;

public class ApiConfig {

    public static String getApiUrl() {
        String apiUrl = "https://api.ride.example/gulfstream/confucius/";
        return apiUrl;
    }

    /**
     * 车队h5地址
     */
    public static String baseUrl = "https://iov.fleet.example/h5/personalInfo#/fleetDriver";

    /**
     * 车队h5地址
     */
    public static String fleetUrl = baseUrl;

}
