/*
 * Part of the API server stand-in (written from the app's calls): SMS codes, registration, login,
 * password recovery and change, and the account summary.
 *
 * SMS codes: each get-code call makes a random code (ApiServer.newSmsCode, logged) that can be
 * used once. A successful CheckCode marks the mobile as verified for 30 minutes; registration and
 * password recovery need that mark and use it up. Login and recovery codes are only sent to
 * registered mobiles (verifyType "02" login, "03" recovery), registration codes only to new ones.
 */
package apiserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

class AccountApi {
	private static final long VERIFIED_MS = 30 * 60 * 1000L;

	static void register(ApiServer s) {
		Map<String, String> codes = new HashMap<>();   // mobile -> unused code
		Map<String, Long> verified = new HashMap<>();  // mobile -> time CheckCode passed

		s.on("verifyCodeApi/getRegMobileCode", r -> {
			String mobile = mobile(r.des("mobile"));
			if (s.userByMobile(mobile) != null) {
				throw new ApiException(400, "该手机号已注册");
			}
			codes.put(mobile, s.newSmsCode(mobile));
			return new ApiServer.Answer("验证码已发送", "");
		});
		s.on("verifyCodeApi/getPhoneVerifyCode", r -> {
			String mobile = mobile(r.des("mobile"));
			String type = r.des("verifyType");
			if (("02".equals(type) || "03".equals(type)) && s.userByMobile(mobile) == null) {
				throw new ApiException(400, "该手机号未注册");
			}
			codes.put(mobile, s.newSmsCode(mobile));
			return new ApiServer.Answer("验证码已发送", "");
		});
		s.on("verifyCodeApi/checkVerifyCode", r -> {
			String mobile = mobile(r.des("phoneNumber"));
			useCode(codes, mobile, r.des("verifyCode"));
			verified.put(mobile, System.currentTimeMillis());
			return new ApiServer.Answer("验证成功", "");
		});
		s.on("registApi/regist", r -> {
			String mobile = mobile(r.des("phoneNumber"));
			String password = r.des("passWord");
			if (s.userByMobile(mobile) != null) {
				throw new ApiException(400, "该手机号已注册");
			}
			useVerified(verified, mobile);
			checkPassword(password);
			User u = s.register(mobile, password);
			u.data.put("invitedBy", r.s("inviteCode"));
			u.data.put("source", r.s("source"));
			return new ApiServer.Answer("注册成功", token(u.token));
		});
		s.on("registApi/userLogin", r -> {
			String mobile = mobile(r.des("userName"));
			User u = s.userByMobile(mobile);
			if (u == null) {
				throw new ApiException(400, "该手机号未注册");
			}
			if ("2".equals(r.des("type"))) {
				useCode(codes, mobile, r.des("verifyCode"));
			} else if (u.password == null || !u.password.equals(r.des("passWord"))) {
				throw new ApiException(400, "密码错误");
			}
			return new ApiServer.Answer("登录成功", token(s.newToken(u)));
		});
		s.on("registApi/resetPwd", r -> {
			String mobile = mobile(r.des("mobile"));
			User u = s.userByMobile(mobile);
			if (u == null) {
				throw new ApiException(400, "该手机号未注册");
			}
			String password = r.des("newPwd");
			checkPassword(password);
			useVerified(verified, mobile);
			u.password = password;
			s.revokeToken(u);
			return new ApiServer.Answer("找回密码成功", "");
		});
		s.on("mySettingApi/updUserPassword", r -> {
			User u = r.user();
			String old = r.des("oldPwd"), password = r.des("newPwd");
			if (old == null || !old.equals(u.password)) {
				throw new ApiException(400, "原密码错误");
			}
			checkPassword(password);
			u.password = password;
			s.revokeToken(u);
			return new ApiServer.Answer("修改成功", "");
		});
		s.on("personalCenterApi/getMyInformation", r -> account(s, r.user()));
	}

	private static JsonObject account(ApiServer s, User u) {
		JsonObject links = s.seed().getAsJsonObject("links");
		JsonObject acc = s.seed().getAsJsonObject("account");
		JsonObject m = new JsonObject();
		m.addProperty("mobile", u.mobile);
		m.addProperty("name", u.str("name", ""));
		m.addProperty("managerFlg", u.str("managerFlg", "0"));
		m.addProperty("unreadMessageCnt", String.valueOf(u.list("messages").stream().filter(x -> "0".equals(x.get("read"))).count()));
		// Credit used by approved or paid-out applications; repayments due for paid-out ones.
		double limit = Double.parseDouble(u.str("creditLimit", BrowseApi.str(acc, "creditLimit"))), used = 0, due = 0;
		int dueCount = 0;
		for (Map<String, Object> a : u.list("applications")) {
			String result = String.valueOf(a.get("applyResult"));
			double amount = Double.parseDouble(String.valueOf(a.get("amount")));
			if ("1".equals(result) || "2".equals(result)) {
				used += amount;
			}
			if ("2".equals(result)) {
				due += installment(amount, Double.parseDouble(String.valueOf(a.get("interestRates"))),
						Integer.parseInt(String.valueOf(a.get("duration"))), !"0".equals(a.get("interestType")));
				dueCount++;
			}
		}
		m.addProperty("creditLimit", money(limit));
		m.addProperty("haveUsedLimit", money(used));
		m.addProperty("availableCredit", money(Math.max(0, limit - used)));
		m.addProperty("waitAmount", money(due));
		m.addProperty("waitCount", String.valueOf(dueCount));
		m.addProperty("websiteTel", BrowseApi.str(acc, "websiteTel"));
		for (String k : new String[]{"getOfferLink", "aboutUsLink", "messageLink", "redBagLink", "pointsExchangeLink",
				"redPacketGuideLink", "activityRulesLink"}) {
			m.addProperty(k, s.abs(BrowseApi.str(links, k)));
		}
		return m;
	}

	/** The payment due in the next month: an equal instalment, or principal and interest at term end for daily loans. */
	private static double installment(double amount, double ratePercent, int periods, boolean monthly) {
		double rate = ratePercent / 100;
		if (!monthly) {
			return amount * (1 + rate * periods);
		}
		if (periods <= 0 || rate == 0) {
			return periods <= 0 ? amount : amount / periods;
		}
		double f = Math.pow(1 + rate, periods);
		return amount * rate * f / (f - 1);
	}

	private static String money(double v) {
		return String.format("%.2f", v);
	}

	private static JsonObject token(String token) {
		JsonObject o = new JsonObject();
		o.addProperty("token", token);
		return o;
	}

	private static String mobile(String mobile) throws ApiException {
		if (mobile == null || !mobile.matches("1\\d{10}")) {
			throw new ApiException(400, "请输入正确的手机号");
		}
		return mobile;
	}

	private static void checkPassword(String password) throws ApiException {
		if (password == null || password.length() < 6 || password.length() > 20) {
			throw new ApiException(400, "请输入6-20位密码");
		}
	}

	private static void useCode(Map<String, String> codes, String mobile, String code) throws ApiException {
		if (code == null || code.isEmpty() || !code.equals(codes.get(mobile))) {
			throw new ApiException(400, "验证码错误");
		}
		codes.remove(mobile);
	}

	private static void useVerified(Map<String, Long> verified, String mobile) throws ApiException {
		Long at = verified.remove(mobile);
		if (at == null || System.currentTimeMillis() - at > VERIFIED_MS) {
			throw new ApiException(400, "请先验证手机号");
		}
	}
}
