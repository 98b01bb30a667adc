/*
 * The selection mode of a list: one item at a time, or many.
 */
package com.pelmeria.android.model.selection;

/**
 * Whether one or many items of a list can be selected at a time.
 */
public enum ChoiceMode
{
  SINGLE,
  MULTIPLE
}
