/*
 * Holds the outcome of one HTTP call in public mutable fields that are read back through getters;
 * HttpUtils2 creates one per request and sets responseCode and, for status 200, body.
 */
package app.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpResponse {

   public byte[] body;
   public long contentLength;
   public String contentType;
   public String charset;
   public String url;

   public String errorMessage = "";
   /**
    * Stays at -1 until a status code is read, so it marks a response that has no status yet.
    */
   public int responseCode = -1;
   public ArrayList<String> cookies = new ArrayList<String>(1);
   public HashMap<String, List<String>> headers = new HashMap<>(6);
   


    public byte[] getBody() {
        return body;
    }

    public long getContentLength() {
        return contentLength;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCharset() {
        return charset;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * toArray builds a new array on each call, so callers cannot change the list through it; after
     * clear() the list is null and this throws NullPointerException.
     */
    public String[] getCookies() {
        return cookies.toArray(new String[0]);
    }

    /**
     * Drops the body, cookies and headers so they can be garbage collected; after this getCookies
     * throws and getHeaders returns null, so the object should not be read again.
     */
    public void clear(){
        cookies.clear();
        cookies = null;
        body = null;
        if (headers != null) {
            headers.clear();
        }
        headers = null;
    }

    /**
     * Returns the live map, not a copy, and null after clear().
     */
    public final Map<String, List<String>> getHeaders()
    {
        return headers;
    }


    @Override
    public String toString() {
        return "QHttpResponse{" +
                "url='" + url + '\'' +
                ", contentLength=" + contentLength +
                ", contentType='" + contentType + '\'' +
                ", charset='" + charset + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", responseCode=" + responseCode +
                ", cookies=" + cookies +
                ", headers=" + headers + 
                '}';
    }
}
