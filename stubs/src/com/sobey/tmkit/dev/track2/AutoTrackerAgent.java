// Stand-in for the analytics SDK's click tracker (no analytics service here): does nothing.
package com.sobey.tmkit.dev.track2;

import android.view.View;

public class AutoTrackerAgent {
    public static void onViewClick(View v) {
    }
}
