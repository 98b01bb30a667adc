/*
 * Grid cell that shows one paper catalog's icon, name, novelty banner and download controls, and
 * turns taps into opening, downloading or cancelling. The nested factory inflates the layout,
 * wires the views into a new cell and tags the view with the cell. setCellModel binds a model,
 * resets the visuals and subscribes to info updates. It also subscribes to catalog updates when a
 * download exists or is running. Those callbacks then refresh the text, icon, overlay, button and
 * progress bar. The text view's tag holds the bound model id, so info for an earlier binding is
 * ignored.
 */
package com.pelmeria.android.papercatalog.component.cell;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.widget.ProgressBar;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellFactoryBase;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.image.Image;
import com.pelmeria.android.model.shop.image.ImageObserver;
import com.pelmeria.android.papercatalog.component.PaperCatalogAlertPresenter;
import com.pelmeria.android.papercatalog.component.PaperCatalogOpener;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogAvailabilityStrategy;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfoObserver;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogObserver;
import com.pelmeria.ifxshop.R;

public class PaperCatalogCell
        implements
            Cell,
            PaperCatalogInfoObserver,
            PaperCatalogObserver,
            ImageObserver {

    /**
     * 50 * 1024 * 1024 is 52,428,800 bytes.
     */
    private static final int PDF_WARN_LIMIT = 50 * 1024 * 1024; // 50 MB

    protected PaperCatalogCellModel _paperCatalogCellModel;
    protected PaperCatalogInfo _paperCatalogInfo;

    protected Context _context;
    protected TextView _text;
    protected ImageView _icon;
    protected ImageView _downloadButton;
    protected ImageView _newBanner;
    protected ProgressBar _progressBar;
    /**
     * True from setViewToDownloadState until resetCell or an update for an available catalog; it
     * lets the first progress callback switch the view once.
     */
    protected boolean _downloading;
    protected View _view;
    protected ImageView _overlay;

    /**
     * Set by the factory after construction; when it is null, unavailable errors reset the cell
     * without an alert.
     */
    protected PaperCatalogAlertPresenter _paperCatalogAlertPresenter;
    protected PaperCatalogAvailabilityStrategy _availabilityStrategy;


    public PaperCatalogCell(
            Context context,
            PaperCatalogAvailabilityStrategy availabilityStrategy) {
        _context = context;
        _availabilityStrategy = availabilityStrategy;
    }

    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void onImageUnavailable(Ident imageId, int state, int error) {
        // Only the image of the currently shown info counts, so late callbacks for another
        // catalog's image leave the icon alone.
        if (_paperCatalogInfo.getImageId().equals(imageId)) {
            setIconImage(null);
        }
    }

    @Override
    public void onImageUpdated(Image image) {
        if (_paperCatalogInfo.getImageId().equals(image.getImageId())) {
            if (image.isAvailable()) {
                setIconImage(image);
            } else {
                setIconImage(null);
            }
        }
    }

    @Override
    public void onPaperCatalogInfoUpdated(PaperCatalogInfo paperCatalogInfo) {
        _paperCatalogInfo = paperCatalogInfo;
        onObjectUpdated();
    }

    @Override
    public void onPaperCatalogProgressChanged(float progress, int receivedBytes, int expectedBytes) {
        // The first progress event of a download also switches the button to abort and shows the
        // bar; later events only move the bar.
        if (!_downloading) {
            setViewToDownloadState();
        }
        progressChanged(progress);
    }

    @Override
    public void onPaperCatalogUnavailable(Ident32 paperCatalogId, int state, int error) {
        // Error 0 shows no alert, yet the cell is reset either way.
        if (error != 0 && _paperCatalogAlertPresenter != null) {
            String errorMessage;

            switch (error) {
                case 2:
                    // Info may not have arrived yet, so the name passed to the message can be
                    // null.
                    String name = _paperCatalogInfo != null ?
                            _paperCatalogInfo.getName() : null;
                    errorMessage = _context.getString(R.string.loading_error_no_connection, name);
                    break;

                // Codes 4, 5 and 7 share one message; any code not listed falls through to the
                // unknown-error message.
                case 4:
                case 5:
                case 7:
                    errorMessage = _context.getString(R.string.loading_error_remote);
                    break;

                case 3:
                    errorMessage = _context.getString(R.string.maintenance_mode);
                    break;

                case 6:
                    errorMessage = _context.getString(R.string.loading_error_no_space);
                    break;

                case 1:
                    errorMessage = _context.getString(R.string.pdf_load_error);
                    break;

                default:
                    errorMessage = _context.getString(R.string.loading_error_unknown);
                    break;
            }
            _paperCatalogAlertPresenter.showErrorAlert(errorMessage);
        }
        resetCell();
    }

    @Override
    public void onPaperCatalogUpdated(PaperCatalog paperCatalog) {
        // A catalog that is neither available nor loading leaves the controls as they are.
        if (paperCatalog.isAvailable()) {
            _downloadButton.setVisibility(View.GONE);
            _progressBar.setVisibility(View.GONE);
            _downloading = false;
        } else if (paperCatalog.isLoading()) {
            setViewToDownloadState();
        }
    }

    @Override
    public void setCellModel(Object cellModel) {
        // cellModel must be a PaperCatalogCellModel; binding the same instance again does nothing,
        // so its observers stay registered only once.
        PaperCatalogCellModel thatPaperCatalogCellModel = (PaperCatalogCellModel) cellModel;

        if (thatPaperCatalogCellModel != _paperCatalogCellModel) {
            // Detaching from the old model stops its catalog from updating this cell once the cell
            // is reused.
            if (_paperCatalogCellModel != null) {
                _paperCatalogCellModel.removePaperCatalogObserver(this);
                _paperCatalogCellModel.removePaperCatalogInfoObserver(this);
            }

            _paperCatalogCellModel = thatPaperCatalogCellModel;

            setIconImage(null);
            _text.setText(null);
            progressChanged(0.0f);
            resetCell();

            // The tag is set before the info observer is added, so onObjectUpdated checks incoming
            // info against the new id.
            _text.setTag(_paperCatalogCellModel.getId());

            // A fresh model has no catalog observable yet, so available and loading both read
            // false and this test reduces to whether the catalog exists: an existing catalog gets
            // observed, and a missing one waits for a tap.
            if ((_paperCatalogCellModel.paperCatalogExists()
                    && !_paperCatalogCellModel.isPaperCatalogAvailable())
                    || _paperCatalogCellModel.isPaperCatalogLoading()) {
                _paperCatalogCellModel.addPaperCatalogObserver(this, true);
            }

            _paperCatalogCellModel.addPaperCatalogInfoObserver(this, true);
        }
    }

    public void onItemClick(
            Context context,
            int index,
            PaperCatalogOpener paperCatalogOpener) {
        // Taps before the first info update are ignored.
        if (_paperCatalogInfo == null) {
            return;
        }

        // A catalog the strategy rejects hands the tap to the strategy instead of downloading or
        // opening.
        if (!_availabilityStrategy.isPaperCatalogAvailable(_paperCatalogInfo)) {
            _availabilityStrategy.unavailablePaperCatalogClicked();
            return;
        }

        // Branch order matters: a present catalog whose observable is not yet available gets
        // observed, an available one opens, a running download is cancelled, and only a catalog
        // that is neither present nor loading starts a download. Available reads false until
        // addPaperCatalogObserver has run for this model, so a present catalog first takes this
        // branch and then reports through onPaperCatalogUpdated.
        if (_paperCatalogCellModel.paperCatalogExists()
                && !_paperCatalogCellModel.isPaperCatalogAvailable()) {
            _paperCatalogCellModel.addPaperCatalogObserver(this, true);
        } else if (_paperCatalogCellModel.isPaperCatalogAvailable()) {
            paperCatalogOpener.openBook(
                    index, _paperCatalogInfo,
                    _paperCatalogCellModel.getPaperCatalog());
        } else if (_paperCatalogCellModel.isPaperCatalogLoading()) {
            _paperCatalogCellModel.cancelLoadPaperCatalog();
        } else {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            boolean mobileNetwork = info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
            _paperCatalogInfo.getSize();

            // Adding the observer is the step that calls PaperCatalog.load for this id; by then
            // the view already shows the abort button and progress bar.
            setViewToDownloadState();
            _paperCatalogCellModel.addPaperCatalogObserver(this, true);
        }
    }

    public void progressChanged(float value) {
        final float progress = value;

        // post runs the update on the progress bar's UI thread, so this can be called from a
        // callback on another thread; the value is copied into a final for the runnable.
        _progressBar.post(new Runnable() {
            @Override
            public void run() {
                _progressBar.setProgress(progress);
            }
        });
    }

    public void setView(View view) {
        _view = view;
    }

    protected void onObjectUpdated() {
        // A tag mismatch means the cell has been rebound since this info was requested, so the
        // update is dropped; info that is not yet available also changes nothing.
        boolean validTag =
                _text.getTag() != null
                && _text.getTag().equals(_paperCatalogCellModel.getId());

        if (validTag) {
            if (_paperCatalogInfo.isAvailable()) {
                // Requests the icon at department icon size with this cell as observer; the result
                // arrives in onImageUpdated or onImageUnavailable.
                ImageSize imageSize =
                        App.getInstance().getImageSizeManager().getDepartmentIconSize(_context, 1);
                _paperCatalogInfo.loadImage(imageSize, this);
                _text.setText(_paperCatalogInfo.getName());

                // noveltyUntil is compared with the current time in milliseconds, and the banner
                // shows while that moment is still ahead.
                if (_paperCatalogInfo.noveltyUntil() > System.currentTimeMillis()) {
                    _newBanner.setVisibility(View.VISIBLE);
                } else {
                    _newBanner.setVisibility(View.GONE);
                }


                if (_availabilityStrategy.isPaperCatalogAvailable(_paperCatalogInfo)) {
                    _overlay.setVisibility(View.GONE);
                    // The download button shows only when no catalog is present yet for this id;
                    // rejected catalogs get the overlay instead.
                    if (_paperCatalogCellModel.paperCatalogExists()) {
                        _downloadButton.setVisibility(View.GONE);
                    } else {
                        _downloadButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    _overlay.setVisibility(View.VISIBLE);
                    _downloadButton.setVisibility(View.GONE);
                }
            }
        }
    }

    protected void resetCell() {
        // Restores the idle look: download icon, hidden and zeroed progress bar, _downloading
        // cleared.
        _downloadButton.setImageResource(R.drawable.pdf_download);
        _downloadButton.setVisibility(View.VISIBLE);
        _progressBar.setVisibility(View.GONE);
        _progressBar.setProgress(0.0f);
        _downloading = false;
    }

    protected void setIconImage(Image image) {
        if (image != null) {
            _icon.setImageBitmap(image.getBitmap());
        } else {
            _icon.setImageResource(R.drawable.department_grid_placeholder);
        }

        // Dithering and anti-aliasing apply only to bitmap drawables, covering both a loaded image
        // and the placeholder; invalidate redraws with the new flags.
        Drawable drawable = _icon.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            drawable.setDither(true);
            ((BitmapDrawable) drawable).setAntiAlias(true);
            _icon.invalidate();
        }
    }

    protected void setViewToDownloadState() {
        // The abort icon replaces the download icon; tapping in this state while loading makes
        // onItemClick cancel.
        _downloadButton.setImageResource(R.drawable.pdf_abort);
        _downloadButton.setVisibility(View.VISIBLE);
        _downloading = true;
        _progressBar.setVisibility(View.VISIBLE);
    }

    public static class PaperCatalogCellFactory extends CellFactoryBase {
        protected Context _context;
        protected LayoutInflater _layoutInflater;
        private PaperCatalogAlertPresenter _paperCatalogAlertPresenter;
        private PaperCatalogAvailabilityStrategy _availabilityStrategy;

        public PaperCatalogCellFactory(
                Context context,
                PaperCatalogAlertPresenter paperCatalogAlertPresenter,
                PaperCatalogAvailabilityStrategy availabilityStrategy
        ) {
            _context =  context;
            _layoutInflater = LayoutInflater.from(_context);
            _paperCatalogAlertPresenter = paperCatalogAlertPresenter;
            _availabilityStrategy = availabilityStrategy;
        }

        @Override
        public Cell createCell(int index) {
            View view = _layoutInflater.inflate(R.layout.list_item_paper_catalog_grid, null);

            PaperCatalogCell paperCatalogCell = new PaperCatalogCell(_context, _availabilityStrategy);
            // Fields are filled directly here because the cell constructor takes only the context
            // and strategy; the views must be set before setCellModel runs.
            paperCatalogCell._paperCatalogAlertPresenter = _paperCatalogAlertPresenter;
            paperCatalogCell._text = (TextView) view.findViewById(R.id.text);
            paperCatalogCell._icon = (ImageView) view.findViewById(R.id.icon);
            paperCatalogCell._newBanner = (ImageView) view.findViewById(R.id.new_banner);
            paperCatalogCell._downloadButton = (ImageView) view.findViewById(R.id.pdf_download_button);
            // The download button and, below, the PDF badge are raised so they draw above the
            // icon.
            paperCatalogCell._downloadButton.bringToFront();
            paperCatalogCell._progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
            paperCatalogCell._overlay = (ImageView) view.findViewById(R.id.overlay);
            // The tag lets code holding only the view recover its cell.
            view.setTag(paperCatalogCell);

            View pdfBadge = view.findViewById(R.id.pdf_badge);
            pdfBadge.setVisibility(View.VISIBLE);
            pdfBadge.bringToFront();

            paperCatalogCell.setView(view);

            return paperCatalogCell;
        }

        // ---------------------------------------------------------------------------------------------
        // CELL FACTORY INTERFACE
        // ---------------------------------------------------------------------------------------------

        @Override
        public int getLayoutType() {
            return 1;
        }
    }
}
