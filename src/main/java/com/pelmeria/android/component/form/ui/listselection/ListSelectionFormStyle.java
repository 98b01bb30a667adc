package com.pelmeria.android.component.form.ui.listselection;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.input.edittext.EditTextStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * <p>
 * Style for a list selection form style.
 * </p>
 */
@ProductId
public interface ListSelectionFormStyle {

    /**
     * @return a style listing the configuration parameters of the container
     */
    @NonNull
    public LinearLayoutStyle getContainerStyle();

    /**
     * @return a style listing the configuration parameters for the edit text display
     */
    @NonNull
    public EditTextStyle getEditTextStyle();

    /**
     * @return a style listing the configuration parameters for the disclosure icon
     */
    @NonNull
    public ImageStyle getDisclosureStyle();

    /**
     * To be used when the container's style must be configured before a style is applied
     * 
     * @param style configuration parameters to control the container
     */
    public void setContainerStyle(@NonNull LinearLayoutStyle style);

    /**
     * To be used when the edit text's style must be configured before a style is applied
     * 
     * @param style configuration parameters to control the edit text
     */
    public void setEditTextStyle(@NonNull EditTextStyle style);

    /**
     * To be used when the disclosure icon's style must be configured before a style is applied
     * 
     * @param style configuration parameters to control the disclosure icon
     */
    public void setDisclosureStyle(@NonNull ImageStyle style);
}
