/*
 * Groups shared constants in nested holder classes: a default page size, an intent-extra key,
 * broadcast action strings, request codes and event codes. Each is a static final set from a
 * constant expression, so the compiler inlines it into callers, and a changed value needs those
 * callers recompiled.
 */
package com.caldavan.qpp.base;

public class ExtraConfig {
    public static final int DEFAULT_PAGE_COUNT = 20;

    public static class IntentExtraKey {
        public static final String TAB_CHANGE = "tab_change";
    }

    /**
     * The actions share one prefix and are matched as whole strings; JsonCallback broadcasts
     * ACTION_TOKEN_EXPIRE when a response carries status 888 or 889.
     */
    public static class BaseReceiverAction {
        public static final String ACTION_PREFIX = "QianPiaoPiao.action.";
        public static final String ACTION_TOKEN_EXPIRE = ACTION_PREFIX + "token.expire";
        public static final String ACTION_TAB_CHANGE = ACTION_PREFIX + "tab.change";
    }

    /**
     * Values jump from 9 to 16 and from 25 to 32, so check a new code against every existing one
     * rather than taking the next integer; codes compared in one result handler must stay
     * distinct.
     */
    public static class RequestCode {
        public static final int REQUEST_CODE_FOR_LOGIN = 1;
        public static final int REQUEST_CODE_FOR_REGISTERED = 2;
        public static final int REQUEST_CODE_FOR_REGISTERED_SUCCESS = 3;
        public static final int REQUEST_CODE_FOR_WITHDRAWAL = 4;
        public static final int REQUEST_CODE_FOR_PERFECT = 5;
        public static final int REQUEST_CODE_FOR_PERFECT_NEXT = 6;
        public static final int REQUEST_CODE_FOR_PERFECT_PERSONAL = 7;
        public static final int REQUEST_CODE_FOR_PERFECT_SCHOOL = 8;
        public static final int REQUEST_CODE_FOR_PERFECT_FAMILY = 9;
        public static final int REQUEST_CODE_FOR_PERFECT_OTHER = 16;
        public static final int REQUEST_CODE_FOR_PERFECT_HOUSE = 17;
        public static final int REQUEST_CODE_FOR_PERFECT_CAR = 18;
        public static final int REQUEST_CODE_FOR_PERFECT_FINISH = 19;
        public static final int REQUEST_CODE_FOR_LOAN_APPLY = 20;
        public static final int REQUEST_CODE_FOR_BACK_PASSWORD = 21;
        public static final int REQUEST_CODE_FOR_PERSONAL_INFO = 22;
        public static final int REQUEST_CODE_FOR_RESET_PASS = 23;
        public static final int REQUEST_CODE_FOR_BANK_FIRST = 24;
        public static final int REQUEST_CODE_FOR_BANK_SECOND = 25;
        public static final int REQUEST_CODE_FOR_BANK_THIRD = 32;
        public static final int REQUEST_CODE_FOR_MY_WALLET = 33;
        public static final int REQUEST_CODE_FOR_MY_AMOUNT = 34;
        public static final int REQUEST_CODE_FOR_BANK_CARD = 35;

    }

    /**
     * Event codes are Strings, so compare them with equals.
     */
    public static class EventCode {
        public static final String EVENT_BANK_CARD_AUTH_COMPELTE = "01";
        public static final String EVENT_LOGIN_OUT = "02";
        public static final String EVENT_MSG_CHANGE = "03";
    }
}
