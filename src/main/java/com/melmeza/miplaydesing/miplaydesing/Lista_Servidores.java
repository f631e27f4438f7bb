/*
 * Lists the available links for one film and can download a file through the system
 * DownloadManager. onCreate reads the film name and a direct link from the Intent, builds a lookup
 * URL from the name and starts Cargar_Servidores before the dialog and the RecyclerView exist.
 * This is safe only because Volley posts its callbacks to the main thread after onCreate returns.
 * The response becomes BD_Servidores items for an Adaptador_Servidores, which gets the film name
 * and a fixed "Free" profile. DESCARGAR_MOVIE queues the link from the Intent, saving it under the
 * film name.
 */
package com.melmeza.miplaydesing.miplaydesing;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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

public class Lista_Servidores extends AppCompatActivity {
    String Enviar_Correo_Catalogo;
    String Categoria;
    RecyclerView recyclerView;
    /**
     * The field shares its name with the class, so inside the callbacks Lista_Servidores.this
     * still means the activity and the bare name means this list.
     */
    List<BD_Servidores> Lista_Servidores;
    /**
     * URL_Descargar is the file fetched by DESCARGAR_MOVIE, URL_Enlaces is the lookup for the link
     * list, and NOMBRE_PELI is both the query value and the download's title and file name.
     */
    String URL_Descargar,URL_Enlaces,NOMBRE_PELI;
    ProgressDialog progressDialog;
    String ColorNoti,PERFIL_USUARIO_MIPLYA_FINAL;
    DownloadManager downloadManager;
    RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista__servidores);
        ColorNoti = "#2dd500";
        getWindow().setStatusBarColor(Color.parseColor(ColorNoti));


        Intent intent=getIntent();
        // Needs an extras bundle on the Intent; getExtras() returning null would make these calls
        // throw.
        String enlace=intent.getExtras().getString("ENLACE_ENVIADO");
        String NombrePeli=intent.getExtras().getString("NOMBRE_PELI");
        String correo_user=intent.getExtras().getString("CORREO_USER");
        String AudioDescarga=intent.getExtras().getString("AUDIO_DESCARGA");
        String Perfil=intent.getExtras().getString("PERFIL_USUARIO");

        URL_Descargar=enlace;
        // Fixed value; the PERFIL_USUARIO extra read above is not used for the adapter.
        PERFIL_USUARIO_MIPLYA_FINAL = "Free";
        NOMBRE_PELI=NombrePeli;
        // The film name is percent-encoded, so a title with spaces or "&" stays one parameter
        // value.
        URL_Enlaces="http://catalog.example/api/android_buscar_todos_enlaces_disponibles.php?CON_CDETALLE="+Uri.encode(NOMBRE_PELI);
        // Called before the dialog and the list exist. The response cannot be delivered until this
        // method returns, so both are ready when the callback uses them.
        Cargar_Servidores();


        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Cargando los enlaces disponibles");
        progressDialog.show();


        recyclerView = findViewById(R.id.Recycler_peliculas);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Must be created in onCreate, because the callback adds to it and onCreate finishes
        // before any callback can run.
        Lista_Servidores = new ArrayList<>();

    }


    //CARGAMOS LA LISTA DE SERVIDORES

    private void Cargar_Servidores (){
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL_Enlaces,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONArray(response);

                            for (int i = 0; i < array.length(); i++) {

                                JSONObject o = array.getJSONObject(i);
                                // getInt or getString throw on a missing key, which skips the
                                // adapter but still reaches the dismiss below.
                                BD_Servidores servidores = new BD_Servidores(
                                        o.getInt("CON_NCODIGO"),
                                        o.getString("CON_CDETALLE"),
                                        o.getString("CON_CCONSULTA"),
                                        o.getString("PEL_CDETALLE")

                                );

                                Lista_Servidores.add(servidores);
                            }
                            Adaptador_Servidores adapter = new Adaptador_Servidores(Lista_Servidores.this, Lista_Servidores);
                            // The adapter receives the film name through this setter, not an
                            // email.
                            adapter.Capturar_Correo_Activity(NOMBRE_PELI);
                            adapter.Perfil_Usuario(PERFIL_USUARIO_MIPLYA_FINAL);
                            recyclerView.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Lista_Servidores.this, "Respuesta del servidor no valida", Toast.LENGTH_SHORT).show();
                        }
                        // Closed once the answer is read, even when it has no links or fails to parse.
                        progressDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Any network or server error shows this message and closes the screen,
                        // since the dialog is never dismissed on this path.
                        Toast.makeText(Lista_Servidores.this, "No estas conectado a Internet, Revisa tu conexión", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });

        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * startActivity throws ActivityNotFoundException if no app can view the URL.
     */
    private void irAweb(String url){
        Uri direccion = Uri.parse(url);
        Intent visitarWeb = new Intent(Intent.ACTION_VIEW, direccion);
        startActivity(visitarWeb);
    }

    /**
     * URL_Descargar must be a URL the DownloadManager accepts; Uri.parse does not check it.
     */
    public void DESCARGAR_MOVIE()
    {
        Toast.makeText(this, "Descargando "+NOMBRE_PELI, Toast.LENGTH_LONG).show();

        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(URL_Descargar);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(NOMBRE_PELI);
        request.setDescription("Descargando");
        // Saves into the app's own external Movies folder under NOMBRE_PELI, so a title such as
        // "Film" becomes the file Movies/Film.
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_MOVIES,NOMBRE_PELI);

        // The notification shows while the file is downloading and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // enqueue only queues the job and returns at once; the system service does the transfer in
        // the background.
        downloadManager.enqueue(request);
    }

    private void Enviar_TV(){
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // requestQueue is set by Cargar_Servidores in onCreate, so it is not null here.
        requestQueue.stop();
    }



}
