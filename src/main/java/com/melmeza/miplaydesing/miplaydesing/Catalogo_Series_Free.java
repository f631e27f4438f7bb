/*
 * Shows the detail screen of one series for a free profile. The series title arrives in the
 * launching intent, and onCreate sends several Volley requests on one shared queue: a connectivity
 * check, a lookup of which of ten seasons exist, the detail fields, and a list of recommended
 * series for a horizontal RecyclerView. A non-cancelable spinner stays up until the season lookup
 * answers or gives up after its retries. The season picker dialog then reads the VER_TEMPORADAS
 * fields that lookup filled, and picking a season starts Temporadas_Free with the title, email,
 * advertising flag and the fixed "Free" profile. Favorite icons, sharing, comments and ads are
 * wired from the same onCreate.
 */
package com.melmeza.miplaydesing.miplaydesing;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.melmeza.miplaydesing.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state lives in fields because Volley callbacks and click listeners run later on the main
 * thread and read or write it there.
 */
public class Catalogo_Series_Free extends AppCompatActivity{


    /**
     * Endpoint returning the recommended-series JSON array read by loadSeries; it is fetched with
     * a plain GET and no parameters.
     */
    private  static  final String URL_series="http://media-host.example/app/APK/android_recomendable_serie.php";
    /**
     * Hex color given to Color.parseColor in onCreate for the status bar; it must stay in #RRGGBB
     * or #AARRGGBB form or parseColor throws IllegalArgumentException.
     */
    String ColorNoti;

    //DECLARAR INTERSTICIALES
    private InterstitialAd interstitial;
    private AdView mAdView;
    private AdView mAdView2;
    private Button trailer_btn;


    /**
     * ok_favorito and false_favorite are toggled as a pair by Validar_BTN_Favoritos, so after each
     * check exactly one is visible. Tapping the visible one sends the opposite action: ok_favorito
     * removes and false_favorite saves.
     */
    ImageView ok_favorito;
    ImageView false_favorite;

    /**
     * Email from the CORREO extra. It is sent as CORREO_USER in every favorites POST and passed on
     * to the season screens and to the recommendations adapter.
     */
    String CONSULTA_CORREO;
    String CONSULTAR_CATEGORIA;
    /**
     * Copied from the PUBLICIDAD extra. The value IMEI hides the second banner, and the value is
     * forwarded unchanged to every season screen.
     */
    String PUBLICIDAD_FINAL;
    /**
     * Set to "Free" in onCreate whatever the PERFIL_USUARIO extra holds. The comments screen,
     * season screens and recommendations adapter all receive this value.
     */
    String PERFIL_USUARIO_MIPLYA_FINAL;

    //compartir liayout
    ImageView Compartir_pelicula;
    ImageView Salir_Activity;

    /**
     * Created and shown in onCreate and dismissed only inside Funcion_Validar_Temporadas, either
     * after a response is parsed or after the last retry fails.
     */
    ProgressDialog progressDialog;


    /**
     * Backing list for the recommendations adapter. loadSeries appends to it without clearing, and
     * it holds a single batch because loadSeries runs once per onCreate.
     */
    List<BD_series> PeliculasLista_Series;
    RecyclerView recyclerView_recomendada;
    RequestQueue requestQueue;
    // Failed season lookups so far
    int Intentos_Temporadas;


    /**
     * Series title from the nombre_pelicula extra. It is the key in the favorites POSTs and is
     * passed to every screen opened from here, including comments and each season.
     */
    String NOMBRE_PELI_PASAR;

    //BOTON TEMPORADAS 1-10

    Button Temporada1;
    /**
     * Temporada1 to Temporada10 point into the most recently inflated season dialog; they are
     * reassigned each time the picker opens.
     */
    Button Temporada2;
    Button Temporada3;
    Button Temporada4;
    Button Temporada5;
    Button Temporada6;
    Button Temporada7;
    Button Temporada8;
    Button Temporada9;
    Button Temporada10;

    //VARIABLES PARA GUARDAR LOS DATOS


    String  VER_TEMPORADAS1 = "";
    /**
     * VER_TEMPORADAS1 to VER_TEMPORADAS10 hold the server value for each season key. They start as
     * empty strings, so every season button is hidden until the lookup writes a matching label.
     */
    String  VER_TEMPORADAS2 = "";
    String  VER_TEMPORADAS3 = "";
    String  VER_TEMPORADAS4 = "";
    String  VER_TEMPORADAS5 = "";
    String  VER_TEMPORADAS6 = "";
    String  VER_TEMPORADAS7 = "";
    String  VER_TEMPORADAS8 = "";
    String  VER_TEMPORADAS9 = "";
    String  VER_TEMPORADAS10 = "";


