/*
 * Shared constants: file names, image quality and size limits, item, event and marker type codes,
 * request codes, edit-field kinds, form length limits, and Intent keys and actions. Codes are only
 * distinct within their own group, and some groups reuse one value for two names.
 */
package com.syviren.wetguru

const val MYQRCODE_FILE = "myqrcode.png"
const val TEMPQRCODE_FILE = "tempqrcode.png"


/**
 * JPEG quality values on the usual 0 to 100 scale.
 */
const val AVATAR_JPEG_COMPRESS_QUALITYLOW = 50
const val AVATAR_JPEG_COMPRESS_QUALITYMAX = 100
const val AVATAR_JPEG_COMPRESS_QUALITYMID = 70
const val AVATAR_JPEG_COMPRESS_QUALITYVERYLOW = 30

const val QRCODE_USER = "USER:"
const val QRCODE_DIVE = "DIVE:"

const val QRCODE_BEGIN = "WGURU:"


const val DB_TYPE_USER = 0 // same as DB_TYPE_COMMENTLIKE
const val DB_TYPE_COMMENTLIKE = 0
const val DB_TYPE_SITE = 1
const val DB_TYPE_PADI_SHOP = 2
const val DB_TYPE_SSI_SHOP = 3
const val DB_TYPE_TDI_SHOP = 4
const val DB_TYPE_USERSITE = 5
const val DB_TYPE_EVENT = 10
const val DB_TYPE_NEWS = 9

/**
 * eventTypeToString gives no label for 0 or for any value outside 1 to 5.
 */
const val EVENT_TYPE_SEPARATOR = 0
const val EVENT_TYPE_TRADESHOW = 1
const val EVENT_TYPE_DIVE = 2
const val EVENT_TYPE_COURSE = 3
const val EVENT_TYPE_PARTY = 4
const val EVENT_TYPE_KARMA = 5


const val EVENTS_CACHEFILE = "events.dat"
const val MARKER_CACHEFILE = "markers.dat" //marker cache file
const val NEWS_CACHEFILE = "news.dat"
const val LOGBOOK_CACHEFILE = "logbook.dat"

/**
 * Request codes that tell the two permission results apart.
 */
const val MY_PERMISSIONS_REQUEST_CAMERA = 98
const val MY_PERMISSIONS_REQUEST_LOCATION = 99

const val MARKER_TYPE_COUNTRY = 1
const val MARKER_TYPE_CITY = 2
const val MARKER_TYPE_SITE = 3
const val MARKER_TYPE_ISLAND = 4
const val MARKER_TYPE_COORDINATES = 5


const val RESULT_POSTED_NEW = 1

const val POSTED_NEW_COMMENT = 1255


// compress quality data
const val SHOP_JPEG_COMPRESS_QUALITY = 50
const val SITE_JPEG_COMPRESS_QUALITY = 50
const val AVATAR_MAX_PICTURE_SIZE = 600
const val SHOP_MAX_PICTURE_SIZE = 800
const val SITE_MAX_PICTURE_SIZE = 800

/**
 * Several kinds share a value. FLOAT and DISTANCE are 1, TEXT_NOEMOJI and TEMPERATURE 2,
 * MULTILINETEXT_NOEMOJI and WEIGHT 3, PHONE and PRESSURE 4, EMAIL and DEPTH 5, TEXT and DIVEMUMBER
 * 6, MULTILINETEXT and VOLUME 7, so a receiver sees one code for both names.
 */
const val EDIT_TYPE_INT = 0
const val EDIT_TYPE_FLOAT = 1
const val EDIT_TYPE_TEXT_NOEMOJI = 2
const val EDIT_TYPE_TEMPERATURE = 2
const val EDIT_TYPE_MULTILINETEXT_NOEMOJI = 3
const val EDIT_TYPE_EMAIL = 5
const val EDIT_TYPE_DEPTH = 5
const val EDIT_TYPE_PHONE = 4
const val EDIT_TYPE_PRESSURE = 4
const val EDIT_TYPE_WEIGHT = 3
const val EDIT_TYPE_VOLUME = 7

