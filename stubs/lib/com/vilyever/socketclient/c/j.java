// A small replacement written for this project for an unserved library: the received-data type of
// the TCP socket client (com.vilyever.socketclient.b) under the short name SocketManager uses.
package com.vilyever.socketclient.c;

public class j {

    private final String text;

    public j(String text) {
        this.text = text;
    }

    /**
     * The received chunk, decoded with the client's charset.
     */
    public String b() {
        return text;
    }
}
