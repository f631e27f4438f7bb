/*
 * Robolectric tests that drive the series screens against the in-process Backend: search, the
 * series page, its seasons dialog, a season's episodes, an episode's servers and the favourites
 * list. Each test builds a screen from an Intent with extras through abrir, acts on views and
 * checks what the backend's catalogue data puts on screen or in the next started Intent.
 * Favourites are kept in Backend's static map, which iniciar never clears, so each test that saves
 * one uses its own e-mail.
 */
package com.melmeza.miplaydesing.miplaydesing;

import static com.melmeza.miplaydesing.miplaydesing.Pantalla.esperar;
import static com.melmeza.miplaydesing.miplaydesing.Pantalla.filas;
import static com.melmeza.miplaydesing.miplaydesing.Pantalla.siguiente;
import static com.melmeza.miplaydesing.miplaydesing.Pantalla.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melmeza.miplaydesing.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import servidor.Backend;

/** Series search, detail, favourites, seasons, episodes, their servers, favourites list. */
@RunWith(RobolectricTestRunner.class)
public class SeriesTest {

    @Before
    public void iniciarBackend() throws Exception {
        // iniciar returns at once when the server socket already exists, so running it before
        // every test starts the server only on the first call. The proxy it sets is what routes
        // the app's HTTP calls to it.
        Backend.iniciar();
    }

