// Stand-in for PersistentCookieJar's ClearableCookieJar: the cookie jar type the app hands to its OkHttp clients.
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {
}
