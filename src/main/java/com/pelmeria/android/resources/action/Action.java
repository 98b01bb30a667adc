package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

/**
 * An action behind a link (news entry, action cell); each subtype reports its own type code.
 */
@PolymorphicObject(
        classes = {
                ArticleAction.class,
                ArticlesAction.class,
                CellPageAction.class,
                EMailAction.class,
                HtmlPageAction.class,
                InformationAction.class,
                MapAction.class,
                TelephoneAction.class,
                TextPageAction.class,
                URLAction.class,
                DepartmentAction.class,
                PaperCatalogAction.class,
        }
)
public abstract class Action implements Polymorphic {
}
