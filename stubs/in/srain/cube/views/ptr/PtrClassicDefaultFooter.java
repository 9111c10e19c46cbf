// Stand-in for the ultra-pull-to-refresh load-more variant (in.srain.cube.views.ptr), written from the app's calls.
package in.srain.cube.views.ptr;

import android.content.Context;

/** Plain text footer: the header's one line of text, worded for load-more. */
public class PtrClassicDefaultFooter extends PtrClassicDefaultHeader {

    public PtrClassicDefaultFooter(Context context) {
        super(context, "上拉加载更多", "释放加载更多", "正在加载...", "加载完成");
    }
}
