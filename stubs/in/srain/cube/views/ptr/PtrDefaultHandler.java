// Stand-in for the ultra-pull-to-refresh load-more variant (in.srain.cube.views.ptr), written from the app's calls.
package in.srain.cube.views.ptr;

import android.view.View;

/** PtrHandler that allows a pull down while the content is scrolled to its top. */
public abstract class PtrDefaultHandler implements PtrHandler {

    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return content != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }
}
