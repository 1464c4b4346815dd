/*
 * Tags a news holder as carrying either a single news item or a pair.
 */
package com.syviren.wetguru

enum class news_holdertype {
    news_type_single,
    news_type_twin
}
