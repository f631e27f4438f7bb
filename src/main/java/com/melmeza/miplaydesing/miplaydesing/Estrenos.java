/*
 * Shows the films of one category in a vertical list, fetched as JSON over HTTP when the screen
 * opens, with a banner ad and a loading dialog. onCreate reads the email, category and ad flag
 * from the launching Intent, builds the category URL and calls loadpeliculas. loadpeliculas queues
 * a Volley GET. Its success callback turns each JSON object into a BD_Peliculas, then hands the
 * list, the email and the ad flag to an Adaptador_Peliculas. The loading dialog closes at the
 * first parsed item or after five seconds, whichever comes first.
 */
package com.melmeza.miplaydesing.miplaydesing;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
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

public class Estrenos extends AppCompatActivity {
    //Controles Publicidad
    private InterstitialAd interstitial;
    private AdView mAdView;
    ProgressDialog progressDialog;
    RecyclerView recyclerView;
    /**
     * Filled only inside the response callback, then passed whole to the adapter; it starts empty
     * on each onCreate.
     */
    List<BD_Peliculas> PeliculasLista;
    String URL_Peliculas;
    public  static  final int ITEM_MOVIE = 13;
    String Enviar_Correo_Catalogo;
    String Categoria;
    /**
     * PERFIL_USUARIO_MIPLYA_FINAL is set to a fixed "Free", while PUBLICIDAD_FINAL carries the
     * PUBLICIDAD extra and is what the adapter receives as the profile.
     */
    String ColorNoti,PERFIL_USUARIO_MIPLYA_FINAL,PUBLICIDAD_FINAL;
    FloatingActionButton floatingActionButton;
    /**
     * Created in loadpeliculas, which onCreate always calls, so it is set by the time onDestroy
     * stops it.
     */
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estrenos);
        ColorNoti = "#2dd500";
        // The status bar takes the fixed colour parsed from the hex string above.
        getWindow().setStatusBarColor(Color.parseColor(ColorNoti));

        Intent intent=getIntent();
        // The launching Intent must carry an extras bundle; getExtras() returns null without one
        // and every getString call here would then throw.
        String correo=intent.getExtras().getString("CORREO_ENVIADO");
        String categoria=intent.getExtras().getString("CATEGORIA");
        String perfil=intent.getExtras().getString("PERFIL_USUARIO");
        String publicidad=intent.getExtras().getString("PUBLICIDAD");
        PERFIL_USUARIO_MIPLYA_FINAL = "Free";
        PUBLICIDAD_FINAL=publicidad;



        //Publicidad
        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner is requested on every start, even when the check below later hides it.
        mAdView.loadAd(adRequest);





        /// BOTON FLOTANTE


        floatingActionButton=findViewById(R.id.floatingActionButton1);
        // The chat button starts hidden and nothing in this class shows it again, so its listener
        // only runs if it is shown elsewhere.
        floatingActionButton.hide();
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Estrenos.this, Chat.class);
                startActivity(i);
            }
        });



        // matches() treats "IMEI" as a regex over the whole string, so only the exact value "IMEI"
        // hides the banner; a missing extra (null) leaves it visible.
        if(PUBLICIDAD_FINAL != null && PUBLICIDAD_FINAL.matches("IMEI")) {

            mAdView.setVisibility(View.GONE);
        }




        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the user cannot dismiss it; only the timer, the first parsed item or
        // the back key close it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Cargando peliculas");
        progressDialog.show();

        // Safety timeout: an empty array, a parse error or a network error never reach the dismiss
        // in the loop, so this 5000 ms timer is what closes the dialog then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        }, 5000);



        Enviar_Correo_Catalogo=correo;
        // Uri.encode percent-escapes the category, so a value such as "Ciencia ficcion" goes out
        // as Ciencia%20ficcion and cannot break the query string.
        URL_Peliculas="http://catalog.example/api/android_pelicula_categoria2.php?PEL_CDETALLE="+Uri.encode(categoria);
        recyclerView = findViewById(R.id.Recycler_peliculas);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        PeliculasLista = new ArrayList<>();
        loadpeliculas();

    }
    /**
     * Volley delivers both callbacks on the main thread, so they may touch the dialog, the list
     * and the RecyclerView directly.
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
                                // getInt and getString throw JSONException when a key is missing
                                // or of the wrong type. Items added before that point stay in the
                                // list, but the adapter below is never set.
                                BD_Peliculas peliculas = new BD_Peliculas(
                                        o.getInt("CON_NCODIGO"),
                                        o.getString("CON_CDETALLE"),
                                        o.getString("CON_CCONSULTA"),
                                        o.getString("PEL_CDETALLE")

                                );

                                PeliculasLista.add(peliculas);


                                // Runs on every pass, but only the first call has an effect; with
                                // an empty array it is never reached.
                                progressDialog.dismiss();
                            }
                            // The adapter is set even for an empty array, which leaves an empty
                            // list on screen.
                            Adaptador_Peliculas adapter = new Adaptador_Peliculas(Estrenos.this, PeliculasLista);
                            adapter.Capturar_Correo_Activity(Enviar_Correo_Catalogo);
                            adapter.Perfil_Usuario(PUBLICIDAD_FINAL);
                            recyclerView.setAdapter(adapter);
                        } catch (JSONException e) {
                            // Any malformed body or missing field lands here and shows a single
                            // toast.
                            e.printStackTrace();
                            Toast.makeText(Estrenos.this, "Respuesta del servidor no valida", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Every VolleyError shows this connection message, whatever its actual
                        // cause, such as a timeout or an HTTP error status.
                        Toast.makeText(Estrenos.this, "No estas conectado a Internet", Toast.LENGTH_SHORT).show();
                    }
                });

        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }


    /**
     * Handles back by hand: it closes the dialog as well, then consumes the key so the default
     * handling does not run again.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            progressDialog.dismiss();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue so that no callback runs against this activity once it is gone.
        requestQueue.stop();
    }





}
