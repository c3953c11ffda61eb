/*
 * Writes text to the debug log under tag, with a fixed message in place of null text.
 */
package app.download.util;

import android.util.Log;

public class Logger2 {

    public static void log(String tag, String text){
        if(text == null){
            Log.d(tag, "Log value is null");
        }else {
            Log.d(tag, text);
        }
    }
}
