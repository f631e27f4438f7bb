/*
 * Lists the episodes of one season. It reads the series, season, email and profile from the
 * intent, asks the catalog service for that season's episodes and, once the whole answer parses,
 * shows them with Adaptador_Capitulos. The adapter is given the email and profile before it is
 * attached, so every episode tap carries them to the servers screen. The request queue is made
 * when loading and stopped in onDestroy.
 */
package com.melmeza.miplaydesing.miplaydesing;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.melmeza.miplaydesing.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The episodes of one season of a series (SOLO_NOMBRE, TEMPORADA), from the catalog service.
 */
public class Temporadas_Free extends AppCompatActivity {
    RecyclerView recyclerView;
    List<BD_capitulos> Lista_Capitulos;
    String URL_Capitulos, NOMBRE_SERIE, TEMPORADA, CORREO_USER, PERFIL_USUARIO_MIPLYA_FINAL;
    String ColorNoti;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temporadas__free);
        ColorNoti = "#2dd500";
        getWindow().setStatusBarColor(Color.parseColor(ColorNoti));

        Intent intent = getIntent();
        // Here the email arrives under CORREO_MONEDA; all four values come from the extras, which
        // the intent must carry.
        NOMBRE_SERIE = intent.getExtras().getString("SOLO_NOMBRE");
        CORREO_USER = intent.getExtras().getString("CORREO_MONEDA");
        TEMPORADA = intent.getExtras().getString("TEMPORADA");
        PERFIL_USUARIO_MIPLYA_FINAL = intent.getExtras().getString("PERFIL_USUARIO");
        // Java string concatenation writes null as the text null, so a missing season gives a
        // title ending in "- null".
        setTitle(NOMBRE_SERIE + " - " + TEMPORADA);

        // Both values are URL-encoded; a season such as Temporada 1 is sent as Temporada%201.
        URL_Capitulos = "http://media-host.example/app/APK/android_capitulos.php?CON_CDETALLE=" + Uri.encode(NOMBRE_SERIE) +
                "&CON_CDETALLE1=" + Uri.encode(TEMPORADA);
        recyclerView = findViewById(R.id.Recycler_peliculas);
        // Without a layout manager the RecyclerView lays out no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Lista_Capitulos = new ArrayList<>();
        Cargar_Capitulos();
    }

    private void Cargar_Capitulos() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL_Capitulos,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The whole answer is parsed before any row shows. If an element lacks
                            // a key, the elements already added stay in Lista_Capitulos but no
                            // adapter is set, so the list stays empty on screen.
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject o = array.getJSONObject(i);
                                Lista_Capitulos.add(new BD_capitulos(
                                        o.getInt("CON_NCODIGO"),
                                        o.getString("CON_CDETALLE"),
                                        o.getString("CON_CCONSULTA"),
                                        o.getString("PEL_CDETALLE")
                                ));
                            }
                            // The adapter shares Lista_Capitulos. The setters run before
                            // setAdapter, so their values exist before any row can be tapped.
                            Adaptador_Capitulos adapter = new Adaptador_Capitulos(Temporadas_Free.this, Lista_Capitulos, NOMBRE_SERIE, TEMPORADA);
                            adapter.Capturar_Correo_Activity(CORREO_USER);
                            adapter.Perfil_Usuario(PERFIL_USUARIO_MIPLYA_FINAL);
                            recyclerView.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(Temporadas_Free.this, "No estas conectado a Internet", Toast.LENGTH_SHORT).show();
                    }
                });
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }
}
