package ru.tallefen.boxpairsglob.cubemap;

/**
 * Reordering these changes each constant's ordinal().
 */
public enum CubeMapType {
    alien, sorbin, impaler
}
