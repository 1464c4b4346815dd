package com.syviren.wetguru

object urls {
	const val STR_SLASH = "/"
	const val STR_JPG = ".jpg"
	const val STR_PHP = ".php"

	const val HTTP = "http://"
	const val HTTPS = "https://"
	const val SERVER_DOMAIN = "www.app-server.example"
	const val APP_DIR = STR_SLASH + "apk"

	const val BASE_URL = HTTP + SERVER_DOMAIN + APP_DIR + STR_SLASH
	const val BASE_URLS = HTTPS + SERVER_DOMAIN + APP_DIR + STR_SLASH

	const val NEWS_URL = BASE_URLS + "news" + STR_PHP
	const val LIKE_URL = BASE_URLS + "like" + STR_PHP
	const val LOCATIONS_URL = BASE_URL + "ajax_loc" + STR_PHP
	const val LOCATIONS_SRC_URL = BASE_URL + "searchloc" + STR_PHP
	const val SITE_URL = BASE_URLS + "sitedetail" + STR_PHP
	const val LOGDIVE_URL = BASE_URLS + "divelog" + STR_PHP
	const val USER_URL = BASE_URLS + "userdet" + STR_PHP
	const val SHOP_URL = BASE_URLS + "shopdet" + STR_PHP
	const val EVENTS_URL = BASE_URLS + "events" + STR_PHP
	const val COMMENT_DELETE_URL = BASE_URLS + "delcmt" + STR_PHP
	const val COMMENTS_URL = BASE_URLS + "comments" + STR_PHP
	const val PICTURE_DELETE_URL = BASE_URLS + "delimm" + STR_PHP
	/**
	 * Unlike its neighbours, this is only the script file name, with no scheme, host or directory
	 * prefixed.
	 */
	const val PICTURE_UPLOAD_URL = "upimm" + STR_PHP
	const val EVENT_DELETE_URL = BASE_URLS + "delev" + STR_PHP
	const val SITE_DELETE_URL = BASE_URLS + "delsit" + STR_PHP
	const val LOGIN_URL = BASE_URLS + "login" + STR_PHP
	const val SIGNUP_URL = BASE_URLS + "signup" + STR_PHP
	const val SITE_ADD_URL = BASE_URLS + "new_item" + STR_PHP
	const val RESET_PASSWORD_URL = BASE_URLS + "resetpw" + STR_PHP
	const val UPDATENAME_URL = BASE_URLS + "upduname" + STR_PHP
	const val UPDATEPW_URL = BASE_URLS + "updpw" + STR_PHP


	/**
	 * The trailing slash lets a file name be appended directly.
	 */
	const val PICTURE_LOCATIONS_URL = BASE_URL + "upima/"
	/**
	 * This is a literal rather than built from the parts above, and it points outside the apk
	 * directory.
	 */
	const val IMAGES_URL = "http://www.app-server.example/images/"
	/**
	 * Both addresses end in "id=", so the user id is appended to them; the thumbnail form differs
	 * only by the extra thumb=1 parameter.
	 */
	const val USER_IMAGE_URL = BASE_URL + "usimm.php?thumb=1&id="
	const val USER_IMAGEBIG_URL = BASE_URL + "usimm.php?id="
}
