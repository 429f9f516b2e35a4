// A small replacement written for this project for an unserved library: the TCP socket client
// that meeting/notify/SocketManager calls. It keeps the short names SocketManager uses and has only
// the members it calls. No framing, heartbeat or reconnect of its own: bytes go out and come in raw.
package com.vilyever.socketclient;

import com.vilyever.socketclient.c.c_2;
import com.vilyever.socketclient.c.j;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * TCP client. c() connects on a thread of its own, which then reads until the link ends; every
 * chunk read goes to the registered callbacks' a(), the connect to c(), and the end of the link
 * (or a failed connect attempt) to b().
 */
public class b {

    private final Address address = new Address();
    private final List<c_2> callbacks = new CopyOnWriteArrayList<>();
    private String charsetName = "UTF-8";
    private volatile Socket socket;
    private volatile boolean connected;

    /**
     * Remote address and connect timeout; the same object on every call.
     */
    public Address e() {
        return address;
    }

    /**
     * Charset that sent strings are encoded with and received bytes decoded with.
     */
    public void S(String charsetName) {
        this.charsetName = charsetName;
    }

    /**
     * Registers a callback.
     */
    public void I(c_2 callback) {
        callbacks.add(callback);
    }

    /**
     * Unregisters a callback; it gets no further calls, not even for a following d().
     */
    public void L(c_2 callback) {
        callbacks.remove(callback);
    }

    /**
     * Whether the TCP link is up.
     */
    public boolean E() {
        return connected;
    }

    /**
     * Connects to the address of e() and returns at once; the outcome reaches the callbacks.
     */
    public void c() {
        final Socket s = new Socket();
        socket = s;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    s.connect(new InetSocketAddress(address.host, address.port), address.timeout);
                    connected = true;
                    for (c_2 callback : callbacks) {
                        callback.c(b.this);
                    }
                    // The reader keeps a multi-byte character split across two reads whole.
                    Reader reader = new InputStreamReader(s.getInputStream(), charsetName);
                    char[] buffer = new char[8192];
                    int count;
                    while ((count = reader.read(buffer)) != -1) {
                        j packet = new j(new String(buffer, 0, count));
                        for (c_2 callback : callbacks) {
                            callback.a(b.this, packet);
                        }
                    }
                } catch (Exception e) {
                    // A failed connect and a dropped link both end here and are reported below.
                } finally {
                    connected = false;
                    try {
                        s.close();
                    } catch (Exception ignored) {
                    }
                    for (c_2 callback : callbacks) {
                        callback.b(b.this);
                    }
                }
            }
        }, "socket-client").start();
    }

    /**
     * Closes the link; does nothing when there is none.
     */
    public void d() {
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Writes the string's bytes as they are. Throws when the link is not up.
     */
    public synchronized void Q(String message) throws IOException {
        socket.getOutputStream().write(message.getBytes(charsetName));
        socket.getOutputStream().flush();
    }

    /**
     * Remote host, port and connect timeout.
     */
    public static class Address {
        private String host;
        private int port;
        private int timeout;

        /**
         * Host name or IP.
         */
        public void f(String host) {
            this.host = host;
        }

        public void g(int port) {
            this.port = port;
        }

        /**
         * Connect timeout in milliseconds.
         */
        public void e(int timeout) {
            this.timeout = timeout;
        }
    }
}
