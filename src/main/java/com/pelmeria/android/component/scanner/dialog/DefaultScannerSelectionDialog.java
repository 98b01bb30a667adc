/*
 * Lets the user pick a barcode scanner type from a single-choice dialog and stores the choice in
 * user defaults under the key "com.pelmeria.scanner". assemble must run before show, because show
 * reads the scanner loader and the user defaults that assemble fills in. show lists the labels of
 * the loader's available scanner types and pre-checks the stored type. Nothing is saved until OK
 * is pressed; then the checked position is mapped back to a type and that type's name is written.
 */
package com.pelmeria.android.component.scanner.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;

import com.pelmeria.android.common.preferences.UserDefaults;
import com.pelmeria.android.component.scanner.DefaultScannerLoader;
import com.pelmeria.android.component.scanner.ScannerLoader;
import com.pelmeria.android.component.scanner.ScannerType;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@Product(
	path="commerce",
	productId=ScannerSelectionDialog.class
)
public class DefaultScannerSelectionDialog implements ScannerSelectionDialog, ComponentAssembly {
	@Inject private Context		_context;
	
	private UserDefaults		_userDefaults;
	private ScannerLoader 		_scannerLoader;
	/**
	 * show builds a dialog only while this flag is false, and sets it just before the dialog is
	 * shown.
	 */
	private boolean				_isShowing;
	
    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
		_scannerLoader = factory.create(ScannerLoader.class);
    	_userDefaults = factory.create(UserDefaults.class);
    }
	
	@Override
	public void show() {
		if (!_isShowing) {
			AlertDialog.Builder 			builder = new AlertDialog.Builder(_context);
			ScannerType						selectedScannerType = getSelectedScannerType();
			// If the stored type is missing from the available list, indexOf gives -1, which the
			// builder treats as no item checked.
			int 							checkedItem = ((selectedScannerType != null) ? _scannerLoader.getAvailableScannerTypeList().indexOf(selectedScannerType) : -1);
			AlertDialog                     dialog;
			
			builder.setTitle(R.string.act_barcode_scanner);
			// With a null listener, tapping an entry only moves the check mark; the choice is read
			// when OK is pressed.
			builder.setSingleChoiceItems(getMenuOptionListAdapter(), checkedItem, null);
			builder.setPositiveButton(_context.getString(R.string.ok), getDialogClickHandler());
			builder.setNegativeButton(_context.getString(R.string.cancel), (dialogInterface, which) -> {});
			
			dialog = builder.create();
			dialog.setCanceledOnTouchOutside(true);
			_isShowing = true;
			dialog.show();
		}
	}
	
	/*----------------------------------------------------------------------------------------------
	 * Private interface
	 *--------------------------------------------------------------------------------------------*/	
	private ScannerType getSelectedScannerType() {
		return ScannerType.get(_userDefaults.getString("com.pelmeria.scanner"), DefaultScannerLoader.DEFAULT_SCANNER_TYPE);
	}
	
	private void updateUserDefaults(AlertDialog dialog) {
		int 					selectedItemPosition = dialog.getListView().getCheckedItemPosition();
		List<ScannerType> 		scannerTypeList = _scannerLoader.getAvailableScannerTypeList();
		// getCheckedItemPosition gives -1 when nothing is checked, so the bounds test yields null
		// and the stored value stays unchanged.
		ScannerType             scannerType = (((selectedItemPosition >= 0) && (selectedItemPosition < scannerTypeList.size())) ? scannerTypeList.get(selectedItemPosition) : null);
		
		if (scannerType != null) {
			_userDefaults.putString("com.pelmeria.scanner", scannerType.name());
		}
	}
	
	private ArrayAdapter<CharSequence> getMenuOptionListAdapter() {
		List<CharSequence> 		menuOptionList = new ArrayList<>();
		
		for (ScannerType scannerType : _scannerLoader.getAvailableScannerTypeList()) {
			// Labels are added in the loader's list order, so a list position maps straight back
			// to the same index in getAvailableScannerTypeList.
			menuOptionList.add(scannerType.getLabel());
		}
		
		return new ArrayAdapter<>(_context, R.layout.select_dialog_singlechoice, menuOptionList);
	}
	
	private DialogInterface.OnClickListener getDialogClickHandler() {
		// The cast holds because this listener is attached only to the AlertDialog built in show.
		return (dialogInterface, which) -> updateUserDefaults((AlertDialog) dialogInterface);
	}
}
