package androidx.emoji2.text;

import android.view.View;

import androidx.core.math.MathUtils;
import androidx.customview.widget.ViewDragHelper;

import kotlin.ResultKt;

/**
 * Stand-in for two things under one invented name:
 * <ul>
 * <li>As a base class: androidx {@code ViewDragHelper.Callback}. The subclasses override the
 * callbacks with parameters dropped (material's BottomSheetBehavior drag callback), so the real
 * callbacks hand on to those shorter forms: clampViewPositionVertical(child, top),
 * clampViewPositionHorizontal(child, left), onViewPositionChanged(child, left, top) and
 * getViewVerticalDragRange(). tryCaptureView, abstract in the real class, captures nothing here,
 * since NoOpCallback keeps every default.</li>
 * <li>Statics: throwOnFailure = kotlin {@code ResultKt.throwOnFailure}; clamp = androidx
 * {@code MathUtils.clamp(int, int, int)}.</li>
 * </ul>
 */
public class TouchListener extends ViewDragHelper.Callback {

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static int clamp(int value, int min, int max) {
        return MathUtils.clamp(value, min, max);
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return false;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        return clampViewPositionVertical(child, top);
    }

    public int clampViewPositionVertical(View child, int top) {
        return 0;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        return clampViewPositionHorizontal(child, left);
    }

    public int clampViewPositionHorizontal(View child, int left) {
        return 0;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        onViewPositionChanged(changedView, left, top);
    }

    public void onViewPositionChanged(View changedView, int left, int top) {
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return getViewVerticalDragRange();
    }

    public int getViewVerticalDragRange() {
        return 0;
    }
}
