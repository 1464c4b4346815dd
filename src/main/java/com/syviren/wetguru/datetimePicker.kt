/*
 * Adds a labelled text field to a container and lets the user set a date and then a time through a
 * date pop-up and a time pop-up that are found in the activity. Picker listeners write to the tmp
 * fields, and the OK buttons copy those into pickedDate and pickedTime, kept as padded yyyy-MM-dd
 * and HH:mm:ss, and into unpadded display strings shown in the field. Tapping the field runs the
 * callback, rebinds the shared views to this instance and shows the date pop-up. Its OK opens the
 * time pop-up, whose buttons close everything. initfromDate loads a stored value and overwrites
 * both kinds of string.
 */
package com.syviren.wetguru

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.TimePicker
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * The callback runs on every tap of the field, before the pop-up is shown.
 */
class datetimePicker (activity: Activity, container: LinearLayout, name: String, callback: () -> Unit) {

    val activity = activity

    private lateinit var toplayer: RelativeLayout
    private lateinit var overlay: RelativeLayout
    lateinit var calendarcnt: LinearLayout
    private lateinit var timepicker: TimePicker
    lateinit var content: TextView
    lateinit var timecnt: RelativeLayout // VG pop-up
    /**
     * Set at construction to the current date and time, so they hold a value even if the pop-up is
     * never opened.
     */
    var pickedDate = "";
    var pickedTime = "";
    private var pickedDatetoShow = "";
    private var pickedTimetoShow = "";
    /**
     * Written only by the picker listeners and read only by the OK buttons, so a change stays
     * pending until OK is pressed.
     */
    var tmppickedDate = "";
    var tmppickedDatetoShow = "";
    var tmppickedTime = ""
    lateinit var calendarpicker: DatePicker

    /**
     * DatePicker months start at zero, so one is added: monthOfYear 0 becomes month 1, stored as
     * 01 in tmppickedDate but shown as 1 in tmppickedDatetoShow.
     */
    val datelistener = DatePicker.OnDateChangedListener { view, year, monthOfYear, dayOfMonth ->
        val _year = year
        val _month = monthOfYear + 1
        val _day = dayOfMonth

        val _txtmonth = String.format("%02d", _month)
        val _txtday = String.format("%02d", _day)



        tmppickedDate = "$_year-$_txtmonth-$_txtday"
        tmppickedDatetoShow = "$_day.$_month.$_year"
    }

