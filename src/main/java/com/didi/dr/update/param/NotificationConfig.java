package com.didi.dr.update.param;

import java.io.Serializable;

/**
 * How a download shows itself in the notification bar; handed along with each download. The app
 * passes none.
 */
public class NotificationConfig implements Serializable {
}
