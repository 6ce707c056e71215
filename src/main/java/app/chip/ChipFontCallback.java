/*
 * Reacts to font-loading callbacks for chips, with kind choosing the target: kind 0 holds a Chip,
 * and any other kind holds a FontCallbackHolder. For kind 0 only R0 acts, resetting the chip's
 * text and forcing layout and redraw. For other kinds both P0 and R0 mark the holder's font as
 * loaded. If the holder's targetRef still yields a delegate, they then recompute that
 * ChipDrawable's text metrics and redraw it.
 */
package app.chip;

import android.graphics.Typeface;

import com.google.android.material.internal.TextDrawableHelper;

import androidx.emoji2.text.m_2;


public final class ChipFontCallback extends m_2 {
    public final int kind;
    public final Object target;

    public ChipFontCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void P0(int reason) {
        switch (this.kind) {
            case 0:
                return;
            default:
                FontCallbackHolder fontCallbackHolder = (FontCallbackHolder) this.target;
                fontCallbackHolder.fontLoaded = true;
                // The delegate is cast to ChipDrawable, so any other delegate type held in
                // targetRef throws ClassCastException here.
                TextDrawableHelper.TextDrawableDelegate fontTarget = (TextDrawableHelper.TextDrawableDelegate) fontCallbackHolder.targetRef.get();
                if (fontTarget != null) {
                    ChipDrawable view = (ChipDrawable) fontTarget;
                    view.updateTextMetrics();
                    view.invalidateSelf();
                    return;
                }
                return;
        }
    }

    @Override
    public final void R0(Typeface typeface, boolean synchronous) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                Chip chip = (Chip) target;
                ChipDrawable chipDrawable = chip.j;
                // Uses pendingText when hasPendingText is set, and otherwise passes the current
                // text back in.
                chip.setText(chipDrawable.hasPendingText ? chipDrawable.pendingText : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                // A synchronous R0 returns before fontLoaded is set, so only the asynchronous path
                // updates the holder.
                if (synchronous) {
                    return;
                }
                FontCallbackHolder fontCallbackHolder = (FontCallbackHolder) target;
                fontCallbackHolder.fontLoaded = true;
                TextDrawableHelper.TextDrawableDelegate fontTarget = (TextDrawableHelper.TextDrawableDelegate) fontCallbackHolder.targetRef.get();
                if (fontTarget != null) {
                    ChipDrawable view = (ChipDrawable) fontTarget;
                    view.updateTextMetrics();
                    view.invalidateSelf();
                    return;
                }
                return;
        }
    }
}
