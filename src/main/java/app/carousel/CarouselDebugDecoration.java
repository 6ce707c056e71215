/*
 * Draws keyline debug lines for a carousel RecyclerView. For each entry in items, it sets a stroke
 * width from resources and a colour, then takes the line's ends from the CarouselKeylineDecorator
 * held by the CarouselLayoutManager. G0() picks the axis the line runs along, and the decorator's
 * orientation picks which layout-manager values bound it. Every call casts getLayoutManager() to
 * CarouselLayoutManager, so the RecyclerView must use one.
 */
package app.carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.lantarix.voicekeyboard.R;

import d1.s0_2;
import d1.v0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.carousel.f_2;

public final class CarouselDebugDecoration extends s0_2 {
    public final Paint debugPaint = new Paint();
    /**
     * Read-only view over a list the constructor creates; each entry is cast to f_2 when drawn.
     */
    public final List items;

    public CarouselDebugDecoration() {
        ArrayList arrayList = new ArrayList();
        this.items = Collections.unmodifiableList(arrayList);
        this.debugPaint.setStrokeWidth(5.0f);
        this.debugPaint.setColor(Color.MAGENTA);
    }

    @Override
    public final void b(Canvas canvas, RecyclerView recyclerView) {
        Paint debugPaint = this.debugPaint;
        // The resource dimension replaces the constructor's 5.0f width on every draw, so the width
        // follows the current resources.
        debugPaint.setStrokeWidth(recyclerView.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width));
        for (f_2 item : (List<f_2>) this.items) {
            item.getClass();
            ThreadLocal threadLocal = y.a_2.a;
            float f = 1.0f - 0.0f;
            // Blends BLUE and MAGENTA channel by channel with weights 0 and f = 1.0f - 0.0f = 1,
            // so each channel equals MAGENTA's. Alpha, for instance, is 255 * 0 + 255 * 1 = 255,
            // which gives opaque magenta.
            int argb = Color.argb((int) ((Color.alpha(Color.BLUE) * 0.0f) + (Color.alpha(Color.MAGENTA) * f)), (int) ((Color.red(Color.BLUE) * 0.0f) + (Color.red(Color.MAGENTA) * f)), (int) ((Color.green(Color.BLUE) * 0.0f) + (Color.green(Color.MAGENTA) * f)), (int) ((0.0f * Color.blue(Color.BLUE)) + (f * Color.blue(Color.MAGENTA))));
            debugPaint.setColor(argb);
            // i restarts at 0 for each item, so a switch case that does not assign it leaves that
            // end of the line at 0.
            int i = 0;
            float x1;
            float y1;
            float x2;
            float y2;
            // When G0() is true, the line is vertical at x = 0 from y1 to y2; otherwise it is
            // horizontal at y = 0 from x1 to x2.
            if (((CarouselLayoutManager) recyclerView.getLayoutManager()).G0()) {
                x1 = 0.0f;
                item.getClass();
                CarouselKeylineDecorator decorator = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q;
                // Orientation 0 keeps y1 at 0; any other orientation starts it at G().
                switch (decorator.orientation) {
                    case 0:
                        break;
                    default:
                        i = decorator.layoutManager.G();
                        break;
                }
                y1 = i;
                x2 = 0.0f;
                item.getClass();
                CarouselKeylineDecorator decorator2 = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q;
                int orientation = decorator2.orientation;
                v0_2 layoutManager = decorator2.layoutManager;
                int end;
                // Orientation 0 ends the line at o; any other orientation ends it at o minus D().
                switch (orientation) {
                    case 0:
                        end = layoutManager.o;
                        break;
                    default:
                        end = layoutManager.o - layoutManager.D();
                        break;
                }
                y2 = end;
            } else {
                CarouselKeylineDecorator decorator3 = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q;
                // Orientation 0 starts x1 at E(); any other orientation keeps it at 0.
                switch (decorator3.orientation) {
                    case 0:
                        i = decorator3.layoutManager.E();
                        break;
                    default:
                        break;
                }
                x1 = i;
                y1 = 0.0f;
                item.getClass();
                CarouselKeylineDecorator decorator4 = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q;
                int orientation2 = decorator4.orientation;
                v0_2 layoutManager2 = decorator4.layoutManager;
                int end2;
                // Orientation 0 ends the line at n minus F(); any other orientation ends it at n.
                switch (orientation2) {
                    case 0:
                        end2 = layoutManager2.n - layoutManager2.F();
                        break;
                    default:
                        end2 = layoutManager2.n;
                        break;
                }
                x2 = end2;
                y2 = 0.0f;
                item.getClass();
            }
            canvas.drawLine(x1, y1, x2, y2, debugPaint);
        }
    }
}
