/*
 * Wraps one SharedPreferences file in typed Kotlin extension properties. Each getter reads a fixed
 * key with a built-in default, and each setter writes through editMe, which opens an editor,
 * applies the single change and calls apply(). Callers first get the file with customPreference,
 * always in private mode, and then read or assign properties on it. Because the properties are
 * extensions declared inside this object, a caller must import each one it uses. The keys are
 * private constants, so the properties below are the only code here that uses them.
 */
package com.syviren.wetguru

import android.content.Context
import android.content.SharedPreferences

object PreferenceHelper {

    /**
     * Map state keys. Each one is read and written only by its matching property below, so
     * changing a value here makes data already saved under the old key unreachable.
     */
    private const val MAP_DISPLAY_TYPE = "MAPTYPE"
    private const val MAP_LATITUDE = "LAT"
    private const val MAP_LONGITUDE = "LON"
    private const val MAP_ZOOM = "ZOOM"
    private const val MAP_ACCURACY = "ACCURACY"

    private const val TANK_VOLUME = "TANKVOL"

    private const val LOGBOOK_UPDATE="LOGBOOK_UPDATE"
    private const val LOGBOOK_SCROLLY="LOGBOOKY"
    private const val NEWS_SCROLLY="NEWSY"

    /**
     * User account keys. The string properties built on them have type String? because getString
     * is declared nullable, and callers here turn them into String with toString().
     */
    private const val USER_PASSWORD_PLAIN="PASSWORDPLAIN"
    private const val USER_PASSWORD_HASH="PASSWORDHASH"
    private const val USER_EMAIL="EMAIL"
    private const val USER_ID="ID"
    private const val USER_NAME="NAME"
    private const val USER_TOWN="TOWN"
    private const val USER_ABOUT="ABOUTME"
    private const val USER_DIVINGSTART="DIVESINCE"
    private const val USER_DIVENUM="DIVENUM"

    /**
     * SharedPreferences extension function, to listen the edit() and apply() fun
     * calls on every SharedPreferences operation.
     */
    inline fun SharedPreferences.editMe(operation: (SharedPreferences.Editor) -> Unit) {
        // Each call opens its own editor, so assigning two properties makes two separate apply()
        // calls. apply() updates the in-memory values at once and writes to disk in the
        // background.
        val editMe = edit()
        operation(editMe)
        editMe.apply()
    }

    /**
     * get() and set() fun
     */
    var SharedPreferences.mapAccuracy
        get() = getFloat(MAP_ACCURACY, 100.0f)
        set(value) {
            // The value can be read back straight after assignment. The default of 100 applies
            // only while the key is absent.
            editMe {
                it.putFloat(MAP_ACCURACY, value)
            }
        }

    /**
     * Reads false until something has stored the flag.
     */
    var SharedPreferences.updateLogbook
        get() = getBoolean(LOGBOOK_UPDATE, false)
        set(value) {
            editMe {
                it.putBoolean(LOGBOOK_UPDATE, value)
            }
        }

    /**
     * Saved scroll offsets default to 0 when nothing has been stored.
     */
    var SharedPreferences.logbookscrollY
        get() = getInt(LOGBOOK_SCROLLY, 0)
        set(value) {
            editMe {
                it.putInt(LOGBOOK_SCROLLY, value)
            }
        }
    var SharedPreferences.newsscrollY
        get() = getInt(NEWS_SCROLLY, 0)
        set(value) {
            editMe {
                it.putInt(NEWS_SCROLLY, value)
            }
        }

    /**
     * Returns 12 until a tank volume has been stored.
     */
    var SharedPreferences.lastTankVolume
        get() = getFloat(TANK_VOLUME, 12.0f)
        set(value) {
            editMe {
                it.putFloat(TANK_VOLUME, value)
            }
        }

    var SharedPreferences.mapZoom
        get() = getFloat(MAP_ZOOM, 16.0f)
        set(value) {
            editMe {
                it.putFloat(MAP_ZOOM, value)
            }
        }

    /**
     * mapX is stored under the latitude key and mapY under the longitude key. Their defaults apply
     * only until the first save.
     */
    var SharedPreferences.mapX
        get() = getFloat(MAP_LATITUDE, 28.0003f)
        set(value) {
            editMe {
                it.putFloat(MAP_LATITUDE, value)
            }
        }


    var SharedPreferences.mapY
        get() = getFloat(MAP_LONGITUDE, 34.4658f)
        set(value) {
            editMe {
                it.putFloat(MAP_LONGITUDE, value)
            }
        }

    /**
     * Map type stored as an Int, 0 by default.
     */
    var SharedPreferences.mapType
        get() = getInt(MAP_DISPLAY_TYPE, 0)
        set(value) {
            editMe {
                it.putInt(MAP_DISPLAY_TYPE, value)
            }
        }
    var SharedPreferences.myPasswordplain
        get() = getString(USER_PASSWORD_PLAIN,"")
        set(value) {
            editMe {
                it.putString(USER_PASSWORD_PLAIN, value)
            }
        }
    /**
     * Empty by default. settingsActivity.logout assigns "" here.
     */
    var SharedPreferences.myPasswordhash
        get() = getString(USER_PASSWORD_HASH,"")
        set(value) {
            editMe {
                it.putString(USER_PASSWORD_HASH, value)
            }
        }

    var SharedPreferences.myEmail
        get() = getString(USER_EMAIL,"")
        set(value) {
            editMe {
                it.putString(USER_EMAIL, value)
            }
        }
    var SharedPreferences.myUserid
        get() = getString(USER_ID,"")
        set(value) {
            editMe {
                it.putString(USER_ID, value)
            }
        }
    var SharedPreferences.myUsername
        get() = getString(USER_NAME,"")
        set(value) {
            editMe {
                it.putString(USER_NAME, value)
            }
        }

    var SharedPreferences.hometown
        get() = getString(USER_TOWN,"")
        set(value) {
            editMe {
                it.putString(USER_TOWN, value)
            }
        }
    var SharedPreferences.aboutmyself
        get() = getString(USER_ABOUT,"")
        set(value) {
            editMe {
                it.putString(USER_ABOUT, value)
            }
        }
    /**
     * 0 means no start year has been stored. The profile tab then leaves its year spinner on the
     * blank entry.
     */
    var SharedPreferences.divingsince
        get() = getInt(USER_DIVINGSTART,0)
        set(value) {
            editMe {
                it.putInt(USER_DIVINGSTART, value)
            }
        }
    var SharedPreferences.numdives
        get() = getInt(USER_DIVENUM,0)
        set(value) {
            editMe {
                it.putInt(USER_DIVENUM, value)
            }
        }


    /**
     * Clear all value function
     */
    var SharedPreferences.clearValues
        get() = {}
            set(value) {
                // The getter returns an empty lambda and the setter ignores its argument. Any
                // assignment, whatever the value, removes every key in this preferences file.
                editMe {
                    it.clear()
                }
            }

        /**
         * Helper function to avoid having to type
         * context?.getSharedPreferences("some_preferences_set", Context.MODE_PRIVATE),
         * one line is enough
         */
         fun customPreference(context: Context, name: String): SharedPreferences =
                 context.getSharedPreferences(name, Context.MODE_PRIVATE)

}
