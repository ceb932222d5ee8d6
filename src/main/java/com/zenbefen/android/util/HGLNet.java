/*
 * Holds the two string callbacks used for request results: the body on success and a message on
 * error.
 */
package com.zenbefen.android.util;

public class HGLNet {
    public interface SuccessResponseListener {
        void successResponse(String s);
    }

    public interface ErrorResponseListener {
        void errorResponse(String s);
    }
}
