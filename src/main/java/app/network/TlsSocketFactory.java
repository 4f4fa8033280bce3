/*
 * Wraps another SSLSocketFactory and forwards each socket creation to it. Before returning, it
 * passes every created socket through enableTls, which limits an SSLSocket's enabled protocols to
 * TLSv1.1 and TLSv1.2. Cipher suite queries go straight to the delegate, so only protocols are
 * narrowed, not ciphers. create builds the delegate from a TLS SSLContext set up with default key
 * managers, trust managers and randomness.
 */
package app.network;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The factory that actually creates sockets; every createSocket overload calls it before
     * enableTls.
     */
    private SSLSocketFactory delegate;

    public TlsSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns null if the TLS algorithm is unavailable or initialisation fails, so callers must
     * check the result before installing it.
     */
    public static TlsSocketFactory create() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 120, new Class[0], TlsSocketFactory.class);
        if (proxy.isSupported) {
            return (TlsSocketFactory) proxy.result;
        }
        try {
            SSLContext ctx = SSLContext.getInstance("TLS");
            // Passing null for all three arguments makes the context use the platform's default
            // key managers, trust managers and SecureRandom.
            ctx.init(null, null, null);
            return new TlsSocketFactory(ctx.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (KeyManagementException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String[] getDefaultCipherSuites() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 121, new Class[0], String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 122, new Class[0], String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 123, new Class[0], Socket.class);
        if (proxy.isSupported) {
            return (Socket) proxy.result;
        }
        return enableTls(delegate.createSocket());
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{s, host, new Integer(port), new Byte(autoClose ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 124, new Class[]{Socket.class, String.class, Integer.TYPE, Boolean.TYPE}, Socket.class);
        if (proxy.isSupported) {
            return (Socket) proxy.result;
        }
        return enableTls(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host, new Integer(port)}, this, changeQuickRedirect, false, 125, new Class[]{String.class, Integer.TYPE}, Socket.class);
        if (proxy.isSupported) {
            return (Socket) proxy.result;
        }
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host, new Integer(port), localHost, new Integer(localPort)}, this, changeQuickRedirect, false, 126, new Class[]{String.class, Integer.TYPE, InetAddress.class, Integer.TYPE}, Socket.class);
        if (proxy.isSupported) {
            return (Socket) proxy.result;
        }
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host, new Integer(port)}, this, changeQuickRedirect, false, 127, new Class[]{InetAddress.class, Integer.TYPE}, Socket.class);
        if (proxy.isSupported) {
            return (Socket) proxy.result;
        }
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{address, new Integer(port), localAddress, new Integer(localPort)}, this, changeQuickRedirect, false, 128, new Class[]{InetAddress.class, Integer.TYPE, InetAddress.class, Integer.TYPE}, Socket.class);
        if (proxy.isSupported) {
            return (Socket) proxy.result;
        }
        return enableTls(delegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * Non-SSL sockets and null are returned unchanged. setEnabledProtocols throws
     * IllegalArgumentException if the socket does not support one of the listed versions, and that
     * exception reaches the createSocket caller.
     */
    private Socket enableTls(Socket socket) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{socket}, this, changeQuickRedirect, false, 129, new Class[]{Socket.class}, Socket.class);
        if (proxy.isSupported) {
            return (Socket) proxy.result;
        }
        if (socket != null && (socket instanceof SSLSocket)) {
            ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1.1", "TLSv1.2"});
        }
        return socket;
    }
}
