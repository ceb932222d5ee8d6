package com.zenbefen.android.factory;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;

public class ModHarvestStyle8HotFragmentTest extends HarvestTestBase {
    @Test
    public void showsHotAccounts() {
        Activity a = startPage("ModHarvestStyle8Hot");
        assertNotNull(waitText(a, "美食地图"));
    }
}
