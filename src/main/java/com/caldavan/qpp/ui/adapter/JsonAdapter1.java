/*
 * Subclass that only passes its list and context to JsonAdapter and adds no behavior, so its rows,
 * count and ids are exactly those of JsonAdapter.
 */
package com.caldavan.qpp.ui.adapter;

import android.content.Context;

import com.caldavan.qpp.model.InformationModel;

import java.util.List;

/**
 * Choice list for the house form (MY_HOUSE); the same rows as JsonAdapter.
 */
public class JsonAdapter1 extends JsonAdapter {

    public JsonAdapter1(List<InformationModel> list, Context context) {
        super(list, context);
    }
}
