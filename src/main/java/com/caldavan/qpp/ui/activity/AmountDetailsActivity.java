/*
 * Shows a headed screen with three tabs: all, income and spending. A ViewPager holds the pages and
 * a TabLayout is tied to it. The pager adapter builds each page's fragment on first request and
 * keeps it in a field of the activity. The tab labels come from the titles array through
 * getPageTitle, and the page count is its length.
 */
package com.caldavan.qpp.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.caldavan.qpp.R;
import com.caldavan.qpp.base.BaseHeaderBarActivity;
import com.caldavan.qpp.ui.fragment.AmountAllFragment;
import com.caldavan.qpp.ui.fragment.AmountIncomeFragment;
import com.caldavan.qpp.ui.fragment.AmountSpendingFragment;

public class AmountDetailsActivity extends BaseHeaderBarActivity{



    private ViewPager my_invest_vp;
    private TabLayout my_invest_tab;
    /**
     * Order and length must line up with the cases 0, 1 and 2 in getItem, because getCount returns
     * titles.length.
     */
    private String[] titles = {"全部", "收入", "支出"};
    private AmountAllFragment fragmentAmountAll;
    private AmountIncomeFragment fragmentAmountIncome;
    private AmountSpendingFragment fragmentAmountSpending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amount_details);
        setHeaderTitle("资金明细");
        // Must run after setContentView, since findViewById only finds views once the layout is
        // inflated.
        initView();

    }

    public void initView() {

        my_invest_vp = (ViewPager) findViewById(R.id.my_invest_vp);
        my_invest_tab = (TabLayout) findViewById(R.id.my_invest_tab);
        my_invest_vp.setAdapter(new MyInvestAdapter(getSupportFragmentManager(), titles));
        // Called after the adapter is set, so the tabs are built from the adapter's page count and
        // getPageTitle labels.
        my_invest_tab.setupWithViewPager(my_invest_vp);
    }

    /**
     * A non-static inner class, so getItem can read and fill the enclosing activity's fragment
     * fields.
     */
    public  class MyInvestAdapter extends FragmentPagerAdapter {


        private String[] titles;

        public MyInvestAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Stays null for any position outside 0 to 2.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // Creates the fragment on the first request for this position and returns the
                    // same instance on later requests.
                    if (fragmentAmountAll == null) {
                        fragmentAmountAll = new AmountAllFragment();
                    }
                    fragment = fragmentAmountAll;
                    break;
                case 1:
                    if (fragmentAmountIncome == null) {
                        fragmentAmountIncome = new AmountIncomeFragment();
                    }
                    fragment = fragmentAmountIncome;
                    break;
                case 2:
                    if (fragmentAmountSpending == null) {
                        fragmentAmountSpending = new AmountSpendingFragment();
                    }
                    fragment = fragmentAmountSpending;
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
