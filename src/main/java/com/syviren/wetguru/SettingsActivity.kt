/*
 * Hosts the settings screen: a toolbar with an up arrow, and a ViewPager with three tabs in fixed
 * order, profile, security and extra, linked to the TabLayout. The toolbar progress bar is exposed
 * as mspinner so the fragments can show and hide it around their requests. logout is public so the
 * extra tab's button can call it. Up navigation and back both end the activity with RESULT_OK.
 */
package com.syviren.wetguru

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.syviren.wetguru.PreferenceHelper.myPasswordhash

private const val TAG = "settingsActivity"

class settingsActivity : AppCompatActivity()  {
    private lateinit var pager: ViewPager
    private lateinit var tab: TabLayout
    lateinit private var bar : Toolbar
    lateinit var mspinner : ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_settings)

        pager = findViewById(R.id.viewPager)
        tab = findViewById(R.id.tabs)
        bar = findViewById(R.id.toolbar)
        setSupportActionBar(bar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The order of the addFragment calls fixes the tab order and the title shown on each tab.
        val adapter = SettingViewPagerAdapter(getSupportFragmentManager())
        adapter.addFragment(settingsProfileFragment(), getString(R.string.profile))
        adapter.addFragment(settingsSecurityFragment(), getString(R.string.security))
        adapter.addFragment(settingsExtraFragment(), getString(R.string.extra))
        // setting adapter to viewpager
        pager.setAdapter(adapter)
        // attaching tab with viewpager
        tab.setupWithViewPager(pager)

        mspinner = findViewById(R.id.toolbarprogress)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_OK)
        finish()
    }
    private fun restartApp() {
        val ctx : Context = applicationContext
        val packageManager = ctx.packageManager
        val intent = packageManager.getLaunchIntentForPackage(ctx.packageName)
        // The package's launch intent becomes a new task for its main activity, which is started
        // before the process exits. A null launch intent makes the !! throw.
        val mainIntent = Intent.makeRestartActivityTask(intent!!.component)
        ctx.startActivity(mainIntent)
        Runtime.getRuntime().exit(0)
    }
    fun logout() {
        var mypw = PreferenceHelper.customPreference(this, CUSTOM_PREF_NAME)
        // Clears the stored password hash before going to login. finishAffinity then closes this
        // activity and those below it with the same affinity, so back cannot return to settings.
        mypw.myPasswordhash = ""
        startActivity(Intent(this, LoginActivity::class.java))
        finishAffinity()
    }
}