     FloatingActionButton fab;
     FloatingActionButton fab2;

    // VARIABLES
    private ImageView portada;

    private ImageView fondo_imagen;
    TextView Text_nombre_pelicula;
    TextView categoria_peli;

    private Button btn_PLAY_modal;

    TextView ano_pelicula;
    TextView tiempo_pelicula;
    TextView director;
    TextView trailer;
    TextView sinopsis;

    private String direccion;

    // STRING IMAGEN

    String Imagen_fondo_2="/TEMPORADA 1/Imagen0.jpg";
    String Portada ="/Portada.jpg";

    /**
     * Base folder for series images; the encoded title and a relative suffix such as
     * Imagen_fondo_2 or Portada are appended to it.
     */
    String URL_IMAGEN = "http://media-host.example/app/SERIES/IMAGENES/";

    String Trailer_youtube;
    String Trailer_youtube2;
    String nullString=null;
    String emptyString =" ";


    //VARIABLES WEBVIEW

    ScrollView mScrollView;
    /**
     * The two WebViews show remote advertising pages that onCreate loads once.
     */
    WebView mWebView;
    WebView mWebView2;


    /**
     * Requests are queued only after requestQueue exists. Volley posts their responses to the main
     * thread, so every callback runs after onCreate returns and finds all view fields already
     * assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalogo__series__free);



        ColorNoti="#2dd500";
        // aplicamos el color a la barra de estado
        getWindow().setStatusBarColor(Color.parseColor(ColorNoti));




        //Obtenemos los datos enviados por el putExtras
        Intent intent = getIntent();
        // The caller must supply extras, since datosIntent is dereferenced directly. A PUBLICIDAD
        // value is also required, because PUBLICIDAD_FINAL.matches is called on it below.
        Bundle datosIntent = intent.getExtras();
        String titulo = datosIntent.getString("nombre_pelicula");
        String categoria = datosIntent.getString("categoria_pelicula");
        String  correo= datosIntent.getString("CORREO");
        String  publi= datosIntent.getString("PUBLICIDAD");
        String perfil= datosIntent.getString("PERFIL_USUARIO");

        PERFIL_USUARIO_MIPLYA_FINAL="Free";
        PUBLICIDAD_FINAL=publi;
        NOMBRE_PELI_PASAR=titulo;


        //LOADING MIENTRAS FUNCIONA
        progressDialog = new ProgressDialog(this);
        // The spinner style with setCancelable(false) means the back key does not close it. The
        // screen stays blocked, including the season button, until the season lookup finishes.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Cargando Temporadas");



        progressDialog.show();

        // One request queue for the screen, stopped when the screen is destroyed
        requestQueue = Volley.newRequestQueue(this);
        // Sent first on the shared queue. If the check endpoint cannot be reached, its error
        // listener finishes the activity even while the other requests are still pending.
        VALIDAR_CONEXION_INTERNET();



        //WEBVIEW
        mWebView = findViewById(R.id.publicidad_adbooth);
        // JavaScript is switched on so the remote ad page can run its scripts. Each WebView loads
        // one fixed page and is not touched again.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl("http://media-host.example/app/APK/publicidad_adbooth.html");

        mWebView2 = findViewById(R.id.publicidad_adbooth2);
        mWebView2.getSettings().setJavaScriptEnabled(true);
        mWebView2.loadUrl("http://media-host.example/app/APK/publicidad_adbooth2.html");

        //PUBLICIDAD ADMOB
        //PUBLICIDAD 2
        mAdView2 = findViewById(R.id.adView2);
        // The single AdRequest built here serves both this banner and the first interstitial load.
        AdRequest adRequest2 = new AdRequest.Builder().build();
       mAdView2.loadAd(adRequest2);



//FIN PUBLICIDAD ADMOB

        //BOTON PARA SALIR DE LA ACTIVIDAD
        Salir_Activity=findViewById(R.id.Salir_Acti);

        // Closes only this activity, so the previous one on the back stack reappears.
        Salir_Activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //SI LA PUBLICIDAD ES "IMEI" SE OCULTA EL BANNER
        if(PUBLICIDAD_FINAL.matches("IMEI")){

            // matches takes a regular expression, but IMEI has no special characters, so the
            // banner is hidden only when the value is exactly IMEI. The WebView ads stay visible
            // either way.
            mAdView2.setVisibility(View.GONE);

        }

       //PUBLICIDAD INTER

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        interstitial.loadAd(adRequest2);

        // Only close and click are handled, and each requests a fresh ad so a later
        // displayIntertitial call has one ready. Load failures are ignored and are not retried.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);
            }

            @Override
            public void onAdClicked() {

                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);

            }
        });


        //FIN PUBLICIDAD INTER





        fondo_imagen = findViewById(R.id.fondo_imagen);




        Text_nombre_pelicula = findViewById(R.id.Text_nombre_pelicula);
        categoria_peli= findViewById(R.id.categoria_catalogo);

        btn_PLAY_modal=findViewById(R.id.btn_TEMPORADAS);

        ano_pelicula= findViewById(R.id.dato_ano_pelicula);
        tiempo_pelicula= findViewById(R.id.dato_duracion_pelicula);
        director= findViewById(R.id.dato_director);
        trailer= findViewById(R.id.trailer_peli);
        sinopsis= findViewById(R.id.DATOS_SINOPSIS);


        //COMPARTIR PELICULA LAYOUT
        Compartir_pelicula=findViewById(R.id.Compartir_Peli);
        Compartir_pelicula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compartirApp();
            }
        });


        //METODO PARA GUARDAR EL FAVORITO

        ok_favorito=findViewById(R.id.si_favorito);
        ok_favorito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Eliminar_Favorito();
            }
        });

        false_favorite=findViewById(R.id.NO_favorito);
        false_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Guardar_Favorito();
            }
        });



        CONSULTA_CORREO=correo;
        CONSULTAR_CATEGORIA=categoria;
        String Url_temporadas= "http://media-host.example/app/APK/android_validador_temporadas.php?CON_CDETALLE=";

        // Uri.encode percent-encodes the title so spaces and accents survive in the query string.
        // For example, a title Serie X yields ...CON_CDETALLE=Serie%20X.
        String url_correo = Url_temporadas+Uri.encode(titulo);

        // Starts the season lookup, which also dismisses the spinner. This lookup and
        // Buscar_Pelicula both write the sinopsis view, so whichever answers last decides the text
        // shown.
        Funcion_Validar_Temporadas(url_correo);


        String Url_webservice= "http://media-host.example/app/APK/android_catalogo.php?CON_CDETALLE=";
        String url = Url_webservice+Uri.encode(titulo);
        Buscar_Pelicula(url);
        NOMBRE_PELI_PASAR=titulo;
        // The title and the fixed SERIE label are set at once, without waiting for any server
        // reply.
        Text_nombre_pelicula.setText(titulo);
        categoria_peli.setText("SERIE");

        String Imagen_portada = URL_IMAGEN+Uri.encode(titulo)+Portada;
        // The background path is URL_IMAGEN + encoded title + Imagen_fondo_2, for example
        // .../IMAGENES/Serie%20X/TEMPORADA 1/Imagen0.jpg. Glide shows the placeholder drawable
        // while the image loads.
        String Imagen_fondo = URL_IMAGEN+Uri.encode(titulo)+Imagen_fondo_2;
        Glide.with(this)
                .load(Imagen_fondo).placeholder(R.drawable.imagen_fondo)
                .into(fondo_imagen);

        //SERIES RECOMENDADAS
        PeliculasLista_Series = new ArrayList<>();
        recyclerView_recomendada = findViewById(R.id.recyclerView_recomendada);
        // HORIZONTAL with reverseLayout false lays the recommendations out left to right in a
        // single row.
        recyclerView_recomendada.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter is attached only when the response parses completely.
        loadSeries();

        //BOTON PARA LOS COMENTARIOS SOBRE LA SERIE
        fab = findViewById(R.id.fab);
        // Comentarios receives the title and the fixed Free profile, but not the email.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Catalogo_Series_Free.this, Comentarios.class);
                intent.putExtra("nombre_pelicula",NOMBRE_PELI_PASAR);
                intent.putExtra("Usuario",PERFIL_USUARIO_MIPLYA_FINAL);
                startActivity(intent);
            }
        });


        //COMPARTIR
        fab2 = findViewById(R.id.fab2);
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                compartirApp();
            }
        });



        //BOTON QUE ABRE EL MODAL PARA ELEGIR LA TEMPORADA

        btn_PLAY_modal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // A fresh layout is inflated on every tap, so each dialog gets its own buttons,
                // visibility checks and listeners.
                View view = getLayoutInflater().inflate(R.layout.modal_temporadas, null);


                 Temporada1=view.findViewById(R.id.Temporada_1);
                 Temporada2=view.findViewById(R.id.Temporada_2);
                 Temporada3=view.findViewById(R.id.Temporada_3);
                 Temporada4=view.findViewById(R.id.Temporada_4);
                Temporada5=view.findViewById(R.id.Temporada_5);
                Temporada6=view.findViewById(R.id.Temporada_6);
                Temporada7=view.findViewById(R.id.Temporada_7);
                Temporada8=view.findViewById(R.id.Temporada_8);
                Temporada9=view.findViewById(R.id.Temporada_9);
                Temporada10=view.findViewById(R.id.Temporada_10);

                //VALIDAR SI EXISTEN LAS DIFERENTES TEMPORADAS


                if(!VER_TEMPORADAS1.matches("TEMPORADA 1")){

                    // A season button stays visible only when its VER_TEMPORADAS field equals its
                    // label exactly, for example TEMPORADA 3 for the third. The initial empty
                    // string, any other text, or a lookup that never succeeded hides it.
                    Temporada1.setVisibility(View.GONE);

                }

                if(!VER_TEMPORADAS2.matches("TEMPORADA 2")){

                    Temporada2.setVisibility(View.GONE);

                }


                if(!VER_TEMPORADAS3.matches("TEMPORADA 3")){

                    Temporada3.setVisibility(View.GONE);

                }


                if(!VER_TEMPORADAS4.matches("TEMPORADA 4")){

                    Temporada4.setVisibility(View.GONE);

                }


                if(!VER_TEMPORADAS5.matches("TEMPORADA 5")){

                    Temporada5.setVisibility(View.GONE);

                }


                if(!VER_TEMPORADAS6.matches("TEMPORADA 6")){

                    Temporada6.setVisibility(View.GONE);

                }


                if(!VER_TEMPORADAS7.matches("TEMPORADA 7")){

                    Temporada7.setVisibility(View.GONE);

                }


                if(!VER_TEMPORADAS8.matches("TEMPORADA 8")){

                    Temporada8.setVisibility(View.GONE);

                }

                if(!VER_TEMPORADAS9.matches("TEMPORADA 9")){

                    Temporada9.setVisibility(View.GONE);

                }


                if(!VER_TEMPORADAS10.matches("TEMPORADA 10")){

                    Temporada10.setVisibility(View.GONE);

                }





                //TEMPORADA 1 BOTON PRINCIPAL
                Temporada1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {



                        // Every season button builds the same five extras and differs only in the
                        // TEMPORADA value, TEMPORADA 1 through TEMPORADA 10.
                        Intent i =new Intent(Catalogo_Series_Free.this, Temporadas_Free.class);



                        i.putExtra("SOLO_NOMBRE",NOMBRE_PELI_PASAR);
                        i.putExtra("CORREO_MONEDA",CONSULTA_CORREO);
                        i.putExtra("TEMPORADA","TEMPORADA 1");
                        i.putExtra("PUBLICIDAD",PUBLICIDAD_FINAL);
                        i.putExtra("PERFIL_USUARIO",PERFIL_USUARIO_MIPLYA_FINAL);
                        startActivity(i);



                        //FIN INTENT


                    }
                });


                //TEMPORADA 2 BOTON PRINCIPAL


                Temporada2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Intent i =new Intent(Catalogo_Series_Free.this, Temporadas_Free.class);
                        i.putExtra("SOLO_NOMBRE",NOMBRE_PELI_PASAR);
                        i.putExtra("CORREO_MONEDA",CONSULTA_CORREO);
                        i.putExtra("TEMPORADA","TEMPORADA 2");
                        i.putExtra("PUBLICIDAD",PUBLICIDAD_FINAL);
                        i.putExtra("PERFIL_USUARIO",PERFIL_USUARIO_MIPLYA_FINAL);
                        startActivity(i);

                        //FIN INTENT


                    }
                });

                //TEMPORADA 3 BOTON PRINCIPAL



                Temporada3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Intent i =new Intent(Catalogo_Series_Free.this, Temporadas_Free.class);
                        i.putExtra("SOLO_NOMBRE",NOMBRE_PELI_PASAR);
                        i.putExtra("CORREO_MONEDA",CONSULTA_CORREO);
                        i.putExtra("TEMPORADA","TEMPORADA 3");
                        i.putExtra("PUBLICIDAD",PUBLICIDAD_FINAL);
                        i.putExtra("PERFIL_USUARIO",PERFIL_USUARIO_MIPLYA_FINAL);
                        startActivity(i);

                        //FIN INTENT


                    }
                });


                //TEMPORADA 4 BOTON PRINCIPAL



                Temporada4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Intent i =new Intent(Catalogo_Series_Free.this, Temporadas_Free.class);
                        i.putExtra("SOLO_NOMBRE",NOMBRE_PELI_PASAR);
                        i.putExtra("CORREO_MONEDA",CONSULTA_CORREO);
                        i.putExtra("TEMPORADA","TEMPORADA 4");
                        i.putExtra("PUBLICIDAD",PUBLICIDAD_FINAL);
                        i.putExtra("PERFIL_USUARIO",PERFIL_USUARIO_MIPLYA_FINAL);
                        startActivity(i);

                        //FIN INTENT


                    }
                });

                //TEMPORADA 5 BOTON PRINCIPAL


                Temporada5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Intent i =new Intent(Catalogo_Series_Free.this, Temporadas_Free.class);
                        i.putExtra("SOLO_NOMBRE",NOMBRE_PELI_PASAR);
                        i.putExtra("CORREO_MONEDA",CONSULTA_CORREO);
                        i.putExtra("TEMPORADA","TEMPORADA 5");
                        i.putExtra("PUBLICIDAD",PUBLICIDAD_FINAL);
                        i.putExtra("PERFIL_USUARIO",PERFIL_USUARIO_MIPLYA_FINAL);
                        startActivity(i);

                        //FIN INTENT


                    }
                });

                //TEMPORADA 6 BOTON PRINCIPAL


                Temporada6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Intent i =new Intent(Catalogo_Series_Free.this, Temporadas_Free.class);
                        i.putExtra("SOLO_NOMBRE",NOMBRE_PELI_PASAR);
                        i.putExtra("CORREO_MONEDA",CONSULTA_CORREO);
                        i.putExtra("TEMPORADA","TEMPORADA 6");
                        i.putExtra("PUBLICIDAD",PUBLICIDAD_FINAL);
                        i.putExtra("PERFIL_USUARIO",PERFIL_USUARIO_MIPLYA_FINAL);
                        startActivity(i);

                        //FIN INTENT


                    }
                });

                //TEMPORADA 7 BOTON PRINCIPAL


                Temporada7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Intent i =new Intent(Catalogo_Series_Free.this, Temporadas_Free.class);
                        i.putExtra("SOLO_NOMBRE",NOMBRE_PELI_PASAR);
                        i.putExtra("CORREO_MONEDA",CONSULTA_CORREO);
                        i.putExtra("TEMPORADA","TEMPORADA 7");
                        i.putExtra("PUBLICIDAD",PUBLICIDAD_FINAL);
                        i.putExtra("PERFIL_USUARIO",PERFIL_USUARIO_MIPLYA_FINAL);
                        startActivity(i);

                        //FIN INTENT


                    }
                });

                //TEMPORADA 8 BOTON PRINCIPAL


                Temporada8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Intent i =new Intent(Catalogo_Series_Free.this, Temporadas_Free.class);
                        i.putExtra("SOLO_NOMBRE",NOMBRE_PELI_PASAR);
                        i.putExtra("CORREO_MONEDA",CONSULTA_CORREO);
                        i.putExtra("TEMPORADA","TEMPORADA 8");
                        i.putExtra("PUBLICIDAD",PUBLICIDAD_FINAL);
                        i.putExtra("PERFIL_USUARIO",PERFIL_USUARIO_MIPLYA_FINAL);
                        startActivity(i);

                        //FIN INTENT


                    }
                });


                //TEMPORADA 9 BOTON PRINCIPAL


                Temporada9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Intent i =new Intent(Catalogo_Series_Free.this, Temporadas_Free.class);
                        i.putExtra("SOLO_NOMBRE",NOMBRE_PELI_PASAR);
                        i.putExtra("CORREO_MONEDA",CONSULTA_CORREO);
                        i.putExtra("TEMPORADA","TEMPORADA 9");
                        i.putExtra("PUBLICIDAD",PUBLICIDAD_FINAL);
                        i.putExtra("PERFIL_USUARIO",PERFIL_USUARIO_MIPLYA_FINAL);
                        startActivity(i);

                        //FIN INTENT


                    }

                });


                //TEMPORADA 10 BOTON PRINCIPAL


                Temporada10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Intent i =new Intent(Catalogo_Series_Free.this, Temporadas_Free.class);
                        i.putExtra("SOLO_NOMBRE",NOMBRE_PELI_PASAR);
                        i.putExtra("CORREO_MONEDA",CONSULTA_CORREO);
                        i.putExtra("TEMPORADA","TEMPORADA 10");
                        i.putExtra("PUBLICIDAD",PUBLICIDAD_FINAL);
                        i.putExtra("PERFIL_USUARIO",PERFIL_USUARIO_MIPLYA_FINAL);
                        startActivity(i);

                        //FIN INTENT


                    }
                });



                // The dialog is not stored, so no code dismisses it. It is still open behind
                // Temporadas_Free when the user comes back, until they close it.
                AlertDialog.Builder builder= new AlertDialog.Builder(Catalogo_Series_Free.this);

                builder.setView(view);
                builder.show();

            }
        });

        //FIN BOTON QUE ABRE EL MODAL DE TEMPORADAS


    }



    //FUNCION PARA VALIDAR QUE TEMPRADAS DE PELICULA EXISTEN

    private void Funcion_Validar_Temporadas(final String url){

        // Fetches a JSON array for the title and copies keys TEMPORADA1 to TEMPORADA10 of each
        // element into the VER_TEMPORADAS fields. With several elements the last one wins. An
        // empty array leaves every field unchanged, so the picker shows no seasons.
        JsonArrayRequest jsonArrayRequest=new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {



                for(int i = 0; i < response.length(); i++){
                    try {

                        // getString throws JSONException at the first missing key. Fields assigned
                        // before that key keep their new values, the later ones keep their old
                        // values, and the loop moves on to the next element.
                        JSONObject json=response.getJSONObject(i);


                        //SETEAR TEMPRADAS
                        VER_TEMPORADAS1=json.getString("TEMPORADA1");
                        VER_TEMPORADAS2=json.getString("TEMPORADA2");
                        VER_TEMPORADAS3=json.getString("TEMPORADA3");
                        VER_TEMPORADAS4=json.getString("TEMPORADA4");
                        VER_TEMPORADAS5=json.getString("TEMPORADA5");
                        VER_TEMPORADAS6=json.getString("TEMPORADA6");
                        VER_TEMPORADAS7=json.getString("TEMPORADA7");
                        VER_TEMPORADAS8=json.getString("TEMPORADA8");
                        VER_TEMPORADAS9=json.getString("TEMPORADA9");
                        VER_TEMPORADAS10=json.getString("TEMPORADA10");
                        sinopsis.setText(json.getString("SINOPSIS_SERIE"));

                    } catch (JSONException e) {
                    }
                }
                // SE CIERRA AUNQUE NO HAYA TEMPORADAS O FALTE UN DATO
                progressDialog.dismiss();



            }
        } ,new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                // This toast appears on every failure, which is at most four times in the life of
                // the screen.
                Toast.makeText(Catalogo_Series_Free.this, "Error de conexion a MelmeZa Android",Toast.LENGTH_SHORT).show();
                //SE VUELVE A SOLICITAR LA VALIDACION DE TEMPORADAS, TRES VECES Y CADA VEZ CON MAS ESPERA
                if (++Intentos_Temporadas <= 3) {
                    // Intentos_Temporadas is incremented before the test, so failures 1 to 3
                    // schedule retries after 2000, 4000 and 6000 ms, and the fourth failure gives
                    // up and drops the spinner. The counter is never reset. new Handler() binds to
                    // the main looper because error listeners run on the main thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The same encoded URL is reused; declaring url final lets the
                            // Runnable capture it.
                            Funcion_Validar_Temporadas(url);
                        }
                    }, 2000 * Intentos_Temporadas);
                } else {
                    progressDialog.dismiss();
                }


            }
        });
        requestQueue.add(jsonArrayRequest);



    }




    //ELIMINAR FAVORITO

    public void Eliminar_Favorito(){

        // All three favorites calls POST to this one endpoint and differ only in the GUARDAR
        // value, which here is ELIMINAR. The reply text is shown as a toast. The icons are then
        // re-checked through Validar_BTN_Favoritos instead of being flipped locally, so they
        // follow what the server reports.
        String URL="http://media-host.example/app/APK/android_guardar_favoritos.php";

        // request  POST
        StringRequest stringRequest= new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Toast.makeText(Catalogo_Series_Free.this, response,Toast.LENGTH_LONG).show();

                Validar_BTN_Favoritos();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Catalogo_Series_Free.this, "No estas conectado a Internet",Toast.LENGTH_SHORT).show();
            }
        }){
            // Volley calls getParams when it builds the form-encoded body, so NOMBRE_PELI_PASAR
            // and CONSULTA_CORREO are read at send time, not when the request is created.
            protected Map<String,String> getParams() throws AuthFailureError{
                Map<String,String> parametros=new HashMap<>();


                parametros.put("NOMBRE_PELI",NOMBRE_PELI_PASAR);
                parametros.put("CORREO_USER",CONSULTA_CORREO);
                parametros.put("GUARDAR","ELIMINAR");
                return  parametros;
            }
        };

        requestQueue.add(stringRequest);

    }


    //FUNCION VALIDAR BOTON FAVORITO SI O NO

    public void Validar_BTN_Favoritos(){


        // Asks the server, with GUARDAR=VALIDAR, whether the title is a favorite for this email.
        // The answer is judged only by the length of the reply.
        String URL="http://media-host.example/app/APK/android_guardar_favoritos.php";

        // request  POST
        StringRequest stringRequest= new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                // An empty body shows false_favorite, which saves on tap. Any non-empty body,
                // whatever its text, shows ok_favorito, which removes on tap. INVISIBLE keeps the
                // hidden icon's space, so the layout does not shift.
                if(response.length()==0){

                    false_favorite.setVisibility(View.VISIBLE);
                    ok_favorito.setVisibility(View.INVISIBLE);

                }else

                {
                    ok_favorito.setVisibility(View.VISIBLE);
                    false_favorite.setVisibility(View.INVISIBLE);
                }




            }
        }, new Response.ErrorListener() {
            // Errors are ignored, leaving both icons as they were.
            @Override
            public void onErrorResponse(VolleyError error) {


            }
        }){
            protected Map<String,String> getParams() throws AuthFailureError{
                Map<String,String> parametros=new HashMap<>();


                parametros.put("NOMBRE_PELI",NOMBRE_PELI_PASAR);
                parametros.put("CORREO_USER",CONSULTA_CORREO);
                parametros.put("GUARDAR","VALIDAR");
                return  parametros;
            }
        };

        requestQueue.add(stringRequest);

    }



    //FUNCION GUARDAR A FAVORITOS

    public void Guardar_Favorito(){


        // Sends GUARDAR=GUARDAR_SERIE to the shared favorites endpoint.
        String URL="http://media-host.example/app/APK/android_guardar_favoritos.php";

        // request  POST
        StringRequest stringRequest= new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                // An empty reply does nothing at all: no toast and no icon re-check. Any text is
                // shown as a toast and triggers Validar_BTN_Favoritos.
                if(response.length()==0){

                }else

                {
                    Toast.makeText(Catalogo_Series_Free.this, response,Toast.LENGTH_LONG).show();

                    Validar_BTN_Favoritos();
                }




            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Catalogo_Series_Free.this, "No estas conectado a Internet",Toast.LENGTH_SHORT).show();
            }
        }){
            protected Map<String,String> getParams() throws AuthFailureError{
                Map<String,String> parametros=new HashMap<>();


                parametros.put("NOMBRE_PELI",NOMBRE_PELI_PASAR);
                parametros.put("CORREO_USER",CONSULTA_CORREO);
                parametros.put("GUARDAR","GUARDAR_SERIE");
                return  parametros;
            }
        };

        requestQueue.add(stringRequest);

    }




    /**
     * Builds a text/plain ACTION_SEND with the app name as subject and a sentence containing the
     * title plus a store address. The system then resolves it to an app that accepts text.
     */
    private void compartirApp(){


        // Any exception, for example when no app accepts the intent, is caught and ignored, so the
        // tap silently does nothing.
        try {


            Intent compartirIntent = new Intent(Intent.ACTION_SEND);
            compartirIntent.setType("text/plain");
            compartirIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            String shareText ="Te invito a ver la serie "  + NOMBRE_PELI_PASAR + " Descarga MelmeZa para que puedas disfrutar de la serie\n";


            compartirIntent.putExtra(Intent.EXTRA_TEXT, shareText +  "https://play.google.com/store/apps/details?id=com.melmeza.melmeza&hl=es");
            this.startActivity(compartirIntent);
        } catch (Exception ex) {

        }
    }

