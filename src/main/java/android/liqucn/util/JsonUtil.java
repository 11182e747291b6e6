package android.liqucn.util;

import com.google.gson.Gson;

/**
 * Gson 解析（模型字段用 @SerializedName 指定键）。格式错误时抛出 JsonSyntaxException，
 * 由调用者捕获。
 */
public final class JsonUtil {

	private static final Gson sGson = new Gson();

	private JsonUtil() {
	}

	public static <T> T fromJson(String json, Class<T> cls) {
		return sGson.fromJson(json, cls);
	}
}
