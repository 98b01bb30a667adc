package com.pelmeria.foodservice.model.shop.home;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.home.Home;

import java.util.List;

/**
 * Typed view of the home resource. Each getter casts the instance, so a different resource type
 * fails with ClassCastException.
 */
public class FSHome extends Home<com.pelmeria.foodservice.resources.FSHome> {
  @Nullable
  public Ident32 getTopImageId() {
    com.pelmeria.foodservice.resources.FSHome instance = (com.pelmeria.foodservice.resources.FSHome) getInstance();
    return instance.getTopImageId();
  }

  @Nullable
  public Ident32 getNewsGroupId() {
    com.pelmeria.foodservice.resources.FSHome instance = (com.pelmeria.foodservice.resources.FSHome) getInstance();
    return instance.getNewsGroupId();
  }

  @Nullable
  public String getNewsURL() {
    com.pelmeria.foodservice.resources.FSHome instance = (com.pelmeria.foodservice.resources.FSHome) getInstance();
    return instance.getNewsURL();
  }

  @NonNull
  public List<Ident32> getPromotionDepartmentIds() {
    com.pelmeria.foodservice.resources.FSHome instance = (com.pelmeria.foodservice.resources.FSHome) getInstance();
    return instance.getPromotionDepartmentIds();
  }

  @Nullable
  public Ident32 getWelcomeDepartemntId() {
    com.pelmeria.foodservice.resources.FSHome instance = (com.pelmeria.foodservice.resources.FSHome) getInstance();
    return instance.getWelcomeDepartemntId();
  }


}