    init {
        val inflater = LayoutInflater.from(activity)
        val vg = inflater.inflate(R.layout.hinted_textview,null)
        val hint = vg.findViewById<TextView>(R.id.top_hint)
        content = vg.findViewById<TextView>(R.id.content)

        hint.setText(name)


        // These views are looked up in the activity, not in vg, so every picker of the screen
        // shares them: the one whose field is tapped takes their listeners when it opens them.
        toplayer = activity.findViewById<RelativeLayout>(R.id.toplayer)
        overlay = activity.findViewById<RelativeLayout>(R.id.overlay)

        // DatePicker cont
        calendarcnt = activity.findViewById<LinearLayout>(R.id.datepicker_cont)
        val btcancelDatePicker = activity.findViewById<Button>(R.id.btn_datepicker_cancel)
        val btokDatePicker = activity.findViewById<Button>(R.id.btn_datepicker_ok)

        calendarpicker = activity.findViewById<DatePicker>(R.id.date_picker)

        // TimePicker cont
        val btcancelTimePicker = activity.findViewById<Button>(R.id.btn_timepicker_cancel)
        val btokTimePicker = activity.findViewById<Button>(R.id.btn_timepicker_ok)
        timepicker = activity.findViewById<TimePicker>(R.id.time_picker)
        timepicker.setIs24HourView(true)
        timecnt  = activity.findViewById<RelativeLayout>(R.id.timepicker_cont)

        var c: Calendar = Calendar.getInstance()

        // Starts the shared DatePicker on today and attaches this instance's listener.
        calendarpicker.init(c.get(Calendar.YEAR),
            c.get(Calendar.MONTH),
            c.get(Calendar.DAY_OF_MONTH), datelistener)

        // Global
        pickedDate = "" + c.get(Calendar.YEAR) + "-" + String.format("%02d", c.get(Calendar.MONTH) + 1) + "-" + String.format("%02d", c.get(Calendar.DATE))
        pickedDatetoShow = "" + c.get(Calendar.DATE) + "." + (c.get(Calendar.MONTH) + 1) + "." + c.get(Calendar.YEAR)
        // 12H version
        val _txthour = String.format("%02d", c.get(Calendar.HOUR))
        val _txtminute = String.format("%02d", c.get(Calendar.MINUTE))
        pickedTimetoShow = "$_txthour:$_txtminute"
        // 24H version
        val currentDateTime = Calendar.getInstance().time
        // HH gives the 24-hour clock, so a moment at 9 PM and five minutes gives 21:05, and
        // pickedTime becomes 21:05:00.
        val currentTime = SimpleDateFormat("HH:mm").format(currentDateTime)
        pickedTimetoShow = currentTime
        pickedTime = "$currentTime:00"
        val hourSimpleFormat= SimpleDateFormat("HH")
        val hourFinal = hourSimpleFormat.format(currentDateTime)
        // The TimePicker is set from the same instant used for pickedTime, so its wheels match the
        // shown text.
        timepicker.setHour(Integer.parseInt(hourFinal))
        val minuteSimpleFormat= SimpleDateFormat("mm")
        val minuteFinal = minuteSimpleFormat.format(currentDateTime)

        timepicker.setMinute(Integer.parseInt(minuteFinal))

        content.setOnClickListener {
            callback()
            // Other pickers of the screen may have attached their own listener to the shared
            // DatePicker; calling init with its current values puts this one's listener back
            // without moving the date.
            calendarpicker.init(calendarpicker.year, calendarpicker.month, calendarpicker.dayOfMonth, datelistener)
            timepicker.setOnTimeChangedListener { timePicker, hour, minute ->
                val _txthour = String.format("%02d", hour)
                val _txtminute = String.format("%02d", minute)

                tmppickedTime = "$_txthour:$_txtminute"
            }
            // Every button listener is replaced on each tap, so the shared buttons act on the
            // field that opened the pop-up.
            btcancelDatePicker.setOnClickListener {
                calendarcnt.visibility = View.GONE
                overlay.visibility = View.GONE
                toplayer.visibility = View.GONE
                // Cancel shows the committed strings again, which drops a pending change from the
                // field text, but the tmp fields keep their values for a later OK.
                content.setText(pickedDatetoShow + " " + pickedTimetoShow)
            }

            btokDatePicker.setOnClickListener {
                // The tmp values stay empty until the picker fires a change, so OK without a change
                // keeps the current date. Only a loaded date clears them, so a later OK reuses the
                // last changed value.
                if(tmppickedDate.length > 0) {
                    pickedDate = tmppickedDate
                    pickedDatetoShow = tmppickedDatetoShow
                }

                calendarcnt.visibility = View.GONE
                // The date is committed here, before the time step, so cancelling in the time
                // pop-up keeps the new date.
                timecnt.visibility = View.VISIBLE
            }

            btcancelTimePicker.setOnClickListener {
                overlay.visibility = View.GONE
                toplayer.visibility = View.GONE
                timecnt.visibility = View.GONE
                // Only the time change is dropped here; a date accepted in the previous step
                // stays.
                content.setText(pickedDatetoShow + " " + pickedTimetoShow)
            }

            btokTimePicker.setOnClickListener {
                overlay.visibility = View.GONE
                toplayer.visibility = View.GONE
                timecnt.visibility = View.GONE

                // This value stays empty until the TimePicker fires a change, so OK without a
                // change keeps the current time.
                if(tmppickedTime.length > 0) {
                    pickedTimetoShow = tmppickedTime
                    // Seconds are appended so pickedTime keeps the HH:mm:ss form.
                    pickedTime = tmppickedTime + ":00"
                }
                content.setText(pickedDatetoShow + " " + pickedTimetoShow)
            }
            overlay.visibility = View.VISIBLE
            calendarcnt.visibility = View.VISIBLE
            toplayer.visibility = View.VISIBLE
        }

        // Shows the current date and time until the user picks a value or one is loaded.
        content.setText(pickedDatetoShow + " " + pickedTimetoShow)

        container.addView(vg)
    }

    /**
     * Reads fixed positions, so the string must follow a yyyy-MM-dd HH:mm layout of at least 16
     * characters. The separator characters are not checked; a shorter string throws
     * StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
     */
    fun initfromDate(date:String) {
        val selyear = Integer.parseInt(date.substring(0, 4))
        val selmonth = Integer.parseInt(date.substring(5, 7))
        val selday = Integer.parseInt(date.substring(8, 10))
        val selhour = Integer.parseInt(date.substring(11, 13))
        val selminute = Integer.parseInt(date.substring(14, 16))

        // The month in the string is one-based, but DatePicker wants it zero-based, so one is
        // subtracted.
        calendarpicker.init(selyear, selmonth - 1, selday, datelistener)
        timepicker.setHour(selhour)
        timepicker.setMinute(selminute)

        val _txthour = String.format("%02d", selhour)
        val _txtminute = String.format("%02d", selminute)
        pickedTimetoShow = "$_txthour:$_txtminute"

        val _txtmonth = String.format("%02d", selmonth)
        val _txtday = String.format("%02d", selday)
        pickedDate =  "$selyear-$_txtmonth-$_txtday"
        // The display form drops the padding: day 07 and month 03 parsed from the string show as
        // 7.3 followed by the year.
        pickedDatetoShow =  "$selday.$selmonth.$selyear"
        pickedTime = "$pickedTimetoShow:00"
        // a date or time changed in the pop-up before this one was loaded is dropped
        tmppickedDate = ""
        tmppickedTime = ""
        val patchDate = "$pickedDatetoShow $pickedTimetoShow"
        content.setText(patchDate)
    }
}
