/*
 * Event naming a paper catalog to open, able to travel through Java serialization. Only the
 * Ident32 id is serialized; the catalog and its info are transient. They are loaded synchronously
 * from the resource model manager on first access, either after deserialization or when the event
 * was built from an id alone.
 */
package com.pelmeria.android.papercatalog.event;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class OpenPaperCatalogEvent implements Event, Serializable {

    private static final long serialVersionUID = 1L;

    private Ident32 _paperCatalogId;
    private transient PaperCatalog _paperCatalog;
    private transient PaperCatalogInfo _paperCatalogInfo;

    /**
     * Both arguments must be non-null. The id ends up taken from the catalog, because
     * setPaperCatalog and the assignment below run after setPaperCatalogInfo.
     */
    public OpenPaperCatalogEvent(PaperCatalogInfo paperCatalogInfo, PaperCatalog paperCatalog) {
        setPaperCatalogInfo(paperCatalogInfo);
        setPaperCatalog(paperCatalog);
        _paperCatalogId = paperCatalog.getPaperCatalogId();
    }

    public OpenPaperCatalogEvent(Ident32 paperCatalogId) {
        _paperCatalogId = paperCatalogId;
    }

    @Override
    public String toString() {
        return "OpenPaperCatalogEvent [_paperCatalogId=" + _paperCatalogId + "]";
    }

    /**
     * Returns null when PaperCatalog.loadSynchronously finds no stored catalog, and then the load
     * is tried again on every later call.
     */
    public PaperCatalog getPaperCatalog() {
        if (_paperCatalog == null) {
            _paperCatalog = PaperCatalog.loadSynchronously(_paperCatalogId);
        }

        return _paperCatalog;
    }

    public Ident32 getPaperCatalogId() {
        return _paperCatalogId;
    }

    public PaperCatalogInfo getPaperCatalogInfo() {
        if (_paperCatalogInfo == null) {
            _paperCatalogInfo = PaperCatalogInfo.loadSynchronously(_paperCatalogId);
        }

        return _paperCatalogInfo;
    }

    /**
     * Each setter also replaces the id, so the object set last decides which id is serialized.
     */
    public void setPaperCatalog(PaperCatalog paperCatalog) {
        _paperCatalogId = paperCatalog.getPaperCatalogId();
        _paperCatalog = paperCatalog;
    }

    public void setPaperCatalogInfo(PaperCatalogInfo paperCatalogInfo) {
        _paperCatalogId = paperCatalogInfo.getPaperCatalogInfoId();
        _paperCatalogInfo = paperCatalogInfo;
    }

    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();
    }

    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.defaultWriteObject();
    }
}
