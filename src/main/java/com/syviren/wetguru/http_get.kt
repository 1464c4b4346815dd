package com.syviren.wetguru

/**
 * Keys and values for GET URLs. For example, QUESTION + ID + EQUAL + "7" + AND + V gives
 * "?id=7&v".
 */
object http_get {
    const val S = "s" //== SITE ID;
    const val QUESTION = "?" // == START GET URL;
    const val V = "v" //== VERBOSE;
    const val NAME = "name" //== NAME FIELD
    const val ENTRY_TYPE = "etype" //==NEW ENTRY TYPE
    const val TYPE = "type" //==OLD ENTRY TYPE ON PASSWORD CHANGE
    const val PASSWORD = "password" //== USER PASSWORD
    const val NEW = "new" //== CREATE A NEW OBJECT
    const val AND = "&" //== MORE GET URL PARAMS;
    const val PHONE = "phone" //== PHONE FIELD
    const val EMAIL = "email" //== EMAIL FIELD
    const val ABOUT = "about" //== ABOUT FIELD
    const val ID = "id" //== ENTRY ID
    const val PW = "pw" //== PW FIELD IN URL
    const val USERID = "userid" //== USERID IN URL
    const val PWPLAIN = "pwplain" //== PASSWORD PLAIN IN BODY
    const val LANG = "lang" //== LANG FIELD TO SET MANUALLY
    const val DESC = "desc" //== DESC FIELD
    const val LIKE = "like" //== LIKE FIELD
    /**
     * Value for LIKE, so LIKE + EQUAL + LIKEON gives "like=1" and LIKEOFF gives "like=0".
     */
    const val LIKEON = "1" //== ON LIKE FIELD
    const val LIKEOFF = "0" //== OFF LIKE FIELD
    const val TAGS = "tags" //== TAGS FIELD
    const val SCORE = "score" //== SCORE FIELD
    const val DIVESINCE = "divesince" //== DIVESINCE FIELD
    const val NUMDIVES = "numdives" //== NUMDIVES FIELD
    const val TITLE = "title" //== TITLE FIELD
    const val DATE = "date" //== EVENTDATE
    const val LAT = "lat" //== LATITUDE
    const val LON = "lon" //== LONGITUDE
    const val SITEID = "siteid" //== SITEID
    const val FNAME = "fname" //== FILENAME
    const val E = "e"
    const val TIME = "time" //== TIME
    const val PRIV = "priv" //== PRIVATE
    const val W = "w"
    const val WATER_TYPE = "wtype" //== WATER TYPE
    const val BODY_OF_WATER = "bwatr" //== BODY OF WATER
    const val N = "n"
    const val LONG = "long" //== LONGDESCRIPTION
    const val SHORT = "short" //== SHORTDESCRIPTION
    const val HIGHLIGHT_MAXDEPTH = "highmax" //== MAXDEPTH
    const val HIGHLIGHT_MINDEPTH = "highmin" //== MINDEPTH
    const val EQUAL = "="
    const val PAGE = "page"
    const val EDIT = "edit"
    const val DEL = "del"
    const val ADD = "add"
    const val REFRESH = "refresh"
    const val EVENTEMAIL = "cemail"
    const val HOME = "home"
}
