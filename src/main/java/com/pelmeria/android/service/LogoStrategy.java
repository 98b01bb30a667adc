/*
 * Declares a strategy that returns a drawable resource id for a logo.
 */
package com.pelmeria.android.service;

import android.content.Context;
import android.support.annotation.DrawableRes;

public interface LogoStrategy
{
  @DrawableRes public int getLogo(Context context);
}
