/*
 * Holds the status code, timing and body stream of one HTTP reply, with no setters. isSuccess
 * accepts only status 200, so codes such as 201 or 204 count as failures.
 */
package app.network;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;

import java.io.InputStream;

public class HttpResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int statusCode;
    private long timeMillis = 0;
    private InputStream content;

    public HttpResponse(int statusCode, long timeMillis, InputStream content) {
        this.statusCode = statusCode;
        this.content = content;
        this.timeMillis = timeMillis;
    }

    public InputStream getContent() {
        return content;
    }

    public boolean isSuccess() {
        return statusCode == 200;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public int getStatusCode(){
        return statusCode;
    }
}
