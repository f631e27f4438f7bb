package com.melmeza.miplaydesing.miplaydesing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** What a user does and sees on a screen: wait for the backend's answer, read rows, follow a tap. */
final class Pantalla {

    private Pantalla() {
    }

    /** Runs the main looper (Volley answers on it) until the screen shows what is waited for, 10 s at most. */
    static void esperar(BooleanSupplier hecho) throws InterruptedException {
        long limite = System.currentTimeMillis() + 10_000;
        while (!hecho.getAsBoolean()) {
            if (System.currentTimeMillis() > limite) {
                throw new AssertionError("the screen did not show it within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Waits for the list's adapter, then each row as the list binds it: its visible texts joined by " | ". */
    static List<String> filas(RecyclerView lista) throws InterruptedException {
        esperar(() -> lista.getAdapter() != null);
        List<String> filas = new ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getItemCount(); i++) {
            filas.add(textos(fila(lista, i)));
        }
        return filas;
    }

    /** The view of row i, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    static View fila(RecyclerView lista, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = lista.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(lista, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** The text of one view of the screen. */
    static String texto(Activity pantalla, int id) {
        return ((TextView) pantalla.findViewById(id)).getText().toString();
    }

    static String textos(View vista) {
        if (vista instanceof TextView) {
            return ((TextView) vista).getText().toString();
        }
        List<String> textos = new ArrayList<>();
        for (int i = 0; vista instanceof ViewGroup && i < ((ViewGroup) vista).getChildCount(); i++) {
            View hijo = ((ViewGroup) vista).getChildAt(i);
            String texto = hijo.getVisibility() == View.VISIBLE ? textos(hijo) : "";
            if (!texto.isEmpty()) {
                textos.add(texto);
            }
        }
        return String.join(" | ", textos);
    }

    /** Opens the screen that the last tap started, as Android would, and checks it is the one expected. */
    static <T extends Activity> T siguiente(Activity desde, Class<T> pantalla) {
        Intent iniciada = shadowOf(desde).getNextStartedActivity();
        assertEquals(pantalla.getName(), iniciada.getComponent().getClassName());
        return Robolectric.buildActivity(pantalla, iniciada).setup().get();
    }

    interface Accion {
        void hacer() throws Exception;
    }

    /** Does it while the app's requests go to a closed port, as when the server can't be reached. */
    static void sinConexion(Accion accion) throws Exception {
        String puerto = System.getProperty("http.proxyPort");
        try (ServerSocket cerrado = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("http.proxyPort", String.valueOf(cerrado.getLocalPort()));
        }
        try {
            accion.hacer();
        } finally {
            System.setProperty("http.proxyPort", puerto);
        }
    }

    /**
     * Checks that a failed load is retried only after a wait, and at most so many times: after the
     * other toasts, one toast for the first failure and one for each retry, none before its wait.
     */
    static void reintentaConEspera(int otrosAvisos, int reintentos) throws Exception {
        ShadowLooper principal = shadowOf(Looper.getMainLooper());
        for (int avisos = otrosAvisos + 1; avisos <= otrosAvisos + reintentos + 1; avisos++) {
            int esperados = avisos;
            esperar(() -> ShadowToast.shownToastCount() >= esperados);
            Thread.sleep(500);
            principal.idle();
            assertEquals(avisos, ShadowToast.shownToastCount());
            // up to 10 s of the app's clock, a second at a time, until the next failure's toast
            for (int segundo = 0; segundo < 10 && ShadowToast.shownToastCount() == avisos; segundo++) {
                principal.idleFor(Duration.ofSeconds(1));
                Thread.sleep(200);
                principal.idle();
            }
        }
        assertEquals(otrosAvisos + reintentos + 1, ShadowToast.shownToastCount());
    }

    /** Volley's dispatcher threads still running: each request queue starts five and ends them when stopped. */
    static long hilosDeVolley() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(hilo -> hilo instanceof NetworkDispatcher || hilo instanceof CacheDispatcher).count();
    }
}
