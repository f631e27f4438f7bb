package com.melmeza.miplaydesing.miplaydesing;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * The comments page of one title (nombre_pelicula), where Usuario can add a comment. The page is
 * shown in a WebView that keeps its links inside through Browser_home.
 */
public class Comentarios extends AppCompatActivity {

    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        setContentView(mWebView);
        mWebView.setWebViewClient(new Browser_home());
        mWebView.loadUrl(Direccion_Pagina());
    }

    String Direccion_Pagina() {
        Bundle datosIntent = getIntent().getExtras();
        return "http://media-host.example/app/APK/comentarios.php?nombre_pelicula="
                + Uri.encode(datosIntent.getString("nombre_pelicula"))
                + "&Usuario=" + Uri.encode(datosIntent.getString("Usuario"));
    }
}
