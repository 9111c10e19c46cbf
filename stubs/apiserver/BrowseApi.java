/*
 * Part of the API server stand-in (written from the app's calls): home page, categories, product
 * lists and search, product details, applying, my loans, version and token checks.
 *
 * An application, as SubmitApplication stores it in user.data "applications" (List of Map, all
 * values String unless said otherwise; newest last):
 *   applyId       unique id (also the borrowId of reviews)
 *   mobile        the applicant
 *   comId, comName, commPicUrl (absolute URL), interestRates, interestType ("0" daily, else monthly)
 *   amount        applied amount, e.g. "5000.00"
 *   duration      days or months, per interestType
 *   oidTenantId, couponId ("" when none)
 *   applyTime     "yyyy-MM-dd HH:mm:ss"
 *   applyResult   "0" under review, "1" approved, "2" paid out, "3" rejected (starts "0")
 *   loanStartDate payout date, "" until paid out
 *   commentFlg    "0" until reviewed, then "1"; a reviewed application also carries
 *                 star (Integer 1-5), content, labels (List<String> of label names), commentTime,
 *                 which GetLoanDetails shows among the product's reviews.
 * A user whose data has "infoComplete" = true (or "true") gets perfectFlg 0 on products that need
 * personal information.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class BrowseApi {
	/** Sort values (the asset's SORT_TYPE): ""/"0" default, "1" lowest rate, "2" highest amount, "3" fastest payout, "4" most applied. */
	private static final Map<String, Comparator<JsonObject>> SORTS = new LinkedHashMap<>();

	static {
		SORTS.put("1", Comparator.comparingDouble(BrowseApi::monthlyRate));
		SORTS.put("2", Comparator.comparingDouble((JsonObject p) -> d(p, "comMaxAmount")).reversed());
		SORTS.put("3", Comparator.comparingDouble(p -> d(p, "loanHours")));
		SORTS.put("4", Comparator.comparingDouble((JsonObject p) -> d(p, "successCount")).reversed());
	}

	static void register(ApiServer s) {
		Map<String, Integer> searches = new LinkedHashMap<>(); // keyword search counts, which order the hot keywords
		s.on("indexApi/getVersion", r -> {
			JsonObject v = s.seed().getAsJsonObject("version").deepCopy();
			v.addProperty("android_download_link", s.abs(str(v, "android_download_link")));
			return v;
		});
		s.on("indexApi/index", r -> home(s, r));
		s.on("indexApi/verifyToken", r -> obj("tokenStatus", r.userOrNull() != null ? "0" : "1"));
		s.on("loanApi/getLoanTypeList", r -> {
			JsonArray cates = new JsonArray();
			for (JsonElement e : s.seed().getAsJsonArray("loanTypes")) {
				JsonObject t = e.getAsJsonObject();
				if (r.s("type1").equals(str(t, "parentId"))) {
					cates.add(obj("cateId", str(t, "cateId"), "cateName", str(t, "cateName")));
				}
			}
			return obj("commCateList", cates);
		});
		s.on("loanApi/getLoanList", r -> obj("commList", rows(s, page(r, search(s, r, searches)))));
		s.on("loanApi/getLoanListForUser", r -> {
			List<JsonObject> mine = new ArrayList<>();
			List<Map<String, Object>> apps = r.user().list("applications");
			for (int i = apps.size() - 1; i >= 0; i--) {
				JsonObject p = product(s, (String) apps.get(i).get("comId"));
				if (p != null && !mine.contains(p)) {
					mine.add(p);
				}
			}
			return obj("commList", rows(s, page(r, mine)));
		});
		s.on("loanApi/getHotKeywordsList", r -> {
			List<String> words = new ArrayList<>();
			s.seed().getAsJsonArray("hotKeywords").forEach(e -> words.add(e.getAsString()));
			searches.keySet().forEach(w -> { if (!words.contains(w)) words.add(w); });
			words.sort(Comparator.comparingInt((String w) -> searches.getOrDefault(w, 0)).reversed());
			JsonArray list = new JsonArray();
			words.stream().limit(10).forEach(w -> list.add(obj("keyName", w)));
			return obj("hotKeywordsList", list);
		});
		s.on("loanApi/getLoanDetail", r -> details(s, r));
		s.on("loanApi/getLoanCondition", r -> {
			JsonObject p = need(s, r.s("comId"));
			JsonObject m = obj("chart", s.abs(str(p, "chart")));
			m.add("applyConditionList", items(p.getAsJsonArray("applyConditionList")));
			m.add("referenceMaterialList", items(p.getAsJsonArray("referenceMaterialList")));
			return m;
		});
		s.on("loanApi/applyLoan", r -> apply(s, r));
	}

	private static JsonObject home(ApiServer s, Request r) {
		User u = r.userOrNull();
		long unread = u == null ? 0 : u.list("messages").stream().filter(m -> "0".equals(m.get("read"))).count();
		JsonObject home = obj("unreadMessageCnt", String.valueOf(unread));
		home.addProperty("messageLink", s.abs(str(s.seed().getAsJsonObject("links"), "messageLink")));
		JsonArray notices = new JsonArray();
		List<Map<String, Object>> recent = new ArrayList<>();
		s.users().forEach(x -> recent.addAll(x.list("applications")));
		recent.sort(Comparator.comparing(a -> String.valueOf(a.get("applyTime"))));
		for (int i = recent.size() - 1; i >= 0 && i >= recent.size() - 5; i--) {
			Map<String, Object> a = recent.get(i);
			String mobile = String.valueOf(a.get("mobile"));
			notices.add(obj("comId", (String) a.get("comId"), "noticeContent", "用户" + mask(mobile) + "刚刚申请了" + a.get("comName")));
		}
		s.seed().getAsJsonArray("notices").forEach(e -> notices.add(e.deepCopy()));
		home.add("noticeList", notices);
		JsonArray pictures = new JsonArray();
		for (JsonElement e : s.seed().getAsJsonArray("banners")) {
			JsonObject b = e.getAsJsonObject();
			pictures.add(obj("picPath", s.abs(str(b, "picPath")), "picLinkUrl", s.abs(str(b, "picLinkUrl"))));
		}
		home.add("pictureList", pictures);
		List<JsonObject> hot = new ArrayList<>();
		products(s).stream().filter(p -> p.get("hot").getAsBoolean()).forEach(hot::add);
		home.add("hotCommList", rows(s, hot));
		return home;
	}

	/** The products matching type1, type2, applyMoney and keyword, ordered by sort. */
	private static List<JsonObject> search(ApiServer s, Request r, Map<String, Integer> searches) {
		String type1 = r.s("type1"), type2 = r.s("type2"), money = r.s("applyMoney"), keyword = r.s("keyword");
		if (!keyword.isEmpty()) {
			searches.merge(keyword, 1, Integer::sum);
		}
		JsonElement range = s.seed().getAsJsonObject("amountRanges").get(money);
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject p : products(s)) {
			String cates = p.get("cateIds").toString();
			if (!type1.isEmpty() && !cates.contains("\"" + type1 + "\"")) continue;
			if (!type2.isEmpty() && !cates.contains("\"" + type2 + "\"")) continue;
			if (range != null) {
				JsonArray lim = range.getAsJsonArray();
				double low = lim.get(0).getAsDouble();
				double high = lim.get(1).isJsonNull() ? Double.MAX_VALUE : lim.get(1).getAsDouble();
				if (d(p, "comMaxAmount") < low || d(p, "comMinAmount") > high) continue;
			}
			if (!keyword.isEmpty() && !(str(p, "comName") + str(p, "prodAd") + str(p, "type2Name") + str(p, "tag1")
					+ str(p, "tag2") + str(p, "tag3") + cateNames(s, p)).contains(keyword)) continue;
			out.add(p);
		}
		Comparator<JsonObject> sort = SORTS.get(r.s("sort"));
		if (sort != null) {
			out.sort(sort);
		}
		return out;
	}

	private static JsonObject details(ApiServer s, Request r) throws ApiException {
		JsonObject p = need(s, r.s("comId"));
		User u = r.userOrNull();
		JsonObject m = row(s, p);
		for (String k : new String[]{"durationMin", "durationMax", "loanTime", "tag4", "tag5", "type2Name", "oidTenantId"}) {
			if (p.has(k)) m.addProperty(k, str(p, k));
		}
		m.addProperty("chart", s.abs(str(p, "chart")));
		boolean infoDone = u != null && "true".equals(String.valueOf(u.data.get("infoComplete")));
		m.addProperty("perfectFlg", p.get("needInfo").getAsBoolean() && !infoDone ? 1 : 0);
		m.addProperty("commEvaluateLink", s.abs(str(s.seed().getAsJsonObject("links"), "evaluateLink")) + "&comId=" + str(p, "comId"));
		m.addProperty("loanDetailLink", s.abs(str(s.seed().getAsJsonObject("links"), "loanDetailLink")) + "&comId=" + str(p, "comId"));
		m.add("applyConditionList", items(p.getAsJsonArray("applyConditionList")));
		m.add("referenceMaterialList", items(p.getAsJsonArray("referenceMaterialList")));
		JsonArray coupons = new JsonArray();
		if (u != null) {
			for (Map<String, Object> c : u.list("coupons")) {
				if (!"1".equals(c.get("used"))) {
					JsonObject o = new JsonObject();
					for (String k : new String[]{"couponId", "couponName", "rate", "lowAmount", "validDate"}) {
						o.addProperty(k, c.get(k) == null ? "" : String.valueOf(c.get(k)));
					}
					coupons.add(o);
				}
			}
		}
		m.add("couponList", coupons);
		List<JsonObject> reviews = reviews(s, str(p, "comId"));
		Map<String, Integer> labels = new LinkedHashMap<>();
		reviews.forEach(v -> v.getAsJsonArray("comEvaluateList").forEach(l ->
				labels.merge(l.getAsJsonObject().get("labelName").getAsString(), 1, Integer::sum)));
		JsonArray labelList = new JsonArray();
		labels.forEach((name, n) -> labelList.add(obj("labelName", name, "labelCount", String.valueOf(n))));
		m.add("evaluateLabelList", labelList);
		JsonArray first = new JsonArray();
		reviews.stream().limit(2).forEach(first::add);
		m.add("loanEvaluateList", first);
		m.addProperty("loanEvaluateCount", reviews.size());
		return m;
	}

	/** The product's reviews, newest first: the seed's and those left on applications. */
	private static List<JsonObject> reviews(ApiServer s, String comId) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : s.seed().getAsJsonArray("reviews")) {
			JsonObject v = e.getAsJsonObject();
			if (comId.equals(str(v, "comId"))) {
				JsonObject o = v.deepCopy();
				o.remove("labels");
				o.add("comEvaluateList", items(v.getAsJsonArray("labels")));
				out.add(o);
			}
		}
		for (User u : s.users()) {
			for (Map<String, Object> a : u.list("applications")) {
				if (comId.equals(a.get("comId")) && "1".equals(a.get("commentFlg"))) {
					JsonObject o = obj("comEvaluateId", (String) a.get("applyId"));
					o.addProperty("comEvaluateUserName", mask(u.mobile));
					o.addProperty("comEvaluateLevel", a.get("star") instanceof Number ? ((Number) a.get("star")).intValue() : Integer.parseInt(String.valueOf(a.get("star"))));
					o.addProperty("comEvaluateContent", String.valueOf(a.get("content")));
					o.addProperty("comEvaluateTime", String.valueOf(a.get("commentTime")));
					o.addProperty("comApplyTime", String.valueOf(a.get("applyTime")));
					o.addProperty("comApplyAmount", String.valueOf(a.get("amount")));
					JsonArray l = new JsonArray();
					if (a.get("labels") instanceof List) {
						((List<?>) a.get("labels")).forEach(x -> l.add(String.valueOf(x)));
					}
					o.add("comEvaluateList", items(l));
					out.add(o);
				}
			}
		}
		out.sort(Comparator.comparing((JsonObject o) -> str(o, "comEvaluateTime")).reversed());
		return out;
	}

	private static JsonObject apply(ApiServer s, Request r) throws ApiException {
		User u = r.user();
		JsonObject p = need(s, r.s("comId"));
		int amount = r.num("applyAmount", -1), duration = r.num("duration", -1);
		if (amount < d(p, "comMinAmount") || amount > d(p, "comMaxAmount")) {
			throw new ApiException(400, "申请金额需在" + str(p, "comMinAmount") + "~" + str(p, "comMaxAmount") + "元之间");
		}
		if (duration < d(p, "durationMin") || duration > d(p, "durationMax")) {
			throw new ApiException(400, "申请期限需在" + str(p, "durationMin") + "~" + str(p, "durationMax")
					+ ("0".equals(str(p, "interestType")) ? "日" : "月") + "之间");
		}
		String couponId = r.s("couponId");
		if (!couponId.isEmpty()) {
			Map<String, Object> coupon = u.list("coupons").stream()
					.filter(c -> couponId.equals(String.valueOf(c.get("couponId"))) && !"1".equals(c.get("used")))
					.findFirst().orElseThrow(() -> new ApiException(400, "减息券不可用"));
			if (amount < Double.parseDouble(String.valueOf(coupon.get("lowAmount")).replace(",", ""))) {
				throw new ApiException(400, "未达到减息券的最低贷款金额");
			}
			coupon.put("used", "1");
		}
		Map<String, Object> a = new LinkedHashMap<>();
		a.put("applyId", UUID.randomUUID().toString().replace("-", ""));
		a.put("mobile", u.mobile);
		for (String k : new String[]{"comId", "comName", "interestRates", "interestType", "oidTenantId"}) {
			a.put(k, str(p, k));
		}
		a.put("commPicUrl", s.abs(str(p, "commPicUrl")));
		a.put("amount", amount + ".00");
		a.put("duration", String.valueOf(duration));
		a.put("couponId", couponId);
		a.put("applyTime", ApiServer.now());
		a.put("applyResult", "0");
		a.put("loanStartDate", "");
		a.put("commentFlg", "0");
		u.list("applications").add(a);
		s.message(u, "申请已提交", "您申请的" + str(p, "comName") + " " + amount + "元已提交，请等待审核。");
		JsonObject out = obj("tentantUrl", s.abs(str(p, "tenantUrl")));
		out.addProperty("tentantName", str(p, "tenantName"));
		return out;
	}

	// ---- helpers ----

	/** Page "pageNum" (0-based) of ten: the product lists take a page of fewer than ten as the last. */
	private static <T> List<T> page(Request r, List<T> all) {
		int from = Math.max(0, r.num("pageNum", 0)) * 10;
		return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10)));
	}

	private static List<JsonObject> products(ApiServer s) {
		List<JsonObject> out = new ArrayList<>();
		s.seed().getAsJsonArray("products").forEach(e -> out.add(e.getAsJsonObject()));
		return out;
	}

	private static JsonObject product(ApiServer s, String comId) {
		return products(s).stream().filter(p -> str(p, "comId").equals(comId)).findFirst().orElse(null);
	}

	private static JsonObject need(ApiServer s, String comId) throws ApiException {
		JsonObject p = product(s, comId);
		if (p == null) {
			throw new ApiException(400, "产品不存在");
		}
		return p;
	}

	/** A list row (the fields LoanAdapter reads), with successCount counting live applications. */
	private static JsonObject row(ApiServer s, JsonObject p) {
		JsonObject o = new JsonObject();
		for (String k : new String[]{"comId", "comName", "comMinAmount", "comMaxAmount", "interestRates", "interestType", "prodAd", "tag1", "tag2", "tag3"}) {
			o.addProperty(k, str(p, k));
		}
		o.addProperty("commPicUrl", s.abs(str(p, "commPicUrl")));
		long applied = s.users().stream().flatMap(u -> u.list("applications").stream()).filter(a -> str(p, "comId").equals(a.get("comId"))).count();
		o.addProperty("successCount", String.valueOf((long) d(p, "successCount") + applied));
		return o;
	}

	private static JsonArray rows(ApiServer s, List<JsonObject> products) {
		JsonArray out = new JsonArray();
		products.forEach(p -> out.add(row(s, p)));
		return out;
	}

	/** Text items as MaterialItemModel rows (name and labelName both carry the text). */
	private static JsonArray items(JsonArray texts) {
		JsonArray out = new JsonArray();
		if (texts != null) {
			texts.forEach(t -> out.add(obj("name", t.getAsString(), "labelName", t.getAsString())));
		}
		return out;
	}

	private static String cateNames(ApiServer s, JsonObject p) {
		StringBuilder sb = new StringBuilder();
		for (JsonElement e : s.seed().getAsJsonArray("loanTypes")) {
			if (p.get("cateIds").toString().contains("\"" + str(e.getAsJsonObject(), "cateId") + "\"")) {
				sb.append(str(e.getAsJsonObject(), "cateName"));
			}
		}
		return sb.toString();
	}

	private static double monthlyRate(JsonObject p) {
		return d(p, "interestRates") * ("0".equals(str(p, "interestType")) ? 30 : 1);
	}

	static String str(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static double d(JsonObject o, String k) {
		try {
			return Double.parseDouble(str(o, k).replace(",", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** An object from key/value pairs; a value is a String or a JsonElement. */
	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			if (kv[i + 1] instanceof JsonElement) {
				o.add((String) kv[i], (JsonElement) kv[i + 1]);
			} else {
				o.addProperty((String) kv[i], (String) kv[i + 1]);
			}
		}
		return o;
	}

	static String mask(String mobile) {
		return mobile.length() < 7 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
	}
}
