/*
 * Two constants, classic and rock, with ordinals 0 and 1.
 */
package ru.tallefen.boxpairsglob.model;

public enum FlatTypes {
    classic, rock
}
