/*
 * Combines the results of one validator per slot into a single validity. INVALID outranks
 * INCOMPLETE, which outranks VALID, and nothing is published until every slot has a result. The
 * slot validators are built once from the first list of slots it is given.
 */
package com.pelmeria.android.model.user.position.validation;

import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;

import java.util.ArrayList;
import java.util.List;

public class PositionSlotValidatorList implements PositionValidator, ValidationObserver {
    private PositionValidity _validity;
    private List<PositionSlotValidator> _slotValidators;
    private PositionValidatorObservable _observable;

    public PositionSlotValidatorList() {
        _observable = new PositionValidatorObservable();
    }

    public void addObserver(ValidationObserver observer, boolean notifyCurrentValidity) {
        _observable.addObserver(observer);
        if (notifyCurrentValidity && _validity != null) {
            observer.onValidationChanged(_validity);
        }
    }

    @Override
    public PositionValidity getValidity() {
        return _validity;
    }

    @Override
    public synchronized void onValidationChanged(PositionValidity validity) {
        // The incoming value is ignored and overwritten, because every slot's stored result is
        // read again. For example, VALID, INCOMPLETE, VALID gives INCOMPLETE, while VALID with one
        // unknown publishes nothing.
        boolean allValiditiesKnown = true;
        boolean incomplete = false;
        boolean invalid = false;

        for (PositionSlotValidator slotValidator : _slotValidators) {
            validity = slotValidator.getValidity();
            if (validity == null) {
                allValiditiesKnown = false;
                // One unknown slot is enough to hold back the combined result, so the rest of the
                // loop is skipped.
                break;
            }
            switch (validity) {
                case INCOMPLETE:
                    incomplete = true;
                    break;
                case INVALID:
                    invalid = true;
                    break;
                default:
                    break;
            }
        }
        if (allValiditiesKnown) {
            if (invalid) {
                validity = PositionValidity.INVALID;
            } else if (incomplete) {
                validity = PositionValidity.INCOMPLETE;
            } else {
                // With no slots at all the loop never runs and the result is VALID.
                validity = PositionValidity.VALID;
            }
            setValidity(validity);
        }
    }

    public void removeObserver(ValidationObserver observer) {
        _observable.removeObserver(observer);
    }

    public void setPositionSlots(List<ConfigArticlePositionSlot> configArticlePositionSlots) {
        // Later calls are ignored, so slots that change after the first call keep their original
        // validators.
        if (_slotValidators != null) {
            return;
        }

        List<PositionSlotValidator> slotValidators = new ArrayList<PositionSlotValidator>();
        for (ConfigArticlePositionSlot configArticlePositionSlot : configArticlePositionSlots) {
            slotValidators.add(new PositionSlotValidator(configArticlePositionSlot));
        }
        // The field is set before subscribing, because each subscription may call back into
        // onValidationChanged, which walks this list.
        _slotValidators = slotValidators;

        for (PositionSlotValidator slotValidator : _slotValidators) {
            slotValidator.addObserver(this, true);
        }
    }

    private void setValidity(PositionValidity validity) {
        if (validity != _validity) {
            _validity = validity;
            _observable.notifyObservers(validity);
        }
    }
}
