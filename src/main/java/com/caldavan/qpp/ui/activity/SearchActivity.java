/*
 * Search screen with a keyword box above one container that holds two fragments:
 * HotSearchFragment, shown at start, and SearchResultFragment, shown after a search. A search
 * starts from the keyboard's search action or from the right-hand button, whose label switches
 * between 搜索 and 取消 with the box's text and focus; when it reads 取消, the button closes the screen.
 * searchProducts hides the hot list, shows the result fragment and asks it to load loans for the
 * keyword. fragmentManager is set in initView, which must run before any search.
 */
package com.caldavan.qpp.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseActivity;
import com.caldavan.qpp.ui.fragment.HotSearchFragment;
import com.caldavan.qpp.ui.fragment.SearchResultFragment;
import com.caldavan.qpp.ui.widget.ClearEditText;
import com.caldavan.qpp.utils.SoftInputUtil;
import com.caldavan.qpp.utils.StringUtil;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private HotSearchFragment hotSearchFragment;
    private SearchResultFragment searchResultFragment;
    private FragmentManager fragmentManager;
    /**
     * A new transaction is begun for every change, because a committed transaction cannot be
     * committed again.
     */
    private FragmentTransaction transaction;
    private ClearEditText keywordEt;

    private RelativeLayout search_backRL;
    TextView search_cancelTV;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
    }

    public void initView() {
        search_cancelTV = (TextView) findViewById(R.id.search_cancelTV);
        search_cancelTV .setOnClickListener(this);
        search_backRL = (RelativeLayout) findViewById(R.id.search_backRL);
        search_backRL.setOnClickListener(this);
        keywordEt = (ClearEditText)findViewById(R.id.keyword);
        keywordEt.setOnEditorActionListener(editListener);
        keywordEt.setOnFocusChangeListener(focusChangeListener);
        keywordEt.addTextChangedListener(textWatcher);
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // After a recreation the fragment manager has restored both fragments: take them back
        // rather than adding new ones on top.
        for (Fragment f : fragmentManager.getFragments()) {
            if (f instanceof HotSearchFragment) hotSearchFragment = (HotSearchFragment) f;
            if (f instanceof SearchResultFragment) searchResultFragment = (SearchResultFragment) f;
        }
        // Only the hot fragment decides this. If it was restored, nothing is added. Otherwise both
        // fragments are created, the result fragment first, so the hot list added after it sits
        // above it in search_framelayout. A restored hot fragment without a result fragment leaves
        // searchResultFragment null, which searchProducts handles.
        if (hotSearchFragment == null) {
            hotSearchFragment = new HotSearchFragment();
            searchResultFragment = new SearchResultFragment();
            transaction.add(R.id.search_framelayout, searchResultFragment);
            transaction.add(R.id.search_framelayout, hotSearchFragment);
        }
        transaction.show(hotSearchFragment);
        transaction.commit();


    }
    TextView.OnEditorActionListener editListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId,
                                      KeyEvent event) {
            boolean flag = false;
            // Only the search action is consumed and returns true; other actions return false so
            // default handling continues.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchProducts(v.getText().toString());
                flag = true;
            }
            return flag;
        }
    };

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text turns the button into a search button; clearing the text turns it
            // back into cancel.
            if (!StringUtil.isEmpty(s.toString())) {
                search_cancelTV.setText("搜索");
            } else {
                search_cancelTV.setText("取消");
            }
        }
    };
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus applies the same rule as the text watcher; losing focus always shows
            // 取消.
            if (hasFocus) {
                if (!StringUtil.isEmpty(keywordEt.getText().toString())) {
                    search_cancelTV.setText("搜索");
                } else {
                    search_cancelTV.setText("取消");
                }
            } else {
                search_cancelTV.setText("取消");
            }
        }
    };


    /**
     * 搜索
     *
     * @param keyword
     */
    public void searchProducts(String keyword) {
        transaction = fragmentManager.beginTransaction();
        transaction.hide(hotSearchFragment);
        // Covers the case where initView restored only the hot fragment.
        if (searchResultFragment == null) {
           searchResultFragment = new SearchResultFragment();
           transaction.add(R.id.search_framelayout, searchResultFragment);
        }
        transaction.show(searchResultFragment);
        transaction.commit();
        // Writing the keyword back into the box also fires the text watcher, so a non-empty
        // keyword leaves the button labelled 搜索.
        keywordEt.setText(keyword);
        SoftInputUtil.hideSoftKeyboard(keywordEt);
        // Loading is left to the result fragment; this screen keeps no result state of its own.
        searchResultFragment.getLoanList(keyword);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_backRL:
                finish();
                break;
            case R.id.search_cancelTV:
                // The current label decides the action: 取消 closes the screen, and otherwise the
                // text in the box is searched.
                if ("取消".equals(search_cancelTV.getText())) {
                    finish();
                }else{
                    searchProducts(keywordEt.getText().toString());
                }
                break;
        }
    }

}
