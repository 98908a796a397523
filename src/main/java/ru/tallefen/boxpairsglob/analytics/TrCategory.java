/*
 * Groups that TrAction constants return from getCategory.
 */
package ru.tallefen.boxpairsglob.analytics;

public enum TrCategory {
    gameplay,
    handledError,
    error,
    payment,
    ads,
    target,
    settings,
    bonus,
    rate,
    message,
    info
}
