package app.web;

import android.webkit.WebViewClient;

/**
 * Base class for web client handlers
 */
public abstract class WebClientBase extends WebViewClient {
}
