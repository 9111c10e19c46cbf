/*
 * Part of the API server stand-in (written from the app's calls): one API request. Params come
 * from the query string, a form-urlencoded body or a multipart body (fields and files).
 * Params that the app passes through its Des.encode are decoded here with the same algorithm and
 * key (DES/ECB/PKCS5Padding, key "QPP@2017", Base64), written on this side of the protocol.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Request {
	private static final byte[] DES_KEY = "QPP@2017".getBytes(StandardCharsets.US_ASCII);

	private final ApiServer server;
	private final Map<String, String> params;
	private final Map<String, byte[]> files = new HashMap<>();

	Request(ApiServer server, HttpExchange ex) throws IOException {
		this.server = server;
		params = parseQuery(ex.getRequestURI().getRawQuery());
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/")) {
			Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
			if (m.find()) {
				multipart(body, ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1));
			}
		} else if (body.length > 0) {
			params.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
		}
	}

	static Map<String, String> parseQuery(String q) {
		Map<String, String> out = new HashMap<>();
		if (q == null || q.isEmpty()) {
			return out;
		}
		for (String pair : q.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return out;
	}

	private void multipart(byte[] body, byte[] boundary) {
		int pos = indexOf(body, boundary, 0);
		while (pos >= 0) {
			int start = pos + boundary.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = indexOf(body, boundary, start);
			if (headersEnd < 0 || next < 0) {
				break;
			}
			String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
			int end = next - 2; // the CRLF before the next boundary
			byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, end));
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
			if (name.find()) {
				if (headers.contains("filename=")) {
					files.put(name.group(1), content);
				} else {
					params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] data, byte[] what, int from) {
		outer:
		for (int i = from; i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (data[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** A query, form or multipart field; null if absent. */
	public String p(String name) {
		return params.get(name);
	}

	/** p(name) or "" when absent, trimmed. */
	public String s(String name) {
		String v = params.get(name);
		return v == null ? "" : v.trim();
	}

	/** p(name) Des-decoded; null if absent. */
	public String des(String name) throws ApiException {
		String v = params.get(name);
		if (v == null) {
			return null;
		}
		try {
			Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(DES_KEY)));
			return new String(c.doFinal(Base64.getDecoder().decode(v.trim().replace(' ', '+'))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new ApiException(400, "参数错误：" + name);
		}
	}

	/** The user of param "token"; 888 when it is missing or unknown. */
	public User user() throws ApiException {
		User u = userOrNull();
		if (u == null) {
			throw new ApiException(888, "登录超时，请重新登录");
		}
		return u;
	}

	/** The user of param "token", or null for an anonymous or unknown token. */
	public User userOrNull() {
		return server.userByToken(p("token"));
	}

	/** A multipart file part; null if absent. */
	public byte[] file(String name) {
		return files.get(name);
	}

	/** An int param, or def when absent or not a number. */
	public int num(String name, int def) {
		try {
			return Integer.parseInt(s(name));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/**
	 * One page of all: page "pageNum" (0-based) of size "pageSize" (ExtraConfig.DEFAULT_PAGE_COUNT,
	 * 20, when the app sends none).
	 */
	public <T> List<T> page(List<T> all) {
		int size = Math.max(1, num("pageSize", 20));
		int from = Math.max(0, num("pageNum", 0)) * size;
		return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
	}
}
