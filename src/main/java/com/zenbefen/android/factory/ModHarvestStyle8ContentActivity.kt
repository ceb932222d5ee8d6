/*
 * Shows one content fragment built from the Bundle passed under the "extra" key of its launching
 * intent, and forwards HomeEvent swipe calls to that fragment. Both onCreate and onNewIntent run
 * getModuleDate, which titles the action bar from the bundle and hands it to gotoChild. gotoChild
 * then swaps in a fresh ModHarvestStyle8ContentFragment that carries the bundle as its arguments.
 * BACK and toHome both lead to goBack.
 */
package com.zenbefen.android.factory

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import com.zenbefen.android.factory.base.BaseFragment
import com.zenbefen.android.factory.base.BaseSimpleActivity
import com.zenbefen.android.factory.constants.Constants
import com.zenbefen.android.factory.interfaces.HomeEvent
import com.zenbefen.android.factory.modharveststyle8.R

class ModHarvestStyle8ContentActivity : BaseSimpleActivity(), HomeEvent {

    /** 栏目Fragment */

    private var mFragment: BaseFragment? = null

    private fun getModuleDate() {
        bundle = intent.getBundleExtra("extra")
        actionBar.setTitle(bundle.getString(Constants.Title))
        gotoChild(bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.harvest8_content_layout)
        // The layout must be set first, because gotoChild's transaction targets
        // R.id.content_layout inside it.
        getModuleDate()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent has to come before getModuleDate; otherwise getIntent would still return the
        // first launch intent and the old column would be shown again.
        setIntent(intent)
        getModuleDate()
    }

    override fun initActionBar() {
        super.initActionBar()
        actionBar.setBackView(R.drawable.harvest8_nav_back_reversed_selector)
        actionBar.setDividerVisible(true)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // A handled BACK is reported as consumed; other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun left2Right() {
        mFragment?.left2Right()
    }

    override fun right2Left() {
        mFragment?.right2Left()
    }

    override fun isMenuOpen(): Boolean {
        return false
    }

    override fun rightClick() {

    }

    override fun toHome() {
        goBack()
    }

    /**
     * An empty bundle leaves the current fragment untouched. Otherwise a new fragment with the
     * bundle replaces the current one; replacing a fragment by itself would change nothing.
     */
    override fun gotoChild(bundle: Bundle) {
        if (bundle.isEmpty) {
            return
        }
        mFragment = ModHarvestStyle8ContentFragment()
        mFragment!!.arguments = bundle
        // commitAllowingStateLoss lets the swap run even if a new intent arrives after the state
        // was saved, at the cost that this change may be missing after a restore.
        supportFragmentManager.beginTransaction().replace(
            R.id.content_layout,
            mFragment!!
        ).commitAllowingStateLoss()
    }

}
