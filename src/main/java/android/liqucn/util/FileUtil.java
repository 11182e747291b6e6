package android.liqucn.util;

import java.util.Locale;

/**
 * 文件工具
 */
public final class FileUtil {

	private FileUtil() {
	}

	/** 字节数转为显示文本，如 512B、1.5K、23.4M、1.2G */
	public static String formatFileSize(long size) {
		if (size < 1024) {
			return size + "B";
		}
		String[] units = { "K", "M", "G" };
		double value = size / 1024.0;
		int i = 0;
		while (value >= 1024 && i < units.length - 1) {
			value /= 1024;
			i++;
		}
		return String.format(Locale.US, "%.1f%s", value, units[i]);
	}
}
