/*
 * Each constant is one rotating hint, and its text comes from the localized bundle in Assets.bdl()
 * under its own key. Every tip asks the UI to blink the main left button unless it overrides
 * getAction(): One requests no action and Tip6 blinks the shuffle button. getNext() walks the
 * constants in declaration order and wraps around, so callers can cycle through tips forever.
 */
package ru.tallefen.boxpairsglob.model;

import ru.tallefen.boxpairsglob.utils.Assets;

public enum TipMessage {
    One{
        @Override
        public String getMessage() {
            return Assets.bdl().get("tipRmCubes");
        }
        @Override
        public TipAction getAction(){
            return TipAction.NoAction;
        }
    },
    Two{
        @Override
        public String getMessage() {
            return Assets.bdl().get("tipChMus");
        }
    },
    Tip1{
        @Override
        public String getMessage() {
            return Assets.bdl().get("tipChLvl");
        }
    },
    Tip3{
        @Override
        public String getMessage() {
            return Assets.bdl().get("tipChLvlMus");
        }
    },
    Tip4{
        @Override
        public String getMessage() {
            return Assets.bdl().get("tipBuyLvlsForCoins");
        }
    },
    Tip6{
        @Override
        public String getMessage() {
            return Assets.bdl().get("tipShuffle");
        }
        @Override
        public TipAction getAction(){
            return TipAction.BlinkShuffleButton;
        }
    };

    public abstract String getMessage();
    public TipAction getAction(){
        return TipAction.BlinkMainLeftButton;
    }

    /**
     * Example with the six constants: from Tip4 (ordinal 4) this returns Tip6 (ordinal 5), and
     * from Tip6, the last one, it wraps back to One.
     */
    public TipMessage getNext(){
        if(this.ordinal()<values().length-1)
            return values()[this.ordinal()+1];
        return values()[0];
    }
}
