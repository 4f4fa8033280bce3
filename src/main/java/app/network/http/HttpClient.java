/*
 * Sends one HTTP request to a stored URL with a fixed Basic Authorization header and wraps the
 * outcome in a ReportResult. The status is OK with the body text only for response code 200;
 * anything else is IO_ERROR. With GET, the collected extra parameters are encoded into the URL's
 * query before connecting. With POST, the caller's string is sent as a JSON body. Connect and read
 * timeouts are static, so every instance shares them. buildSortedQuery and toJsonParams render the
 * same parameters as a sorted query string or a JSON object for callers that sign or embed them.
 */
package app.network.http;

import android.text.TextUtils;

import app.util2.Base64Codec;

import com.xiaomi.gamecenter.sdk.log.NetworkSuccessStatus;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONObject;

public class HttpClient {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * ConcurrentHashMap rejects null keys and values, so a null put here throws
     * NullPointerException rather than storing it.
     */
    private ConcurrentMap<String, String> extraParams = new ConcurrentHashMap<String, String>();
    private URL parsedUrl;
    private String url;
    private static final String username = "sdk";
    private static final String password = "YOUR_SDK_PASSWORD";
    private static final String methodGet = "GET";
    private static final String methodPost = "POST";
    private boolean useGetMethod = true;
    /**
     * Timeouts are in milliseconds and static: setting them for one request changes them for every
     * later request of every instance.
     */
    private static int connectTimeout = 10000;
    private static int readTimeout = 8000;
    private static final int retryCount = 3;
    private int maxRetries;
    private int connectRetry = 0;
    private int readRetry = 0;

    public HttpClient() {

    }

    /**
     * The no-argument constructor leaves url null, so setUrl must run before sending; a null url
     * then fails inside new URL and ends as IO_ERROR for GET or null for POST.
     */
    public HttpClient(String url) {
        if (TextUtils.isEmpty(url)) {
            throw new RuntimeException("Connection URL is Empty!!!!!!");
        }
        this.url = url;
    }

    public static void setConnectTimeout(int timeout) {
        connectTimeout = timeout;
    }

    public static void setReadTimeout(int timeout) {
        readTimeout = timeout;
    }

