/*
 * Wraps five independent lists of InformationModel, LoanModel, RecordModel, AmountRecordModel and
 * HotKeywordModel entries behind getters and setters. One object can carry whichever lists were
 * filled, while the rest stay null, so callers must check each list before use.
 */
package com.caldavan.qpp.model;

import java.io.Serializable;
import java.util.List;

public class LoanTypeModel implements Serializable {

    private List<InformationModel> commCateList;
    /**
     * Each LoanModel entry carries its own nested lists, so Java serialization of this object
     * writes that whole graph along with it.
     */
    private List<LoanModel> commList;
    private List<RecordModel> applyRecordList;
    private List<AmountRecordModel> accountLogList;
    private List<HotKeywordModel> hotKeywordsList;

    public List<InformationModel> getCommCateList() {
        return commCateList;
    }

    public void setCommCateList(List<InformationModel> commCateList) {
        this.commCateList = commCateList;
    }

    public List<LoanModel> getCommList() {
        return commList;
    }

    public void setCommList(List<LoanModel> commList) {
        this.commList = commList;
    }

    public List<RecordModel> getApplyRecordList() {
        return applyRecordList;
    }

    public void setApplyRecordList(List<RecordModel> applyRecordList) {
        this.applyRecordList = applyRecordList;
    }

    public List<AmountRecordModel> getAccountLogList() {
        return accountLogList;
    }

    public void setAccountLogList(List<AmountRecordModel> accountLogList) {
        this.accountLogList = accountLogList;
    }

    public List<HotKeywordModel> getHotKeywordsList() {
        return hotKeywordsList;
    }

    public void setHotKeywordsList(List<HotKeywordModel> hotKeywordsList) {
        this.hotKeywordsList = hotKeywordsList;
    }
}
