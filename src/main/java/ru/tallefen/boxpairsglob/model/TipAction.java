/*
 * Four constants, with NoAction first at ordinal 0.
 */
package ru.tallefen.boxpairsglob.model;

public enum TipAction {
    NoAction, BlinkMainLeftButton, BlinkShuffleButton, BlinkNoAdButton
}
