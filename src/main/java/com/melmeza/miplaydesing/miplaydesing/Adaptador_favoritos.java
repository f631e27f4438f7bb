package com.melmeza.miplaydesing.miplaydesing;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds BD_favoritos items like the series search list: favourites are saved only from
 * Catalogo_Series_Free, so a tap opens that screen again. The rows are copied when the adapter is
 * made.
 */
public class Adaptador_favoritos extends Adaptador_Lista_Series {
    public Adaptador_favoritos(Context mCtx, List<BD_favoritos> PeliculasLista) {
        super(mCtx, Como_Series(PeliculasLista));
    }
    private static List<BD_Peliculas> Como_Series(List<BD_favoritos> favoritos) {
        List<BD_Peliculas> series = new ArrayList<>();
        for (BD_favoritos favorito : favoritos) {
            series.add(new BD_Peliculas(favorito.getCON_NCODIGO(), favorito.getCON_CDETALLE(),
                    favorito.getCON_CCONSULTA(), favorito.getPEL_CDETALLE()));
        }
        return series;
    }
}
