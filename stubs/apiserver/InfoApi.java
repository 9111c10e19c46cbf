/*
 * Part of the API server stand-in (written from the app's calls): the personal-information
 * profile: the name/ID card/type, each section form, document uploads, authorizations and the
 * loan-matching questionnaire.
 *
 * user.data keys set here:
 *   "info"         Map section -> Map field -> String, what each form saved (sections: idcard,
 *                  credit, work, school, company, family, contact, house, car, pictures)
 *   "infoDone"     List of the sections saved through their own form (the hub's completion flags)
 *   "infoComplete" "true" once name/ID card and the credit form are saved (BrowseApi's perfectFlg)
 *   "name"         the profile name (AccountApi shows it)
 *   "auth"         Map taobaoFlg/jdFlg/operatorFlg -> "0"/"1" (only the seed sets them)
 *   "files"        Map img/upload/<mobile>/<n>-<picType> -> the uploaded bytes, served at that path
 * Helpers used by MoneyApi and ManageApi are at the end.
 */
package apiserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class InfoApi {
	/** section, get api, update api, completion flag, fields. */
	private static final String[][] FORMS = {
			{"credit", "myInformationApi/getPersonalCredit", "myInformationApi/updPersonalCredit", "creditFlg",
					"educationId", "creditCardFlg", "labelId", "successLoanFlg", "taobaoFlg", "socialSecurityFlg", "accumulationFundFlg", "loanUseId", "liabilityFlg"},
			{"work", "myInformationApi/getWork", "myInformationApi/updateWork", "workFlg", "income"},
			{"school", "myInformationApi/getSchoolInformation", "myInformationApi/updSchoolInformation", "schoolFlg", "schoolName", "joinSchoolDate"},
			{"company", "myInformationApi/getCompanyInformation", "myInformationApi/updCompanyInformation", "companyFlg",
					"personalStatusId", "personalShareId", "companyTypeId", "businessId", "licenseId", "termId", "privateJournal", "publicJournal",
					"companyAddressProvince", "companyAddressCity", "companyRealAddress"},
			{"family", "myInformationApi/getFamilyInformation", "myInformationApi/updFamilyInformation", "familyFlg",
					"marriageId", "liveProvince", "liveCity", "liveAddress", "liveTypeId", "liveDurationId", "domicileProvince", "domicileCity"},
			{"contact", "myInformationApi/getContactInformation", "myInformationApi/updContactInformation", "otherFlg", "relativeName", "relativeMobile"},
			{"house", "myInformationApi/getHouseInformation", "myInformationApi/updHouseInformation", "houseFlg",
					"houseFlg", "houseProvince", "houseCity", "houseType", "housePrice", "houseInstallmentFlg", "houseMortgageFlg"},
			{"car", "myInformationApi/getCarInformation", "myInformationApi/updCarInformation", "carFlg",
					"carFlg", "carPrice", "carDuration", "carInstallmentFlg", "carMortgageFlg"},
	};
	/** Fields kept from the last value when the app sends them empty (address pickers not touched this visit). */
	private static final List<String> KEEP_WHEN_EMPTY = List.of("houseProvince", "houseCity", "companyAddressProvince", "companyAddressCity",
			"liveProvince", "liveCity", "domicileProvince", "domicileCity");
	static final String[] PICTURES = {"idCardFront", "idCardBack", "idCardHead", "housePic", "carPic", "facePic"};

	static void register(ApiServer s) {
		for (String[] f : FORMS) {
			String[] fields = java.util.Arrays.copyOfRange(f, 4, f.length);
			s.on(f[1], r -> fields(r.user(), f[0], fields));
			s.on(f[2], r -> {
				User u = r.user();
				check(f[0], r);
				Map<String, Object> form = form(u, f[0]);
				for (String k : fields) {
					String v = r.p(k);
					if (v != null && !(v.trim().isEmpty() && KEEP_WHEN_EMPTY.contains(k) && !str(form.get(k)).isEmpty())) {
						form.put(k, v.trim());
					}
				}
				done(u, f[0]);
				return new ApiServer.Answer("保存成功", "保存成功");
			});
		}
		s.on("myInformationApi/getMyInformation", r -> flags(r.user()));
		s.on("loanApi/perfectInformationNext", r -> flags(r.user()));
		s.on("loanApi/perfectInformation", r -> {
			Map<String, Object> m = fields(r.user(), "idcard", "userName", "idCard", "typeId");
			if (str(m.get("typeId")).isEmpty()) m.put("typeId", "1");
			return m;
		});
		s.on("myInformationApi/updIdCard", r -> {
			User u = r.user();
			String name = r.s("userName"), id = r.s("idCard").toUpperCase();
			if (name.isEmpty()) throw new ApiException(400, "请填写姓名");
			if (!validIdCard(id)) throw new ApiException(400, "请填写正确的身份证号");
			int type = r.num("typeId", typeId(u));
			if (type < 1 || type > 4) throw new ApiException(400, "职业类型有误");
			Map<String, Object> form = form(u, "idcard");
			form.put("userName", name);
			form.put("idCard", id);
			form.put("typeId", String.valueOf(type));
			u.data.put("name", name);
			done(u, "idcard");
			ManageApi.advance(s, u);
			return new ApiServer.Answer("保存成功", "保存成功");
		});
		s.on("myInformationApi/getOnlineShopping", r -> auth(s, r.user()));
		s.on("myInformationApi/getOperatorInformation", r -> auth(s, r.user()));
		s.on("myInformationApi/getPictureInformation", r -> pictures(r.user(), ""));
		s.on("myInformationApi/updPictureInformation", r -> {
			User u = r.user();
			String stored = "";
			for (String t : PICTURES) {
				byte[] b = t.equals(r.s("picType")) && r.file("file") != null ? r.file("file") : r.file(t);
				if (b != null && b.length > 0) {
					Map<String, Object> pics = form(u, "pictures");
					Map<String, Object> files = map(u.data, "files");
					String path = "img/upload/" + u.mobile + "/" + (files.size() + 1) + "-" + t;
					files.put(path, b);
					stored = s.link(path);
					pics.put(t, stored);
				}
			}
			if (stored.isEmpty()) throw new ApiException(400, "请选择要上传的图片");
			if (hasAll(form(u, "pictures"), "idCardFront", "idCardBack", "idCardHead")) done(u, "pictures");
			return new ApiServer.Answer("上传成功", pictures(u, stored));
		});
		s.on("loanApi/getMyInformation", r -> {
			User u = r.user();
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("typeId", typeId(u));
			m.put("mobile", u.mobile);
			m.put("userName", get(u, "idcard", "userName"));
			m.put("idCard", get(u, "idcard", "idCard"));
			m.put("income", get(u, "work", "income"));
			m.put("schoolName", get(u, "school", "schoolName"));
			m.put("joinSchoolDate", get(u, "school", "joinSchoolDate"));
			for (String k : new String[]{"socialSecurityFlg", "accumulationFundFlg", "creditCardFlg"}) m.put(k, get(u, "credit", k));
			m.put("province", get(u, "family", "liveProvince"));
			m.put("city", get(u, "family", "liveCity"));
			m.put("companyAddressProvince", get(u, "company", "companyAddressProvince"));
			m.put("companyAddressCity", get(u, "company", "companyAddressCity"));
			m.put("carFlg", get(u, "car", "carFlg"));
			return m;
		});
		s.on("loanApi/updInformationForLoan", r -> {
			User u = r.user();
			String id = r.s("idCard").toUpperCase();
			if (!id.isEmpty() && !validIdCard(id)) throw new ApiException(400, "请填写正确的身份证号");
			int type = r.num("typeId", typeId(u));
			put(u, "idcard", "typeId", type >= 1 && type <= 4 ? String.valueOf(type) : null);
			put(u, "idcard", "userName", r.p("userName"));
			put(u, "idcard", "idCard", id.isEmpty() ? null : id);
			if (!r.s("userName").isEmpty()) u.data.put("name", r.s("userName"));
			put(u, "family", "liveProvince", r.p("province"));
			put(u, "family", "liveCity", r.p("city"));
			for (String k : new String[]{"creditCardFlg", "socialSecurityFlg", "accumulationFundFlg"}) put(u, "credit", k, r.p(k));
			put(u, "school", "schoolName", r.p("schoolName"));
			put(u, "school", "joinSchoolDate", r.p("joinSchoolDate"));
			put(u, "car", "carFlg", r.p("carFlg"));
			put(u, "work", "income", r.p("income"));
			put(u, "company", "companyAddressProvince", r.p("companyAddressProvince"));
			put(u, "company", "companyAddressCity", r.p("companyAddressCity"));
			return new ApiServer.Answer("提交成功", "提交成功");
		});
	}

	/** Server-side checks of a section form before it is stored. */
	private static void check(String section, Request r) throws ApiException {
		switch (section) {
			case "work":
				if (!r.s("income").matches("\\d+(\\.\\d{1,2})?")) throw new ApiException(400, "请填写正确的月收入");
				break;
			case "contact":
				if (r.s("relativeName").isEmpty()) throw new ApiException(400, "请填写联系人姓名");
				if (!r.s("relativeMobile").matches("1\\d{10}")) throw new ApiException(400, "请填写正确的联系人手机号");
				break;
			case "school":
				if (r.s("schoolName").isEmpty()) throw new ApiException(400, "请填写学校名称");
				break;
			default:
		}
	}

	/** InformationModel: profile and completion flags ("1" done, "0" not). */
	static Map<String, Object> flags(User u) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("typeId", typeId(u));
		m.put("userName", get(u, "idcard", "userName"));
		m.put("idCard", get(u, "idcard", "idCard"));
		for (String[] f : FORMS) m.put(f[3], isDone(u, f[0]) ? "1" : "0");
		m.put("picUploadFlg", isDone(u, "pictures") ? "1" : "0");
		m.put("bankCardFlg", MoneyApi.card(u) != null ? "1" : "0");
		Map<String, Object> auth = map(u.data, "auth");
		m.put("operatorFlg", "1".equals(str(auth.get("operatorFlg"))) ? "1" : "0");
		m.put("onlineCreditFlg", "1".equals(str(auth.get("taobaoFlg"))) || "1".equals(str(auth.get("jdFlg"))) ? "1" : "0");
		m.put("socialSecurityFlg", !get(u, "credit", "socialSecurityFlg").isEmpty() && !get(u, "credit", "accumulationFundFlg").isEmpty() ? "1" : "0");
		return m;
	}

	private static Map<String, Object> auth(ApiServer s, User u) {
		Map<String, Object> auth = map(u.data, "auth"), m = new LinkedHashMap<>();
		for (String k : new String[]{"taobao", "jd", "operator"}) {
			m.put(k + "Flg", "1".equals(str(auth.get(k + "Flg"))) ? "1" : "0");
			m.put(k + "H5url", seedLink(s, k + "H5url") + "&token=" + u.token);
		}
		return m;
	}

	/** The bytes uploaded under path (img/upload/<mobile>/…), or null. */
	static byte[] uploaded(ApiServer s, String path) {
		String[] parts = path.split("/");
		User u = parts.length > 2 ? s.userByMobile(parts[2]) : null;
		return u == null ? null : (byte[]) map(u.data, "files").get(path);
	}

	/** DocementsModel: the stored picture links, plus uploadedPath (the link just stored, or ""). */
	private static Map<String, Object> pictures(User u, String uploaded) {
		Map<String, Object> m = fields(u, "pictures", PICTURES);
		m.put("uploadedPath", uploaded);
		return m;
	}

	// ---- the stored profile ----

	static Map<String, Object> form(User u, String section) {
		return map(map(u.data, "info"), section);
	}

	static String get(User u, String section, String key) {
		return str(form(u, section).get(key));
	}

	/** A copy of the form with every field present ("" when never saved). */
	private static Map<String, Object> fields(User u, String section, String... keys) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (String k : keys) m.put(k, get(u, section, k));
		return m;
	}

	private static void put(User u, String section, String key, String value) {
		if (value != null) form(u, section).put(key, value.trim());
	}

	static int typeId(User u) {
		try {
			return Integer.parseInt(get(u, "idcard", "typeId"));
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	private static boolean isDone(User u, String section) {
		return u.data.get("infoDone") instanceof List && ((List<?>) u.data.get("infoDone")).contains(section);
	}

	@SuppressWarnings("unchecked")
	private static void done(User u, String section) {
		if (!isDone(u, section)) {
			if (!(u.data.get("infoDone") instanceof List)) u.data.put("infoDone", new ArrayList<String>());
			((List<Object>) u.data.get("infoDone")).add(section);
		}
		if (isDone(u, "idcard") && isDone(u, "credit")) u.data.put("infoComplete", "true");
	}

	private static boolean hasAll(Map<String, Object> m, String... keys) {
		for (String k : keys) if (str(m.get(k)).isEmpty()) return false;
		return true;
	}

	/** A mainland ID card number: 18 characters with a valid check digit, or 15 digits. */
	static boolean validIdCard(String id) {
		if (id == null) return false;
		id = id.trim().toUpperCase();
		if (id.matches("\\d{15}")) return true;
		if (!id.matches("\\d{17}[\\dX]")) return false;
		int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		int sum = 0;
		for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
		return "10X98765432".charAt(sum % 11) == id.charAt(17);
	}

	// ---- helpers shared with MoneyApi and ManageApi ----

	/** Text of a stored value: "" for null, whole numbers (Gson reads seed numbers as Double) without ".0". */
	static String str(Object o) {
		if (o == null) return "";
		if (o instanceof Double && (Double) o == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
		return String.valueOf(o);
	}

	static double num(Object o) {
		try {
			return Double.parseDouble(str(o).replace(",", "").trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String money(double v) {
		return String.format("%.2f", v);
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> map(Map<String, Object> m, String key) {
		Object o = m.get(key);
		if (!(o instanceof Map)) {
			o = new LinkedHashMap<String, Object>();
			m.put(key, o);
		}
		return (Map<String, Object>) o;
	}

	@SuppressWarnings("unchecked")
	static List<Object> list(Map<String, Object> m, String key) {
		Object o = m.get(key);
		if (!(o instanceof List)) {
			o = new ArrayList<Object>();
			m.put(key, o);
		}
		return (List<Object>) o;
	}

	/** seed "links"[key] made absolute on this server. */
	static String seedLink(ApiServer s, String key) {
		com.google.gson.JsonElement e = s.seed().getAsJsonObject("links").get(key);
		return e == null ? "" : s.abs(e.getAsString());
	}

	/** The date daysFromToday days from today (negative = past), as yyyy-MM-dd. */
	static String day(int daysFromToday) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, daysFromToday);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}
}
