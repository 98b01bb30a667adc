/*
 * Shows the paper catalogs as a grid and hands each tap to the cell that owns the tapped view.
 * onCreateView inflates the layout, registers this controller as the grid's click listener and
 * then builds the adapter in setupList, which passes the availability strategy to the cell
 * factory. setAvailabilityStrategy therefore has to be called before the view is created. A tapped
 * cell gets this controller back as opener and alert presenter and calls openBook, which raises an
 * OpenPaperCatalogEvent, or showAlert and showErrorAlert.
 */
package com.pelmeria.android.papercatalog.component;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.event.events.TabBarEvent;
import com.pelmeria.android.papercatalog.component.cell.PaperCatalogCell;
import com.pelmeria.android.papercatalog.event.OpenPaperCatalogEvent;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogAvailabilityStrategy;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo;
import com.pelmeria.ifxshop.R;

public class PaperCatalogGridViewController extends ViewControllerBase
    implements AdapterView.OnItemClickListener, PaperCatalogOpener, PaperCatalogAlertPresenter {
  protected PaperCatalogAvailabilityStrategy _availabilityStrategy;
  protected GridView _gridView;
  private AlertDialog.Builder _alertBuilder;
  private PaperCatalogAdapter _adapter;
  private static final boolean LOG_DEBUG = false;
  private AlertDialog _errorAlert;

  @Override
  public String getTitle() {
    return getContext().getString(R.string.catalogs);
  }

  @Override
  public void onAppear() {
    // Raises the tab bar event before the base class runs its own appearance handling.
    handleEvent(new TabBarEvent(true));

    super.onAppear();
  }

  @SuppressLint("InflateParams")
  @Override
  public View onCreateView(LayoutInflater inflater) {

    // Inflated without a parent, so the root's XML layout params are not applied; the MATCH_PARENT
    // params set below replace them.
    View contentView = inflater.inflate(R.layout.paper_catalog_gridview, null);
    _gridView = (GridView)contentView.findViewById(R.id.list);

    final AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
      AbsListView.LayoutParams.MATCH_PARENT);
    contentView.setLayoutParams(lp);
    _gridView.setOnItemClickListener(this);

    // setupList uses _gridView, so it must run after the grid has been looked up above.
    setupList();

    return contentView;

  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Only views tagged with a PaperCatalogCell react; taps on any other view are ignored. The
    // cell gets the position and this controller so it can call back into openBook or the alert
    // methods.
    Object tag = view.getTag();
    if (tag instanceof PaperCatalogCell) {
      PaperCatalogCell cell = (PaperCatalogCell)tag;
      cell.onItemClick(getContext(), position, this);
    }
  }

  @Override
  public void openBook(int position, PaperCatalogInfo catalogInfo, PaperCatalog paperCatalog) {


    OpenPaperCatalogEvent e = new OpenPaperCatalogEvent(catalogInfo, paperCatalog);
    handleEvent(e);

  }

  @Override
  public void showAlert(String title, String message, DialogInterface.OnClickListener listener) {
    // Each call creates a new dialog from the shared builder, so these alerts can stack, unlike
    // the single reused error alert. The empty Cancel listener means that button only closes the
    // dialog.
    AlertDialog dialog = getAlertBuilder().create();

    dialog.setTitle(title);
    dialog.setMessage(message);
    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", listener);
    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "" + "Cancel",
                     new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
      });

    dialog.show();
  }

  @Override
  public void showErrorAlert(String errorMessage) {
      // The error dialog is built once and reused. A second error that arrives while it is open
      // only replaces the message and does not open another dialog.
      if(_errorAlert == null) {
          _errorAlert = getAlertBuilder().create();
          _errorAlert.setTitle(R.string.error); 
          _errorAlert.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (DialogInterface.OnClickListener)null);
      }
      _errorAlert.setMessage(errorMessage);
      if(!_errorAlert.isShowing()) {
          _errorAlert.show();
      }
  }
  /**
   * The strategy is read only in setupList, so a value set after onCreateView does not reach the
   * cell factory that was already built.
   */
  public void setAvailabilityStrategy(PaperCatalogAvailabilityStrategy strategy) {
    _availabilityStrategy = strategy;
  }

  protected void setupList() {
    getApp();

    PaperCatalogCell.PaperCatalogCellFactory cellFactory = new PaperCatalogCell.PaperCatalogCellFactory(getContext(), this,
      _availabilityStrategy);

    _adapter = new PaperCatalogAdapter(getContext(), cellFactory);

    _gridView.setAdapter(_adapter);
  }

  /**
   * The builder is created lazily on first use, with the context available at that moment, and all
   * later dialogs share it.
   */
  private AlertDialog.Builder getAlertBuilder() {
    if (_alertBuilder == null) {
      _alertBuilder = new AlertDialog.Builder(getContext());
    }

    return _alertBuilder;
  }

}
