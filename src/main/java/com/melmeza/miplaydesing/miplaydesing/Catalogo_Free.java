/*
 * Shows the detail of one movie. The name and category arrive as intent extras and are set at
 * once, while year, duration and synopsis come from the catalog service, looked up by name. The
 * same response fills ENLACE_DESCARGA and AUDIO_DESCARGA, which the servers button forwards to
 * Lista_Servidores with the name, email and profile; a tap before the answer arrives forwards them
 * as null. onCreate creates the request queue and onDestroy stops it.
 */
package com.melmeza.miplaydesing.miplaydesing;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.melmeza.miplaydesing.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail of one movie, opened from the movie lists. The details come from the catalog service;
 * the button opens the movie's servers.
 */
public class Catalogo_Free extends AppCompatActivity {

    String ColorNoti;
    String NOMBRE_PELI_PASAR, CONSULTA_CORREO, PERFIL_USUARIO_MIPLYA_FINAL;
    // Download link and audio of the movie, as the catalog service answers them
    String ENLACE_DESCARGA, AUDIO_DESCARGA;

    TextView Text_nombre_pelicula, categoria_peli, ano_pelicula, tiempo_pelicula, sinopsis;
    Button Ver_Servidores;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalogo__free);
        ColorNoti = "#2dd500";
        getWindow().setStatusBarColor(Color.parseColor(ColorNoti));

        // The intent must carry extras; the name read here is also the search key of the request
        // below.
        Bundle datosIntent = getIntent().getExtras();
        NOMBRE_PELI_PASAR = datosIntent.getString("nombre_pelicula");
        CONSULTA_CORREO = datosIntent.getString("CORREO");
        PERFIL_USUARIO_MIPLYA_FINAL = datosIntent.getString("PERFIL_USUARIO");

        Text_nombre_pelicula = findViewById(R.id.Text_nombre_pelicula);
        categoria_peli = findViewById(R.id.categoria_catalogo);
        ano_pelicula = findViewById(R.id.dato_ano_pelicula);
        tiempo_pelicula = findViewById(R.id.dato_duracion_pelicula);
        sinopsis = findViewById(R.id.DATOS_SINOPSIS);

        Text_nombre_pelicula.setText(NOMBRE_PELI_PASAR);
        categoria_peli.setText(datosIntent.getString("categoria_pelicula"));
        // The name is URL-encoded, so Noche Eterna is sent as Noche%20Eterna. The category shown
        // comes from the intent, not from the service.
        Buscar_Pelicula("http://media-host.example/app/APK/android_catalogo.php?CON_CDETALLE=" + Uri.encode(NOMBRE_PELI_PASAR));

        Ver_Servidores = findViewById(R.id.btn_SERVIDORES);
        Ver_Servidores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Catalogo_Free.this, Lista_Servidores.class);
                i.putExtra("ENLACE_ENVIADO", ENLACE_DESCARGA);
                i.putExtra("NOMBRE_PELI", NOMBRE_PELI_PASAR);
                i.putExtra("CORREO_USER", CONSULTA_CORREO);
                i.putExtra("AUDIO_DESCARGA", AUDIO_DESCARGA);
                i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
                startActivity(i);
            }
        });
    }

    private void Buscar_Pelicula(String url) {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Each array element overwrites the same views and fields, so with several rows
                // the last one wins. With an empty array the screen keeps its empty texts.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject json = response.getJSONObject(i);
                        ano_pelicula.setText(json.getString("PEL_CDETALLE5"));
                        tiempo_pelicula.setText(json.getString("PEL_CDETALLE1"));
                        sinopsis.setText(json.getString("PEL_CDETALLE2"));
                        ENLACE_DESCARGA = json.getString("PEL_CDETALLE3");
                        AUDIO_DESCARGA = json.getString("PEL_CDETALLE4");
                    } catch (JSONException e) {
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only a toast shows; the request is not sent again.
                Toast.makeText(Catalogo_Free.this, "Error de conexion a Internet", Toast.LENGTH_SHORT).show();
            }
        });
        // The queue is kept in a field so onDestroy can stop it, which ends its dispatcher
        // threads.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonArrayRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }
}
