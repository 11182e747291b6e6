package android.liqucn.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 绑定主线程 Looper 的 Handler，在任何线程创建都可用；子类覆写 handleMessage。
 */
public class SafeHandler extends Handler {

	public SafeHandler() {
		super(Looper.getMainLooper());
	}
}