    private void loadSeries(){

        StringRequest stringRequest= new StringRequest(Request.Method.GET, URL_series, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {


                    // The body is parsed by hand because a StringRequest is used. A body that is
                    // not a JSON array throws JSONException and goes to the catch, so no adapter
                    // is set.
                    JSONArray array = new JSONArray(response);
                    for(int i = 0; i<array.length(); i++){
                        JSONObject o =array.getJSONObject(i);


                        // Each element needs CON_NCODIGO as an int and CON_CDETALLE and
                        // CON_CCONSULTA as strings. A missing or ill-typed key aborts the whole
                        // loop. Because the adapter is built after the loop, nothing is shown in
                        // that case, even though earlier items were already added to the list.
                        BD_series peliculaList_series = new BD_series(
                                o.getInt("CON_NCODIGO"),
                                o.getString("CON_CDETALLE"),
                                o.getString("CON_CCONSULTA")
                        );
                        PeliculasLista_Series.add(peliculaList_series);
                    }

                    // The adapter gets the same list instance and receives the email and the
                    // profile through two further calls before it is attached.
                    Adaptador_Series_recomendadas adapter=new Adaptador_Series_recomendadas(Catalogo_Series_Free.this, PeliculasLista_Series);
                    adapter.Capturar_Correo_Activity(CONSULTA_CORREO);
                    adapter.Perfil_Usuario(PERFIL_USUARIO_MIPLYA_FINAL);

                    recyclerView_recomendada.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure leaves the RecyclerView without an adapter and is not retried.
                Toast.makeText(Catalogo_Series_Free.this, "No estas conectado a Internet",Toast.LENGTH_SHORT).show();
            }
        });

