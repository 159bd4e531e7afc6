// Stand-in for the AWS Android SDK (not served): reports one transfer's state changes to its listener on the main thread.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.os.Handler;
import android.os.Looper;

public class TransferObserver {
    private final int id;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TransferListener listener;
    private TransferState state = TransferState.WAITING;
    private Exception error;
    private long bytesCurrent;
    private long bytesTotal;

    TransferObserver(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public synchronized TransferState getState() {
        return state;
    }

    public synchronized void setTransferListener(TransferListener listener) {
        this.listener = listener;
        TransferState current = state;
        Exception failure = error;
        long sent = bytesCurrent;
        long total = bytesTotal;
        if (current != TransferState.WAITING) {
            handler.post(() -> {
                listener.onProgressChanged(id, sent, total);
                if (failure != null) listener.onError(id, failure);
                listener.onStateChanged(id, current);
            });
        }
    }

    synchronized void progress(long current, long total) {
        bytesCurrent = current;
        bytesTotal = total;
        TransferListener target = listener;
        if (target != null) handler.post(() -> target.onProgressChanged(id, current, total));
    }

    synchronized void changeState(TransferState newState, Exception failure) {
        state = newState;
        error = failure;
        TransferListener target = listener;
        if (target != null) {
            handler.post(() -> {
                if (failure != null) target.onError(id, failure);
                target.onStateChanged(id, newState);
            });
        }
    }
}
