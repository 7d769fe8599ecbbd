/*
 * Stand-in for the vendor's URL-signing helper (obfuscated name s4.a_2, not in the tree and not to be had), as
 * utils/UriHmac.kt calls it: a(key) makes the MAC of a signing key, e(mac, url) gives the url signed with it. Own
 * scheme: the url's HMAC-SHA256 (URL-safe Base64) appended as the query parameter "sig". No key is set here
 * (api/HmacKey), so nothing reaches it in a run.
 */
package s4;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class a_2 {
    private a_2() {}

    public static Mac a(String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return mac;
    }

    public static String e(Mac mac, String url) {
        String sig = Base64.getUrlEncoder().withoutPadding()
                .encodeToString(mac.doFinal(url.getBytes(StandardCharsets.UTF_8)));
        return url + (url.contains("?") ? "&" : "?") + "sig=" + sig;
    }
}
