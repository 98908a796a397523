package ru.tallefen.boxpairsglob.cubemap;

/**
 * The sky boxes, named as their pictures under data/cubemap.
 */
public enum CubeMapType {
    alien, sorbin, impaler
}
