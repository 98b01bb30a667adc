/*
 * Shows a two-row settings list for managing the app's stored data. One row has the sizes of the
 * internal and external data directories plus a button to clear them; the other has a spinner
 * choosing auto, internal or external storage. onCreate builds both rows as fixed views and hands
 * them to ListItemAdapter. Clearing and changing the location both go through a confirmation
 * dialog. deleteData then removes the stored defaults except the storage preference, along with
 * both data directories, and stopApp refreshes the sizes and stops the App. The spinner choice is
 * stored under the preferredStorage key, where a missing key means auto.
 */
package com.pelmeria.android.space;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.preferences.UserDefaults;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.FileUtil;
import com.pelmeria.utils.componentfactory.Factory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ManageSpaceActivity extends ListActivity {

//  ----------------------------------------------------------------------------------------------
//  region Constants and Variables
//  ----------------------------------------------------------------------------------------------

    private static final boolean LOG_DEBUG = false;

    private ArrayList<View> _items;
    private TextView _usedSpaceTextView;
    /**
     * Set by updateUsedSpace and read by deleteData, so the size update must run before any
     * deletion; onCreate does it first.
     */
    private File _internalDataDir;
    private File _externalDataDir;
    private UserDefaults _userDefaults;
    private Spinner _spinner;
    /**
     * Spinner position of the saved choice: 0 auto, 1 internal, 2 external; used to ignore
     * reselection and to restore the spinner on cancel.
     */
    private int _selectedLocation;

//  endregion

//  ----------------------------------------------------------------------------------------------
//  region Life Cycle
//  ----------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _items = new ArrayList<>();

        // Used space
        View usedSpaceView = getLayoutInflater().inflate(R.layout.manage_space_list_item_text_two_lines, null);
        TextView textView = (TextView)usedSpaceView.findViewById(R.id.text1);
        textView.setText(R.string.used_space);

        // Must be assigned before updateUsedSpace, which writes the sizes into this view.
        _usedSpaceTextView = (TextView)usedSpaceView.findViewById(R.id.text2);
        updateUsedSpace();

        // Add button
        ViewGroup frame = (ViewGroup)usedSpaceView.findViewById(R.id.widget_frame);
        Button button = new Button(this);
        button.setText(R.string.clear);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showClearDataDialog();
            }
        });
        frame.addView(button);

        _items.add(usedSpaceView);

        // Data storage location
        _userDefaults = Factory.instance.create(UserDefaults.class, this);
        View dataStorageLocationView = getLayoutInflater().inflate(R.layout.manage_space_list_item_text, null);
        textView = (TextView)dataStorageLocationView.findViewById(R.id.text);
        textView.setText(R.string.data_storage_location);

        frame = (ViewGroup)dataStorageLocationView.findViewById(R.id.widget_frame);
        _spinner = new Spinner(this);
        String[] strings = new String[] {getString(R.string.auto), getString(R.string.internal), getString(R.string.external)};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, strings);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        _spinner.setAdapter(adapter);
        // Stored value to position: no key gives 0, stored 0 gives 1 (internal), stored 1 gives 2
        // (external), and any other stored value falls back to 0.
        _selectedLocation = 0;
        if (_userDefaults.contains("preferredStorage")) {
            int spinnerSelection = _userDefaults.getInt("preferredStorage", -1);
            if (spinnerSelection == 0) {
                _selectedLocation = 1;
            }
            if (spinnerSelection == 1) {
                _selectedLocation = 2;
            }

        }
        _spinner.setSelection(_selectedLocation);
        _spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                selectOption(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });

        frame.addView(_spinner);
        _items.add(dataStorageLocationView);

        // Both rows exist before the adapter is set; the list shows them in the order added.
        ListAdapter adapter2 = new ListItemAdapter(_items);
        setListAdapter(adapter2);
    }

//  endregion

