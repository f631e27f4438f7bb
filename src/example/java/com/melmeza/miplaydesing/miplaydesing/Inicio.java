package com.melmeza.miplaydesing.miplaydesing;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.melmeza.miplaydesing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servidor.Backend;

/**
 * The README's start. Robolectric is the app's host here: this does the host's part and no more.
 * It starts the backend stand-in, opens the movie catalog with the extras that a signed-in user
 * carries, waits for the list and prints each row that the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Inicio {

    @Test
    public void catalogo() throws Exception {
        Backend.iniciar();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Peliculas_Free.class)
                .putExtra("CORREO_ENVIADO", "usuario@correo.example")
                .putExtra("PUBLICIDAD", "Free")
                .putExtra("PERFIL_USUARIO", "Free");
        Peliculas_Free catalogo = Robolectric.buildActivity(Peliculas_Free.class, intent).setup().get();
        RecyclerView lista = catalogo.findViewById(R.id.Recycler_peliculas);
        for (String fila : Pantalla.filas(lista)) {
            System.out.println(fila);
        }
    }
}
