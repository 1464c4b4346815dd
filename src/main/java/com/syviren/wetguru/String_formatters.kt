/*
 * Top-level helpers that turn stored values into display text. Unit indexes become localized unit
 * names, with 0 for metric and anything else for imperial. Gas mixes written as "O2,He"
 * percentages become gas names. "yyyy-MM-dd HH:mm:ss" timestamps become a clock time or a day
 * label relative to today. Two coordinates become a great-circle distance in kilometres, rounded
 * more coarsely as it grows.
 */
package com.syviren.wetguru

import android.content.Context

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar

import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin

/**
 * Index 0 gives metres; any other index gives feet.
 */
fun distanceunitidx_tostr(ctx: Context, idx: Int): String {
    if (idx == 0) {
        return ctx.getString(R.string.meters).lowercase().capitalize()
    } else {

        return ctx.getString(R.string.feet).lowercase()
    }
}

fun pressureunitidx_tostr(ctx: Context, idx: Int): String {
    if (idx == 0) {
        return ctx.getString(R.string.bar)
    } else {
        return ctx.getString(R.string.psi).lowercase()
    }
}

fun weightunitidx_tostr(ctx: Context, idx: Int): String {
    if (idx == 0) {
        return ctx.getString(R.string.kg)
    } else {
        return ctx.getString(R.string.lb).lowercase()
    }
}

fun tempunitidx_tostr(ctx: Context, idx: Int): String {
    if (idx == 0) {
        return ctx.getString(R.string.celsius)
    } else {
        return ctx.getString(R.string.fahrenheit)
    }
}

/**
 * Only the exact text "21,0" is air. "100,0" gives oxygen, "32,0" gives the nitrox text plus "32",
 * and "18,45" gives the trimix text plus " 18/45". "21,35" falls to trimix because 21 is not above
 * 21. Input without a comma throws from substring.
 */
fun divegas_to_verbose(ctx: Context, gas: String): String {
    if (gas == "21,0") {
        return ctx.getString(R.string.air)
    }

    val o2perc = gas.substring(0, gas.indexOf(","))
    val hePerc = gas.substring(gas.indexOf(",") + 1, gas.length)

    if (o2perc.toInt() == 100) {
        return ctx.getString(R.string.oxygen)
    }

    if (o2perc.toInt() > 21) {
        return ctx.getString(R.string.nitrox) + o2perc
    } else {
        return ctx.getString(R.string.trimix) + " $o2perc/$hePerc"
    }

}

fun timeverboseformat(datetoformat: String): String {
    //yyyy-MM-dd HH:mm:ss -> HH:mm
    val starttimeidx = datetoformat.indexOf(" ")
    // Takes the five characters after the first space, so "… 14:05:33" gives "14:05".
    return datetoformat.substring(starttimeidx + 1, starttimeidx + 6)
}


/**
 * daysdiff is today minus the given date in whole days, so past dates are positive. 0, 1 and -1
 * give today, yesterday and tomorrow. Up to six days either side gives the weekday name. Anything
 * further gives "MMM dd", with the year added when it differs. SimpleDateFormat.parse reads only
 * the leading date, so a trailing time is ignored.
 */
fun dateverboseformat(ctx: Context, datetoformat: String): String {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    val date = Calendar.getInstance().time
    val formatted = dateFormat.format(date)
    val daysdiff =
        ((dateFormat.parse(formatted).time - dateFormat.parse(datetoformat).time) / 1000 / SECONDS_IN_DAY).toInt()

    if (daysdiff <= -7) {

        val dateFormat2 = SimpleDateFormat("yyyy")
        val date2 = dateFormat2.parse(formatted)
        val dateFrom2 = dateFormat2.parse(datetoformat)

        //if not current year, display year in datetime
        if (date2.toString() == dateFrom2.toString()) {
            val date = dateFormat.parse(datetoformat)
            val formatter = SimpleDateFormat("MMM dd")
            return formatter.format(date)

        }else{
            val date = dateFormat.parse(datetoformat)
            val formatter = SimpleDateFormat("MMM dd yyyy")
            return formatter.format(date)
        }


    } else if ((daysdiff > -7) and (daysdiff < -1)) {
        val date = dateFormat.parse(datetoformat)
        val formatter = SimpleDateFormat("EEEE")
        return formatter.format(date)
    } else if (daysdiff == -1) {
        return ctx.getString(R.string.tomorrow)
    } else if (daysdiff == 0) {
        return ctx.getString(R.string.today)
    } else if (daysdiff == 1) {
        return ctx.getString(R.string.yesterday)
    } else {
        // Covers daysdiff 2 to 6, for example a date three days ago shows its weekday.
        if (daysdiff < 7) {
            val date = dateFormat.parse(datetoformat)
            val formatter = SimpleDateFormat("EEEE")
            return formatter.format(date)
        } else { //daysdiff >= 7, check year
            val dateFormat2 = SimpleDateFormat("yyyy")
            val date2 = dateFormat2.parse(formatted)
            val dateFrom2 = dateFormat2.parse(datetoformat)

            //if not current year, display year in datetime
            if (date2.toString() == dateFrom2.toString()) {
                val date = dateFormat.parse(datetoformat)
                val formatter = SimpleDateFormat("MMM dd")
                return formatter.format(date)

            }else{
                val date = dateFormat.parse(datetoformat)
                val formatter = SimpleDateFormat("MMM dd yyyy")
                return formatter.format(date)
            }

        }
    }
}

fun getDistanceStr(lat1: Double, lon1: Double, lat2: Double, lon2: Double): String {
    // Identical points return "0" directly.
    if ((lat1 == lat2) and (lon1 == lon2)) {
        return "0"
    } else {
        val theta = lon1 - lon2
        // Spherical law of cosines; the degrees of arc are converted below to nautical miles
        // (×60), statute miles (×1.1515) and then kilometres.
        var dist = sin(lat1 * Math.PI / 180.0) * sin(lat2 * Math.PI / 180.0) + cos(lat1 * Math.PI / 180.0) * cos(lat2 * Math.PI / 180.0) * cos(theta * Math.PI / 180.0)
        // Rounding can push the cosine slightly above 1, which would make acos return NaN.
        dist = acos(if (dist > 1) 1.0 else dist)
        dist = dist * 180.0 / Math.PI
        dist = dist * 60 * 1.1515
        dist *= 1.609344
        // At 25 km and above the result is whole, at 5 km and above one decimal, otherwise two.
        // For example, 7.348 is floored to 7.34 and prints "7.3".
        return if (dist >= 25) {
            rounderStr(floor(dist * 100.00) / 100.00, 0)
        } else if (dist >= 5) {
            rounderStr(floor(dist * 100.00) / 100.00, 1)
        } else {
            rounderStr(floor(dist * 100.00) / 100.00, 2)
        }
    }
}

fun rounderStr(input: Double, numdigits: Int): String {
    // BigDecimal(Double) keeps the exact binary value, so HALF_EVEN seldom sees a true tie.
    val bd = BigDecimal(input)
    return bd.setScale(numdigits, RoundingMode.HALF_EVEN).toString()
}
