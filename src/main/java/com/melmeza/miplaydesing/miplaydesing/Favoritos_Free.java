/*
 * Shows the user's favourite titles in a vertical list with a banner ad. onCreate reads the email
 * and profile from the launching Intent, puts the email into the query URL and calls
 * loadpeliculas. A Volley GET then parses a JSON array into BD_favoritos items and hands them,
 * with the email and profile, to an Adaptador_favoritos. A loading dialog closes at the first
 * parsed item or after a five-second timer.
 */
package com.melmeza.miplaydesing.miplaydesing;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.melmeza.miplaydesing.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Favoritos_Free extends AppCompatActivity {
    //Controles Publicidad
    private InterstitialAd interstitial;
    private AdView mAdView;
    ProgressDialog progressDialog;
    RecyclerView recyclerView;
    /**
     * Filled only in the response callback; it is empty until the request succeeds.
     */
    List<BD_favoritos> PeliculasLista;
    /**
     * Perfil_user holds the PERFIL_USUARIO extra unchanged and goes straight to the adapter.
     */
    String URL_Peliculas,Perfil_user;
    public  static  final int ITEM_MOVIE = 13;
    String Enviar_Correo_Catalogo;
    String Categoria;
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favoritos__free);
        //Publicidad
        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner loads on every start; unlike the category screen, no extra can hide it here.
        mAdView.loadAd(adRequest);



        Intent intent=getIntent();
        // Requires the Intent to carry extras; getExtras() would otherwise return null and this
        // line would throw.
        String correo=intent.getExtras().getString("CORREO_ENVIADO");
        Perfil_user=intent.getExtras().getString("PERFIL_USUARIO");






        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Cannot be cancelled by the user, so the timer or the first parsed item is what closes
        // it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Cargando mis favoritos");
        progressDialog.show();

        // Closes the dialog after 5000 ms when no item arrives, as with an empty array or a failed
        // request.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        }, 5000);



        Enviar_Correo_Catalogo=correo;
        // The email goes out, percent-encoded, as the PEL_CDETALLE parameter, so for example an
        // "@" becomes %40. The favourites list is thus keyed by the user's email.
        URL_Peliculas="http://catalog.example/api/android_favoritos.php?PEL_CDETALLE="+Uri.encode(correo);
        recyclerView = findViewById(R.id.Recycler_peliculas);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        PeliculasLista = new ArrayList<>();
        loadpeliculas();

    }
    /**
     * Both callbacks run on the main thread, so they update the views directly.
     */
    private void loadpeliculas() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL_Peliculas,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONArray(response);

                            for (int i = 0; i < array.length(); i++) {

                                JSONObject o = array.getJSONObject(i);
                                // A missing or mistyped key throws JSONException partway through;
                                // earlier items remain in the list, but no adapter is attached.
                                BD_favoritos peliculas = new BD_favoritos(
                                        o.getInt("CON_NCODIGO"),
                                        o.getString("CON_CDETALLE"),
                                        o.getString("CON_CCONSULTA"),
                                        o.getString("PEL_CDETALLE")

                                );

                                PeliculasLista.add(peliculas);


                                // Only the first call closes the dialog; later calls have no
                                // effect.
                                progressDialog.dismiss();
                            }
                            // Attached even for an empty array, which shows an empty list.
                            Adaptador_favoritos adapter = new Adaptador_favoritos(Favoritos_Free.this, PeliculasLista);
                            adapter.Capturar_Correo_Activity(Enviar_Correo_Catalogo);
                            adapter.Perfil_Usuario(Perfil_user);
                            recyclerView.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Favoritos_Free.this, "Respuesta del servidor no valida", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // The same connection message covers every Volley failure, including
                        // server errors.
                        Toast.makeText(Favoritos_Free.this, "No estas conectado a Internet", Toast.LENGTH_SHORT).show();
                    }
                });

        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Consumes the back key after finishing; the dialog is left to its timer here, unlike on the
     * category screen.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending requests so that responses do not arrive after the activity is destroyed.
        requestQueue.stop();
    }

}
