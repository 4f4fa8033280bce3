/*
 * Sends one HTTP request over HttpURLConnection and packs the status code, plus the text body on
 * success, into an HttpResponse. request hands off to doRequest, which calls openConnection2. That
 * method builds a POST when the request has a body and writes the body at once, or builds a GET
 * otherwise. doRequest then connects, reads the status code and branches on it. A failure to open,
 * connect or read prints a stack trace and gives a null result instead of an exception, so callers
 * must check for null.
 */
package app.http;

import app.network.http.Logger;

import com.xiaomi.gamecenter.sdk.request.QHttpRequest;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * http连接工具。
 */
public final class HttpUtils2{
    /**
     * Connect timeout in milliseconds, which is 15 seconds; the read timeout comes from each
     * request instead.
     */
    public static final int CONNECT_TIMEOUT = 15000;


    /**
     * 执行网络请求。
     *
     * @param httpRequest http请求
     * @param gzip        是否把请求头Content-Encoding设为gzip
     * @return 请求结果
     */
    public HttpResponse request(QHttpRequest httpRequest, boolean gzip) {
        return doRequest(httpRequest, gzip);
    }


    /**
     * Returns null on any exception; otherwise responseCode is set, and body is set only when the
     * code is 200, so 403, 400 and all other codes leave body null.
     */
    private HttpResponse doRequest(QHttpRequest httpRequest, boolean gzip) {
        HttpResponse mHttpresResponse = new HttpResponse();
        Logger.debugTagged("MiHttpUtils", "HttpUtils start request :" + httpRequest.getUrl());
        HttpURLConnection urlRequest;
        try {
            // For a POST this call has already connected and sent the body.
            urlRequest = openConnection2(httpRequest, gzip);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (urlRequest == null) {
            return null;
        }

        //连接上服务器
        try {
            // A POST was already connected when its body was written, so this call has no further
            // effect there; for a GET the socket is opened here.
            urlRequest.connect();
        } catch (ProtocolException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        try {

            // Reading the status sends the request if it has not been sent yet, and blocks for up
            // to the read timeout.
            int status = urlRequest.getResponseCode();
            mHttpresResponse.responseCode = status;
            Logger.debugTagged("MiHttpUtils", "HttpUtils response code:" + status);
            switch (status) {

                case 200:
                    InputStream is = null;
                    try {
                        StringBuilder sb = new StringBuilder();
                        is = urlRequest.getInputStream();
                        // Decoding here and getBytes below both use the platform default charset,
                        // not the charset the server declares.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                        String line = null;
                        // readLine strips line terminators and a "\n" is appended to each line, so
                        // a body "a\r\nb" becomes "a\nb\n", and a body without a final newline
                        // gains one.
                        while ((line = reader.readLine()) != null) {
                            sb.append(line).append("\n");
                        }
                        reader.close();

                        mHttpresResponse.body = sb.toString().getBytes();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    } finally {
                        if (is != null) {
                            try {
                                // If closing fails after the body was read, the whole call still
                                // returns null.
                                is.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                                return null;
                            }
                        }
                    }
                    break;
                case 403:
                case 400:
                    is = null;
                    try {
                        StringBuilder sb = new StringBuilder();
                        if (urlRequest.getContent() != null) {
                            is = urlRequest.getInputStream();
                            BufferedReader resultsReader = new BufferedReader(new InputStreamReader(is));
                            String line = null;
                            while ((line = resultsReader.readLine()) != null) {
                                sb.append(line).append("\n");
                            }
                            resultsReader.close();
                        }
                        Map<String, List<String>> headers = urlRequest.getHeaderFields();
                        if (headers != null && headers.size() > 0) {
                            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                                List<String> values = entry.getValue();
                                sb.append(values.toString());
                            }
                        }


                    } catch (IOException e) {
                        // An IOException here is not fatal: unlike the 200 branch, the response is
                        // still returned with its status code.
                        e.printStackTrace();
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                                return null;
                            }
                        }
                    }
                    break;
                // Any other status returns the response with only responseCode set.
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


        return mHttpresResponse;
    }


    @SuppressWarnings("resource")
    public HttpURLConnection openConnection2(QHttpRequest httpRequest, boolean gzip) {
        HttpURLConnection urlRequest = null;

        try {
            // A non-null, non-empty body selects POST; a null or zero-length body leads to GET,
            // which ignores contentType and the extra headers.
            if (httpRequest.body != null && httpRequest.body.length > 0) {
                urlRequest = (HttpURLConnection) new URL(httpRequest.url).openConnection();
                urlRequest.setRequestMethod("POST");
                urlRequest.setRequestProperty("Content-Type", httpRequest.contentType);

                // When gzip is false the header is still sent, with an empty value; the body bytes
                // are written as given and are not compressed here.
                urlRequest.setRequestProperty("Content-Encoding", gzip ? "gzip" : "");

                // These are set after Content-Type and Content-Encoding, so a request header with
                // the same name replaces them.
                for (String key : httpRequest.getHeaders().keySet()) {
                    urlRequest.setRequestProperty(key, httpRequest.getHeaders().get(key));
                }
                // Must come before getOutputStream; it sends Content-Length and streams the body
                // without buffering it a second time.
                urlRequest.setFixedLengthStreamingMode(httpRequest.body.length);
                urlRequest.setDoOutput(true);
                // Must run before getOutputStream, because request properties and timeouts cannot
                // change once the connection is open.
                setConnectionOptions(httpRequest, urlRequest);

                // Send post body.
                BufferedOutputStream postBufferedOutputStream = new BufferedOutputStream(
                        urlRequest.getOutputStream());
                postBufferedOutputStream.write(httpRequest.body);
                postBufferedOutputStream.flush();
                postBufferedOutputStream.close();
            } else {

                urlRequest = (HttpURLConnection) new URL(httpRequest.url)
                        .openConnection();
                urlRequest.setRequestMethod("GET");
                setConnectionOptions(httpRequest, urlRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlRequest;
    }

    private void setConnectionOptions(QHttpRequest request, HttpURLConnection connection) {
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(request.getReadTimeout());
        // Asks the server to close the connection after this response, so the connection is not
        // kept alive for reuse.
        connection.setRequestProperty("Connection", "close");
    }
}