    /**
     * extras are read as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException at
     * extras[i + 1]. setup() takes the activity through create, start and resume, so its loading
     * work has begun on return.
     */
    private static <T extends Activity> T abrir(Class<T> pantalla, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), pantalla);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(pantalla, intent).setup().get();
    }

    /** The series screen as the series lists open it, once the seasons have loaded. */
    private static Catalogo_Series_Free serie(String nombre, String correo) throws InterruptedException {
        Catalogo_Series_Free serie = abrir(Catalogo_Series_Free.class, "nombre_pelicula", nombre,
                "CORREO", correo, "PUBLICIDAD", "Premium", "PERFIL_USUARIO", "Premium");
        // The seasons answer arrives asynchronously, and tests that open the seasons dialog need
        // it in place before they click.
        esperar(() -> !serie.progressDialog.isShowing());
        return serie;
    }

    /**
     * Uses the Free profile, while serie uses Premium for both PUBLICIDAD and PERFIL_USUARIO.
     */
    private static Buscar_Serie_free buscar(String texto) {
        return abrir(Buscar_Serie_free.class, "CORREO_ENVIADO", "ana@correo.example", "BUSCARDOR", texto,
                "PERFIL_USUARIO", "Free");
    }

    @Test
    public void buscarSerieListaLasCoincidenciasYAbreLaSerie() throws Exception {
        // The backend matches the text case-insensitively inside each series name, so lowercase
        // "ciudad" finds "Ciudad Oculta".
        Buscar_Serie_free resultados = buscar("ciudad");
        assertEquals(Collections.singletonList("Ciudad Oculta | MISTERIO | SERIE"),
                filas(resultados.findViewById(R.id.Recycler_peliculas)));
        Pantalla.fila(resultados.findViewById(R.id.Recycler_peliculas), 0).performClick();
        Catalogo_Series_Free serie = siguiente(resultados, Catalogo_Series_Free.class);
        assertEquals("Ciudad Oculta", texto(serie, R.id.Text_nombre_pelicula));
    }

    @Test
    public void buscarSerieSinResultadosMuestraElDialogo() throws Exception {
        // With no name containing "zzz" the backend answers the plain body ERROR instead of a JSON
        // array, and the screen is expected to show this dialog.
        buscar("zzz");
        esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No se encontraron Series", shadowOf(aviso).getMessage().toString());
    }

    @Test
    public void fichaDeSerieMuestraSusDatosRecomendadasYCompartir() throws Exception {
        Catalogo_Series_Free serie = serie("Los Guardianes", "ana@correo.example");
        // The page's detail fields come from a separate catalogue request that can still be
        // pending after the seasons have loaded, so the year is awaited before any field is read.
        esperar(() -> !texto(serie, R.id.dato_ano_pelicula).isEmpty());
        assertEquals("Los Guardianes", texto(serie, R.id.Text_nombre_pelicula));
        assertEquals("SERIE", texto(serie, R.id.categoria_catalogo));
        assertEquals("2020", texto(serie, R.id.dato_ano_pelicula));
        assertEquals("45 min", texto(serie, R.id.dato_duracion_pelicula));
        assertTrue(texto(serie, R.id.DATOS_SINOPSIS).startsWith("Un grupo de vecinos"));

        // The recommended list is every series in the catalogue, the open one included, which is
        // why row 1 and not row 0 leads to a different series.
        assertEquals(Arrays.asList("Los Guardianes", "Ciudad Oculta"), filas(serie.findViewById(R.id.recyclerView_recomendada)));
        Pantalla.fila(serie.findViewById(R.id.recyclerView_recomendada), 1).performClick();
        Catalogo_Series_Free recomendada = siguiente(serie, Catalogo_Series_Free.class);
        assertEquals("Ciudad Oculta", texto(recomendada, R.id.Text_nombre_pelicula));

        serie.findViewById(R.id.fab2).performClick();
        // getNextStartedActivity removes the share Intent from the queue, so later checks don't
        // see it again.
        Intent compartir = shadowOf(serie).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, compartir.getAction());
        assertTrue(compartir.getStringExtra(Intent.EXTRA_TEXT).contains("Los Guardianes"));

        // Salir_Acti only finishes the activity; isFinishing is true right after the click.
        serie.findViewById(R.id.Salir_Acti).performClick();
        assertTrue(serie.isFinishing());
    }

    @Test
    public void serieSinTemporadasCierraElDialogoYNoOfreceNinguna() throws Exception {
        // No series is named Desconocida, so the seasons request gets an empty array and every
        // season row is left without text.
        Catalogo_Series_Free serie = serie("Desconocida", "ana@correo.example");
        serie.findViewById(R.id.btn_TEMPORADAS).performClick();
        View modal = ShadowDialog.getLatestDialog().findViewById(R.id.Temporada_1).getRootView();
        assertEquals("", Pantalla.textos(modal));
    }

    @Test
    public void sinConexionLasTemporadasSeReintentanConEsperaTresVeces() throws Exception {
        Pantalla.sinConexion(() -> {
            Catalogo_Series_Free serie = abrir(Catalogo_Series_Free.class, "nombre_pelicula", "Desconocida",
                    "CORREO", "ana@correo.example", "PUBLICIDAD", "Premium", "PERFIL_USUARIO", "Premium");
            // besides the seasons: the connection check, the detail and the recommended series
            Pantalla.reintentaConEspera(3, 3);
            // Once the retries are used up the loading dialog has to be closed, not left spinning.
            assertFalse(serie.progressDialog.isShowing());
        });
    }

    @Test
    public void corazonesGuardanYEliminanElFavorito() throws Exception {
        // corazones@ is used by no other test, so the backend has no favourites for it and the
        // first click saves rather than reports a duplicate.
        Catalogo_Series_Free serie = serie("Ciudad Oculta", "corazones@correo.example");
        View guardar = serie.findViewById(R.id.NO_favorito);
        View eliminar = serie.findViewById(R.id.si_favorito);

        guardar.performClick();
        esperar(() -> eliminar.getVisibility() == View.VISIBLE);
        // Both toast texts are the backend's own answers to GUARDAR_SERIE and ELIMINAR, shown as
        // received.
        assertEquals("Serie guardada en favoritos", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, guardar.getVisibility());

        eliminar.performClick();
        esperar(() -> guardar.getVisibility() == View.VISIBLE);
        assertEquals("Serie eliminada de favoritos", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, eliminar.getVisibility());
    }

    @Test
    public void temporadasMuestraSoloLasDeLaSerieYAbreLaElegida() throws Exception {
        Catalogo_Series_Free serie = serie("Los Guardianes", "ana@correo.example");
        serie.findViewById(R.id.btn_TEMPORADAS).performClick();
        View modal = ShadowDialog.getLatestDialog().findViewById(R.id.Temporada_1).getRootView();
        int[] botones = {R.id.Temporada_1, R.id.Temporada_2, R.id.Temporada_3, R.id.Temporada_4, R.id.Temporada_5,
                R.id.Temporada_6, R.id.Temporada_7, R.id.Temporada_8, R.id.Temporada_9, R.id.Temporada_10};
        for (int n = 0; n < botones.length; n++) {
            // The backend fills TEMPORADA1..TEMPORADA10 with "TEMPORADA n" only for seasons the
            // series has; Los Guardianes has two, so buttons 1 and 2 are visible and 3 to 10 are
            // GONE.
            assertEquals("Temporada " + (n + 1), n < 2 ? View.VISIBLE : View.GONE, modal.findViewById(botones[n]).getVisibility());
        }
        modal.findViewById(R.id.Temporada_2).performClick();
        Temporadas_Free temporada = siguiente(serie, Temporadas_Free.class);
        // Each row joins the episode name with the audio of that episode's first server.
        assertEquals(Arrays.asList("EPISODIO 1 | LATINO", "EPISODIO 2 | SUBTITULADO"),
                filas(temporada.findViewById(R.id.Recycler_peliculas)));
    }

    @Test
    public void capitulosDeLaTemporadaAbrenSusServidores() throws Exception {
        Temporadas_Free temporada = abrir(Temporadas_Free.class, "SOLO_NOMBRE", "Ciudad Oculta",
                "CORREO_MONEDA", "ana@correo.example", "TEMPORADA", "TEMPORADA 3", "PUBLICIDAD", "Premium",
                "PERFIL_USUARIO", "Free");
        // Ciudad Oculta's third season is opened straight from its extras without going through
        // the series page.
        assertEquals(Arrays.asList("EPISODIO 1 | SUBTITULADO", "EPISODIO 2 | LATINO", "EPISODIO 3 | LATINO",
                "EPISODIO 4 | CASTELLANO"), filas(temporada.findViewById(R.id.Recycler_peliculas)));
        Pantalla.fila(temporada.findViewById(R.id.Recycler_peliculas), 1).performClick();
        // peekNextStartedActivity leaves the Intent queued, so siguiente below can still take it
        // after these extras are checked.
        Intent servidores = shadowOf(temporada).peekNextStartedActivity();
        assertEquals("Ciudad Oculta", servidores.getStringExtra("NOMBRE_SERIE"));
        assertEquals("TEMPORADA 3", servidores.getStringExtra("TEMPORADA"));
        assertEquals("EPISODIO 2", servidores.getStringExtra("EPISODIO"));
        assertEquals("ana@correo.example", servidores.getStringExtra("CORREO"));
        // The link and audio passed on are those of the first server of episode 2 (row 1), hence
        // the suffix -1.
        assertEquals("http://media-host.example/app/VIDEOS/ciudad-oculta-t3-e2-1.mp4", servidores.getStringExtra("ENLACE_ENVIADO"));
        assertEquals("LATINO", servidores.getStringExtra("AUDIO_DESCARGA"));
        assertEquals(Collections.singletonList("Servidor 1 | LATINO"),
                filas(siguiente(temporada, Lista_Servidores_Series.class).findViewById(R.id.Recycler_peliculas)));
    }

    @Test
    public void servidoresDelCapituloAbrenSuEnlaceYLoDescargan() throws Exception {
        Lista_Servidores_Series servidores = abrir(Lista_Servidores_Series.class, "NOMBRE_SERIE", "Los Guardianes",
                "TEMPORADA", "TEMPORADA 1", "EPISODIO", "EPISODIO 3", "CORREO", "ana@correo.example",
                "ENLACE_ENVIADO", "http://media-host.example/app/VIDEOS/los-guardianes-t1-e3-1.mp4",
                "AUDIO_DESCARGA", "LATINO", "PERFIL_USUARIO", "Free");
        assertEquals(Arrays.asList("Servidor 1 | LATINO", "Servidor 2 | CASTELLANO", "Servidor 3 | SUBTITULADO"),
                filas(servidores.findViewById(R.id.Recycler_peliculas)));
        // Row 2 is the third server, so the link opened ends in -3 while ENLACE_ENVIADO still ends
        // in -1.
        Pantalla.fila(servidores.findViewById(R.id.Recycler_peliculas), 2).performClick();
        Intent enlace = shadowOf(servidores).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, enlace.getAction());
        assertEquals("http://media-host.example/app/VIDEOS/los-guardianes-t1-e3-3.mp4", enlace.getDataString());

        // The download uses the ENLACE_ENVIADO extra, not the server clicked above, so request 0
        // carries the -1 link.
        servidores.DESCARGAR_MOVIE();
        DownloadManager descargas = (DownloadManager) servidores.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("http://media-host.example/app/VIDEOS/los-guardianes-t1-e3-1.mp4",
                shadowOf(shadowOf(descargas).getRequest(0)).getUri().toString());
    }

    @Test
    public void capituloSinEnlacesCierraElDialogoDeCarga() throws Exception {
        // An unknown series has no season, so the backend answers an empty server list; the screen
        // must still dismiss its loading dialog.
        Lista_Servidores_Series servidores = abrir(Lista_Servidores_Series.class, "NOMBRE_SERIE", "Desconocida",
                "TEMPORADA", "T1", "EPISODIO", "E1", "CORREO", "ana@correo.example", "PERFIL_USUARIO", "Free");
        assertEquals(Collections.emptyList(), filas(servidores.findViewById(R.id.Recycler_peliculas)));
        assertFalse(servidores.progressDialog.isShowing());
    }

    @Test
    public void favoritosListaLasSeriesGuardadasPorElUsuario() throws Exception {
        // Its own e-mail keeps this list independent of the favourites test above, whose entry for
        // another address stays in the backend.
        Catalogo_Series_Free serie = serie("Ciudad Oculta", "favoritos@correo.example");
        serie.findViewById(R.id.NO_favorito).performClick();
        esperar(() -> serie.findViewById(R.id.si_favorito).getVisibility() == View.VISIBLE);

        Favoritos_Free favoritos = abrir(Favoritos_Free.class, "CORREO_ENVIADO", "favoritos@correo.example",
                "PERFIL_USUARIO", "Free");
        // The favourites answer looks each saved name up among the series and lists them in the
        // order saved.
        assertEquals(Collections.singletonList("Ciudad Oculta | MISTERIO | SERIE"),
                filas(favoritos.findViewById(R.id.Recycler_peliculas)));
        Pantalla.fila(favoritos.findViewById(R.id.Recycler_peliculas), 0).performClick();
        Catalogo_Series_Free abierta = siguiente(favoritos, Catalogo_Series_Free.class);
        assertEquals("Ciudad Oculta", texto(abierta, R.id.Text_nombre_pelicula));
    }
}
