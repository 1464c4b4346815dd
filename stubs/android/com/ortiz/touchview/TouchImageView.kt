// Stand-in for com.github.MikeOrtiz:TouchImageView (not served): a plain ImageView without the
// pinch zoom, enough for the full-screen picture to show and take its tap.
package com.ortiz.touchview

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class TouchImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs)
