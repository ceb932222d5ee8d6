/*
 * Callbacks for menu slides, menu state, right click, going home and opening a child page.
 */
package com.zenbefen.android.factory.interfaces;

import android.os.Bundle;

public interface HomeEvent {
    void left2Right();

    void right2Left();

    boolean isMenuOpen();

    void rightClick();

    void toHome();

    void gotoChild(Bundle bundle);
}
