package com.caldavan.qpp.model;

/**
 * Element of LoanTypeModel.applyRecordList: an application record, the same bean as
 * ApplyRecordModel under the name the response bean uses, so the list can be handed to
 * ApplyRecordAdapter as List&lt;ApplyRecordModel&gt;.
 */
public class RecordModel extends ApplyRecordModel {
}
