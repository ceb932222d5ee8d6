package com.zenbefen.android.factory;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.ConfigureUtils;

import org.json.JSONArray;
import org.json.JSONException;

// Launcher: shows the first module's page, or the page named by the "extra" bundle (native_ui)
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return; // the fragment manager restores the page
        }
        Bundle bundle = getIntent().getBundleExtra("extra");
        if (bundle == null) {
            bundle = new Bundle();
            try {
                bundle.putString("sign", new JSONArray(ConfigureUtils.config_map.get("modules")).getJSONObject(0).getString("module_id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!bundle.containsKey(Constants.MENU_HEIGHT)) {
            bundle.putInt(Constants.MENU_HEIGHT, ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
        Fragment fragment = ConfigureUtils.getFragment(bundle);
        if (fragment != null) {
            // the window's content FrameLayout keeps its id across recreation
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
