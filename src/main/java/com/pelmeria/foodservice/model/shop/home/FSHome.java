package com.pelmeria.foodservice.model.shop.home;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.home.Home;

import java.util.List;

/**
 * Typed view of the home resource. Each getter reads the instance as an FSHome, so a different
 * resource type fails with ClassCastException.
 */
public class FSHome extends Home<com.pelmeria.foodservice.resources.FSHome> {
  @Nullable
  public Ident32 getTopImageId() {
    return getInstance().getTopImageId();
  }

  @Nullable
  public Ident32 getNewsGroupId() {
    return getInstance().getNewsGroupId();
  }

  @Nullable
  public String getNewsURL() {
    return getInstance().getNewsURL();
  }

  @NonNull
  public List<Ident32> getPromotionDepartmentIds() {
    return getInstance().getPromotionDepartmentIds();
  }

  @Nullable
  public Ident32 getWelcomeDepartemntId() {
    return getInstance().getWelcomeDepartemntId();
  }


}
