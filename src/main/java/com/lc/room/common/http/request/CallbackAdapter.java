/*
 * Forwards progress reports from any thread to a listener on the main thread. update packs the
 * three values into a ProgressModel inside a Message and posts it to a Handler bound to the main
 * looper. The handler unpacks the message and calls the wrapped listener.
 */
package com.lc.room.common.http.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class CallbackAdapter implements ProgressListener {

  private static final int WHAT_PROGRESS = 1;
  private final Handler handler;
  private ProgressListener listener;

  public CallbackAdapter(final ProgressListener listener) {
    // The handler keeps only a weak reference back, so it does not itself keep the adapter alive.
    // A message handled after the adapter has been collected is dropped.
    this.handler = new ProgressHandler(Looper.getMainLooper(), this);
    this.listener = listener;
  }

  @Override
  public void update(long bytesRead, long contentLength, boolean done) {
    // Message.obtain takes a message from the system pool rather than allocating a new one.
    Message message = Message.obtain();
    message.obj = new ProgressModel(bytesRead, contentLength, done);
    message.what = WHAT_PROGRESS;
    handler.sendMessage(message);
  }

  private static class ProgressHandler extends Handler {
    private final WeakReference<CallbackAdapter> ref;

    public ProgressHandler(Looper looper, CallbackAdapter callbackAdapter) {
      super(looper);
      ref = new WeakReference<>(callbackAdapter);
    }

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case WHAT_PROGRESS: {
          CallbackAdapter callbackAdapter = ref.get();
          if (null != callbackAdapter) {
            ProgressModel progressModel = (ProgressModel) msg.obj;
            // A null listener makes every report a no-op.
            if (null != callbackAdapter.listener) {
              callbackAdapter.listener.update(
                  progressModel.getCurrentBytes(),
                  progressModel.getContentLength(),
                  progressModel.isDone()
              );
            }
          }
          break;
        }
        default:
          super.handleMessage(msg);
          break;
      }
    }
  }
}
