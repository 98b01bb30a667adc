package com.pelmeria.android.ui.input.switch_control;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.CompoundButton;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.SwitchUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * Default SwitchUI product; it owns a data-bound switch and forwards its checked changes to one
 * optional listener.
 */
@Product(
        path = "commerce",
        productId = SwitchUI.class
)
public class DefaultSwitchUI extends ComponentUIBase
        implements SwitchUI, ComponentAssembly, CompoundButton.OnCheckedChangeListener {

    @NonNull
    private SwitchUiBinding  _binding;
    @Inject
    private Context          _context;
    private SwitchListener   _listener;


    /**
     * Order matters: the binding must exist before the listener is attached and before applyStyle
     * writes into it.
     */
    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _binding = SwitchUiBinding.inflate(LayoutInflater.from(_context));
        setBinding(_binding);
        // Fires for both user taps and programmatic setChecked calls, so listeners are notified in
        // both cases.
        _binding.control.setOnCheckedChangeListener(this);
        applyStyle(factory.create(SwitchStyle.class));
    }


    /**
     * Read-only is expressed by disabling the control, which also blocks user toggling.
     */
    @Override
    public void setReadOnly(boolean readOnly) {
        _binding.control.setEnabled(!readOnly);
    }


    /**
     * Applies a new style to the switch.
     *
     * @param style the style
     */

    @Override
    public void applyStyle(@NonNull SwitchStyle style) {
        // invalidateAll forces every binding expression to re-evaluate so the new style shows
        // right away.
        _binding.setStyle(style);
        _binding.invalidateAll();
    }


    /**
     * Sets a listener which is notified when checked status changes
     *
     * @param listener the observer to register
     */

    @Override
    public void setListener(@Nullable SwitchListener listener) {
        _listener = listener;
    }


    /**
     * Gets the switch status.
     *
     * @return true if on, false if off
     */

    @Override
    public boolean isChecked() {
        return _binding.control.isChecked();
    }


    /**
     * Sets the switch status
     *
     * @param checked true if on, false if off
     */

    @Override
    public void setChecked(boolean checked) {
        _binding.control.setChecked(checked);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        notifyListener();
    }

    /**
     * With no listener registered, changes are silently dropped; the value sent is read back from
     * the control after the change.
     */
    private void notifyListener() {
        if (_listener != null) {
            _listener.onInputChanged(this, isChecked());
        }
    }
}
