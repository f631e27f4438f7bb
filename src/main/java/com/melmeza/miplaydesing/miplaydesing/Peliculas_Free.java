/*
 * Shows the free movie catalogue screen. It loads a JSON list of movies from a fixed address into
 * a RecyclerView, and shows a banner and an interstitial ad unless the PUBLICIDAD extra is "IMEI".
 * Category buttons, menu items and a search dialog each start another screen. onCreate first
 * copies the caller's extras into fields, because the category, release and search launches
 * forward the mail and profile values from those fields. loadpeliculas sends a GET through the
 * screen's one request queue, appends the rows to PeliculasLista and sets a new adapter; on
 * failure it retries after a growing delay while the non-cancelable progress dialog stays up.
 */
package com.melmeza.miplaydesing.miplaydesing;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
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

public class Peliculas_Free extends AppCompatActivity {

    public final static int ITEM_MOVIE = 13;

    RecyclerView recyclerView;
    /**
     * Plain HTTP address read by loadpeliculas. Its answer must be a JSON array whose objects
     * carry the four keys read in onResponse, or parsing stops with a JSONException.
     */
    private static final String URL_Peliculas = "http://catalog.example/MelmeZa/APK/android_peliculas.php";
    /**
     * Created in onCreate before the first request, because the response callback appends to it
     * and hands the same list to each new adapter.
     */
    List<BD_Peliculas> PeliculasLista;

    private AdView mAdView;
    /**
     * Loaded in onCreate and shown at most once, five seconds later, and only when PUBLICIDAD is
     * not "IMEI" and loading has finished by then.
     */
    private InterstitialAd interstitial;

    ProgressDialog progressDialog;
    // One request queue for the screen, stopped when the screen is destroyed
    RequestQueue requestQueue;
    // Failed loads of the list so far
    int Intentos_Fallidos;

    /**
     * Each category button opens Categorias_Free, and only the CATEGORIA text differs between
     * them. Estrenos opens its own screen, and Buscar opens the search dialog.
     */
    Button Buscar,Accion, Animacion, Anime, Aventura, Biografias, Catastrofes, CienciFiccion, Comedia, Crimen, Deportivas
            , Documental, Drama, Familia, Fantasia, Guerra, Misterio, Musica, Netflix, Religion, Romance
            , Terror, Buscador, Estrenos;

    FloatingActionButton floatingActionButton;

    //Caja de texto.
    TextView Dato_Buscar;

    /**
     * Enviar_Correo_Catalogo holds the CORREO_ENVIADO extra, PUBLICIDAD_FINAL the PUBLICIDAD
     * extra, and PERFIL_USUARIO_MIPLYA_FINAL is fixed to "Free". The launches below copy these, so
     * they must be set before any click can happen.
     */
    String Categoria, Enviar_Correo_Catalogo, PERFIL_USUARIO_MIPLYA_FINAL, PUBLICIDAD_FINAL, ColorNoti;

    private Window window;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below; findViewById returns null for a
        // missing id, and the next setOnClickListener on it would throw.
        setContentView(R.layout.activity_peliculas__free);

        ColorNoti = "#2dd500";
        // setStatusBarColor exists only from API 21 on. parseColor takes the "#RRGGBB" form held
        // in ColorNoti.
        getWindow().setStatusBarColor(Color.parseColor(ColorNoti));

