/*
 * Part of the API server stand-in (written from the app's calls): one registered user and the
 * state kept for them (see ApiServer for the keys of data).
 */
package apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class User {
	public String mobile, password, token;
	public final Map<String, Object> data = new LinkedHashMap<>();

	public User(String mobile, String password) {
		this.mobile = mobile;
		this.password = password;
	}

	/** The list stored under key, created empty when absent. */
	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> list(String key) {
		return (List<Map<String, Object>>) data.computeIfAbsent(key, k -> new ArrayList<Map<String, Object>>());
	}

	/** data[key] as text, or def when absent. */
	public String str(String key, String def) {
		Object v = data.get(key);
		return v == null ? def : String.valueOf(v);
	}
}
