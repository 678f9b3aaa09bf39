package com.vk.sdk;

import android.content.Context;

/**
 * Token helpers the app needs from VKAccessToken; replaceToken is package-private there, hence
 * this package.
 */
public class CustomVKAccessToken {

    /**
     * Reads a token from an OAuth redirect: the part after '#' if there is one, else the whole
     * string (access_token=...&expires_in=...&user_id=...). Null when it holds no access_token.
     */
    public static VKAccessToken tokenFromUrlString(String urlString) {
        if (urlString == null) return null;
        int fragment = urlString.indexOf('#');
        VKAccessToken token = VKAccessToken.tokenFromUrlString(fragment >= 0 ? urlString.substring(fragment + 1) : urlString);
        return token == null || token.accessToken == null ? null : token;
    }

    /**
     * Makes the token the SDK's current one and stores it (a null token removes the stored one).
     * Returns the previous token.
     */
    public static VKAccessToken replaceToken(Context context, VKAccessToken token) {
        return VKAccessToken.replaceToken(context, token);
    }
}
