/*
 * Runs one asynchronous HTTP request per object and hands the parsed outcome to a callback.
 * Subclasses supply a name, build the HttpRequest and parse the body text. Each execute overload
 * leads to startRequest, which submits a job to ThreadPool.executor; the job builds, signs, sends
 * and parses the request, then queues delivery on ThreadPool.callbackExecutor. The task field is
 * shared by the caller, the worker and the callback thread: while it is non-null, further execute
 * calls are ignored, and delivery clears it. When a method's PatchProxy.proxy call reports
 * isSupported, that method returns the proxy's result and skips its own body.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.fileutil.IoUtils;
import app.util.ConfigConstants;
import app.util.SignUtil;
import app.util.ThreadPool;

import ad.diagnosis.ConfigMessage;
import ad.diagnosis.MediationDiagnosis;

import com.xiaomi.ad.common.diagnosis.DiagnosisStep;
import com.xiaomi.ad.common.network.Error;
import com.xiaomi.ad.common.network.HttpRequest;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.sdk.rl;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<T> {

    /**
     * Passed to each PatchProxy.proxy call in this class; when the returned proxy reports
     * isSupported, the method returns early with proxy.result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = BaseRequest.class.getSimpleName();
    /**
     * Used by the execute overloads that take no timeout, and equals ten times
     * ConfigConstants.TIMEOUT_UNIT in whatever unit sendWithTimeout expects.
     */
    private static final int defaultTimeout = ConfigConstants.TIMEOUT_UNIT * 10;
    public final String url;
    public Context context;
    public Callback<T> callback;
    private String appKey;
    private String appToken;
    /**
     * Future of the submitted job; startRequest sets it and the delivery runnables clear it, so
     * non-null means a request is in flight.
     */
    private Future task;

    public BaseRequest(String url) {
        this.url = url;
    }

    /**
     * Static entry that the worker job uses to turn a 200 response into a Result; it returns
     * buildResult's outcome unless the proxy answers first.
     */
    public static Result parseResponse(BaseRequest baseRequest, HttpResponse response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseRequest, response}, null, changeQuickRedirect, true, 114, new Class[]{BaseRequest.class, HttpResponse.class}, Result.class);
        if (proxy.isSupported) {
            return (Result) proxy.result;
        }
        return baseRequest.buildResult(response);
    }

    public void setCallback(Callback<T> callback) {
        this.callback = callback;
    }

    /**
     * True from submit until its result is delivered or skipped; a cancelled request stays
     * running until then.
     */
    public boolean isRunning() {
        return task != null;
    }

    /**
     * cancel(false) does not interrupt a job that is already running; its outcome is dropped at
     * delivery because the Future then reports isCancelled.
     */
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (task != null) {
            task.cancel(false);
        }
    }

    /**
     * A new HttpClient is created for each execution, so no client state carries over between
     * requests.
     */
    public final void execute(Context context, String appKey, String appToken, int timeout) {
        if (PatchProxy.proxy(new Object[]{context, appKey, appToken, new Integer(timeout)}, this, changeQuickRedirect, false, 101, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        startRequest(new HttpClient(), context, appKey, appToken, timeout);
    }

    public final void execute(Context context, String appKey, String appToken) {
        if (PatchProxy.proxy(new Object[]{context, appKey, appToken}, this, changeQuickRedirect, false, 102, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps the given key and token but uses defaultTimeout.
        execute(context, appKey, appToken, defaultTimeout);
    }

    public final void execute(Context context, int timeout) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(timeout)}, this, changeQuickRedirect, false, 103, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With a null appKey and appToken, signRequest only logs a warning and sends the request
        // unsigned.
        execute(context, null, null, timeout);
    }

    public final void execute(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 104, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(context, null, null, defaultTimeout);
    }

    /**
     * Precondition: context is non-null, because getApplicationContext is called on it. While task
     * is set, the call returns without error, so a second execute on a busy request does nothing
     * and no callback reports it.
     */
    private void startRequest(HttpClient client, Context context, String appKey, String appToken, final int timeout) {
        if (PatchProxy.proxy(new Object[]{client, context, appKey, appToken, Integer.valueOf(timeout)}, this, changeQuickRedirect, false, 105,
                new Class[]{HttpClient.class, Context.class, String.class, String.class, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        if (task != null) {
            return;
        }
        // Keeps the application context rather than the caller's context, so the request does not
        // hold an activity-level context while the job runs.
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.appToken = appToken;
        // On every normal path the job calls either deliverSuccess or deliverError; a thrown
        // exception is turned into deliverError(EXCEPTION).
        task = ThreadPool.executor.submit(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 116, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                HttpResponse response;
                try {
                    // Timing begins before createRequest, so the reported duration covers
                    // building, signing and sending, not just the network round trip.
                    long startTime = System.currentTimeMillis();
                    HttpRequest request = createRequest();
                    request.f("isbase64", "false");
                    signRequest(request);
                    MLog.i(getLogTag(), "httpRequest:" + request.toString());
                    response = client.sendWithTimeout(request, timeout);
                    long timeInterval = System.currentTimeMillis() - startTime;
                    // A null response means the client produced no reply at all, and it is
                    // reported as the generic EXCEPTION error.
                    if (response == null) {
                        MLog.e(getLogTag(), "Get response failed: ");
                        deliverError(Error.EXCEPTION.value());
                        // no response, so there is no status code to report
                        BaseRequest.logRequest(BaseRequest.this, timeInterval, request.g(), -1);
                    } else if (response.isSuccess()) {
                        MLog.i(getLogTag(), "HttpResponse: " + response.getStatusCode() + " " + timeInterval + "ms");
                        // Only an exact status of 200 reaches parsing; an empty body becomes
                        // NULL_RESPONSE, and a body that parse rejects becomes INVALID_RESPONSE.
                        Result<T> result = BaseRequest.parseResponse(BaseRequest.this, response);
                        if (result.isSuccess()) {
                            // Stored diagnosis messages for this request name are cleared only
                            // after a body has been parsed into a value.
                            MediationDiagnosis.clearConfigMessages(getName());
                            deliverSuccess(result.getValue());
                        } else {
                            deliverError(result.getError().value());
                        }
                        BaseRequest.logRequest(BaseRequest.this, timeInterval, request.g(), response.getStatusCode());
                    } else {
                        // Any status other than 200, such as 204 or 404, is reported to the
                        // callback as INVALID_RESPONSE; the actual code goes only to logRequest.
                        BaseRequest.logRequest(BaseRequest.this, timeInterval, request.g(), response.getStatusCode());
                        MLog.e(getLogTag(), "HttpResponse: Error code: " + response.getStatusCode());
                        deliverError(Error.INVALID_RESPONSE.value());
                    }
                } catch (Exception ex) {
                    // Covers failures in createRequest, signing, sending and parsing; the
                    // exception is stored as a diagnosis message under getName(), and this path
                    // records no timing.
                    MediationDiagnosis.writeConfigMessage(getName(), ConfigMessage.create(DiagnosisStep.KEY_EXCEPTION_WHEN_CONNECT, ex));
                    ex.printStackTrace();
                    deliverError(Error.EXCEPTION.value());
                }
            }
        });
    }

    /**
     * Static bridge through which the worker job reports timing; it forwards all arguments
     * unchanged to reportTiming.
     */
    public static void logRequest(BaseRequest baseRequest, long timeInterval, String url, int statusCode) {
        if (PatchProxy.proxy(new Object[]{baseRequest, new Long(timeInterval), url, new Integer(statusCode)}, null, changeQuickRedirect, true, 115, new Class[]{BaseRequest.class, Long.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        baseRequest.reportTiming(timeInterval, url, statusCode);
    }

    /**
     * Builds a map in which the duration is a String and the status code a boxed Integer (-1 when
     * there was no response), then passes it to rl.a under the name "request_consuming".
     */
    private void reportTiming(long difftime, String url, int statusCode) {
       if (PatchProxy.proxy(new Object[]{new Long(difftime), url, new Integer(statusCode)}, this, changeQuickRedirect, false, 106, new Class[]{Long.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.d(logTag, "请求链接  url = " + url + " difftime = "+difftime);
        Map<String, Object> params = new HashMap<>();
        params.put("request_consuming_duration", String.valueOf(difftime));
        params.put("request_consuming_url", url);
        params.put("request_response_code", statusCode);
        rl.a("request_consuming", (Map) params);
    }

    /**
     * Runs the callback on ThreadPool.callbackExecutor, not on the worker thread.
     */
    public void deliverSuccess(final T value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 107, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadPool.callbackExecutor.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 117, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The value is dropped silently if the request was cancelled, already delivered,
                // or has no callback; task is still cleared so the object can run again.
                if (task == null || task.isCancelled() || callback == null) {
                    task = null;
                    return;
                }
                // task is cleared before onSuccess runs, so a callback that calls execute on this
                // same object again is accepted rather than ignored.
                task = null;
                callback.onSuccess(value);
            }
        });
    }

    /**
     * Mirrors deliverSuccess: it runs on the callback executor, is dropped when the request is
     * cancelled or has no callback, and clears task before onError.
     */
    public void deliverError(final int error) {
        if (PatchProxy.proxy(new Object[]{new Integer(error)}, this, changeQuickRedirect, false, 108, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ThreadPool.callbackExecutor.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 118, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (task == null || task.isCancelled() || callback == null) {
                    task = null;
                    return;
                }
                task = null;
                callback.onError(error);
            }
        });
    }

    /**
     * Signs only when both appKey and appToken are non-empty. appKey is set on the request first,
     * then a signature is computed by SignUtil from the request's b(), e() and j() values together
     * with appToken.
     */
    private void signRequest(HttpRequest request) {
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 109, new Class[]{HttpRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        if (request == null) {
            MLog.w(getLogTag(), "HttpRequest is null, skip sign");
        } else if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appToken)) {
            request.f("appKey", appKey);
            request.f("sign", SignUtil.sign(request.b(), request.e(), request.j(), appToken));
        } else {
            MLog.w(getLogTag(), "No appKey or appToken, maybe need one");
        }
    }

    /**
     * Maps the body to a Result. For example, an empty body gives NULL_RESPONSE, a body for which
     * parse returns null gives INVALID_RESPONSE, and any other body gives success with the parsed
     * value.
     */
    private Result<T> buildResult(HttpResponse response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 110, new Class[]{HttpResponse.class}, Result.class);
        if (proxy.isSupported) {
            return (Result) proxy.result;
        }
        String content = readResponseBody(response);
        if (TextUtils.isEmpty(content)) {
            MLog.w(getLogTag(), "response null");
            return Result.failure(Error.NULL_RESPONSE);
        }
        T value = parse(content);
        if (value == null) {
            MLog.w(getLogTag(), "response invalid");
            return Result.failure(Error.INVALID_RESPONSE);
        }
        return Result.success(value);
    }


    /**
     * Reads the whole stream into memory and decodes it with the platform default charset, then
     * logs the full body. A null response returns null without writing diagnosis; a null read
     * writes a diagnosis message first.
     */
    private String readResponseBody(HttpResponse response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 111, new Class[]{HttpResponse.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (response != null) {
            byte[] data = IoUtils.readBytes(response.getContent());
            if (data != null) {
                String content = new String(data);
                MLog.i(getLogTag(), String.format("HttpResponse: %s", new Object[]{content}));
                return content;
            }
            MediationDiagnosis.writeConfigMessage(getName(), ConfigMessage.create(DiagnosisStep.KEY_FAIL_WHEN_SERVER_RESPONSE_IS_NULL));
        }
        return null;
    }

    /**
     * Prefixes the class's simple name with the subclass name; for example, getName() "Config"
     * gives "Config@BaseRequest".
     */
    public String getLogTag() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 112, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getName() + "@" + logTag;
    }

    /**
     * Used both in log tags and as the key for diagnosis messages, so it should stay stable for a
     * given request type.
     */
    public abstract String getName();

    /**
     * May throw; the worker job catches the exception and reports it as EXCEPTION.
     */
    public abstract HttpRequest createRequest() throws Exception;


    /**
     * Quietly skips the call if the request, key or value is null, so optional parameters can be
     * passed without checks.
     */
    public void addParam(HttpRequest request, String key, String value) {
        if (PatchProxy.proxy(new Object[]{request, key, value}, this, changeQuickRedirect, false, 113,
                new Class[]{HttpRequest.class, String.class, String.class}, Void.TYPE).isSupported || request == null || key == null || value == null) {
            return;
        }
        request.f(key, value);
    }

    /**
     * Returning null signals an unusable body, which buildResult turns into INVALID_RESPONSE.
     */
    public abstract T parse(String content);

    /**
     * Both methods are called on ThreadPool.callbackExecutor; onError receives Error.value()
     * codes.
     */
    public interface Callback<T> {
        void onError(int error);

        void onSuccess(T result);
    }


}
