package android.liqucn.util;

import android.view.View;

/**
 * View 工具
 */
public final class ViewUtil {

	private ViewUtil() {
	}

	public static void setViewVisibility(View view, int visibility) {
		if (view != null && view.getVisibility() != visibility) {
			view.setVisibility(visibility);
		}
	}
}
