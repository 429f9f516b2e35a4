/*
 * Show-and-dismiss contract for a loading indicator that carries a message.
 */
package com.lc.room.common.http.loadview;

public interface LoadingView {

  public void show(String message);

  public void dismiss();
}
