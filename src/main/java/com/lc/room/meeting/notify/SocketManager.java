/*
 * Wraps a socket client object behind a small listener interface, running connect, send and the
 * handling of each received packet as tasks on one single-thread executor, so they execute one at
 * a time in submission order. The connect task creates and configures socketClient and registers
 * socketCallback, whose three overrides forward to onDataReceived, listener.onDisconnected and
 * listener.onConnected. Because the field is assigned inside that task, a send queued after
 * connect runs only after the client exists, while disconnect and isConnected read the field
 * directly on the caller's thread.
 */
package com.lc.room.meeting.notify;

import androidx.annotation.NonNull;

import com.lc.room.util.Logger;
import com.vilyever.socketclient.c.c_2;
import com.vilyever.socketclient.c.j;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SocketManager {

    private SocketEventListener listener;
    /**
     * One thread, so received packets reach listener.onMessage in the order they were handed to
     * onDataReceived.
     */
    private ExecutorService executor;
    private com.vilyever.socketclient.b socketClient;
    private String host;
    private int port;

    private c_2 socketCallback = new c_2() {
        @Override
        public void a(com.vilyever.socketclient.b socketClient, @NonNull j response) {
            SocketManager.this.onDataReceived(response);
        }

        @Override
        public void b(com.vilyever.socketclient.b socketClient) {
            listener.onDisconnected();
        }

        @Override
        public void c(com.vilyever.socketclient.b socketClient) {
            listener.onConnected();
        }
    };

    public SocketManager(SocketEventListener callback) {
        this.listener = callback;
        executor = Executors.newSingleThreadExecutor();
    }

    private void onDataReceived(j packet) {
        executor.execute(() -> {
            try {
                String remote = packet.b();
                Logger.d("===SOCKET===", "接收消息：" + remote);
                // 交给上层处理收到的消息
                listener.onMessage(remote);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void disconnect() {
        try {
            socketClient.L(socketCallback);
            socketClient.d();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public interface SocketEventListener {

        void onConnected();

        void onDisconnected();

        void onMessage(String remote);
    }

    public void connect(String rawHost, String rawPort) {
        executor.execute(() -> {
            try {
                host = rawHost;
                // A port that is not a decimal integer, such as "80a", makes parseInt throw, and
                // the catch below reports that as listener.onDisconnected.
                port = Integer.parseInt(rawPort);
                socketClient = new com.vilyever.socketclient.b();
                // 配置地址、端口与连接超时
                socketClient.e().f(host);
                socketClient.e().g(port);
                socketClient.e().e(10 * 1000);
                socketClient.S("UTF-8");
                // 注册监听并连接
                socketClient.I(socketCallback);
                socketClient.c();
            } catch (Exception e) {
                e.printStackTrace();
                listener.onDisconnected();
            }
        });
    }

    public boolean isConnected() {
        return socketClient != null && socketClient.E();
    }

    public void send(String msg) {
        executor.execute(() -> {
            try {
                // If no connect task has run yet, socketClient is still null; the resulting
                // exception is caught here and only printed, so the message is dropped.
                socketClient.Q(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
