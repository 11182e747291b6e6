package android.liqucn.util;

/**
 * 字符串工具，所有方法都接受 null。
 */
public final class StringUtil {

	private StringUtil() {
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/** null、空串或只有空白字符 */
	public static boolean isEmptyOrWhitespace(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** 两个 null 相等 */
	public static boolean equals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/** null 变成 "" */
	public static String makeSafe(String str) {
		return str == null ? "" : str;
	}
}