        requestQueue.add(stringRequest);

    }


    /**
     * Fetches the detail array for the title and writes PEL_CDETALLE5, PEL_CDETALLE1 and
     * PEL_CDETALLE2 into ano_pelicula, tiempo_pelicula and sinopsis. With several elements the
     * last one wins. A missing key stops the writes for that element at the key that failed.
     */
    private void  Buscar_Pelicula(String url){


        JsonArrayRequest jsonArrayRequest=new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {



                for(int i = 0; i < response.length(); i++){
                    try {

                        JSONObject json=response.getJSONObject(i);

                            ano_pelicula.setText(json.getString("PEL_CDETALLE5"));

                        tiempo_pelicula.setText(json.getString("PEL_CDETALLE1"));
                        sinopsis.setText(json.getString("PEL_CDETALLE2"));

                    } catch (JSONException e) {
                    }
                }



            }
        } ,new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                // Unlike the season lookup, a failure here is not retried; the three views keep
                // whatever they showed before.
                Toast.makeText(Catalogo_Series_Free.this, "Error de conexion a Internet",Toast.LENGTH_SHORT).show();

            }
        });
        requestQueue.add(jsonArrayRequest);



    }

    /**
     * Parses the address into a Uri and starts an ACTION_VIEW intent, letting the system choose an
     * app that can open it.
     */
    private void irAweb(String direc_web) {
        Uri webpage= Uri.parse(direc_web);
        Intent intent =new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(intent);
    }

    /**
     * The back key is consumed here: onBackPressed runs the normal back handling, finish closes
     * the activity, and returning true keeps the event from super. Every other key goes to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode){


            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its cache and network dispatchers, so requests still waiting
        // are not sent once the screen is gone.
        requestQueue.stop();
    }

    /**
     * Only the error path has an effect. A successful reply is ignored whatever its body. Any
     * Volley error, such as a timeout, no network or an HTTP error status, shows a toast and
     * closes the screen.
     */
    public void VALIDAR_CONEXION_INTERNET(){


        String URL ="http://media-host.example/app/APK/android_validador_acceso_internet.php";

        // request  POST
        StringRequest stringRequest= new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(Catalogo_Series_Free.this, "No estas conectado a Internet, Revisa tu conexion...",Toast.LENGTH_LONG).show();
                finish();


            }
        }){
            // The body carries only VALIDAR=CONECTADO.
            protected Map<String,String> getParams() throws AuthFailureError{
                Map<String,String> parametros=new HashMap<>();


                parametros.put("VALIDAR","CONECTADO");

                return  parametros;
            }
        };

        requestQueue.add(stringRequest);

    }




    //PUBLICIDAD

    public void displayIntertitial() {
        // Shows the interstitial only if one has finished loading. Otherwise the call does nothing
        // and nothing is queued to show it later.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    //FIN PUBLICIDAD



}
