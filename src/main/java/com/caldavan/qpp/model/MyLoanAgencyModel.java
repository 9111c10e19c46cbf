package com.caldavan.qpp.model;

import java.io.Serializable;

/**
 * Element of MyAccountModel.tenantList (机构列表). No screen reads its fields.
 */
public class MyLoanAgencyModel implements Serializable {
}
