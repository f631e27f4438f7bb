/*
 * Shows recommended series as image rows with their names and starts Catalogo_Series_Free when a
 * row is tapped. The owning screen passes the list to the constructor and the email and profile
 * through the setters. The listener reads both fields at tap time, so values set after binding are
 * still sent.
 */
package com.melmeza.miplaydesing.miplaydesing;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmeza.miplaydesing.R;

import java.util.List;

/**
 * Binds BD_series items to slider_item_accion rows. A tap on the row opens Catalogo_Series_Free
 * for that series.
 */
public class Adaptador_Series_recomendadas extends RecyclerView.Adapter<Adaptador_Series_recomendadas.Series_ViewHolder> {
    private Context mCtx;
    private List<BD_series> PeliculasLista_Series;
    public Adaptador_Series_recomendadas(Context mCtx, List<BD_series> PeliculasLista_Series) {
        this.mCtx = mCtx;
        this.PeliculasLista_Series = PeliculasLista_Series;
    }
    @Override
    public Series_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.slider_item_accion, null);
        return new Series_ViewHolder(view);
    }
    /**
     * Sent as CORREO; it stays null if Capturar_Correo_Activity is never called.
     */
    String CORREO_FINAL_CAPTURADO;
    void Capturar_Correo_Activity(String CORREO_ACTIVITY_CAPTURAR){
        this.CORREO_FINAL_CAPTURADO = CORREO_ACTIVITY_CAPTURAR;
    }
    /**
     * Read at tap time. Both the PERFIL_USUARIO and PUBLICIDAD extras carry this value.
     */
    String PERFIL_FINAL_USER;
    void Perfil_Usuario( String P_USUARIO){
        this.PERFIL_FINAL_USER = P_USUARIO;
    }
    @Override
    public void onBindViewHolder(Series_ViewHolder Series_ViewHolder, final int position) {
        // The item is final, so the listener made on this bind keeps the series at this position
        // after the holder is reused.
        final BD_series Por_serie = PeliculasLista_Series.get(position);
        // Here CON_CCONSULTA is the image address that Glide loads; the splash drawable shows
        // until the image arrives.
        Glide.with(mCtx).load(Por_serie.getCON_CCONSULTA()).
                placeholder(R.drawable.splash).
                into( Series_ViewHolder.imageView_final_accion);
        Series_ViewHolder.ImprimirNombre.setText(Por_serie.getCON_CDETALLE());
        Series_ViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The series is opened by both its name (nombre_pelicula) and its numeric code
                // (id_pelicula, an int extra taken from CON_NCODIGO).
                Intent Envio_NP = new Intent(mCtx, Catalogo_Series_Free.class);
                Envio_NP.putExtra("nombre_pelicula", Por_serie.getCON_CDETALLE());
                Envio_NP.putExtra("id_pelicula", Por_serie.getCON_NCODIGO());
                Envio_NP.putExtra("CORREO", CORREO_FINAL_CAPTURADO);
                Envio_NP.putExtra("PERFIL_USUARIO", PERFIL_FINAL_USER);
                Envio_NP.putExtra("PUBLICIDAD", PERFIL_FINAL_USER);
                mCtx.startActivity(Envio_NP);
            }
        });
    }
    @Override
    public int getItemCount() {
        return PeliculasLista_Series.size();
    }
    public class Series_ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView_final_accion;
        TextView ImprimirNombre;
        public Series_ViewHolder(View itemView) {
            super(itemView);
            // The image and the name are looked up by ids in slider_item_accion, so that layout
            // must contain both views.
            imageView_final_accion = itemView.findViewById(R.id.imageView_accion);
            ImprimirNombre = itemView.findViewById(R.id.ImprimriNombre);
        }
    }
}
