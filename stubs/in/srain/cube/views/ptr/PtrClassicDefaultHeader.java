// Stand-in for the ultra-pull-to-refresh load-more variant (in.srain.cube.views.ptr), written from the app's calls.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

/** Plain text header: shows the pull state as one line of text. */
public class PtrClassicDefaultHeader extends LinearLayout implements PtrUIHandler {

    private final TextView titleView;
    private final String pullText, releaseText, loadingText, doneText;

    public PtrClassicDefaultHeader(Context context) {
        this(context, "下拉刷新", "释放立即刷新", "正在刷新...", "刷新完成");
    }

    PtrClassicDefaultHeader(Context context, String pullText, String releaseText, String loadingText, String doneText) {
        super(context);
        this.pullText = pullText;
        this.releaseText = releaseText;
        this.loadingText = loadingText;
        this.doneText = doneText;
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        titleView = new TextView(context);
        titleView.setTextColor(Color.GRAY);
        titleView.setText(pullText);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        titleView.setText(pullText);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        titleView.setText(pullText);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        titleView.setText(loadingText);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        titleView.setText(doneText);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        if (status == PtrFrameLayout.PTR_STATUS_PREPARE && isUnderTouch) {
            // The view's own height is checked first so that the footer, which shares this code,
            // compares the pull with its own size rather than the header's. The library header
            // compares only with frame.getOffsetToRefresh().
            int offset = getHeight() > 0 ? getHeight() : frame.getOffsetToRefresh();
            titleView.setText(ptrIndicator.getCurrentPosY() >= offset ? releaseText : pullText);
        }
    }
}
