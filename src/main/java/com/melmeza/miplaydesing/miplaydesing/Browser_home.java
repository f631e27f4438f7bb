/*
 * Keeps every WebViewClient default, since it overrides no method.
 */
package com.melmeza.miplaydesing.miplaydesing;

import android.webkit.WebViewClient;

class Browser_home extends WebViewClient {
}
