/*
 * A full-screen filter menu shown in a PopupWindow, with three single-choice grids for sort, money
 * and type, each backed by its own adapter that holds the selected id. Tapping an item moves that
 * grid's selection, reset clears all three, and confirm closes the window and passes the three
 * selected ids to the registered listener. Showing the window dims the host activity to half
 * opacity, and the dismiss listener restores it, so any way of closing the window undoes the
 * dimming. The context passed in must be an Activity, because the window and its content view are
 * taken from it.
 */
package com.caldavan.qpp.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;

import com.caldavan.qpp.R;
import com.caldavan.qpp.model.CalssifyLeftMenuModel;
import com.caldavan.qpp.ui.adapter.ClassifyLeftMenuAdapter;
import com.caldavan.qpp.ui.view.GridViewInScrollView;

import java.util.List;

public class RightMenuPopupWindow {

    /**
     * Cast from the constructor's context and used for the dimming window attributes and for
     * finding the anchor view in show.
     */
    private Activity context;
    private View mMenuView;
    private View leftView;
    private Button confirmBtn;
    private Button resetBtn;
    private PopupWindow popupWindow;
    private GridViewInScrollView sortGrid;
    private GridViewInScrollView moneyGrid;
    private GridViewInScrollView typeGrid;
    private ClassifyLeftMenuAdapter sortAdapter;
    private ClassifyLeftMenuAdapter moneyAdapter;
    private ClassifyLeftMenuAdapter typeAdapter;
    /**
     * The same list objects are handed to the adapters, so an item position from a grid click
     * indexes into these lists.
     */
    private List<CalssifyLeftMenuModel> sortList;
    private List<CalssifyLeftMenuModel> moneyList;
    private List<CalssifyLeftMenuModel> typeList;