    public ReportResult execute() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 846,
                new Class[0], ReportResult.class);
        if (proxyResult.isSupported) {
            return (ReportResult) proxyResult.result;
        }
        // Passes null as the body, which only the GET path ignores.
        return send(null);
    }

    public ReportResult send(String data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 847,
                new Class[]{String.class}, ReportResult.class);
        if (proxyResult.isSupported) {
            return (ReportResult) proxyResult.result;
        }
        return useGetMethod ? getJson() : postJson(data);
    }

    public ReportResult sendWithTimeout(String data, int timeout) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, new Integer(timeout)}, this,
                changeQuickRedirect, false, 848, new Class[]{String.class, int.class}, ReportResult.class);
        if (proxyResult.isSupported) {
            return (ReportResult) proxyResult.result;
        }
        // These static writes persist after this call returns, so the given timeout also applies
        // to later send and execute calls.
        HttpClient.setConnectTimeout(timeout);
        HttpClient.setReadTimeout(timeout);
        return useGetMethod ? getJson() : postJson(data);
    }

    private ReportResult getJson() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 849,
                new Class[0], ReportResult.class);
        if (proxyResult.isSupported) {
            return (ReportResult) proxyResult.result;
        }
        ReportResult reportResult = new ReportResult();
        InputStream input = null;
        ByteArrayOutputStream output = null;
        HttpURLConnection urlConnection = null;
        // Runs before the URL is parsed so the connection uses the query with the extra parameters
        // included.
        appendParams();
        try {
            parsedUrl = new URL(url);
            urlConnection = (HttpURLConnection) parsedUrl.openConnection();
            urlConnection.setConnectTimeout(connectTimeout);
            urlConnection.setReadTimeout(readTimeout);
            urlConnection.setRequestMethod(methodGet);
            urlConnection.addRequestProperty("Authorization", buildAuthHeader());
            int responseCode = urlConnection.getResponseCode();
            // Only exactly 200 reads a body; any other code, including other 2xx codes, yields
            // IO_ERROR with no message.
            if (responseCode == 200) {
                input = urlConnection.getInputStream();
            } else {
                Map<String, List<String>> heads = urlConnection.getHeaderFields();
                for (String key : heads.keySet()) {
                    List<String> values = heads.get(key);
                }
                reportResult.setStatus(NetworkSuccessStatus.IO_ERROR);
                return reportResult;
            }
            input = new BufferedInputStream(input);
            output = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int readLen =0 ;
            while ((readLen = input.read(buffer)) != -1) {
                output.write(buffer, 0, readLen);
            }

            reportResult.setStatus(NetworkSuccessStatus.OK);
            // Decodes the body with the platform default charset, whereas the POST path decodes
            // explicitly as UTF-8.
            reportResult.setMessage(output.toString());
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
            reportResult.setStatus(NetworkSuccessStatus.IO_ERROR);
        } catch (IOException ex) {
            ex.printStackTrace();
            reportResult.setStatus(NetworkSuccessStatus.IO_ERROR);
        } catch (Throwable throwable) {
            reportResult.setStatus(NetworkSuccessStatus.IO_ERROR);
        } finally {
            // Errors raised while closing are swallowed so they cannot replace the result already
            // built.
            try {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (Throwable throwable) {
            }
        }

        return reportResult;
    }

    // Returns null when the request fails with an exception.
    private ReportResult postJson(String data) {
        // A non-200 response is not an exception, so it returns a non-null IO_ERROR result
        // carrying diagnostics instead.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 850,
                new Class[]{String.class}, ReportResult.class);
        if (proxyResult.isSupported) {
            return (ReportResult) proxyResult.result;
        }
        ReportResult reportResult = new ReportResult();
        appendParams();
        PrintWriter printWriter = null;
        BufferedInputStream bufferedReader = null;
        ByteArrayOutputStream output = null;
        HttpURLConnection urlConnection = null;
        try {
            // The measured duration covers connecting, writing the body and waiting for the
            // response code, but not reading the body.
            long s = System.currentTimeMillis();
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setRequestMethod(methodPost);
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setConnectTimeout(connectTimeout);
            urlConnection.setReadTimeout(readTimeout);
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.addRequestProperty("Authorization", buildAuthHeader());

            printWriter = new PrintWriter(
                    urlConnection.getOutputStream());
            // PrintWriter encodes the body with the platform default charset, even though the
            // content type claims JSON.
            printWriter.write(data);
            printWriter.flush();

            int responseCode = urlConnection.getResponseCode();
            long cost = System.currentTimeMillis() - s;
            if (urlConnection.getResponseCode() == 200) {
                bufferedReader = new BufferedInputStream(
                        urlConnection.getInputStream());
            } else {
                JSONObject json = new JSONObject();
                json.put("url", url);
                json.put("response_code", responseCode);
                json.put("post", data);
                json.put("method", "post");
                json.put("duration", cost);
                reportResult.setMessage(json.toString());
                reportResult.setStatus(NetworkSuccessStatus.IO_ERROR);

                return reportResult;
            }
            output = new ByteArrayOutputStream();
            int readLen;
            byte[] buffer = new byte[1024];
            while ((readLen = bufferedReader.read(buffer)) != -1) {
                output.write(buffer, 0, readLen);
                output.flush();
            }

            // Response bytes are collected whole before decoding, so multibyte UTF-8 characters
            // are not split across buffer reads.
            String result = output.toString("utf-8");
            reportResult.setStatus(NetworkSuccessStatus.OK);
            reportResult.setMessage(result);
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (ProtocolException e) {
            e.printStackTrace();
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (printWriter != null) {
                    printWriter.close();
                }

            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }

        return reportResult;
    }

    // Appends the extra parameters to the URL query for GET requests.
    private void appendParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 852, new Class[0],
                void.class).isSupported) {
            return;
        }
        // With no parameters or with POST selected, url is left untouched; since send only reaches
        // postJson when useGetMethod is false, this has no effect on the POST path.
        if (extraParams != null && extraParams.size() != 0) {
            if (useGetMethod) {
                Set<String> keys = extraParams.keySet();
                try {
                    URL urlTmp = new URL(url);
                    String query = urlTmp.getQuery();
                    StringBuilder sb = new StringBuilder(url);
                    boolean empty = TextUtils.isEmpty(query);
                    if (empty) {
                        sb.append("?");
                    } else {
                        sb.append("&");
                    }
                    for (String key : keys) {
                        sb.append(URLEncoder.encode(key, "UTF-8"));
                        sb.append("=");
                        // Keys and values are URL-encoded as UTF-8, and their order
                        // follows the map's iteration order.
                        sb.append(URLEncoder.encode(extraParams.get(key), "UTF-8"));
                        sb.append("&");
                    }
                    // Drops the trailing "&" that the loop always leaves after the last pair.
                    sb.deleteCharAt(sb.length() - 1);
                    // The extended string replaces the field, so getUrl and any later send start
                    // from the URL that already carries these parameters.
                    this.url = sb.toString();
                } catch (MalformedURLException me) {
                    // On either exception the partly built string is discarded and url keeps its
                    // previous value.
                    me.printStackTrace();
                } catch (UnsupportedEncodingException ue) {
                    ue.printStackTrace();
                }
            }
        }
    }

    public void addParam(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 844,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Pairs with an empty or null key or value are dropped silently instead of being stored.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
            extraParams.put(key, value);

    }

    public void addParams(HashMap<String, String> extParams) {
        if (PatchProxy.proxy(new Object[]{extParams}, this, changeQuickRedirect, false, 845,
                new Class[]{HashMap.class}, void.class).isSupported) {
            return;
        }
        // Entries are copied one by one, so an entry with a null key or value in the given map
        // makes the put below throw.
        if (extParams != null && extParams.size() != 0) {
            Set<String> keys = extParams.keySet();
            for (String key : keys) {
                extraParams.put(key, extParams.get(key));
            }
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setConnectRetry(int count) {
        this.connectRetry = count;
    }

    public void setReadRetry(int count) {
        this.readRetry = count;
    }

    public void setUseGetMethod(boolean useGetMethod) {
        this.useGetMethod = useGetMethod;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Keys are ordered by a Collator for the default locale and written unencoded, while values
     * are UTF-8 URL-encoded. Example: {b:"2", a:"x y"} gives "a=x+y&b=2". With no parameters the
     * result is "".
     */
    public String buildSortedQuery() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 854,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (extraParams != null && extraParams.size() != 0) {
            StringBuilder sb = new StringBuilder();
            Set<String> keys = extraParams.keySet();
            ArrayList<String> sortKeys = new ArrayList<String>(keys);
            Collections.sort(sortKeys, Collator.getInstance());
            for (String key : sortKeys) {
                sb.append(key).append("=");
                try {
                    sb.append(URLEncoder.encode(extraParams.get(key), "UTF-8"));
                } catch (Exception e) {
                    // If encoding fails the pair is still written as "key=" with an empty value.
                    sb.append("");
                }
                sb.append("&");
            }
            int length = sb.length();
            if (length > 1) {
                sb.deleteCharAt(length - 1);
                return sb.toString();
            }

        }
        return "";

    }

    public JSONObject toJsonParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 853,
                new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        // Returns null, not an empty object, when there are no parameters. Entries with empty
        // values are skipped, so parameters that are all empty give an empty object. Values are
        // URL-encoded before being stored as JSON strings.
        if (extraParams != null && extraParams.size() != 0) {
            JSONObject obj = new JSONObject();
            Set<Map.Entry<String, String>> entries = extraParams.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                if (TextUtils.isEmpty(entry.getValue())) continue;
                try {
                    obj.put(entry.getKey(), URLEncoder.encode(entry.getValue(), "UTF-8"));
                } catch (Exception e) {}
            }
            return obj;
        }
        return null;
    }

    /**
     * Reads until end of stream in 4 KB chunks and decodes each chunk separately with the platform
     * default charset. It does not close the stream.
     */
    public String readStream(InputStream is) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{is}, this, changeQuickRedirect, false, 851,
                new Class[]{InputStream.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuffer str = new StringBuffer();
        byte[] buffer = new byte[1024 * 4];
        int readByte = 0;
        while ((readByte = is.read(buffer)) != -1) {
            str.append(new String(buffer, 0, readByte));
        }
        return str.toString();
    }

    /**
     * Builds "Basic " followed by the Base64 of "username:password" from the two constants. The
     * bytes come from getBytes with the platform default charset.
     */
    private static String buildAuthHeader() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 855,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String credentials = String.format("%s:%s", username, password);
        String encoded = new String(Base64Codec.encode(credentials.getBytes()));
        return "Basic " + encoded;
    }

}
