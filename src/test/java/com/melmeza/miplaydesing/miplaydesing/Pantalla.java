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

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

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
}
