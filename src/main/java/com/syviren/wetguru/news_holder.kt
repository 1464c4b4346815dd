/*
 * Wraps one required news item and an optional second one, tagged with a holder type.
 */
package com.syviren.wetguru

class news_holder(val type:news_holdertype, val news1:news, val news2:news?)
