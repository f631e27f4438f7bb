/*
 * Drives the movie screens under Robolectric as a user would, against the backend that
 * Backend.iniciar starts before each test. Most tests open the catalog through abrirCatalogo, tap
 * a view or menu item, follow the started intent with Pantalla.siguiente and compare the rows or
 * texts shown. Answers arrive asynchronously, so checks that read server data wait first through
 * Pantalla.filas or esperar. The PUBLICIDAD extra decides whether the ad banner shows.
 */
package com.melmeza.miplaydesing.miplaydesing;

import static com.melmeza.miplaydesing.miplaydesing.Pantalla.esperar;
import static com.melmeza.miplaydesing.miplaydesing.Pantalla.filas;
import static com.melmeza.miplaydesing.miplaydesing.Pantalla.siguiente;
import static com.melmeza.miplaydesing.miplaydesing.Pantalla.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.melmeza.miplaydesing.R;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import servidor.Backend;

/** The movie catalog, search, categories, estrenos, detail and servers. */
@RunWith(RobolectricTestRunner.class)
public class PeliculasTest {

    @Before
    public void iniciarBackend() throws Exception {
        Backend.iniciar();
    }

    /**
     * Returns the controller, not the screen, so a test can also drive pause, stop and destroy;
     * setup() has already run create, start and resume.
     */
    private static ActivityController<Peliculas_Free> abrirCatalogo(String publicidad) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Peliculas_Free.class)
                .putExtra("CORREO_ENVIADO", "ana@correo.example")
                .putExtra("PUBLICIDAD", publicidad)
                .putExtra("PERFIL_USUARIO", "Free");
        return Robolectric.buildActivity(Peliculas_Free.class, intent).setup();
    }

    private static Peliculas_Free catalogo(String publicidad) {
        return abrirCatalogo(publicidad).get();
    }

    /** The rows of a movie list, each "name | category" (a movie row shows its image link last). */
    private static List<String> filas(Activity pantalla) throws InterruptedException {
        List<String> filas = new ArrayList<>();
        for (String fila : Pantalla.filas(pantalla.findViewById(R.id.Recycler_peliculas))) {
            filas.add(fila.replaceAll(" \\| http://.*$", ""));
        }
        return filas;
    }

    @Test
    public void catalogoListaCadaPeliculaDelArchivo() throws Exception {
        // The path is relative to the directory the tests run in. The catalog must show every
        // movie in the file, in the file's order.
        JSONArray peliculas = new org.json.JSONObject(new String(Files.readAllBytes(
                Paths.get("stubs/backend/catalogo.json")), StandardCharsets.UTF_8)).getJSONArray("peliculas");
        List<String> esperadas = new ArrayList<>();
        for (int i = 0; i < peliculas.length(); i++) {
            esperadas.add(peliculas.getJSONObject(i).getString("CON_CDETALLE") + " | "
                    + peliculas.getJSONObject(i).getString("PEL_CDETALLE"));
        }
        assertEquals(esperadas, filas(catalogo("Free")));
    }

    @Test
    public void sinConexionElCatalogoReintentaConEsperaTresVecesYCierraElDialogo() throws Exception {
        // Everything inside runs with requests sent to a closed port. The first failure and each
        // of three retries, made after a wait, show one toast, four in all, and the loading dialog
        // must be closed afterwards.
        Pantalla.sinConexion(() -> {
            Peliculas_Free catalogo = catalogo("Free");
            Pantalla.reintentaConEspera(0, 3);
            assertFalse(catalogo.progressDialog.isShowing());
        });
    }

    @Test
    public void cerrarElCatalogoDetieneLosHilosDeSuCola() throws Exception {
        long antes = Pantalla.hilosDeVolley();
        ActivityController<Peliculas_Free> catalogo = abrirCatalogo("Free");
        // Waiting for the rows ensures the request has finished before destroy. esperar then fails
        // after 10 s if the queue's five threads are still running.
        filas(catalogo.get());
        catalogo.pause().stop().destroy();
        esperar(() -> Pantalla.hilosDeVolley() == antes);
    }

    @Test
    public void soloPublicidadImeiOcultaElBanner() {
        assertEquals(View.GONE, catalogo("IMEI").findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, catalogo("Free").findViewById(R.id.adView).getVisibility());
    }

    /** Opens the search dialog with the Buscar button, types the text and taps Buscar. */
    private static Peliculas_Free buscar(String texto) {
        Peliculas_Free catalogo = catalogo("Free");
        catalogo.findViewById(R.id.Buscar).performClick();
        // The Buscar button opens a dialog; getRootView reaches the dialog's whole window, so both
        // the field and the button can be found from it.
        View dialogo = ShadowDialog.getLatestDialog().findViewById(R.id.Text_Buscar).getRootView();
        ((EditText) dialogo.findViewById(R.id.Text_Buscar)).setText(texto);
        dialogo.findViewById(R.id.Boton_buscar).performClick();
        return catalogo;
    }

    @Test
    public void buscarListaLasPeliculasCuyoNombreContieneElTexto() throws Exception {
        // LUNA finds El Viaje de Luna, so the search is expected to ignore case, and only that one
        // movie matches.
        Buscar_pelicula_Free resultados = siguiente(buscar("LUNA"), Buscar_pelicula_Free.class);
        assertEquals(Collections.singletonList("El Viaje de Luna | ANIMACION"), filas(resultados));
    }

    @Test
    public void buscarSinTextoAvisaYNoBusca() {
        Peliculas_Free catalogo = buscar("");
        // An empty text shows this toast and starts no screen, so getNextStartedActivity returns
        // nothing.
        assertEquals("No haz ingresado ninguna pelicula", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(catalogo).getNextStartedActivity());
    }

    @Test
    public void buscarSinResultadosMuestraElDialogo() throws Exception {
        Peliculas_Free catalogo = catalogo("Free");
        // Here the search opens from the options menu item that has the same id as the button.
        shadowOf(catalogo).clickMenuItem(R.id.Buscar);
        View dialogo = ShadowDialog.getLatestDialog().findViewById(R.id.Text_Buscar).getRootView();
        ((EditText) dialogo.findViewById(R.id.Text_Buscar)).setText("zzz");
        dialogo.findViewById(R.id.Boton_buscar).performClick();
        // The results screen must still open; the empty-result dialog comes after its answer,
        // hence the wait.
        siguiente(catalogo, Buscar_pelicula_Free.class);
        esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No se encontraron Peliculas", shadowOf(aviso).getMessage().toString());
    }

    @Test
    public void botonDeCategoriaListaLasPeliculasDeEsaCategoria() throws Exception {
        Peliculas_Free catalogo = catalogo("IMEI");
        // With IMEI, the category button path carries the no-ad state forward, so the category's
        // banner is also gone.
        catalogo.findViewById(R.id.Animacion).performClick();
        Categorias_Free categoria = siguiente(catalogo, Categorias_Free.class);
        assertEquals(Arrays.asList("El Viaje de Luna | ANIMACION", "Pequenos Heroes | ANIMACION"), filas(categoria));
        assertEquals(View.GONE, categoria.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void menuDeCategoriaSinPublicidadListaLaCategoria() throws Exception {
        Peliculas_Free catalogo = catalogo("IMEI");
        // Through the menu, the same IMEI catalog leads to a category whose banner is visible.
        shadowOf(catalogo).clickMenuItem(R.id.CienciFiccion);
        Categorias_Free categoria = siguiente(catalogo, Categorias_Free.class);
        assertEquals(Collections.singletonList("Mas Alla de Orion | CIENCIA FICCION"), filas(categoria));
        assertEquals(View.VISIBLE, categoria.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void estrenosListaLasPeliculasDeSuCategoria() throws Exception {
        Peliculas_Free catalogo = catalogo("Free");
        catalogo.findViewById(R.id.Estrenos).performClick();
        // Estrenos lists the same two ANIMACION movies as the Animacion category, in this order.
        assertEquals(Arrays.asList("El Viaje de Luna | ANIMACION", "Pequenos Heroes | ANIMACION"),
                filas(siguiente(catalogo, Estrenos.class)));
    }

    @Test
    public void tocarUnaPeliculaAbreSuFicha() throws Exception {
        Peliculas_Free catalogo = catalogo("Free");
        filas(catalogo);
        // Row index 2 is the catalog's third movie, Noche Eterna. The rows must be bound first,
        // which filas waits for.
        Pantalla.fila(catalogo.findViewById(R.id.Recycler_peliculas), 2).performClick();
        Catalogo_Free ficha = siguiente(catalogo, Catalogo_Free.class);
        // Name and category come from the intent at once, while year, duration and synopsis arrive
        // with the detail's answer, so the test waits for the year first.
        esperar(() -> !texto(ficha, R.id.dato_ano_pelicula).isEmpty());
        assertEquals("Noche Eterna", texto(ficha, R.id.Text_nombre_pelicula));
        assertEquals("TERROR", texto(ficha, R.id.categoria_catalogo));
        assertEquals("2018", texto(ficha, R.id.dato_ano_pelicula));
        assertEquals("101 min", texto(ficha, R.id.dato_duracion_pelicula));
        assertTrue(texto(ficha, R.id.DATOS_SINOPSIS).startsWith("Un pueblo donde el sol"));
    }

    @Test
    public void peliculaSinEnlacesCierraElDialogoDeCarga() throws Exception {
        // No ENLACE_ENVIADO extra is given and the name matches no movie. The list must still get
        // an adapter, with no rows, and the loading dialog must close.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Lista_Servidores.class)
                .putExtra("NOMBRE_PELI", "Desconocida").putExtra("CORREO_USER", "ana@correo.example")
                .putExtra("PERFIL_USUARIO", "Free");
        Lista_Servidores servidores = Robolectric.buildActivity(Lista_Servidores.class, intent).setup().get();
        assertEquals(Collections.emptyList(), Pantalla.filas(servidores.findViewById(R.id.Recycler_peliculas)));
        assertFalse(servidores.progressDialog.isShowing());
    }

    @Test
    public void lasListasDeImagenesAbrenLaFichaDeLaPelicula() {
        Activity pantalla = Robolectric.buildActivity(Activity.class).setup().get();
        // Each adapter gets one row with an empty image link. Each test taps the row's image view,
        // not the whole row, and must start Catalogo_Free with the name as nombre_pelicula and
        // PEL_CDETALLE as categoria_pelicula.
        RecyclerView.Adapter<?>[] adaptadores = {
                new Adaptador_Recientes(pantalla, Collections.singletonList(new BD_Peliculas(3, "Noche Eterna", "", "TERROR"))),
                new Adaptador_Drama(pantalla, Collections.singletonList(new BD_drama(3, "Noche Eterna", "", "TERROR"))),
                new Adaptador_Ficcion(pantalla, Collections.singletonList(new BD_ficcion(3, "Noche Eterna", "", "TERROR")))};
        int[] imagenes = {R.id.imageView3, R.id.imageView_accion, R.id.imageView_accion};
        for (int i = 0; i < adaptadores.length; i++) {
            // Each adapter gets a fresh list. getNextStartedActivity removes the intent it
            // returns, so each pass sees only its own tap.
            RecyclerView lista = new RecyclerView(pantalla);
            lista.setAdapter(adaptadores[i]);
            Pantalla.fila(lista, 0).findViewById(imagenes[i]).performClick();
            Intent ficha = shadowOf(pantalla).getNextStartedActivity();
            assertEquals(Catalogo_Free.class.getName(), ficha.getComponent().getClassName());
            assertEquals("Noche Eterna", ficha.getStringExtra("nombre_pelicula"));
            assertEquals("TERROR", ficha.getStringExtra("categoria_pelicula"));
        }
    }

    @Test
    public void fichaAbreLosServidoresQueAbrenSuEnlaceYDescarganLaPelicula() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Catalogo_Free.class)
                .putExtra("nombre_pelicula", "Noche Eterna").putExtra("categoria_pelicula", "TERROR")
                .putExtra("CORREO", "ana@correo.example").putExtra("PERFIL_USUARIO", "Free");
        Catalogo_Free ficha = Robolectric.buildActivity(Catalogo_Free.class, intent).setup().get();
        // The servers button forwards the link and audio taken from the detail's answer, so it is
        // pressed only after that answer shows.
        esperar(() -> !texto(ficha, R.id.dato_ano_pelicula).isEmpty());
        ficha.findViewById(R.id.btn_SERVIDORES).performClick();
        Lista_Servidores servidores = siguiente(ficha, Lista_Servidores.class);
        assertEquals(Arrays.asList("Servidor 1 | CASTELLANO", "Servidor 2 | LATINO", "Servidor 3 | SUBTITULADO"),
                Pantalla.filas(servidores.findViewById(R.id.Recycler_peliculas)));

        Pantalla.fila(servidores.findViewById(R.id.Recycler_peliculas), 1).performClick();
        Intent enlace = shadowOf(servidores).getNextStartedActivity();
        // Tapping row 1, the second server, hands that server's own video file to the system with
        // ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, enlace.getAction());
        assertEquals("http://media-host.example/app/VIDEOS/noche-eterna-2.mp4", enlace.getDataString());

        // The download is not tied to the tapped row: one request is queued, for the -1 file
        // rather than the tapped -2 file.
        servidores.DESCARGAR_MOVIE();
        DownloadManager descargas = (DownloadManager) servidores.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(descargas).getRequestCount());
        assertEquals("http://media-host.example/app/VIDEOS/noche-eterna-1.mp4",
                shadowOf(shadowOf(descargas).getRequest(0)).getUri().toString());
    }
}
