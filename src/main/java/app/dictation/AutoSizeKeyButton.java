/*
 * A single-line key button whose text size is recomputed on every measure pass so that the widest
 * of its reference labels fits inside the padded box. When the reference list is empty, a list
 * derived from the current text is used instead. The constructor removes the default button
 * styling (caps, text transformation, minimum sizes, background tint, state animator), centers the
 * text and sets a 2 dp padding taken from the owning panel. onMeasure picks the text size and sets
 * it before handing off to the normal TextView measurement.
 */
package app.dictation;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;

import com.lantarix.voicekeyboard.R;

import java.util.Iterator;
import java.util.List;

public final class AutoSizeKeyButton extends Button {
    /**
     * Largest text size in scaled pixels; onMeasure multiplies it by scaledDensity to get pixels.
     */
    public final float maxTextSize;
    /**
     * Labels the size is fitted to; only the widest one at the maximum size decides the result.
     */
    public final List references;

    public AutoSizeKeyButton(QuickCorrectionPanel quickCorrectionPanel, float f, List list) {
        super(quickCorrectionPanel.context, null, 0);
        c3.f_2.k("references", list);
        this.maxTextSize = f;
        this.references = list;
        setAllCaps(false);
        setTransformationMethod(null);
        setTypeface(Typeface.create("sans-serif", 0));
        setLetterSpacing(0.0f);
        setGravity(17);
        setSingleLine();
        setMinWidth(0);
        setMinimumWidth(0);
        setMinHeight(0);
        setMinimumHeight(0);
        setPadding(quickCorrectionPanel.dp(2), quickCorrectionPanel.dp(2), quickCorrectionPanel.dp(2), quickCorrectionPanel.dp(2));
        setBackgroundTintList(null);
        setStateListAnimator(null);
        setTextColor(w.b_2.a(getContext(), R.color.key_text));
        setTextDirection(1);
    }

    /** Shrinks the text so that the widest reference label fits inside the key. */
    @Override // android.widget.TextView, android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Iterator it;
        // Content box is the measure-spec size minus the compound padding on each side; negative
        // results are treated as zero further down.
        int innerWidth = View.MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft();
        int availableWidth = innerWidth - getCompoundPaddingRight();
        int innerHeight = View.MeasureSpec.getSize(heightMeasureSpec) - getCompoundPaddingTop();
        int availableHeight = innerHeight - getCompoundPaddingBottom();
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        float maxSize = this.maxTextSize * scaledDensity;
        // Measuring on a copy lets the trial size be set without changing the paint the view draws
        // with.
        Paint paint = new Paint(getPaint());
        paint.setTextSize(maxSize);
        List list = this.references;
        if (list.isEmpty()) {
            it = androidx.emoji2.text.m_2.E0(getText().toString()).iterator();
        } else {
            it = list.iterator();
        }
        Float widestText = null;
        if (it.hasNext()) {
            float textWidth = paint.measureText((String) it.next());
            while (it.hasNext()) {
                textWidth = Math.max(textWidth, paint.measureText((String) it.next()));
            }
            widestText = Float.valueOf(textWidth);
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // A missing or sub-pixel width is raised to 1 so the division below stays finite.
        if (widestText == null || widestText.floatValue() < 1.0f) {
            widestText = Float.valueOf(1.0f);
        }
        float textWidth = widestText.floatValue();
        // Text width grows linearly with size, so the size that fits the width is maxSize *
        // available / widest, capped at maxSize. Example: maxSize 48 px, 60 px available, widest
        // label 80 px gives 36 px.
        float widthFit = Math.min(maxSize, (availableWidth < 0 ? 0 : availableWidth) * maxSize / textWidth);
        float heightScaled = maxSize * (availableHeight < 0 ? 0 : availableHeight);
        float lineHeight = fontMetrics.bottom - fontMetrics.top;
        if (lineHeight < 1.0f) {
            lineHeight = 1.0f;
        }
        // The height fit scales maxSize by available height over the line height at maxSize, and
        // the smaller of the two fits wins. Example: 48 px size, 40 px height, 56 px line gives
        // about 34.3 px.
        float fittedSize = Math.min(widthFit, heightScaled / lineHeight);
        // The size is set only when it is positive and more than 0.1 px away from the current
        // size, so a repeat measure of the same box does not set it again.
        if (fittedSize > 0.0f && Math.abs(getTextSize() - fittedSize) > 0.1f) {
            setTextSize(0, fittedSize);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
