/*
 * Contract for sending an HttpRequest synchronously and returning its HttpResponse.
 */
package app.network;

import com.xiaomi.ad.common.network.HttpRequest;

public interface HttpSender {
    HttpResponse send(HttpRequest request);
}
