package com.zenbefen.android.factory.listeners;

import android.os.SystemClock;
import android.view.View;

import com.sobey.tmkit.dev.track2.AutoTrackerAgent;

// Drops a click that comes less than 500 ms after the previous effective one
public abstract class OnClickEffectiveListener implements View.OnClickListener {
    private long lastClick = -1;

    @Override
    public void onClick(View v) {
        AutoTrackerAgent.onViewClick(v);
        long now = SystemClock.elapsedRealtime();
        if (lastClick >= 0 && now - lastClick < 500) {
            return;
        }
        lastClick = now;
        onClickEffective(v);
    }

    public abstract void onClickEffective(View v);
}
