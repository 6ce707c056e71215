package com.google.android.material.sidesheet;

import android.view.View;

import coordinator.SheetBehavior;

/**
 * Stands for material's SideSheetBehavior, which material 1.4.0 lacks: the view, state and setState
 * that SheetSettleRunner and its settle runnable use come from the sheet behaviour stand-in.
 */
public class SideSheetBehavior<V extends View> extends SheetBehavior<V> {
}
