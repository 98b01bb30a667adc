/*
 * Picks the first entry under a department: its first child department if it has any, otherwise
 * its first article, each loaded synchronously. It returns null for a null or unavailable
 * department, or when both id arrays are null or empty, hence the Object return type.
 */
package com.pelmeria.android.model.shop.department;

import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;

public class DepartmentUtil {

    @Nullable
    public static Object getFirstChild(@Nullable Department department) {
        if (department!=null && department.isAvailable()) {
            Ident32[] departmentChildrenIds = department.getChildrenIds();

            if ((departmentChildrenIds!=null) && (departmentChildrenIds.length>0)) {

                return Department.loadSynchronously(departmentChildrenIds[0]);
            }
            else {
                Ident32[] articleIds = department.getArticleIds();

                if ((articleIds!=null) && (articleIds.length>0)) {

                    return Article.loadSynchronously(articleIds[0]);
                }
            }
        }

        return null;
    }

    
}
