/*
 * Contract for a named list of positions that can be added, looked up by position id or article
 * id, deleted, cleared, counted and totalled by quantity, with changes persisted through save.
 * ListObserver observers can be attached, and immediate asks for a callback at once.
 */
package com.pelmeria.android.model.user.lists;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionFactory;

import java.util.List;

public interface PositionList {
    void addObserver(ListObserver observer, boolean immediate);
    int addPosition(Position position);
    boolean adjustToQuantityStep();
    void clear();
    boolean contains(Ident positionId);
    int count();
    void delete();
    void deletePosition(Position position);
    void deletePositions(List<Position> positions);

    Ident getListId();

    String getName();
    Position getPosition(Ident positionId);
    Position getPosition(Ident32 articleId);
    /**
     * Supplies the factory that ListUtil.copyPositionToPositionList uses to build copies suited to
     * this list.
     */
    PositionFactory getPositionFactory();
    List<Position> getPositions();

    int getTotalQuantity(Position position);
    int getTotalQuantity(Ident32 articleId);
    boolean isEmpty();
    boolean isReadOnly();


    void markAsModified(Position position);
    void removeObserver(ListObserver observer);
    void save();

}
