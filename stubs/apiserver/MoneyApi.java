/*
 * Part of the API server stand-in (written from the app's calls): cash balance and money log,
 * withdrawals, the bank card, ID card checks, invitations and points.
 *
 * user.data keys set here:
 *   "accountLog"      List of {changeName, amount, balance, insDate, type ("R" in, "E" out)}, oldest first
 *                     (seed entries may give "daysAgo" instead of insDate)
 *   "balance"         the cash balance after the last entry, "0.00"
 *   "withdrawals"     List of WithdrawRecord maps
 *   "bankCard"        {bankNo, bankId, name, idCard, mobile, oidAccountBindBankId}
 *   "invitesCredited" mobiles of invited users whose reward was paid
 *   "bankCodeUsed"    the last SMS code used to bind a card (a code binds once)
 * A user's own invite code is their mobile; users whose "invitedBy" (AccountApi) equals it are
 * their invitees, each paying seed moneyRules.inviteReward once.
 */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static apiserver.InfoApi.day;
import static apiserver.InfoApi.list;
import static apiserver.InfoApi.money;
import static apiserver.InfoApi.num;
import static apiserver.InfoApi.seedLink;
import static apiserver.InfoApi.str;

class MoneyApi {
	static final String INVITE_REWARD = "邀请好友奖励";

