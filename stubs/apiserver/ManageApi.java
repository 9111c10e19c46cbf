/*
 * Part of the API server stand-in (written from the app's calls): the loan overview and repayment
 * plans, application records, reviews and the customer-manager screens.
 *
 * Borrowings are the user's applications (BrowseApi's "applications") that were paid out
 * (applyResult "2"). advance() stands in for the lender: an application under review is paid out
 * (loanStartDate today) once the applicant's name and ID card are on file. Plans: daily loans
 * ("interestType" "0") repay principal and interest after "duration" days; monthly loans pay the
 * interest every month and the principal with the last. "paidPeriods" (seed, default 0) counts
 * the instalments already repaid. Seed applications may give "startDaysAgo" instead of dates.
 *
 * user.data "manager" (seed only) = {managerName, awardRate, customers:[{customerId, custName,
 * custMobile, creditLimit, joinDaysAgo, borrowList:[{productName, borrowDaysAgo, applyMoney,
 * applyStatus, repayAmount}]}]}; users who registered with the manager's invite code (mobile) are
 * customers too, with their applications as borrowings.
 */
package apiserver;

import com.google.gson.JsonElement;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static apiserver.InfoApi.day;
import static apiserver.InfoApi.list;
import static apiserver.InfoApi.map;
import static apiserver.InfoApi.money;
import static apiserver.InfoApi.num;
import static apiserver.InfoApi.str;

