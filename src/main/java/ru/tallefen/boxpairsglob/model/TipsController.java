package ru.tallefen.boxpairsglob.model;

/**
 * Walks TipMessage's tips in their order, from the first one.
 */
public class TipsController {
    private TipMessage currentTip = TipMessage.values()[0];

    public TipMessage getCurrentTip() {
        return currentTip;
    }

    public TipMessage getNextTip() {
        currentTip = currentTip.getNext();
        return currentTip;
    }
}
