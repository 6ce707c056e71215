package base;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner adapter for a list of titles, in the platform's spinner item and drop-down layouts.
 */
public final class TextSpinnerAdapter extends ArrayAdapter<String> {
    public TextSpinnerAdapter(Context context, List<String> items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
