// Stand-in for the ultra-pull-to-refresh load-more variant (in.srain.cube.views.ptr), written from the app's calls.
package in.srain.cube.views.ptr.indicator;

/** Distance the content is pulled away from its rest position (always positive), now and before the last move. */
public class PtrIndicator {

    private int currentPosY;
    private int lastPosY;

    /**
     * Unlike the library's PtrIndicator, no onUpdatePos hook is called here.
     */
    public void setCurrentPos(int pos) {
        lastPosY = currentPosY;
        currentPosY = pos;
    }

    public int getCurrentPosY() {
        return currentPosY;
    }

    public int getLastPosY() {
        return lastPosY;
    }
}
