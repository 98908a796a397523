package ru.tallefen.boxpairsglob.model;

/**
 * The market's products: one per paid level pack.
 */
public enum Sku {
    level_pack1, level_pack2, level_pack3, level_pack4, level_pack5, level_pack6,
    level_pack7, level_pack8, level_pack9, level_pack10, level_pack11
}
