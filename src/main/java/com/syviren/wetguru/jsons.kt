/*
 * Collects string names in a single object so every caller spells them the same way. Each is a
 * const val, so the compiler inlines its value at every use site, and changing a string here
 * changes it everywhere it is referenced in code compiled against it. All the values are distinct
 * and all but one are lowercase.
 */
package com.syviren.wetguru

object jsons {
    /**
     * RESULTOK holds the only uppercase value in the object, and Kotlin string equality is
     * case-sensitive, so a lowercase ok would not match it.
     */
    const val RESULT: String = "result"
    const val RESULTOK: String = "OK"

    const val JSON = "json"
    const val ID = "id"
    const val HASH = "hash"

    const val PWPLAIN = "pwplain"

    const val LANG="lang"

    const val DIST="dist"
    const val CURRENT="current"
    const val PERS="pers"

    const val TYPE="type"
    const val NUM="num"

    const val ORGID="orgid"
    const val ORG="org"
    const val AUTHORID="authorid"
    const val AUTHORNAME="authorname"
    const val LOCNAME="locname"
    const val LOCID="locid"
    const val USERID="userid"
    const val BUDDIES="buddies"
    const val USERNAME="username"
    const val GAS="gas"
    const val LAT="lat"
    const val LON="lon"

    const val SITE="site"

    const val ADDRESS="address"

    const val ADDR="addr"

    const val CITY="city"

    const val BOUNDS="bounds"

    const val LIKES="likes"

    const val EVENTS="events"

    const val TITLE="title"

    const val NEWS="news"

    const val CONTENT="content"

    const val COMMENTS="comments"

    const val COMMENT="comment"

    const val DATE="date"

    const val TEL="tel"

    const val PICS="pics"

    const val PHOTOS="photos"

    /**
     * Several entries come in pairs where the second name and value add a trailing u to the first,
     * such as maxdepth and maxdepthu; a new pair should follow the same pattern.
     */
    const val STARTPRES="startpres"
    const val STARTPRESU="startpresu"
    const val ENDPRES="endpres"
    const val ENDPRESU="endpresu"
    const val SURFACE="surface"
    const val AVGDEPTH="avgdepth"
    const val AVGDEPTHU="avgdepthu"
    const val TIME="time"
    const val SAC="sac"

    const val MAXDEPTH="maxdepth"
    const val MAXDEPTHU="maxdepthu"

    const val VIZ="viz"
    const val VIZU="vizu"

    const val MAXTEMP="maxtemp"
    const val MAXTEMPU="maxtempu"

    const val MINTEMP="mintemp"
    const val MINTEMPU="mintempu"

    const val SUIT="suit"
    const val WEIGHT="weight"
    const val WEIGHTU="weightu"

    const val NAME="name"

    const val WEB="web"

    const val URL="url"

    const val EMAIL="email"

    const val PRIV="priv"

    const val COUNTRY="country"

    const val ISLAND="island"

    const val NOTES="notes"

    const val PNOTES="pnotes"

    const val SCORE="score"

    const val NUMDIVES="numdives"

    const val TAGS="tags"

    const val NUMBER="number"

    const val PHONE="phone"

    const val HOME="home"

    const val ABOUT="about"

    const val CENTERS="centers"

    const val TANKMAT="tankmat"

    const val TANKV="tankv"

    const val DIVES="dives"

    /**
     * These four follow an in and out pattern on two prefixes, and each string is its constant
     * name in lowercase.
     */
    const val CNSIN="cnsin"
    const val CNSOUT="cnsout"
    const val N2IN="n2in"
    const val N2OUT="n2out"

    const val DIVETIME="divetime"

    const val DESC="desc"

    const val LOC="loc"

    const val SHORT="short"

    const val LONG="long"

    const val LAST="last"

    const val SINCE="since"


}
