/*
 * One-method callback that receives the position of a clicked item.
 */
package com.zenbefen.android.factory.interfaces;

public interface OnItemClickListener {
    void setOnItemClickListener(int position);
}
