package security.sdk;

/**
 * Stand-in for the maker's security SDK (not served by any registry): what the app hands the SDK
 * about its signed-in user.
 */
public interface TicketProvider {

    String getTicket();

    String getUid();

    String getPhone();

    /** Told the result of init: 0 when the SDK is ready. */
    void onInit(int code);
}
