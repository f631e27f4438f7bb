package com.melmeza.miplaydesing.miplaydesing;

/**
 * The movies of one category: the same screen as Estrenos, which lists the movies of the
 * CATEGORIA extra.
 */
public class Categorias_Free extends Estrenos {
}
