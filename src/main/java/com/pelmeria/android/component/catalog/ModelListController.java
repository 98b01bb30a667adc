package com.pelmeria.android.component.catalog;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.ifxcore.identifier.Ident32;

/** Interface for a view controller controlling a list of models. */
public interface ModelListController extends ViewController {

  /** Sets the activated model (the one in a kind of selected state) by the model id.
   * @param anId the ModelId of the model to set active. */
  public void setActivatedId(Ident32 anId);
}
