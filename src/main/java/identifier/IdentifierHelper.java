/*
 * Wraps IdentifierManager's identifier lookup so that the caller's callback runs on the main
 * thread, whichever thread the manager reports from.
 */
package identifier;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.smart.system.commonlib.ThreadUtils;

public class IdentifierHelper {
    /**
     * 获取设备标识符，结果在主线程回调
     */
    public static void getIdentifier(Context context, IdentifierCallback callback) {
        IdentifierManager.getInstance(context).getIdentifier(new IdentifierCallback() {
            @Override
            public void onResult(@NonNull IdentifierResult identifierResult) {
                // A null callback is allowed: the lookup still runs and its result is dropped.
                if (callback != null) {
                    // On the main looper the result is delivered in place; otherwise it goes to
                    // ThreadUtils to run on the UI thread.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        callback.onResult(identifierResult);
                    } else {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult(identifierResult);
                            }
                        });
                    }
                }
            }
        });
    }
}
