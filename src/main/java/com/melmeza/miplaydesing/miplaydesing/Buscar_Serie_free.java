package com.melmeza.miplaydesing.miplaydesing;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that searches series by the text in the "BUSCARDOR" extra and lists the results. The
 * "CORREO_ENVIADO" extra is passed on to the list adapter.
 */
public class Buscar_Serie_free extends AppCompatActivity {

    RecyclerView recyclerView;
    List<BD_Peliculas> PeliculasLista;

    ProgressDialog progressDialog;

    String URL_Peliculas;
    String Enviar_Correo_Catalogo;
    String Validador_Busqueda;

    String PERFIL_USUARIO_MIPLYA_FINAL;
    RequestQueue requestQueue;

    String Categoria;

    private AdView mAdView;
    private InterstitialAd interstitial;
    public static final int ITEM_MOVIE = 13;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscar__serie_free);

        //***************************CODIGO PARA AGREGAR MASCARA DE PUBLICIDAD AL BANER**************************
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //***************************CODIGO PARA AGREGAR MASCARA DE PUBLICIDAD AL BANNER***************************

        //************* VALIDADOR PARA MOSTRAR PUBLICIDAD*********

        Intent intent = getIntent();
        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with extras set.
        String CORREO_ENVIADO = intent.getExtras().getString("CORREO_ENVIADO");

        String BUSCARDOR = intent.getExtras().getString("BUSCARDOR");

        PERFIL_USUARIO_MIPLYA_FINAL = "Premium";

        // matches() is a whole-string regex test. With the value assigned just above, the banner
        // is always hidden.
        if(PERFIL_USUARIO_MIPLYA_FINAL.matches("Premium")){
            mAdView.setVisibility(View.GONE);
        }


        // ****** FIN VALIDADOR PARA MOSTRAR PUBLICIDAD*****

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The spinner cannot be cancelled, so only the response handler or the Back key dismiss
        // it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Buscando la Serie " + BUSCARDOR);
        progressDialog.show();

        Enviar_Correo_Catalogo = CORREO_ENVIADO;

        // El texto buscado se codifica para que no altere la consulta
        String busqueda;
        try {
            // String.valueOf turns a missing extra into the text "null" instead of throwing.
            // Encoding keeps the text inside one parameter: "star wars & co" becomes
            // "star+wars+%26+co".
            busqueda = URLEncoder.encode(String.valueOf(BUSCARDOR), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a standard charset, so this fallback to the raw text should not be reached.
            busqueda = String.valueOf(BUSCARDOR);
        }

        URL_Peliculas = "http://video-catalog.example/app/APK/android_buscar_serie.php?PEL_CDETALLE=" + busqueda;

        recyclerView = findViewById(R.id.Recycler_peliculas);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The list must exist before the request is queued, because the response callback adds to
        // it.
        PeliculasLista = new ArrayList<>();
        loadpeliculas();
    }

    private void loadpeliculas() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                URL_Peliculas,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Validador_Busqueda = response;

                        // Only a body that is exactly "ERROR" shows the dialog. The parse below
                        // still runs, and on that body it throws JSONException, which is only
                        // logged; any other body that fails to parse shows a toast.
                        if (Validador_Busqueda.matches("ERROR")){

                            progressDialog.dismiss();

                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Buscar_Serie_free.this);

                            // set a title for alert dialog
                            alertDialogBuilder.setTitle("Ops!");

                            // ask the final question
                            alertDialogBuilder.setMessage("No se encontraron Series").setPositiveButton("Salir", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).show();
                        }
                        else{
                            progressDialog.dismiss();
                        }

                        try {
                            // The body must be a top-level JSON array. An element missing any of
                            // the four keys throws, and then no adapter is set, not even for rows
                            // parsed earlier.
                            JSONArray array = new JSONArray(response);

                            //Recorrer el arreglo
                            for (int i = 0; i < array.length(); i++) {
                                //objeto json de la posicion i
                                JSONObject o = array.getJSONObject(i);
                                //Valores creando el objeto empppleado y pasando los valores leidos desde el json
                                BD_Peliculas bd_Peliculas = new BD_Peliculas(
                                        o.getInt("CON_NCODIGO"),
                                        o.getString("CON_CDETALLE"),
                                        o.getString("CON_CCONSULTA"),
                                        o.getString("PEL_CDETALLE")
                                );
                                PeliculasLista.add(bd_Peliculas);

                            }
                            //creando el adaptador y configurandolo con recyclerview
                            Adaptador_Lista_Series bd_Adapter = new Adaptador_Lista_Series(Buscar_Serie_free.this, PeliculasLista);
                            // Both values are set before setAdapter, so they are in place before
                            // any row is bound.
                            bd_Adapter.Capturar_Correo_Activity(Enviar_Correo_Catalogo);

                            bd_Adapter.Perfil_Usuario(PERFIL_USUARIO_MIPLYA_FINAL);

                            recyclerView.setAdapter(bd_Adapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (!Validador_Busqueda.matches("ERROR")) {
                                Toast.makeText(Buscar_Serie_free.this, "Respuesta del servidor no valida", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, including timeouts and server errors, is reported as no
                // connection and closes the screen.
                Toast.makeText(Buscar_Serie_free.this, "No estas conectado a Internet", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        //Creamos un cola de peticiones y agregamos nuestra solicitud a la cola
        requestQueue = Volley.newRequestQueue(this);
        // The queue is stopped when the screen is destroyed.
        requestQueue.add(stringRequest);

    }


    // Modificamos el evento onKeyDown donde se detecta si presiona el boton de Atras("Back")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Verifica si el keyCode es el del boton "Back"
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // The spinner is dismissed here so it does not outlive the closed activity. The key
            // is handled here alone, not passed on to super.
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
        requestQueue.stop();
    }
}
