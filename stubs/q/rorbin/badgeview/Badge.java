// Small replacement for the Badge interface of q.rorbin.badgeview used by this app;
// only the members the app calls.
package q.rorbin.badgeview;

import android.view.View;

/** A number badge drawn over a target view. */
public interface Badge {
    /** 0 hides the badge. */
    Badge setBadgeNumber(int badgeNum);

    int getBadgeNumber();

    /** Distance of the badge from the target's top-right corner; dp when isDpValue, else px. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge bindTarget(View targetView);

    Badge setOnDragStateChangedListener(OnDragStateChangedListener listener);

    /** sp when isSpValue, else px. */
    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgeTextColor(int color);

    Badge setBadgeBackgroundColor(int color);

    interface OnDragStateChangedListener {
        void onDragStateChanged(int dragState, Badge badge, View targetView);
    }
}