        progressDialog = new ProgressDialog(Peliculas_Free.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The dialog cannot be closed by the user. It closes once the answer has been read, or when
        // the load has failed four times.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Cargando Peliculas");
        // Shown before the first request is queued, so it covers the whole load, including every
        // retry made in onErrorResponse.
        progressDialog.show();

        Intent i = getIntent();
        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with a bundle holding CORREO_ENVIADO and PUBLICIDAD.
        Bundle b = i.getExtras();
        String Correo_Enviado = b.getString("CORREO_ENVIADO");
        String Publicidad = b.getString("PUBLICIDAD");

        Enviar_Correo_Catalogo = Correo_Enviado;
        // The profile sent to the other screens is always the literal "Free", whatever the caller
        // passed.
        PERFIL_USUARIO_MIPLYA_FINAL ="Free";
        PUBLICIDAD_FINAL = Publicidad;

        // AdMob
        mAdView = findViewById(R.id.adView);
        // One AdRequest is built and reused for both the banner and the interstitial.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Usaremos un InterstitialAd.
        interstitial = new InterstitialAd(Peliculas_Free.this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // The interstitial is loaded in both branches below, even though the IMEI branch never
        // shows it.
        interstitial.loadAd(adRequest);

        // matches treats "IMEI" as a regular expression over the whole string. With no special
        // characters it behaves as an exact comparison, so "IMEI1" falls into the else branch. A
        // null PUBLICIDAD_FINAL throws a NullPointerException here.
        if(PUBLICIDAD_FINAL.matches("IMEI"))
        {
            // The banner has already been asked to load above; here it is only hidden, and no
            // interstitial is scheduled.
            mAdView.setVisibility(View.GONE);
        }
        else
        {
            // The Handler is created on the main thread, so run executes on it after 5000 ms. If
            // the ad has not finished loading by then, it is skipped and not tried again.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if(interstitial.isLoaded()){
                        interstitial.show();
                    }
                }
            },5000);
        }

        recyclerView = findViewById(R.id.Recycler_peliculas);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        PeliculasLista = new ArrayList<>();

        // Created before loadpeliculas because that method adds to this field, and stopped in
        // onDestroy. Retries reuse the same queue.
        requestQueue = Volley.newRequestQueue(this);
        loadpeliculas();

        floatingActionButton = findViewById(R.id.floatingActionButton1);
        // Hidden at start; its click listener below is still attached and opens Chat without any
        // extras.
        floatingActionButton.hide();

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Peliculas_Free.this, Chat.class);
                startActivity(i);
            }
        });

        Buscar = findViewById(R.id.Buscar);
        Buscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A fresh dialog view is inflated on every tap, with no parent. Each tap builds
                // and shows a new AlertDialog.
                final View buscadorDialog = getLayoutInflater().inflate(R.layout.layout_buscador, null);
                // The shared field is overwritten, so the search button's listener reads the text
                // box of the dialog opened last.
                Dato_Buscar = buscadorDialog.findViewById(R.id.Text_Buscar);

                Button BuscarPelicula = buscadorDialog.findViewById(R.id.Boton_buscar);
                BuscarPelicula.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // length counts characters, so text made only of spaces passes this check
                        // and is sent as typed.
                        if(Dato_Buscar.length() == 0)
                        {
                            Toast.makeText(Peliculas_Free.this, "No haz ingresado ninguna pelicula" , Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // The typed text goes under the key "BUSCARDOR", with the mail and
                            // profile. No PUBLICIDAD extra is sent to the search screen.
                            Intent i = new Intent(Peliculas_Free.this, Buscar_pelicula_Free.class);
                            i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
                            i.putExtra("BUSCARDOR", Dato_Buscar.getText().toString());
                            i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
                            startActivity(i);

                        }


                    }
                });
                AlertDialog.Builder buscadorDialogBuilder = new AlertDialog.Builder(Peliculas_Free.this);
                buscadorDialogBuilder.setView(buscadorDialog);
                // The dialog has no buttons of its own and is not dismissed when the search
                // starts, so it is still open when the user comes back.
                buscadorDialogBuilder.show();

            }
        });

        Estrenos = findViewById(R.id.Estrenos);
        Estrenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the Estrenos screen with the same four extras as a category launch,
                // including CATEGORIA set to "ANIMACION".
                Intent i = new Intent(Peliculas_Free.this, Estrenos.class);
                i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
                i.putExtra("CATEGORIA","ANIMACION");
                i.putExtra("PUBLICIDAD", PUBLICIDAD_FINAL);
                i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
                startActivity(i);

            }
        });

        Animacion = findViewById(R.id.Animacion);
        Animacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every category listener below follows this pattern: a new intent to
                // Categorias_Free with mail, category text, PUBLICIDAD and the "Free" profile.
                Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
                i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
                i.putExtra("CATEGORIA","ANIMACION");
                i.putExtra("PUBLICIDAD", PUBLICIDAD_FINAL);
                i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
                startActivity(i);

            }
        });

        Accion = findViewById(R.id.Accion);
        Accion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
                i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
                i.putExtra("CATEGORIA","ACCION");
                i.putExtra("PUBLICIDAD", PUBLICIDAD_FINAL);
                i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
                startActivity(i);


            }
        });

        Anime = findViewById(R.id.Anime);
        Anime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
                i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
                i.putExtra("CATEGORIA","ANIME");
                i.putExtra("PUBLICIDAD", PUBLICIDAD_FINAL);
                i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
                startActivity(i);


            }
        });

        Aventura = findViewById(R.id.Aventura);
        Aventura.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
                i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
                i.putExtra("CATEGORIA","AVENTURA");
                i.putExtra("PUBLICIDAD", PUBLICIDAD_FINAL);
                i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
                startActivity(i);


            }
        });

        Biografias = findViewById(R.id.Biografias);
        Biografias.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
                i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
                // The text sent is "BIOGRAFICAS", which differs from the button's name. Changing
                // the string changes the category that Categorias_Free receives.
                i.putExtra("CATEGORIA","BIOGRAFICAS");
                i.putExtra("PUBLICIDAD", PUBLICIDAD_FINAL);
                i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
                startActivity(i);


            }
        });

        Catastrofes = findViewById(R.id.Catastrofes);
        Catastrofes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
                i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
                i.putExtra("CATEGORIA","CATASTROFES");
                i.putExtra("PUBLICIDAD", PUBLICIDAD_FINAL);
                i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
                startActivity(i);


            }
        });

        CienciFiccion = findViewById(R.id.CienciFiccion);
        CienciFiccion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
                i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
                // This category text contains a space. It is passed exactly as written, like every
                // other CATEGORIA value.
                i.putExtra("CATEGORIA","CIENCIA FICCION");
                i.putExtra("PUBLICIDAD", PUBLICIDAD_FINAL);
                i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
                startActivity(i);


            }
        });

        Comedia = findViewById(R.id.Comedia);
        Comedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
                i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
                i.putExtra("CATEGORIA","COMEDIA");
                i.putExtra("PUBLICIDAD", PUBLICIDAD_FINAL);
                i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
                startActivity(i);

            }
        });

        Crimen = findViewById(R.id.Crimen);
        Crimen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
                i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
                i.putExtra("CATEGORIA","CRIMEN");
                i.putExtra("PUBLICIDAD", PUBLICIDAD_FINAL);
                i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
                startActivity(i);

            }
        });

        Deportivas = findViewById(R.id.Deportivas);
        Deportivas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
                i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
                i.putExtra("CATEGORIA","DEPORTIVAS");
                i.putExtra("PUBLICIDAD", PUBLICIDAD_FINAL);
                i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
                startActivity(i);

            }
        });

        Documental = findViewById(R.id.Documental);
        Documental.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
                i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
                i.putExtra("CATEGORIA","DOCUMENTAL");
                i.putExtra("PUBLICIDAD", PUBLICIDAD_FINAL);
                i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
                startActivity(i);

            }
        });

        Drama = findViewById(R.id.Drama);
        Drama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
                i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
                i.putExtra("CATEGORIA","DRAMA");
                i.putExtra("PUBLICIDAD", PUBLICIDAD_FINAL);
                i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
                startActivity(i);

            }
        });

        Familia = findViewById(R.id.Familia);
        Familia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
                i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
                i.putExtra("CATEGORIA","FAMILIA");
                i.putExtra("PUBLICIDAD", PUBLICIDAD_FINAL);
                i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
                startActivity(i);


            }
        });

        Fantasia = findViewById(R.id.Fantasia);
        Fantasia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
                i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
                i.putExtra("CATEGORIA","FANTASIA");
                i.putExtra("PUBLICIDAD", PUBLICIDAD_FINAL);
                i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
                startActivity(i);


            }
        });

        Guerra = findViewById(R.id.Guerra);
        Guerra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
                i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
                i.putExtra("CATEGORIA","GUERRA");
                i.putExtra("PUBLICIDAD", PUBLICIDAD_FINAL);
                i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
                startActivity(i);


            }
        });

        Misterio = findViewById(R.id.Misterio);
        Misterio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
                i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
                i.putExtra("CATEGORIA","MISTERIO");
                i.putExtra("PUBLICIDAD", PUBLICIDAD_FINAL);
                i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
                startActivity(i);


            }
        });

        Musica = findViewById(R.id.Musica);
        Musica.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
                i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
                i.putExtra("CATEGORIA","MUSICA");
                i.putExtra("PUBLICIDAD", PUBLICIDAD_FINAL);
                i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
                startActivity(i);


            }
        });

        Netflix = findViewById(R.id.Netflix);
        Netflix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
                i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
                i.putExtra("CATEGORIA","NETFLIX");
                i.putExtra("PUBLICIDAD", PUBLICIDAD_FINAL);
                i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
                startActivity(i);


            }
        });

        Religion = findViewById(R.id.Religion);
        Religion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
                i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
                i.putExtra("CATEGORIA","RELIGION");
                i.putExtra("PUBLICIDAD", PUBLICIDAD_FINAL);
                i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
                startActivity(i);


            }
        });

        Romance = findViewById(R.id.Romance);
        Romance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
                i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
                i.putExtra("CATEGORIA","ROMANCE");
                i.putExtra("PUBLICIDAD", PUBLICIDAD_FINAL);
                i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
                startActivity(i);


            }
        });

        // Each button is wired by its own findViewById and listener, so a new category button
        // needs a block like this one.
        Terror = findViewById(R.id.Terror);
        Terror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
                i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
                i.putExtra("CATEGORIA","TERROR");
                i.putExtra("PUBLICIDAD", PUBLICIDAD_FINAL);
                i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
                startActivity(i);

            }
        });

    }

    /**
     * Fetches the movie list with a GET and fills the adapter, through the screen's one
     * RequestQueue. The response appends to PeliculasLista without clearing it, so each successful
     * call adds another full copy of the rows.
     */
    private void loadpeliculas(){

        // Each call builds a new StringRequest. Volley calls both listeners on the main thread, so
        // they can touch views and the progress dialog directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL_Peliculas, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    // Throws JSONException when the body is not a JSON array, for example an
                    // object or an HTML page. Control then jumps to the catch block and no adapter
                    // is set.
                    JSONArray array = new JSONArray(response);

                    // An empty array "[]" skips the loop, and an adapter over the current list is
                    // still set.
                    for(int i = 0; i<array.length(); i++) {

                        JSONObject objeto = array.getJSONObject(i);

                        // A missing key, or a CON_NCODIGO that cannot be read as an int, throws
                        // and ends the loop. Rows added before that point stay in the list, but
                        // this call sets no adapter.
                        PeliculasLista.add(new BD_Peliculas(
                                objeto.getInt("CON_NCODIGO"),
                                objeto.getString("CON_CDETALLE"),
                                objeto.getString("CON_CCONSULTA"),
                                objeto.getString("PEL_CDETALLE")
                        ));

                    }

                    // A new adapter is built over the whole list on every parsed answer, replacing
                    // whatever adapter the RecyclerView had.
                    Adaptador_Peliculas adapter = new Adaptador_Peliculas(Peliculas_Free.this, PeliculasLista);
                    adapter.Capturar_Correo_Activity(Enviar_Correo_Catalogo);
                    // The adapter receives the mail through Capturar_Correo_Activity and the
                    // PUBLICIDAD value through Perfil_Usuario.
                    adapter.Perfil_Usuario(PUBLICIDAD_FINAL);

                    recyclerView.setAdapter(adapter);

                } catch (JSONException e) {
                    // A parse failure is only printed to the log; the user sees no message and the
                    // list stays as it was.
                    e.printStackTrace();
                }
                // Closed once the answer is read, even when it has no rows or fails to parse.
                progressDialog.dismiss();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The same message is shown for every kind of VolleyError, whether a timeout, a
                // server error status or a lost connection.
                Toast.makeText(Peliculas_Free.this, "No estas conectado a Internet", Toast.LENGTH_SHORT).show();
                // A failed load is retried three times, each after a longer wait; then the dialog
                // closes. A retry after the screen is destroyed goes to the stopped queue.
                if (++Intentos_Fallidos <= 3) {
                    // Trace with the counter starting at 0: the first failure sets it to 1 and
                    // retries after 2000 ms, the second to 2 after 4000 ms, the third to 3 after
                    // 6000 ms. The fourth failure sets it to 4 and goes to the else branch, so at
                    // most four requests are made. The counter is never reset.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            loadpeliculas();
                        }
                    }, 2000 * Intentos_Fallidos);
                } else {
                    // After the last failure the dialog closes and the list stays empty, with no
                    // further attempts.
                    progressDialog.dismiss();
                }
            }
        });

        //Interfaz para hacer la peticion.
        requestQueue.add(stringRequest);

    }

    /**
     * The loading dialog is non-cancelable, so it is dismissed here before the activity finishes.
     * The back key is handled here alone, not passed on to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            // The dialog belongs to this activity and cannot be cancelled by the user, so it is
            // dismissed before finish to close it together with the screen.
            progressDialog.dismiss();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatch threads once the screen is gone. The shared queue
        // field is not recreated afterwards.
        requestQueue.stop();
    }

    // Menu iconos
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_categorias, whose item ids are the ones compared in onOptionsItemSelected.
        // Returning true makes the menu visible.
        getMenuInflater().inflate(R.menu.menu_categorias, menu);
        return true;
    }

    //Aqui capturamos los clicks en los elementos del menu.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The id is tested against each branch in turn, and at most one branch runs because they
        // are chained with else.
        int selectid= item.getItemId();

        if(selectid == R.id.Accion){

            // Menu launches carry the mail, category and profile but no PUBLICIDAD extra, unlike
            // the matching buttons in onCreate.
            Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
            i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
            i.putExtra("CATEGORIA","ACCION");
            i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
            startActivity(i);

        }
        else
        if(selectid == R.id.Animacion){

            Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
            i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
            i.putExtra("CATEGORIA","ANIMACION");
            i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
            startActivity(i);

        }
        else
        if(selectid == R.id.Anime){

            Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
            i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
            i.putExtra("CATEGORIA","ANIME");
            i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
            startActivity(i);

        }
        else
        if(selectid == R.id.ArtesMArciales){

            // "ARTES MARCIALES" can be chosen only from this menu; onCreate wires no button for
            // it.
            Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
            i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
            i.putExtra("CATEGORIA","ARTES MARCIALES");
            i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
            startActivity(i);

        }
        else
        if(selectid == R.id.Aventura){

            Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
            i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
            i.putExtra("CATEGORIA","AVENTURA");
            i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
            startActivity(i);

        }
        else
        if(selectid == R.id.Biografias){

            Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
            i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
            i.putExtra("CATEGORIA","BIOGRAFICAS");
            i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
            startActivity(i);

        }
        else
        if(selectid == R.id.Catastrofes){

            Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
            i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
            i.putExtra("CATEGORIA","CATASTROFES");
            i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
            startActivity(i);

        }
        else
        if(selectid == R.id.CienciFiccion){

            Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
            i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
            i.putExtra("CATEGORIA","CIENCIA FICCION");
            i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
            startActivity(i);

        }
        else
        if(selectid == R.id.Comedia){

            Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
            i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
            i.putExtra("CATEGORIA","COMEDIA");
            i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
            startActivity(i);

        }
        else
        if(selectid == R.id.Crimen){

            Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
            i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
            i.putExtra("CATEGORIA","CRIMEN");
            i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
            startActivity(i);

        }
        else
        if(selectid == R.id.Deportivas){

            Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
            i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
            i.putExtra("CATEGORIA","DEPORTIVAS");
            i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
            startActivity(i);

        }
        else
        if(selectid == R.id.Documental){

            Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
            i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
            i.putExtra("CATEGORIA","DOCUMENTAL");
            i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
            startActivity(i);

        }
        else
        if(selectid == R.id.Drama){

            Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
            i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
            i.putExtra("CATEGORIA","DRAMA");
            i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
            startActivity(i);

        }
        else
        if(selectid == R.id.Familia){

            Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
            i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
            i.putExtra("CATEGORIA","FAMILIA");
            i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
            startActivity(i);

        }
        else
        if(selectid == R.id.Fantasia){

            Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
            i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
            i.putExtra("CATEGORIA","FANTASIA");
            i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
            startActivity(i);

        }
        else
        if(selectid == R.id.Guerra){

            Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
            i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
            i.putExtra("CATEGORIA","GUERRA");
            i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
            startActivity(i);

        }
        else
        if(selectid == R.id.Misterio){

            Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
            i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
            i.putExtra("CATEGORIA","MISTERIO");
            i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
            startActivity(i);

        }
        else
        if(selectid == R.id.Musica){

            Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
            i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
            i.putExtra("CATEGORIA","MUSICA");
            i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
            startActivity(i);

        }
        else
        if(selectid == R.id.Navidad){

            // "NAVIDAD" is also reachable only from the menu.
            Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
            i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
            i.putExtra("CATEGORIA","NAVIDAD");
            i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
            startActivity(i);

        }
        else
        if(selectid == R.id.Netflix){

            Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
            i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
            i.putExtra("CATEGORIA","NETFLIX");
            i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
            startActivity(i);

        }
        else
        if(selectid == R.id.Religion){

            Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
            i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
            i.putExtra("CATEGORIA","RELIGION");
            i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
            startActivity(i);

        }
        else
        if(selectid == R.id.Romance){

            Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
            i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
            i.putExtra("CATEGORIA","ROMANCE");
            i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
            startActivity(i);

        }
        else
        if(selectid == R.id.Terror){

            Intent i = new Intent(Peliculas_Free.this, Categorias_Free.class);
            i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
            i.putExtra("CATEGORIA","TERROR");
            i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
            startActivity(i);

        }
        else
        if(selectid == R.id.Buscar){
            // The same search dialog as the Buscar button builds, written out a second time. A
            // change to the search flow must be made in both places.
            final View buscadorDialog = getLayoutInflater().inflate(R.layout.layout_buscador, null);
            Dato_Buscar = buscadorDialog.findViewById(R.id.Text_Buscar);

            Button BuscarPelicula = buscadorDialog.findViewById(R.id.Boton_buscar);
            BuscarPelicula.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(Dato_Buscar.length() == 0)
                    {
                        Toast.makeText(Peliculas_Free.this, "No haz ingresado ninguna pelicula" , Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Intent i = new Intent(Peliculas_Free.this, Buscar_pelicula_Free.class);
                        i.putExtra("CORREO_ENVIADO", Enviar_Correo_Catalogo);
                        i.putExtra("BUSCARDOR", Dato_Buscar.getText().toString());
                        i.putExtra("PERFIL_USUARIO", PERFIL_USUARIO_MIPLYA_FINAL);
                        startActivity(i);
                    }


                }
            });
            AlertDialog.Builder buscadorDialogBuilder = new AlertDialog.Builder(Peliculas_Free.this);
            buscadorDialogBuilder.setView(buscadorDialog);
            buscadorDialogBuilder.show();

        }


        // Every id ends here, including the ones handled above, so the result is always the
        // superclass's default answer for the item.
        return super.onOptionsItemSelected(item);
    }

}
