package com.lantarix.voicekeyboard.feature.ime

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.widget.ImageButton
import com.lantarix.voicekeyboard.R

/**
 * A key whose icon is still placeholder art (a plain dot, the same on every key): it shows its word
 * (android:text, else its content description) in the icon's place and tint instead, so the keys
 * can be told apart.
 */
class WordKeyButton(context: Context, attrs: AttributeSet?) : ImageButton(context, attrs) {

    constructor(context: Context) : this(context, null)

    private val word: CharSequence
    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val maxTextSize = 12 * resources.displayMetrics.scaledDensity

    init {
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        word = a.getText(0) ?: ""
        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        val word = word.ifEmpty { contentDescription ?: "" }
        paint.color = imageTintList?.getColorForState(drawableState, 0) ?: context.getColor(R.color.key_text)
        // The word shrinks to fit the key (its padding is meant for an icon).
        paint.textSize = maxTextSize
        val room = width * 0.85f
        val wide = paint.measureText(word, 0, word.length)
        if (wide > room) paint.textSize = maxTextSize * room / wide
        val baseline = height / 2f - (paint.descent() + paint.ascent()) / 2
        canvas.drawText(word, 0, word.length, width / 2f, baseline, paint)
    }
}