    private OnConfirmClickListener onConfirmClickListener;
    AdapterView.OnItemClickListener sortItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            if (sortAdapter != null) {
                // Clicking the already selected item changes nothing, and tapping never deselects.
                // Selections are cleared here only through reset or notify.
                if (!sortList.get(position).getId().equals(sortAdapter.getSelectId())) {
                    sortAdapter.setSelectId(sortList.get(position).getId());
                    sortAdapter.notifyDataSetChanged();
                }
            }
        }
    };
    AdapterView.OnItemClickListener moneyItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            if (moneyAdapter != null) {
                // Same rule as the sort grid, applied to the money list and adapter.
                if (!moneyList.get(position).getId().equals(moneyAdapter.getSelectId())) {
                    moneyAdapter.setSelectId(moneyList.get(position).getId());
                    moneyAdapter.notifyDataSetChanged();
                }
            }
        }
    };
    AdapterView.OnItemClickListener typeItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            if (typeAdapter != null) {
                if (!typeList.get(position).getId().equals(typeAdapter.getSelectId())) {
                    typeAdapter.setSelectId(typeList.get(position).getId());
                    typeAdapter.notifyDataSetChanged();
                }
            }
        }
    };
    View.OnClickListener leftBtnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Taps on the left area close the menu, and the dismiss listener then restores the
            // window alpha.
            RightMenuPopupWindow.this.dismiss();
        }
    };
    View.OnClickListener confirmBtnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The window is closed before the callback, so the host is back to full opacity when
            // onConfirmClick runs. The non-short-circuit & still evaluates all three null checks,
            // and the callback is skipped unless every adapter exists.
            RightMenuPopupWindow.this.popupWindow.dismiss();
            if (onConfirmClickListener != null && (typeAdapter != null & moneyAdapter != null & sortAdapter != null)) {
                onConfirmClickListener.onConfirmClick(sortAdapter.getSelectId(), typeAdapter.getSelectId(), moneyAdapter.getSelectId());
            }

        }
    };
    View.OnClickListener resetBtnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Clears all three selections without closing the window or calling the listener; the
            // choice is reported only on confirm.
            typeAdapter.setSelectId("");
            typeAdapter.notifyDataSetChanged();
            moneyAdapter.setSelectId("");
            moneyAdapter.notifyDataSetChanged();
            sortAdapter.setSelectId("");
            sortAdapter.notifyDataSetChanged();
        }
    };

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public RightMenuPopupWindow(Context context, List<CalssifyLeftMenuModel> sortList, List<CalssifyLeftMenuModel> moneyList, List<CalssifyLeftMenuModel> typeList, String sortSelect, String moneySelect, String typeSelect) {
        // Throws ClassCastException if the context is not an Activity.
        this.context = (Activity) context;
        this.sortList = sortList;
        this.moneyList = moneyList;
        this.typeList = typeList;
        mMenuView = LayoutInflater.from(context).inflate(
                R.layout.classify_right_menu, null);
        leftView = mMenuView.findViewById(R.id.left);
        leftView.setOnClickListener(leftBtnClickListener);
        resetBtn = (Button) mMenuView
                .findViewById(R.id.reset_btn);
        resetBtn.setOnClickListener(resetBtnClickListener);
        confirmBtn = (Button) mMenuView
                .findViewById(R.id.confirm_btn);
        confirmBtn.setOnClickListener(confirmBtnClickListener);
        sortGrid = (GridViewInScrollView) mMenuView
                .findViewById(R.id.sort_grid_view);
        moneyGrid = (GridViewInScrollView) mMenuView
                .findViewById(R.id.money_grid_view);
        typeGrid = (GridViewInScrollView) mMenuView
                .findViewById(R.id.type_grid_view);
        // Each adapter starts with the caller's selected id for its grid.
        sortAdapter = new ClassifyLeftMenuAdapter(
                context, sortList, sortSelect);
        moneyAdapter = new ClassifyLeftMenuAdapter(
                context, moneyList, moneySelect);
        typeAdapter = new ClassifyLeftMenuAdapter(
                context, typeList, typeSelect);
        sortGrid
                .setAdapter(sortAdapter);
        moneyGrid
                .setAdapter(moneyAdapter);
        typeGrid
                .setAdapter(typeAdapter);
        sortGrid.setOnItemClickListener(sortItemClick);
        moneyGrid.setOnItemClickListener(moneyItemClick);
        typeGrid.setOnItemClickListener(typeItemClick);

        // Sized to match the parent in both directions and focusable, so the window covers the
        // screen and takes key and touch input. The menu layout decides where the visible panel
        // sits.
        popupWindow = new PopupWindow(mMenuView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.RightMenu);
        // A fully transparent background, so only the menu layout's own drawing shows over the
        // dimmed activity.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Restoring alpha in the dismiss listener covers any dismissal: the left area, confirm,
        // outside touches and dismiss().
        popupWindow.setOnDismissListener(new popupDismissListener());

    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void show() {
        // Dims before showing. The alpha applies to the whole activity window, not just the area
        // behind the popup.
        backgroundAlpha(0.5f);
        // Anchors to the first child of the activity's content frame. Gravity.RIGHT with zero
        // offsets places the popup against the right edge.
        View rootView = ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
        popupWindow.showAtLocation(rootView, Gravity.RIGHT, 0, 0);
    }

    class popupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    /**
     * Sets the activity window's alpha: 0.5 when shown and 1 when dismissed.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    /**
     * Replaces the selection in all three grids, for example to match state the host changed while
     * the menu was closed. The parameter order is sort, money, type, which differs from the
     * callback order.
     */
    public void notify(String sortSelect, String moneySelect, String typeSelect) {
        if (sortAdapter != null) {
            sortAdapter.setSelectId(sortSelect);
            sortAdapter.notifyDataSetChanged();
        }
        if (moneyAdapter != null) {
            moneyAdapter.setSelectId(moneySelect);
            moneyAdapter.notifyDataSetChanged();
        }
        if (typeAdapter != null) {
            typeAdapter.setSelectId(typeSelect);
            typeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Arguments arrive in the order sort, type, money.
     */
    public interface OnConfirmClickListener {
        /**
         * Ids come from each adapter's getSelectId, so after a reset, confirm reports the ids
         * reset stored.
         */
        void onConfirmClick(String sort, String type, String money);
    }

}
