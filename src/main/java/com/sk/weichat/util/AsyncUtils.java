package com.sk.weichat.util;

import android.util.Log;

public class AsyncUtils {
    /** Runs the task off the main thread, handing it the receiver. */
    public static <T> void doAsync(T receiver, Task<T> task) {
        // A new thread per call, with no queue or limit.
        new Thread(() -> {
            try {
                task.run(receiver);
            } catch (Exception e) {
                Log.e("AsyncUtils", "doAsync", e);
            }
        }).start();
    }

    public interface Task<T> {
        void run(T it) throws Exception;
    }
}
