/*
 * Fragment base with empty left2Right and right2Left hooks for subclasses.
 */
package com.zenbefen.android.factory.base;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    public void left2Right() {
    }

    public void right2Left() {
    }
}
