/*
 * In-memory store of a list's positions plus a log of positions whose changes must be persisted;
 * the owning PositionList is stamped onto each added position. Adds, quantity updates, removals
 * and clears record positions through markAsModified. Removals and clears set quantity 0 first, so
 * logged zero-quantity entries mark deletions. Callers read the log with getModifiedPositions and
 * empty it with clearModifiedPositions. Lookups are linear scans by position id or integer article
 * id, and getPositions returns a copy that later changes do not affect.
 */
package com.pelmeria.android.model.user.lists;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;

import java.util.ArrayList;
import java.util.List;

public class Positions {

    private PositionList _positionList;
    /**
     * Current positions in insertion order; setPositions and clear replace the whole list object.
     */
    private List<Position> _positions;
    /**
     * Positions changed since the last clearModifiedPositions; entries can repeat, so a position
     * updated twice appears twice.
     */
    private List<Position> _modifiedPositions;


    public Positions(PositionList positionList) {
        this._positionList = positionList;
        this._positions = new ArrayList<>();
        this._modifiedPositions = new ArrayList<>();
    }


    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Positions:\n");

        for (Position position : _positions) {
            sb.append(position.getId());
            sb.append(": ");
            sb.append(position);
        }

        return sb.toString();
    }


    /**
     * Rejects null positions and null ids because lookups match by id; no duplicate check is made,
     * so a second add with the same id gives two entries and getIndex finds the first.
     */
    public int addPosition(Position position) {
        if (position == null) {
            throw new IllegalArgumentException("position is null");
        }

        if (position.getId() == null) {
            throw new IllegalArgumentException("position id is null");
        }

        int quantity = doAddPosition(position);

        return quantity;
    }

    /**
     * Only standard article positions with a loaded article are adjusted, each to its article's
     * quantity step; the |= keeps visiting every position after the first change and makes the
     * result true if any changed.
     */
    public synchronized boolean adjustToQuantityStep() {
        boolean adjusted = false;

        List<Position> positions = getPositions();

        for (Position position : positions) {
            if (position instanceof StandardArticlePosition) {
                StandardArticlePosition articlePosition = (StandardArticlePosition) position;
                Article article = articlePosition.getArticle();

                if (article != null) {
                    int quantityStep = article.getQuantityStep();

                    adjusted |= position.adjustToQuantityStep(quantityStep);
                }
            }
        }

        return adjusted;
    }

    /**
     * The zero quantity makes markAsModified log each position before the list is replaced.
     */
    public void clear() {
        for (Position position : _positions) {
            position.setQuantity(0);
            markAsModified(position);
        }

        // A new list is assigned instead of emptying the old one, so a list passed in through
        // setPositions keeps its entries.
        _positions = new ArrayList<>();

    }

    public void clearModifiedPositions() {
        _modifiedPositions.clear();
    }

    public synchronized boolean contains(Ident positionId) {
        return getIndex(positionId) != -1;
    }

    public synchronized int count() {
        return _positions.size();
    }

    public void deletePosition(Position position) {
        removePosition(position.getId());
    }

    /**
     * Ids not present are skipped, since removePosition just returns false for them.
     */
    public void deletePositions(List<Position> positions) {
        for (Position position : positions) {
            removePosition(position.getId());
        }
    }

    /**
     * Returns the live log, not a copy, so changes made by the caller alter it.
     */
    public List<Position> getModifiedPositions() {
        return _modifiedPositions;
    }

    public synchronized Position getPosition(Ident positionId) {
        int index = getIndex(positionId);
        Position position = null;

        if ((index != -1) && (_positions != null)) {
            position = _positions.get(index);
        }

        return position;
    }

    /**
     * Matches the integer article id against standard article positions only, returning the first
     * hit.
     */
    public synchronized Position getPosition(int articleId) {
        int index = getIndex(articleId);
        Position position = null;

        if ((index != -1) && (_positions != null)) {
            position = _positions.get(index);
        }

        return position;
    }


    public synchronized List<Position> getPositions() {
        return new ArrayList<>(_positions);
    }

    /**
     * Standard positions match on their own article id; a configured position counts once if its
     * main article matches, otherwise once per matching slot. A configured position of quantity 2
     * whose two slots both hold the article adds 4.
     */
    public int getTotalQuantity(@NonNull Ident32 articleId) {
        int totalQuantity = 0;

        for (Position position : _positions) {
            int quantity = position.getQuantity();
            if (position instanceof StandardArticlePosition) {
                StandardArticlePosition articlePosition = (StandardArticlePosition) position;

                if (articlePosition.getArticleId().equals(articleId)) {
                    totalQuantity += quantity;
                }
            }

            else if(position instanceof ConfigArticlePosition){

                ConfigArticlePosition configArticlePosition =(ConfigArticlePosition) position;

                if(configArticlePosition.getArticleId().equals(articleId)) {
                    totalQuantity += quantity;
                }else {
                    for(ConfigArticlePositionSlot slot:configArticlePosition.getSlots()){
                        Article.Observable article = slot.getArticle();
                        if(article!=null && article.getArticleId().equals(articleId)){
                            totalQuantity +=quantity;
                        }
                    }
                }

            }
        }

        return totalQuantity;
    }

    /**
     * Sums over a snapshot the quantities of positions the given one reports as equivalent, which
     * includes itself when it is in the list and equivalent to itself.
     */
    public int getTotalQuantity(Position position) {
        int totalQuantity = 0;
        List<Position> positions = getPositions();

        for (Position p : positions) {
            if (position.isEquivalent(p)) {
                totalQuantity += p.getQuantity();
            }
        }

        return totalQuantity;
    }

    public synchronized boolean isEmpty() {
        return _positions.isEmpty();
    }

    /**
     * A position with nonzero quantity that is not currently held is not logged.
     */
    public void markAsModified(Position position) {
        if ((position.getQuantity() == 0) || _positions.contains(position)) {
            // put in modified list if removed or already added
            _modifiedPositions.add(position);
        }
    }


    /**
     * Adopts the given list object as is, so later changes here also change the caller's list.
     */
    public void setPositions(List<Position> positions) {
        this._positions = positions;
    }

    /**
     * Quantity 0 means removal and returns 0, as does an unknown id; otherwise the returned value
     * is read back from the position after setQuantity.
     */
    public int updateQuantity(Ident positionId, int quantity) {
        int updatedQuantity = 0;

        if (quantity == 0) {
            removePosition(positionId);
        } else {
            int index = getIndex(positionId);

            if (index != -1) {
                Position position = _positions.get(index);
                position.setQuantity(quantity);
                markAsModified(position);
                updatedQuantity = position.getQuantity();
            }
        }

        return updatedQuantity;
    }



    /**
     * The position is appended before markAsModified runs, so it is always logged.
     */
    private int doAddPosition(Position position) {
        _positions.add(position);
        position.setPositionList(_positionList);

        int quantity = position.getQuantity();
        markAsModified(position);
        return quantity;
    }

    /**
     * Compares with positionId.equals, so a null id throws once any position is held; -1 means not
     * found.
     */
    private synchronized int getIndex(Ident positionId) {
        if (_positions != null) {
            int positionCount = _positions.size();

            for (int i = 0; i < positionCount; ++i) {
                Position position = _positions.get(i);
                if (positionId.equals(position.getId())) {
                    return i;
                }
            }
        }

        return -1;
    }

    private synchronized int getIndex(int articleId) {
        if (_positions != null) {
            int positionCount = _positions.size();

            for (int i = 0; i < positionCount; ++i) {
                Position position = _positions.get(i);
                if (position instanceof StandardArticlePosition) {
                    StandardArticlePosition standardArticlePosition = (StandardArticlePosition) position;
                    if (standardArticlePosition.getArticleId().getId32() == articleId) {
                        return i;
                    }
                }
            }
        }

        return -1;
    }


    /**
     * The removed position stays in the modified log with quantity 0, which is how a deletion is
     * recorded.
     */
    private boolean removePosition(Ident positionId) {
        int index = getIndex(positionId);

        if (index != -1) {
            Position position = _positions.remove(index);
            position.setQuantity(0);
            markAsModified(position);
            return true;
        }

        return false;
    }

}
