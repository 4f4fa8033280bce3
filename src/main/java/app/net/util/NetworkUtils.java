/*
 * Static HTTP helpers: read a stream into a string, probe a URL with GET, POST a JSON body and
 * parse the reply with Gson, or POST a gzip-compressed body and keep only the status code. Most
 * methods catch failures, log them and return a fallback value: null, 0, or the stack trace text
 * from getHttpStatus. readBytesToString is the only one that lets IOException reach the caller.
 * The POST methods cast the connection to HttpsURLConnection, so they expect https URLs. Each
 * request method disconnects its connection in a finally block.
 */
package app.net.util;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;

public class NetworkUtils {

    public static final String TAG = "NetworkUtils";

    /**
     * Any instantiation throws, so the class is used only through its static methods.
     */
    public NetworkUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    /**
     * readLine drops line terminators, so lines are joined with no separator: "a\nb" becomes "ab".
     * On a read error the text read so far is returned. The stream is closed in every case.
     */
    public static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            Log.w(TAG, "convertStreamToString: ", e);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                Log.w(TAG, "convertStreamToString: ", e);
            }
        }
        String response = sb.toString();
        return response;
    }

    /**
     * Sends a GET request and returns its response code, or the stack trace of the failure on one line.
     */
    public static String getHttpStatus(String backupUrl) {
        String status = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(backupUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // Both timeouts are 30 seconds.
            conn.setReadTimeout(30 * 1000);
            conn.setConnectTimeout(30 * 1000);
            int responseCode = conn.getResponseCode();
            status = String.valueOf(responseCode);
        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            pw.flush();
            // Newlines are removed so the whole trace fits in one status string.
            status = sw.toString().replaceAll("\n", "");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return status;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then decodes the bytes with the
     * platform default charset.
     */
    public static String readBytesToString(InputStream is) throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = is.read(buffer)) != -1) {
            byteStream.write(buffer, 0, len);
        }
        is.close();
        String result = byteStream.toString();
        byteStream.close();
        return result;
    }

    // Nothing is sent and null is returned when param is empty.
    public static <T> T postJson(String url, String param, Class<T> clazz) {
        HttpsURLConnection conn = null;
        InputStream in = null;
        T result = null;
        try {
            URL httpUrl = new URL(url);
            // A URL whose connection is not HTTPS fails this cast; the catch below logs it and
            // null is returned.
            conn = (HttpsURLConnection) httpUrl.openConnection();
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            conn.setRequestProperty("Connection", "close");
            conn.setUseCaches(false);
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            if (!TextUtils.isEmpty(param)) {
                byte[] bytes = param.getBytes("utf-8");
                // The length is the UTF-8 byte count, not the character count: "é" counts as 2.
                conn.setFixedLengthStreamingMode(bytes.length);
                BufferedOutputStream out = new BufferedOutputStream(conn.getOutputStream());
                out.write(bytes);
                out.flush();
                out.close();
                int responseStatus = conn.getResponseCode();
                // Only status 200 is parsed; any other status leaves result null.
                if (responseStatus == 200) {
                    in = conn.getInputStream();
                    String responseJson = convertStreamToString(in);
                    Gson gson = new Gson();
                    try {
                        // A body that is not valid JSON is ignored and result stays null.
                        result = gson.fromJson(responseJson, clazz);
                    } catch (JsonSyntaxException e) {
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "post: ", e);
        } finally {
            // The response stream is closed before disconnecting; a close failure is only logged.
            try {
                if (in != null) {
                    in.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (IOException e) {
                Log.w(TAG, "post: ", e);
            }
        }
        return result;
    }

    /**
     * 发送带GZIP压缩的POST请求，无回应体，返回http状态码
     *
     * @return http状态码；参数为空或请求失败时为0
     */
    public static int postGzipWithoutResponse(String url, String param) {
        HttpsURLConnection conn = null;
        // Stays 0 when param is empty or the request throws before a status is read.
        int responseStatus = 0;
        try {
            URL httpUrl = new URL(url);
            conn = (HttpsURLConnection) httpUrl.openConnection();
            conn.setRequestProperty("Accept-Encoding", "gzip");//预期服务端的响应压缩。
            conn.setRequestProperty("Content-Encoding", "gzip");//客户端发请求时做了gzip压缩。
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setRequestProperty("Connection", "close");
            conn.setUseCaches(false);
            conn.setReadTimeout(60 * 1000);
            conn.setConnectTimeout(60 * 1000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            if (!TextUtils.isEmpty(param)) {
                byte[] bytes = param.getBytes("utf-8");
                // Closing the gzip stream writes the gzip trailer, so it must come before
                // getResponseCode, which completes the request.
                GZIPOutputStream out = new GZIPOutputStream(conn.getOutputStream());
                out.write(bytes);
                out.flush();
                out.close();
                responseStatus = conn.getResponseCode();
            }
        } catch (Exception e) {
            Log.w(TAG, "postWithoutResbody: ", e);
        } finally {
            if (conn != null) {
                try {
                    // Closing the response stream frees the connection. An error status makes
                    // getInputStream throw IOException, which is printed, and disconnect still
                    // runs.
                    conn.getInputStream().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                conn.disconnect();
            }
        }
        return responseStatus;
    }

}
