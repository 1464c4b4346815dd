/*
 * Holds a start and an end index as a read-only pair.
 */
package com.syviren.wetguru

class  spanIdx (val astart: Int, val aend: Int)
