// Stand-in for the sign-in service: signs in the one local user at once (token "local-user").
package com.zenbefen.android.factory.login;

import android.content.Context;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;

public class LoginUtil {
    private final Context context;

    private LoginUtil(Context context) {
        this.context = context;
    }

    public static LoginUtil getInstance(Context context) {
        return new LoginUtil(context);
    }

    public void goLogin(String sign, String className, ILoginListener listener) {
        Variable.SETTING_USER_TOKEN = "local-user";
        EventUtil.getInstance().post("login", "AUTHORITY_LOGIN_SUCCESS", null);
        if (listener != null) listener.onLoginSuccess(context);
    }
}
