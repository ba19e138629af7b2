// Stand-in for Firebase Authentication's internal JWT claims reader (not served, obfuscated name as called).
package com.google.firebase.auth.internal;

import android.text.TextUtils;
import android.util.Base64;

import com.google.android.gms.internal.firebase_auth_api.zzll;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class a_2 {
    /** The claims of a JWT's payload; empty when the token has no payload. */
    public static Map<String, Object> b(String jwt) {
        Map<String, Object> claims = new HashMap<>();
        if (TextUtils.isEmpty(jwt) || jwt.split("\\.").length < 2) {
            return claims;
        }
        try {
            String payload = new String(Base64.decode(jwt.split("\\.")[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), StandardCharsets.UTF_8);
            JSONObject json = new JSONObject(payload);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                claims.put(key, json.get(key));
            }
            return claims;
        } catch (JSONException | IllegalArgumentException e) {
            throw new zzll("Unable to parse the token's claims", e);
        }
    }
}
