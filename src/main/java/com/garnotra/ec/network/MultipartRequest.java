/*
 * Sends a Volley request whose body is a prebuilt multipart entity and delivers the reply as a
 * string. Volley calls getBodyContentType and getBody to serialise the entity, then
 * parseNetworkResponse to decode the reply, and finally deliverResponse to hand the text to the
 * listener.
 */
package com.garnotra.ec.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

public class MultipartRequest extends Request<String> {

    private final Response.Listener<String> responseListener;
    private MultipartEntity multipartEntity = new MultipartEntity();

    public MultipartRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, MultipartEntity multipartEntity) {

        super(method, url, errorListener);
        responseListener = listener;
        this.multipartEntity = multipartEntity;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {

        String parsed;
        try {
            // Decodes the bytes with the charset named in the response headers; Volley's parser
            // falls back to ISO-8859-1 when none is given. An unknown charset name becomes a
            // ParseError.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }

        // Reuses the request's own cache entry instead of building one from the reply headers.
        return Response.success(parsed, getCacheEntry());
    }

    @Override
    protected void deliverResponse(String response) {
        responseListener.onResponse(response);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {
            // Serialises the whole entity into memory. On IOException only a log line is written,
            // and whatever bytes were already written are sent.
            multipartEntity.writeTo(bos);
        } catch (IOException e) {
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
        }

        return bos.toByteArray();
    }

    @Override
    public String getBodyContentType() {
        // Taken from the same entity as the body, so the multipart boundary in the header matches
        // the one writeTo emits.
        return multipartEntity.getContentType().getValue();
    }
}