const val EDIT_TYPE_DISTANCE = 1
const val EDIT_TYPE_DIVEMUMBER = 6

const val EDIT_TYPE_MULTILINETEXT = 7
const val EDIT_TYPE_TEXT = 6


const val STR_BLACK_CIRCLE = "\u2022"

const val CUSTOM_PREF_NAME = "User_data"

const val NEWS_CACHE_ITEMS_PERPAGE = 4
const val LOGBOOK_CACHE_ITEMS_PERPAGE = 10
const val EVENT_CACHE_ITEMS_PERPAGE = 10

const val MIN_LEN_NAME = 4
const val MIN_LEN_PASSWORD = 8

const val MIN_DIVE_TITLE_LEN = 4
const val MAX_DIVE_TITLE_LEN = 80
const val MAX_DIVE_NOTE_LEN = 500

/**
 * addEventActivity checks these minimums on trimmed text and passes the maximums to the fields.
 */
const val MIN_EVENT_TITLE_LEN = 10
const val MAX_EVENT_TITLE_LEN = 80
const val MAX_EVENT_DESCRIPTION_LEN = 1000
const val MIN_EVENT_DESCRIPTION_LEN = 10

const val MAX_DIVE_SITE_DESCRIPTION_LEN = 1000
const val MIN_DIVE_SITE_DESCRIPTION_LEN = 10

/**
 * addSiteActivity checks the minimum on the URL-encoded name and gives the field the maximum.
 */
const val MIN_DIVE_SITE_NAME_LEN = 4
const val MAX_DIVE_SITE_NAME_LEN = 40


/**
 * 24 × 60 × 60 seconds.
 */
const val SECONDS_IN_DAY = 86400


const val INTENT_ITEM_NAME = "ITEM_NAME"
const val INTENT_NAME_EMAIL = "EMAIL"
const val INTENT_NAME_PASSWORD = "PASSWORD"

const val INTENT_USER_ID = "USER_ID"
const val INTENT_ITEM_ID = "ITEM_ID"
const val INTENT_USER_NAME = "USER_NAME"
/**
 * Broadcast action that fscreenImgActivity waits for before showing its picture.
 */
const val INTENT_IMG_READY = "IMG_READY"
const val INTENT_ACTION = "ACT"

const val INTENT_ERROR = "ERROR"

/**
 * Broadcast actions. addSiteActivity sends UPDATE_MAP with the new id under
 * INTENT_HIGHTLIGHT_ITEM, and eventdetailsActivity sends UPDATE_EVENT after a delete.
 */
const val INTENT_UPDATE_MAP = "UPDATE_MAP"
const val INTENT_UPDATE_EVENT = "UPDATE_EVENT"
const val INTENT_UPDATE_LOGBOOK = "UPDATE_LOG"

const val INTENT_HIGHTLIGHT_ITEM = "HIGHTLIGHT_SITE"

const val INTENT_ITEM_TYPE = "ITEM_TYPE"
const val INTENT_ITEM_LATITUDE = "LATITUDE"
const val INTENT_ITEM_LONGITUDE = "LONGITUDE"

const val INTENT_ACTION_EDIT = "edit"
const val INTENT_ACTION_COPY = "copy"
const val INTENT_ACTION_NEW = "new"

const val GOOGLE_MAP_URL = "https://www.google.com/maps/search/"
const val GOOGLEMAP_PACKAGE = "com.google.android.apps.maps"

const val HTML_BOLD_TAG = "<b>"
const val HTML_BOLD_TAGEND = "</b>"

const val AVATAR_FILENAME = "avatar.jpg"
/**
 * commentsActivity builds the same thumbnail name by hand.
 */
const val AVATAR_THUMB_FILENAME = "avatar_thumb.jpg"
const val CACHE_DIR = "cache"
const val CACHE_NEWS_FILENAMEPRE = "news"

const val PICK_IMAGE_REQUEST_CODE = 1254
/**
 * A lower-case charset name, which URLEncoder.encode accepts.
 */
const val STR_UTF8 = "utf-8"
const val STR_YOU = "you"
const val STR_IMG_JPEG = "image/jpeg"
const val STR_KM = "Km"
const val STR_YES = "yes"
