package com.pelmeria.android.papercatalog.resources;

import com.pelmeria.android.ifxcore.resources.LargeObjectRef;

/**
 * A downloaded paper catalog: only the path of its ZIP file is kept on the client.
 */
public class PaperCatalog extends LargeObjectRef {
}