//  ----------------------------------------------------------------------------------------------
//  region Utilities
//  ----------------------------------------------------------------------------------------------

    @SuppressLint("DefaultLocale")
    private String bytesToMBString(long bytes) {
        // Binary megabytes: 5,242,880 bytes gives 5.0MB and 1,572,864 gives 1.5MB; String.format
        // uses the default locale, so the decimal separator may be a comma.
        float megaBytes = (float)bytes / (1024 * 1024f);
        return String.format("%.1fMB", megaBytes);
    }

//  region Used Space

    private void updateUsedSpace() {
        // getDir creates the internal directory if it does not exist, so its size can be measured
        // directly; mode 0 is private.
        _internalDataDir = getDir(App.DATA_DIR_NAME, 0);

        File externalDir = Environment.getExternalStorageDirectory();
        // Path that Android uses for the app's external data dir
        String path = "/Android/data/" + getPackageName() + "/files/" + App.DATA_DIR_NAME;
        _externalDataDir = new File(externalDir, path);

        long internalDataDirSize = FileUtil.getDirSize(_internalDataDir);
        long externalDataDirSize = 0;

        // A missing external directory counts as 0 bytes, so the row can read Internal: 2.0MB,
        // External: 0.0MB.
        if (_externalDataDir.exists()) {
            externalDataDirSize = FileUtil.getDirSize(_externalDataDir);
        }

        _items = new ArrayList<>();
        String usedSpace = getString(R.string.internal) + ": " + bytesToMBString(internalDataDirSize)
                + ", " + getString(R.string.external) + ": " + bytesToMBString(externalDataDirSize);
        _usedSpaceTextView.setText(usedSpace);
    }

//  endregion

//  region Delete Data

    private void deleteData() {
        // The storage preference is kept so the chosen location survives clearing; all other
        // defaults are removed.
        _userDefaults.clearAllExcept(Collections.singletonList("preferredStorage"));
        if (_internalDataDir.exists()) {
            FileUtil.delete(_internalDataDir);
        }

        // External files are deleted only when external storage is mounted; otherwise they stay in
        // place.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (_externalDataDir.exists()) {
                FileUtil.delete(_externalDataDir);
            }
        }
    }

//  endregion

//  region Select option

    private void selectOption(final int position) {
        // Ignores callbacks that report the saved position, including the one caused by
        // setSelection in the cancel handler.
        if (position == _selectedLocation) return;

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.clear_data);
        builder.setMessage(R.string.confirm_change_storage_location);
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Changing location deletes existing data first, then stores the new choice:
                // position 1 writes 0, position 2 writes 1, and position 0 removes the key so auto
                // applies.
                deleteData();
                switch (position) {
                    case 0:
                        _userDefaults.remove("preferredStorage");
                        break;
                    case 1:
                        _userDefaults.putInt("preferredStorage", 0);
                        break;
                    case 2:
                        _userDefaults.putInt("preferredStorage", 1);
                        break;
                }
                stopApp();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancel puts the spinner back to the saved position; the resulting selection
                // callback returns early in selectOption.
                _spinner.setSelection(_selectedLocation);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

//  endregion

//  region Show Clear Data Dialog

    private void showClearDataDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.clear_data);
        builder.setMessage(R.string.confirm_clear_data);
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                deleteData();
                stopApp();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) { }
        });
        AlertDialog alertDialog = builder.create();
        // Tapping outside dismisses this dialog without deleting anything.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

//  endregion

//  region Stop App

    private void stopApp() {
        // Sizes are recomputed after deletion so the row shows what remains.
        updateUsedSpace();
        App app = (App)getApplication();
        if (app.isStarted()) {
            app.stop();
        }
    }

//  endregion

//  endregion

//  ----------------------------------------------------------------------------------------------
//  region ListItemAdapter
//  ----------------------------------------------------------------------------------------------

    private static class ListItemAdapter extends BaseAdapter {

        private List<View> items;

        public ListItemAdapter(List<View> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        /**
         * Returns the prebuilt view as-is and ignores convertView, which fits a fixed list of two
         * rows that are never recycled.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return items.get(position);
        }

    }

//  endregion

}
