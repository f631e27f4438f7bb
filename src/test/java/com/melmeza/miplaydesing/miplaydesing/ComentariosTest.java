/*
 * Checks that the comments and chat screens each load the expected page in a WebView whose client
 * is Browser_home.
 */
package com.melmeza.miplaydesing.miplaydesing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import servidor.Backend;

/** The comments page of a series and the chat page. */
@RunWith(RobolectricTestRunner.class)
public class ComentariosTest {

    @Test
    public void fabDeLaSerieAbreSusComentarios() throws Exception {
        Backend.iniciar();
        // The series name contains a space, which the page address must carry as %20. Usuario is
        // expected to be Free, the value both PUBLICIDAD and PERFIL_USUARIO carry here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Catalogo_Series_Free.class)
                .putExtra("nombre_pelicula", "Los Guardianes").putExtra("CORREO", "ana@correo.example")
                .putExtra("PUBLICIDAD", "Free").putExtra("PERFIL_USUARIO", "Free");
        Catalogo_Series_Free serie = Robolectric.buildActivity(Catalogo_Series_Free.class, intent).setup().get();
        serie.findViewById(com.melmeza.miplaydesing.R.id.fab).performClick();
        // The tap only records the started intent; siguiente checks that it targets Comentarios
        // and builds that screen from it.
        Comentarios comentarios = Pantalla.siguiente(serie, Comentarios.class);
        ShadowWebView pagina = shadowOf(comentarios.mWebView);
        assertTrue(pagina.getWebViewClient() instanceof Browser_home);
        assertEquals("http://media-host.example/app/APK/comentarios.php?nombre_pelicula=Los%20Guardianes&Usuario=Free",
                pagina.getLastLoadedUrl());
    }

    @Test
    public void chatCargaLaPaginaDelChat() {
        // The screen is built with no intent extras, which works because Chat's page address reads
        // none, unlike the comments page.
        WebView chat = Robolectric.buildActivity(Chat.class).setup().get().mWebView;
        assertTrue(shadowOf(chat).getWebViewClient() instanceof Browser_home);
        assertEquals("http://media-host.example/app/APK/chat.php", shadowOf(chat).getLastLoadedUrl());
    }
}
