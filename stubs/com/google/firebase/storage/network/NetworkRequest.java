// Stand-in for Firebase Storage's REST request base (not served): only the service's base address.
package com.google.firebase.storage.network;

import android.net.Uri;

public class NetworkRequest {
    public static final Uri PROD_BASE_URL = Uri.parse("https://firebasestorage.googleapis.com/v0");
}
