// A small replacement written for this project for an unserved library: the callback type of the
// TCP socket client (com.vilyever.socketclient.b) under the short name SocketManager uses.
package com.vilyever.socketclient.c;

import com.vilyever.socketclient.b;

public interface c_2 {

    /**
     * A chunk of received text, as read from the socket (not split into packets).
     */
    void a(b client, j response);

    /**
     * The link ended, or a connect attempt failed.
     */
    void b(b client);

    /**
     * The link is up.
     */
    void c(b client);
}
