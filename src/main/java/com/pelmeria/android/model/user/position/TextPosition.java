/*
 * Represents a free-text position with a required first line and an optional second line, both
 * stored on the wrapped resource instance. It is never locked and never equivalent to another
 * position, and its order limit comes from a global absolute maximum rather than from an article.
 */
package com.pelmeria.android.model.user.position;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.model.shop.article.MaximumPerOrderUtil;

public class TextPosition extends Position {
    public TextPosition() {}

    public TextPosition(com.pelmeria.android.resources.position.TextPosition instance) {
        this();
        setInstance(instance);
    }

    @Override
    protected Position createSpecificCopy(PositionFactory positionFactory) {
        // The copy carries only the two text lines.
        return positionFactory.createTextPosition(getLine1(), getLine2());
    }

    @Override
    public int maximumPerOrderRemainingWithBasketPositionQuantity(int basketPositionQuantity) {
        // Subtracts the given quantity from the global maximum, so if that maximum were 99 and 4
        // were given, 95 would remain.
        return MaximumPerOrderUtil.getAbsoluteMaximum() - basketPositionQuantity;
    }

    protected com.pelmeria.android.resources.position.TextPosition getInstance() {
        return (com.pelmeria.android.resources.position.TextPosition) super.getInstance();
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @NonNull
    public String getLine1() {
        return getInstance().getLine1();
    }

    @Nullable
    public String getLine2() {
        return getInstance().getLine2();
    }

    public void setLine1(@NonNull String line1) {
        getInstance().setLine1(line1);
    }

    public void setLine2(@Nullable String line2) {
        getInstance().setLine2(line2);
    }

    @Override
    public boolean isEquivalent(@Nullable Position position) {
        // Two text positions with identical lines still return false, so each one stays a separate
        // entry.
        return false;
    }
}
