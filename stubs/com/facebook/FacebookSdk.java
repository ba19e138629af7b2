// Stand-in for the Facebook SDK's FacebookSdk (facebook-core, a sign-in service: plain stand-in).
// The real SDK sets itself up when the app starts; the stand-in takes the running application.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The Facebook SDK has not been initialized.", e);
        }
    }

    private FacebookSdk() {
    }
}
