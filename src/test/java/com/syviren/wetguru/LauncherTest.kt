/*
 * On a first start with nothing stored, the launcher must start sign-up, and sign-up must come up
 * from the intent it was given.
 */
package com.syviren.wetguru

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    @Test
    fun firstStartOpensSignup() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(SignupActivity::class.java.name, next.component!!.className)
        Robolectric.buildActivity(SignupActivity::class.java, next).setup()
    }
}
