// Stand-in for the ultra-pull-to-refresh load-more variant (in.srain.cube.views.ptr), written from the app's calls.
package in.srain.cube.views.ptr;

import android.view.View;

/** Handler that also loads more when the content, scrolled to its end, is pulled up. */
public abstract class PtrDefaultHandler2 extends PtrDefaultHandler {

    public static boolean checkContentCanBePulledUp(PtrFrameLayout frame, View content, View footer) {
        return content != null && !content.canScrollVertically(1);
    }

    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return checkContentCanBePulledUp(frame, content, footer);
    }

    public abstract void onLoadMoreBegin(PtrFrameLayout frame);
}
