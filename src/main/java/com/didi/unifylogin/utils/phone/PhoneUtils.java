/*
 * Static helpers to normalize, check, mask and dial phone numbers.
 */
package com.didi.unifylogin.utils.phone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Phone-number helpers of the login screens.
 */
public class PhoneUtils {

    /**
     * Drops everything but digits, and a leading "86" country code of a 13-digit number.
     */
    public static String toNormalPhone(String phone) {
        if (phone == null) {
            return null;
        }
        String digits = phone.replaceAll("[^0-9]", "");
        // For example, "+86 138-1234-5678" gives "8613812345678", which has 13 digits and starts
        // with 86, so the result is "13812345678". A 12-digit number starting with 86 keeps the
        // 86.
        if (digits.length() == 13 && digits.startsWith("86")) {
            digits = digits.substring(2);
        }
        return digits;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNum(String phone) {
        // matches needs the whole string to fit, so spaces or a +86 prefix fail; normalize the
        // number first.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * 13812345678 -> 138****5678; shorter numbers are returned as they are.
     */
    public static String hideMiddleDigital(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Keeps the first three characters and everything from index 7 on, so a 12-character input
        // keeps its last five characters.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static void actionCall(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in. phone must not be null, and
        // spaces are removed from it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.replace(" ", "")));
        // NEW_TASK lets a context that is not an Activity start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