class ManageApi {
	static void register(ApiServer s) {
		for (User u : s.users()) {
			for (Map<String, Object> a : u.list("applications")) {
				if (a.containsKey("startDaysAgo")) {
					int n = (int) num(a.remove("startDaysAgo"));
					a.put("loanStartDate", day(-n));
					a.put("applyTime", day(-n - 1) + " 09:30:00");
				}
				a.putIfAbsent("mobile", u.mobile);
			}
			for (Object c : list(map(u.data, "manager"), "customers")) {
				Map<String, Object> cust = cast(c);
				if (cust.containsKey("joinDaysAgo")) cust.put("joinDate", day(-(int) num(cust.remove("joinDaysAgo"))));
				for (Object b : list(cust, "borrowList")) {
					Map<String, Object> row = cast(b);
					if (row.containsKey("borrowDaysAgo")) row.put("borrowDate", day(-(int) num(row.remove("borrowDaysAgo"))));
				}
			}
		}
		ApiServer.Handler records = r -> {
			User u = r.user();
			advance(s, u);
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> a : u.list("applications")) {
				Map<String, Object> m = new LinkedHashMap<>();
				for (String k : new String[]{"applyId", "comId", "comName", "commPicUrl", "amount", "interestType", "duration", "applyTime", "applyResult", "loanStartDate", "commentFlg"}) {
					m.put(k, str(a.get(k)));
				}
				m.put("commPicUrl", s.abs(str(a.get("commPicUrl"))));
				rows.add(0, m);
			}
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("applyRecordList", rows);
			return m;
		};
		s.on("personalCenterApi/applyRecord", records);
		s.on("applyInformationApi/applyRecord", records);
		s.on("personalCenterApi/loanSteward", r -> steward(s, r.user()));
		s.on("personalCenterApi/getRepaymentPlanList", r -> {
			User u = r.user();
			Map<String, Object> a = borrowing(s, u, r.s("borrowId"));
			boolean daily = "0".equals(str(a.get("interestType")));
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("loanName", str(a.get("comName")));
			m.put("loanAmount", money(num(a.get("amount"))));
			m.put("interestRates", str(a.get("interestRates")) + "%");
			m.put("loanRateType", daily ? "0" : "1");
			m.put("duration", str(a.get("duration")) + (daily ? "天" : "个月"));
			List<Map<String, Object>> rows = new ArrayList<>();
			List<double[]> plan = plan(a);
			LocalDate today = LocalDate.now();
			for (int i = 0; i < plan.size(); i++) {
				double[] p = plan.get(i);
				LocalDate due = LocalDate.ofEpochDay((long) p[0]);
				Map<String, Object> row = new LinkedHashMap<>();
				row.put("repayDate", due.toString());
				row.put("repayCaptal", money(p[1]));
				row.put("repayInterest", money(p[2]));
				row.put("repayAmountTotal", money(p[1] + p[2]));
				row.put("repayFlg", p[3] > 0 ? "1" : "3");
				row.put("repayAmountTotalYes", p[3] > 0 ? money(p[1] + p[2]) : "0.00");
				row.put("dayNums", String.valueOf(ChronoUnit.DAYS.between(today, due)));
				row.put("repayCnt", String.valueOf(i + 1));
				row.put("preidCount", String.valueOf(plan.size()));
				rows.add(row);
			}
			m.put("userRepayList", rows);
			return m;
		});
		s.on("personalCenterApi/getEvaluateLabel", r -> s.seed().getAsJsonObject("evaluateLabels").deepCopy());
		s.on("personalCenterApi/doEvaluate", r -> {
			User u = r.user();
			Map<String, Object> a = null;
			for (Map<String, Object> x : u.list("applications")) if (r.s("borrowId").equals(str(x.get("applyId")))) a = x;
			if (a == null || !r.s("comId").equals(str(a.get("comId")))) throw new ApiException(400, "申请记录不存在");
			if (!"0".equals(str(a.get("commentFlg")))) throw new ApiException(400, "该申请已评价");
			int star = r.num("star", 0);
			String content = r.s("content");
			if (star < 1 || star > 5) throw new ApiException(400, "请评价星级");
			if (content.isEmpty()) throw new ApiException(400, "请填写评论");
			if (content.length() > 140) throw new ApiException(400, "超出字数限制");
			List<String> labels = new ArrayList<>();
			for (String id : r.s("labelIds").split(",")) {
				String name = label(s, id.trim());
				if (name != null && !labels.contains(name)) labels.add(name);
			}
			if (labels.isEmpty()) throw new ApiException(400, "请选择评价标签");
			a.put("commentFlg", "1");
			a.put("star", star);
			a.put("content", content);
			a.put("labels", labels);
			a.put("commentTime", ApiServer.now());
			return new ApiServer.Answer("评价成功", "");
		});
		s.on("personalCenterApi/getManagerInfo", r -> {
			User u = r.user();
			Map<String, Object> mgr = manager(u), m = new LinkedHashMap<>();
			List<Map<String, Object>> cs = customers(s, u);
			double borrowed = 0;
			for (Map<String, Object> c : cs) borrowed += num(c.get("custBorrowAmount"));
			m.put("managerName", str(mgr.get("managerName")));
			m.put("managerMobile", u.mobile);
			m.put("customerCount", String.valueOf(cs.size()));
			m.put("borrowAmount", money(borrowed));
			return m;
		});
		s.on("personalCenterApi/getManagerCustomer", r -> {
			User u = r.user();
			manager(u);
			List<Map<String, Object>> cs = customers(s, u), rows = new ArrayList<>();
			double borrowed = 0;
			int borrowers = 0;
			for (Map<String, Object> c : cs) {
				borrowed += num(c.get("custBorrowAmount"));
				if (num(c.get("custBorrowAmount")) > 0) borrowers++;
				Map<String, Object> row = new LinkedHashMap<>();
				for (String k : new String[]{"customerId", "custometName", "custBorrowAmount", "custRepayAmount"}) row.put(k, c.get(k));
				rows.add(row);
			}
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("borrowCustomerCnt", String.valueOf(borrowers));
			m.put("borrowAmount", money(borrowed));
			m.put("cstBorrowList", rows);
			return m;
		});
		s.on("personalCenterApi/getCustomerInfo", r -> {
			User u = r.user();
			manager(u);
			for (Map<String, Object> c : customers(s, u)) {
				if (r.s("customerId").equals(c.get("customerId"))) {
					Map<String, Object> m = new LinkedHashMap<>();
					for (String k : new String[]{"custName", "custMobile", "creditLimit", "haveUsedLimit", "custBorrowList"}) m.put(k, c.get(k));
					return m;
				}
			}
			throw new ApiException(400, "客户不存在");
		});
		s.on("personalCenterApi/getManagerAward", r -> {
			User u = r.user();
			double rate = num(manager(u).get("awardRate")), all = 0, recent = 0;
			int newCustomers = 0, newBorrows = 0;
			String since = day(-30);
			for (Map<String, Object> c : customers(s, u)) {
				if (str(c.get("joinDate")).compareTo(since) >= 0) newCustomers++;
				for (Object o : list(c, "custBorrowList")) {
					Map<String, Object> b = cast(o);
					if (!paidOut(b)) continue;
					all += num(b.get("applyMoney"));
					if (str(b.get("borrowDate")).compareTo(since) >= 0) {
						recent += num(b.get("applyMoney"));
						newBorrows++;
					}
				}
			}
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("awardAmount", money(all * rate));
			m.put("lastAwardAmount", money(recent * rate));
			m.put("newCustomerCount", String.valueOf(newCustomers));
			m.put("newBorrowCount", String.valueOf(newBorrows));
			m.put("newBorrowMoney", money(recent));
			return m;
		});
	}

	/** The stand-in lender: pays out applications under review once the applicant's name and ID card are on file. */
	static void advance(ApiServer s, User u) {
		if (InfoApi.get(u, "idcard", "userName").isEmpty() || InfoApi.get(u, "idcard", "idCard").isEmpty()) return;
		for (Map<String, Object> a : u.list("applications")) {
			if ("0".equals(str(a.get("applyResult")))) {
				a.put("applyResult", "2");
				a.put("loanStartDate", day(0));
				s.message(u, "放款成功", "您申请的" + str(a.get("comName")) + " " + str(a.get("amount")) + "元已放款。");
			}
		}
	}

	/** LoanManagerModel: all paid-out borrowings, their next instalments and the dues of the next six months. */
	private static Map<String, Object> steward(ApiServer s, User u) {
		advance(s, u);
		double total = 0;
		List<Map<String, Object>> rows = new ArrayList<>();
		YearMonth now = YearMonth.now();
		double[][] months = new double[6][2];
		boolean unpaid = false;
		LocalDate today = LocalDate.now();
		for (Map<String, Object> a : u.list("applications")) {
			if (!"2".equals(str(a.get("applyResult")))) continue;
			total += num(a.get("amount"));
			double[] next = null;
			for (double[] p : plan(a)) {
				if (p[3] > 0) continue;
				if (next == null) next = p;
				unpaid = true;
				LocalDate due = LocalDate.ofEpochDay((long) p[0]);
				int i = (int) Math.max(0, ChronoUnit.MONTHS.between(now, YearMonth.from(due)));
				if (i < 6) {
					months[i][0] += p[1] + p[2];
					months[i][1] += p[1];
				}
			}
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("borrowId", str(a.get("applyId")));
			row.put("loanId", str(a.get("comId")));
			row.put("icon", s.abs(str(a.get("commPicUrl"))));
			row.put("loanName", str(a.get("comName")));
			row.put("loanAmount", money(num(a.get("amount"))));
			row.put("interestRates", str(a.get("interestRates")) + "%");
			row.put("duration", str(a.get("duration")) + ("0".equals(str(a.get("interestType"))) ? "天" : "个月"));
			row.put("shouldRepay", next == null ? "0.00" : money(next[1] + next[2]));
			row.put("repayDay", next == null ? "0" : String.valueOf(ChronoUnit.DAYS.between(today, LocalDate.ofEpochDay((long) next[0]))));
			row.put("loanMobile", u.mobile);
			row.put("startDay", str(a.get("loanStartDate")));
			row.put("repayFlg", next == null ? "1" : "0");
			rows.add(0, row);
		}
		List<Map<String, Object>> recent = new ArrayList<>();
		double max = 0;
		for (int i = 0; unpaid && i < 6; i++) {
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("shouldRepayDay", String.format("%02d月", now.plusMonths(i).getMonthValue()));
			r.put("shouldRepayMoney", money(months[i][0]));
			r.put("shouldRepayCapital", money(months[i][1]));
			r.put("shouldRepayInterest", money(months[i][0] - months[i][1]));
			recent.add(r);
			max = Math.max(max, months[i][0]);
		}
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("amount", money(total));
		m.put("count", String.valueOf(rows.size()));
		m.put("repaymentList", rows);
		m.put("recentlyList", recent);
		m.put("maxRepayMoney", recent.isEmpty() ? "" : String.valueOf(Math.max(1, (long) Math.ceil(max / 1000))));
		return m;
	}

	/** The instalments of a paid-out application: {due epoch day, capital, interest, paid (1/0)}. */
	private static List<double[]> plan(Map<String, Object> a) {
		List<double[]> out = new ArrayList<>();
		double amount = num(a.get("amount")), rate = num(a.get("interestRates")) / 100;
		int n = Math.max(1, (int) num(a.get("duration"))), paid = (int) num(a.get("paidPeriods"));
		String start = str(a.get("loanStartDate"));
		LocalDate from = start.length() >= 10 ? LocalDate.parse(start.substring(0, 10)) : LocalDate.now();
		if ("0".equals(str(a.get("interestType")))) {
			out.add(new double[]{from.plusDays(n).toEpochDay(), amount, amount * rate * n, paid > 0 ? 1 : 0});
		} else {
			for (int i = 1; i <= n; i++) {
				out.add(new double[]{from.plusMonths(i).toEpochDay(), i == n ? amount : 0, amount * rate, i <= paid ? 1 : 0});
			}
		}
		return out;
	}

	private static Map<String, Object> borrowing(ApiServer s, User u, String borrowId) throws ApiException {
		advance(s, u);
		for (Map<String, Object> a : u.list("applications")) {
			if (borrowId.equals(str(a.get("applyId"))) && "2".equals(str(a.get("applyResult")))) return a;
		}
		throw new ApiException(400, "借款不存在");
	}

	private static String label(ApiServer s, String id) {
		for (String k : new String[]{"goodLabelList", "badLabelList"}) {
			for (JsonElement e : s.seed().getAsJsonObject("evaluateLabels").getAsJsonArray(k)) {
				if (id.equals(BrowseApi.str(e.getAsJsonObject(), "labelId"))) return BrowseApi.str(e.getAsJsonObject(), "labelName");
			}
		}
		return null;
	}

	private static Map<String, Object> manager(User u) throws ApiException {
		Map<String, Object> mgr = map(u.data, "manager");
		if (!"1".equals(u.str("managerFlg", "0")) || str(mgr.get("managerName")).isEmpty()) throw new ApiException(400, "您还不是客户经理");
		return mgr;
	}

	/** The manager's customers (seed ones and users who registered with the manager's code), with totals. */
	private static List<Map<String, Object>> customers(ApiServer s, User u) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Object o : list(map(u.data, "manager"), "customers")) {
			Map<String, Object> c = new LinkedHashMap<>(cast(o));
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Object b : list(c, "borrowList")) rows.add(cast(b));
			out.add(customer(c, rows));
		}
		for (User x : MoneyApi.invitees(s, u)) {
			advance(s, x);
			x.data.putIfAbsent("customerSince", day(0));
			Map<String, Object> c = new LinkedHashMap<>();
			c.put("customerId", "U" + x.mobile);
			c.put("custName", x.str("name", BrowseApi.mask(x.mobile)));
			c.put("custMobile", x.mobile);
			c.put("creditLimit", money(num(x.str("creditLimit", BrowseApi.str(s.seed().getAsJsonObject("account"), "creditLimit")))));
			c.put("joinDate", x.str("customerSince", ""));
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> a : x.list("applications")) {
				Map<String, Object> b = new LinkedHashMap<>();
				double repaid = 0;
				boolean open = false;
				if ("2".equals(str(a.get("applyResult")))) {
					for (double[] p : plan(a)) {
						if (p[3] > 0) repaid += p[1] + p[2];
						else open = true;
					}
				}
				String result = str(a.get("applyResult"));
				b.put("productName", str(a.get("comName")));
				b.put("borrowDate", str(a.get("applyTime")).length() >= 10 ? str(a.get("applyTime")).substring(0, 10) : "");
				b.put("applyMoney", money(num(a.get("amount"))));
				b.put("applyStatus", "2".equals(result) ? (open ? "2" : "4") : result);
				b.put("repayAmount", money(repaid));
				rows.add(b);
			}
			out.add(customer(c, rows));
		}
		return out;
	}

	private static Map<String, Object> customer(Map<String, Object> c, List<Map<String, Object>> borrows) {
		double borrowed = 0, repaid = 0, used = 0;
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> b : borrows) {
			Map<String, Object> row = new LinkedHashMap<>();
			for (String k : Arrays.asList("productName", "borrowDate", "applyMoney", "applyStatus")) row.put(k, str(b.get(k)));
			row.put("applyMoney", money(num(b.get("applyMoney"))));
			rows.add(0, row);
			if (paidOut(b)) borrowed += num(b.get("applyMoney"));
			repaid += num(b.get("repayAmount"));
			if ("1".equals(str(b.get("applyStatus"))) || "2".equals(str(b.get("applyStatus")))) used += num(b.get("applyMoney")) - num(b.get("repayAmount"));
		}
		c.put("custometName", str(c.get("custName")));
		c.put("custBorrowAmount", money(borrowed));
		c.put("custRepayAmount", money(repaid));
		c.put("creditLimit", money(num(c.get("creditLimit"))));
		c.put("haveUsedLimit", money(used));
		c.put("custBorrowList", rows);
		c.remove("borrowList");
		return c;
	}

	/** A borrowing that was paid out: repaying ("2") or repaid ("4"). */
	private static boolean paidOut(Map<String, Object> b) {
		return "2".equals(str(b.get("applyStatus"))) || "4".equals(str(b.get("applyStatus")));
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> cast(Object o) {
		return (Map<String, Object>) o;
	}
}
