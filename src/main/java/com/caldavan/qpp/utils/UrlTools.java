/*
 * Holds the server base addresses and the relative endpoint paths the app calls. Native API URLs
 * are built by getInterfaceUrl, which joins MEIYU, SERVICEAPP and an endpoint constant. Web page
 * URLs are built by getHTMLUrl, which joins H5MEIYU and a page path. Every field is a mutable
 * public static, and both builders read the fields on each call, so reassigning one changes every
 * URL built afterwards. Some names share a path, such as SubmitInfomation and SubmitInformation,
 * so either one reaches the same endpoint.
 */
package com.caldavan.qpp.utils;

public class UrlTools {
    /**
     * Ends in a slash so SERVICEAPP can be appended as it is; changing it moves every native API
     * call but not the web pages.
     */
    public static String MEIYU="https://203.0.113.10/";
    /**
     * Relative to MEIYU and also ends in a slash, so endpoint constants must not begin with one or
     * the URL gets a double slash.
     */
    public static String SERVICEAPP="wsvr/webservice/";


    /**
     * Plain concatenation with no slash handling or encoding: getInterfaceUrl(PasswordLogin)
     * yields MEIYU followed by wsvr/webservice/registApi/userLogin. A null argument appends the
     * text null. Passing a full URL instead of an endpoint constant puts it after the base and
     * gives an invalid address.
     */
    public static String getInterfaceUrl(String url){
        return MEIYU+SERVICEAPP+url;
    }

    /**
     * Holds the same host as MEIYU in a separate string, so changing MEIYU alone leaves the web
     * pages on the old host.
     */
    public static String H5MEIYU="https://203.0.113.10/mobile/";

    /**
     * Takes a path relative to the mobile root. Any query string must already be encoded, because
     * nothing is escaped here. For example, getHTMLUrl("a.html") returns H5MEIYU followed by
     * a.html.
     */
    public static String getHTMLUrl(String url){
        return H5MEIYU+url;
    }

    //密码登录
    public static String PasswordLogin="registApi/userLogin";

    //获取首页
    public  static String GetHome="indexApi/index";

    //获取注册
    public  static String GetRegistered="registApi/regist";

    //获取验证码
    public  static String GetCode="verifyCodeApi/getRegMobileCode";

    //验证验证码
    public  static String CheckCode="verifyCodeApi/checkVerifyCode";

    //获取借款分类
    public  static String GetLoanType="loanApi/getLoanTypeList";

    //查看借款类别下借款列表
    public  static String GetLoanList="loanApi/getLoanList";

    //查看借款详情
    public  static String GetLoanDetails="loanApi/getLoanDetail";

    //获取个人信息
    public  static String PersonInfo="myInformationApi/getMyInformation";

    //修改个人征信
    public  static String PersonCreait="myInformationApi/updPersonalCredit";

    //获取个人征信
    public  static String GetPersonCreait="myInformationApi/getPersonalCredit";

    //获取在校生信息
    public  static String GetAtSchoolInfo="myInformationApi/getSchoolInformation";

    //提交在校生信息
    public  static String ChangeAtSchoolInfo="myInformationApi/updSchoolInformation";

    //获取家庭与居住信息
    public  static String GetFamilyAndLiving="myInformationApi/getFamilyInformation";

    //提交家庭与居住信息
    public  static String ChangeFamilyAndLiving="myInformationApi/updFamilyInformation";

    //获取其他联系人信息
    public  static String GetOtherContacts="myInformationApi/getContactInformation";

    //获取房产信息
    public  static String GetHosrseInfo="myInformationApi/getHouseInformation";

    //提交房产信息
    public  static String ChangeHourseInfo="myInformationApi/updHouseInformation";

    //获取车辆信息
    public  static String GetCarInfo="myInformationApi/getCarInformation";

    //提交车辆信息
    public  static String ChangeCarInfo="myInformationApi/updCarInformation";

    //获取公司信息
    public  static String GetCompanyInfo="myInformationApi/getCompanyInformation";

    //提交公司信息
    public  static String ChangeCompanyinfo="myInformationApi/updCompanyInformation";

    //提交申请
    public  static String SubmitApplication="loanApi/applyLoan";

    //修改密码
    public  static String UpdatePassword="mySettingApi/updUserPassword";

