package ru.tallefen.boxpairsglob;

import java.util.Random;

public class MathUtils {
    private static final Random rnd = new Random();

    public static Random getRnd() {
        return rnd;
    }
}