	static void register(ApiServer s) {
		for (User u : s.users()) {
			for (Map<String, Object> e : log(u)) {
				if (e.containsKey("daysAgo")) e.put("insDate", day(-(int) num(e.remove("daysAgo"))) + " 10:00:00");
			}
			balance(s, u);
		}
		s.on("moneyApi/getMyWithdraw", r -> {
			User u = r.user();
			Map<String, Object> c = card(u), m = new LinkedHashMap<>();
			m.put("amount", balance(s, u));
			m.put("withdrawAmount", money(num(rule(s, "withdrawMin"))));
			m.put("bankId", c == null ? "" : str(c.get("bankId")));
			m.put("bankNo", c == null ? "" : str(c.get("bankNo")));
			String no = c == null ? "" : str(c.get("bankNo"));
			m.put("bankHideNo", no.length() < 4 ? no : no.substring(no.length() - 4));
			JsonObject bank = c == null ? null : bank(s, str(c.get("bankId")));
			m.put("bankLogo", bank == null ? "" : s.abs(BrowseApi.str(bank, "bankLogo")));
			return m;
		});
		s.on("moneyApi/getWithdrawInformation", r -> {
			User u = r.user();
			double total = num(balance(s, u)), unable = frozen(s, u);
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("amount", money(total));
			m.put("ableBalance", money(total - unable));
			m.put("unableBalance", money(unable));
			m.put("withdrawFee", money(num(rule(s, "withdrawFee"))));
			List<Object> records = new ArrayList<>(list(u.data, "withdrawals"));
			Collections.reverse(records);
			m.put("withdrawList", records);
			return m;
		});
		s.on("moneyApi/withdraw", r -> {
			User u = r.user();
			Map<String, Object> c = card(u);
			if (c == null) throw new ApiException(400, "请先绑定银行卡");
			if (!r.s("bankNo").equals(str(c.get("bankNo"))) || !r.s("bankId").equals(str(c.get("bankId")))) {
				throw new ApiException(400, "银行卡信息有误，请重新进入提现页面");
			}
			double amount;
			try {
				amount = Double.parseDouble(r.s("amount").replace(",", ""));
			} catch (NumberFormatException e) {
				throw new ApiException(400, "请输入正确的提现金额");
			}
			double total = num(balance(s, u)), able = total - frozen(s, u), min = num(rule(s, "withdrawMin")), fee = num(rule(s, "withdrawFee"));
			amount = Math.round(amount * 100) / 100.0;
			if (amount <= 0 || amount <= fee) throw new ApiException(400, "请输入正确的提现金额");
			if (amount < min) throw new ApiException(400, "提现金额不能少于" + money(min) + "元");
			if (amount > able) throw new ApiException(400, "可提现余额不足");
			add(u, "提现", amount, "E");
			Map<String, Object> w = new LinkedHashMap<>();
			w.put("withdrawAmount", money(amount));
			w.put("withdrawRemark", "到账" + money(amount - fee) + "元，手续费" + money(fee) + "元");
			w.put("withdrawResult", "2");
			w.put("checkTime", "");
			w.put("applyTime", ApiServer.now());
			list(u.data, "withdrawals").add(w);
			s.message(u, "提现申请已提交", "您申请提现" + money(amount) + "元，预计1-2个工作日到账。");
			return new ApiServer.Answer("提现申请已提交，预计1-2个工作日到账", "");
		});
		s.on("moneyApi/getMyAccountLog", r -> {
			User u = r.user();
			balance(s, u);
			String type = r.s("type");
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> e : log(u)) {
				if (type.isEmpty() || type.equals(e.get("type"))) rows.add(0, e);
			}
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("accountLogList", rows);
			return m;
		});
		s.on("moneyApi/getBank", r -> {
			User u = r.user();
			Map<String, Object> c = card(u), m = new LinkedHashMap<>();
			m.put("mobile", c == null ? u.mobile : str(c.get("mobile")));
			m.put("bankNo", c == null ? "" : str(c.get("bankNo")));
			m.put("name", c == null ? InfoApi.get(u, "idcard", "userName") : str(c.get("name")));
			m.put("idCard", c == null ? InfoApi.get(u, "idcard", "idCard") : str(c.get("idCard")));
			m.put("bankId", c == null ? "" : str(c.get("bankId")));
			JsonObject bank = c == null ? null : bank(s, str(c.get("bankId")));
			m.put("bankName", bank == null ? "" : BrowseApi.str(bank, "bankName"));
			m.put("oidAccountBindBankId", c == null ? "" : str(c.get("oidAccountBindBankId")));
			List<Map<String, Object>> banks = new ArrayList<>();
			for (JsonElement e : s.seed().getAsJsonArray("banks")) {
				Map<String, Object> b = new LinkedHashMap<>();
				b.put("bankId", BrowseApi.str(e.getAsJsonObject(), "bankId"));
				b.put("bankName", BrowseApi.str(e.getAsJsonObject(), "bankName"));
				banks.add(b);
			}
			m.put("bankList", banks);
			return m;
		});
		s.on("moneyApi/checkIdCard", r -> {
			if (!InfoApi.validIdCard(r.s("idCard"))) throw new ApiException(400, "身份证号码有误，请核对");
			return new ApiServer.Answer("身份证验证通过", "");
		});
		s.on("moneyApi/bankCardIdentification", r -> {
			User u = r.user();
			String bankNo = r.s("bankNo").replace(" ", ""), bankId = r.s("bankId"), name = r.s("name"), idCard = r.s("idCard").toUpperCase();
			String mobile = r.s("mobile"), code = r.s("verifyCode");
			if (!mobile.matches("1\\d{10}") && !mobile.isEmpty()) mobile = String.valueOf(r.des("mobile"));
			if (!bankNo.matches("\\d{12,19}")) throw new ApiException(400, "请输入正确的银行卡号");
			if (bank(s, bankId) == null) throw new ApiException(400, "请选择银行");
			if (name.isEmpty()) throw new ApiException(400, "请输入持卡人姓名");
			if (!InfoApi.validIdCard(idCard)) throw new ApiException(400, "身份证号码有误，请核对");
			if (!mobile.matches("1\\d{10}")) throw new ApiException(400, "预留手机号有误");
			if (code.isEmpty() || !code.equals(s.smsCode(mobile)) || code.equals(u.data.get("bankCodeUsed"))) {
				throw new ApiException(400, "验证码错误");
			}
			u.data.put("bankCodeUsed", code);
			Map<String, Object> c = new LinkedHashMap<>();
			c.put("bankNo", bankNo);
			c.put("bankId", bankId);
			c.put("name", name);
			c.put("idCard", idCard);
			c.put("mobile", mobile);
			String old = card(u) == null ? "" : str(card(u).get("oidAccountBindBankId"));
			c.put("oidAccountBindBankId", old.isEmpty() ? "B" + u.mobile.substring(u.mobile.length() - 6) + (System.currentTimeMillis() % 100000) : old);
			u.data.put("bankCard", c);
			return new ApiServer.Answer("银行卡绑定成功", "");
		});
		s.on("moneyApi/invitePerson", r -> {
			User u = r.user();
			balance(s, u);
			double reward = 0;
			for (Map<String, Object> e : log(u)) if (INVITE_REWARD.equals(e.get("changeName"))) reward += num(e.get("amount"));
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("inviteAmountCount", money(reward));
			m.put("invitePersonCount", String.valueOf(invitees(s, u).size()));
			m.put("inviteLink", seedLink(s, "inviteLink") + "&code=" + u.mobile);
			m.put("inviteNotice", BrowseApi.str(s.seed().getAsJsonObject("inviteShare"), "notice"));
			m.put("inviteContent", BrowseApi.str(s.seed().getAsJsonObject("inviteShare"), "content"));
			return m;
		});
		s.on("pointsApi/getMyPoints", r -> points(s, r.user()));
	}

	/** MyPointsModel: points earned by registering, inviting, reviewing and applying; remaining task counts. */
	static Map<String, Object> points(ApiServer s, User u) {
		JsonObject rules = s.seed().getAsJsonObject("pointRules");
		int applyTasks = rules.get("applyTasks").getAsInt(), evaluateTasks = rules.get("evaluateTasks").getAsInt();
		int applied = u.list("applications").size(), reviewed = 0;
		for (Map<String, Object> a : u.list("applications")) if ("1".equals(a.get("commentFlg"))) reviewed++;
		long total = (long) (num(BrowseApi.str(rules, "registPoint")) + num(BrowseApi.str(rules, "invitePoint")) * invitees(s, u).size()
				+ num(BrowseApi.str(rules, "evaluatePoint")) * Math.min(reviewed, evaluateTasks)
				+ num(BrowseApi.str(rules, "applyPoint")) * Math.min(applied, applyTasks));
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("pointsCount", String.valueOf(total));
		for (String k : new String[]{"registPoint", "invitePoint", "evaluatePoint", "applyPoint"}) m.put(k, BrowseApi.str(rules, k));
		m.put("applyTaskCount", String.valueOf(Math.max(0, applyTasks - applied)));
		m.put("eveTaskCount", String.valueOf(Math.max(0, evaluateTasks - reviewed)));
		m.put("pointsRecordLink", seedLink(s, "pointsRecordLink"));
		m.put("pointsExchangeLink", seedLink(s, "pointsExchangeLink"));
		m.put("activityRulesLink", seedLink(s, "activityRulesLink"));
		return m;
	}

	/** The bound card, or null. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> card(User u) {
		Object c = u.data.get("bankCard");
		return c instanceof Map && !str(((Map<String, Object>) c).get("bankNo")).isEmpty() ? (Map<String, Object>) c : null;
	}

	/** Pays pending invite rewards, recomputes the running balances and returns (and stores in "balance") the balance. */
	static String balance(ApiServer s, User u) {
		List<Object> credited = list(u.data, "invitesCredited");
		for (User x : invitees(s, u)) {
			if (!credited.contains(x.mobile)) {
				credited.add(x.mobile);
				add(u, INVITE_REWARD, num(rule(s, "inviteReward")), "R");
			}
		}
		double b = 0;
		for (Map<String, Object> e : log(u)) {
			b += ("R".equals(e.get("type")) ? 1 : -1) * num(e.get("amount"));
			e.put("amount", money(num(e.get("amount"))));
			e.put("balance", money(b));
		}
		u.data.put("balance", money(b));
		return money(b);
	}

	private static void add(User u, String name, double amount, String type) {
		Map<String, Object> e = new LinkedHashMap<>();
		e.put("changeName", name);
		e.put("amount", money(amount));
		e.put("type", type);
		e.put("insDate", ApiServer.now());
		log(u).add(e);
		double b = 0;
		for (Map<String, Object> x : log(u)) b += ("R".equals(x.get("type")) ? 1 : -1) * num(x.get("amount"));
		e.put("balance", money(b));
		u.data.put("balance", money(b));
	}

	/** Income of the last freezeDays days, not yet withdrawable (at most the balance). */
	private static double frozen(ApiServer s, User u) {
		String since = day(-(int) num(rule(s, "freezeDays")));
		double f = 0;
		for (Map<String, Object> e : log(u)) if ("R".equals(e.get("type")) && str(e.get("insDate")).compareTo(since) >= 0) f += num(e.get("amount"));
		return Math.max(0, Math.min(f, num(u.data.get("balance"))));
	}

	static List<User> invitees(ApiServer s, User u) {
		List<User> out = new ArrayList<>();
		for (User x : s.users()) if (x != u && u.mobile.equals(str(x.data.get("invitedBy")))) out.add(x);
		return out;
	}

	private static List<Map<String, Object>> log(User u) {
		return u.list("accountLog");
	}

	private static String rule(ApiServer s, String key) {
		return BrowseApi.str(s.seed().getAsJsonObject("moneyRules"), key);
	}

	private static JsonObject bank(ApiServer s, String bankId) {
		for (JsonElement e : s.seed().getAsJsonArray("banks")) {
			if (bankId.equals(BrowseApi.str(e.getAsJsonObject(), "bankId"))) return e.getAsJsonObject();
		}
		return null;
	}
}
