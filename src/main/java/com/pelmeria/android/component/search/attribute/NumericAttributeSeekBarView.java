package com.pelmeria.android.component.search.attribute;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.common.widget.RangeSeekBar;
import com.pelmeria.android.component.search.attribute.model.NumericAttribute;
import com.pelmeria.android.component.search.attribute.model.NumericRange;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;

import java.util.Arrays;

/**
 * Contains a RangeSeekBar to select minimum and maximum value in numeric range.
 */
public class NumericAttributeSeekBarView implements RangeSeekBar.OnRangeSeekBarChangeListener<Integer> {

    private RangeSeekBar<Integer> _seekBar;
    private TextView _minView;
    private TextView _maxView;
    private NumericAttribute _attribute;
    private long[] _occurringValues;  // Values at _occurringIndices, i.e. values that occur in the result set
    private int[] _occurringIndices;
    private Context _context;
    private View _view;

    public NumericAttributeSeekBarView(Context context, NumericAttribute attribute) {
        _context = context;
        _view = createView();
        setAttribute(attribute);
    }


    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
        // Slider positions are indices into _occurringValues; out-of-range positions are clamped
        // to the last index before lookup.
        long min = _occurringValues[minValue > _occurringValues.length - 1 ? _occurringValues.length - 1: minValue];
        long max = _occurringValues[maxValue > _occurringValues.length - 1 ? _occurringValues.length - 1 : maxValue];
        NumericRange range = new NumericRange(min, max);
        updateMinMaxText(range);
        _attribute.setSelectedRange(range);
    }

    public View getView() {
        return _view;
    }

    /**
     * Creates the view that contains RangeSeekBar and min/max labels
     */
    @SuppressLint("InflateParams")
    private View createView() {
        LayoutInflater inflater = LayoutInflater.from(_context);
        View view = inflater.inflate(R.layout.attribute_numeric_seekbar, null);

        _minView = (TextView) view.findViewById(R.id.min);
        _maxView = (TextView) view.findViewById(R.id.max);

        return view;
    }

    /**
     * Calculates the index of a value in _occurringValues array
     */
    private int getIndex(long value) {
        // Needs _occurringValues sorted ascending, which holds only if attribute values are
        // ascending.
        final int index = Arrays.binarySearch(_occurringValues, value);
        if (index >= 0) {
            return index;
        }
        // A missing value maps to the next larger entry; past the end it maps to the last index.
        // Example: values {10, 20, 30}, 25 gives index 2 and 99 gives index 2.
        return -index - 1 == _occurringValues.length ? _occurringValues.length - 1 : -index - 1;
    }

    /**
     * Returns the indices of all values that have an occurrence count > 0.
     * Sets member variables _occurringValues and _occurringIndices as a byproduct.
     *
     * @return Indices of all values in Attribute that occur in previous search results 
     */
    private int[] getOccurringIndices(NumericAttribute attribute) {
        long[] values = attribute.getValues();
        int[] counts = attribute.getOccurrenceCounts();
        int[] indices = new int[counts.length];
        int pos = 0;

        // All indices with counts > 0
        for (int i = 0; i < counts.length; ++i) {
            if (counts[i] != 0) {
                indices[pos++] = i;
            }
        }
        // Trims to the occurring count. Example: counts {0, 3, 0, 5} give indices {1, 3}.
        _occurringIndices = Arrays.copyOf(indices, pos);

        // Values at _occurringIndices
        _occurringValues = new long[_occurringIndices.length];
        for (pos = 0; pos < _occurringIndices.length; ++pos) {
            _occurringValues[pos] = values[_occurringIndices[pos]];
        }

        return _occurringIndices;
    }

    /**
     * Adds seekbar. Once called at construction time.
     */
    private void setAttribute(NumericAttribute attribute) {
        _attribute = attribute;

        long[] values = attribute.getValues();
        int[] occurringIndices = getOccurringIndices(attribute);
        // The slider runs over positions 0..n-1 of occurring values, not raw values, so each step
        // lands on a value present in the results.
        int from = 0; // Screen index at minimum of seek slider
        int to = occurringIndices.length - 1; // Screen index at maximum of seek slider

        // With no occurring values there is nothing to select, so no seekbar is added.
        if (occurringIndices.length == 0) {
            Log.w("IFXShop", "no values with occurrence count > 0");
            return;
        }

        final int minIndex = occurringIndices[from];
        final int maxIndex = occurringIndices[to];

        final long min = values[minIndex];
        final long max = values[maxIndex];

        NumericRange range = new NumericRange(min, max);

        // Listener and colors are set before the selection is restored, so setting the selected
        // positions may already notify this listener.
        _seekBar = new RangeSeekBar<Integer>(from, to, _context);

        int color = ThemeUtil.resolveAttributeColor(_context, R.attr.attributeAccentColor);
        _seekBar.setActiveRangeColor(color);
        _seekBar.setLineHeight(DisplayUtil.dipToPixel(_context, 4.0F));
        _seekBar.setNotifyWhileDragging(true);
        _seekBar.setOnRangeSeekBarChangeListener(this);

        NumericRange selectedRange = attribute.getSelectedRange();
        // Without a stored selection the full occurring range is displayed but not written back to
        // the attribute.
        if (selectedRange == null) {
            selectedRange = range;
        } else {
            from = getIndex(selectedRange.getFrom());
            to = getIndex(selectedRange.getTo());
            _seekBar.setSelectedMinValue(from);
            _seekBar.setSelectedMaxValue(to);
        }

        updateMinMaxText(selectedRange);

        // Add the RangeSeekBar to the UI.
        ViewGroup container = (ViewGroup) _view.findViewById(R.id.seekBarContainer);
        container.addView(_seekBar);
    }

    /**
     * Updates min and max text view with the provided range.
     */
    private void updateMinMaxText(NumericRange selectedRange) {
        String min = _attribute.valueWithUnit(selectedRange.getFrom());
        String max = _attribute.valueWithUnit(selectedRange.getTo());
        _minView.setText(min);
        _maxView.setText(max);
    }
}