    //获取申请记录
    public  static String GetRecordList="applyInformationApi/applyRecord";

    //绑定银行卡
    public  static String BindBankCard="moneyApi/bankCardIdentification";

    //获取银行列表
    public  static String GetBankInfo="moneyApi/getBank";

    //绑定银行卡获取验证码
    public  static String GetPhoneVerifyCode="verifyCodeApi/getPhoneVerifyCode";

    //获取用户余额和积分

    public  static String GetAmount="moneyApi/getMyWithdraw";

    //提现
    public  static String GetWithdrawal="moneyApi/withdraw";

    //获取用户提现记录

    public  static String GetAmountRecordList="moneyApi/getMyAccountLog";

    //邀请别人

    public  static String GetInvite="moneyApi/invitePerson";

    //完善信息


    public  static String GetFinishInfomation="loanApi/perfectInformation";

    //提交身份证信息


    public  static String SubmitInfomation="myInformationApi/updIdCard";

    //完善下一步信息

    public  static String FinishInfomationNext="loanApi/perfectInformationNext";


    //提交其他联系人

    public  static String SubmitOtherContacts="myInformationApi/updContactInformation";

    //提交工作信息

    public  static String ChangeWork="myInformationApi/updateWork";

    //获取工作信息

    public  static String GetWork="myInformationApi/getWork";

    //获取我的个人中心信息

    public  static String GetAccount="personalCenterApi/getMyInformation";

    //获取积分详情

    public  static String GetMyPoints="pointsApi/getMyPoints";

    //获取热词列表
    public static String GetHotKeywordsList="loanApi/getHotKeywordsList";

    //贷款管家
    public static String GtLoanManger="loanButlerApi/loanSteward";

    //提交信息
    public static String SubmitInformation="myInformationApi/updIdCard";

    //上传图片
    public static String UpLoadFile="myInformationApi/updPictureInformation";

    //获取图片
    public static String GetPhoto="myInformationApi/getPictureInformation";

    //是否开通网购
    public static String GetOnlineShopping="myInformationApi/getOnlineShopping";

    //找回密码
    public static String GetBackPassword="registApi/resetPwd";

    //获取提现信息
    public static String GetWithdrawInfo="moneyApi/getWithdrawInformation";

    //身份证验证
    public static String GetIdCard="moneyApi/checkIdCard";

    //获取版本号
    public static String GetVersion="indexApi/getVersion";

    //获取贷款信息
    public static String GetLoanInfo="loanApi/getMyInformation";

    //提交贷款申请
    public static String SubmitLoanInfo="loanApi/updInformationForLoan";

    //获取贷款记录
    public static String GetMyLoan="loanApi/getLoanListForUser";

    //获取运营商信息
    public static String GetOperator="myInformationApi/getOperatorInformation";


    //获取贷款条件
    public static String GetMaterial="loanApi/getLoanCondition";

    //提交申请
    public static String SubmitIndividual="loanApi/perfectInfoApplyLoan";

    /**
     * Ends in applyRecord like GetRecordList but sits under personalCenterApi instead of
     * applyInformationApi, so the two names reach different endpoints. Callers must pick the one
     * that matches the screen's module.
     */
    public static  String GetApplyRecord="personalCenterApi/applyRecord";

    /*评价模块*/
    //获取评价标签
    public static  String GetEvaluateLable="personalCenterApi/getEvaluateLabel";
    //执行评价
    public static  String DoEvaluate="personalCenterApi/doEvaluate";

    /*信贷管家*/
    public static  String LoanSteward="personalCenterApi/loanSteward";

    /*还款计划*/
    public static String GetRepaymentPlanList="personalCenterApi/getRepaymentPlanList";

    /*客户经理*/
    //获取客户经理信息
    public static String GetManager="personalCenterApi/getManagerInfo";
    //获取客户经理客户列表
    public static String GetManagerClient="personalCenterApi/getManagerCustomer";
    //获取客户经理客户详情
    public static String GetManagerClientDetails="personalCenterApi/getCustomerInfo";
    //获取客户经理奖励
    public static String GetManagerRewards="personalCenterApi/getManagerAward";

    /*@检测token*/
    public static String CheckToken="indexApi/verifyToken";

}
