/*
 * Shows the episodes of one season as rows and turns a tap on a row into the start of
 * Lista_Servidores_Series for that episode. The season screen builds the adapter with the episode
 * list, series name and season, then sets the email and profile through the two setters. The click
 * listener reads those two fields only when a row is tapped, so they are sent as null if never
 * set.
 */
package com.melmeza.miplaydesing.miplaydesing;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmeza.miplaydesing.R;

import java.util.List;

/**
 * Binds the BD_capitulos items of one season to item_pelicula rows: the episode and its audio.
 * A tap opens Lista_Servidores_Series for that episode.
 */
public class Adaptador_Capitulos extends RecyclerView.Adapter<Adaptador_Capitulos.CapitulosViewHolder> {
    private Context mCtx;
    private List<BD_capitulos> Lista_Capitulos;
    private String NOMBRE_SERIE, TEMPORADA;
    public Adaptador_Capitulos(Context mCtx, List<BD_capitulos> Lista_Capitulos, String NOMBRE_SERIE, String TEMPORADA) {
        this.mCtx = mCtx;
        // The list is kept by reference, not copied: getItemCount and onBindViewHolder both read
        // the caller's list.
        this.Lista_Capitulos = Lista_Capitulos;
        this.NOMBRE_SERIE = NOMBRE_SERIE;
        this.TEMPORADA = TEMPORADA;
    }
    @Override
    public CapitulosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_pelicula, null);
        return new CapitulosViewHolder(view);
    }
    String CORREO_FINAL_CAPTURADO;
    void  Capturar_Correo_Activity(String CORREO_ACTIVITY_CAPTURAR ){
        this.CORREO_FINAL_CAPTURADO= CORREO_ACTIVITY_CAPTURAR;
    }
    String PERFIL_FINAL_USER;
    void Perfil_Usuario( String P_USUARIO){
        this.PERFIL_FINAL_USER = P_USUARIO;
    }
    @Override
    public void onBindViewHolder(CapitulosViewHolder CapitulosViewHolder, final int position) {
        // The item is captured as final, so the listener set on each bind sends the episode at
        // this position.
        final BD_capitulos Por_capitulo = Lista_Capitulos.get(position);
        CapitulosViewHolder.Text_Capitulo.setText(Por_capitulo.getCON_CDETALLE());
        // PEL_CDETALLE, shown here as the audio, is also sent below as AUDIO_DESCARGA.
        CapitulosViewHolder.Text_Audio.setText(Por_capitulo.getPEL_CDETALLE());
        CapitulosViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Seven extras go out: the series and season given to the constructor, the two
                // setter values, and three values of the episode. CON_CCONSULTA, which no row
                // shows, is sent as ENLACE_ENVIADO.
                Intent i = new Intent(mCtx, Lista_Servidores_Series.class);
                i.putExtra("NOMBRE_SERIE", NOMBRE_SERIE);
                i.putExtra("TEMPORADA", TEMPORADA);
                i.putExtra("EPISODIO", Por_capitulo.getCON_CDETALLE());
                i.putExtra("CORREO", CORREO_FINAL_CAPTURADO);
                i.putExtra("ENLACE_ENVIADO", Por_capitulo.getCON_CCONSULTA());
                i.putExtra("AUDIO_DESCARGA", Por_capitulo.getPEL_CDETALLE());
                i.putExtra("PERFIL_USUARIO", PERFIL_FINAL_USER);
                mCtx.startActivity(i);
            }
        });
    }
    @Override
    public int getItemCount() {
        return Lista_Capitulos.size();
    }
    public class CapitulosViewHolder extends RecyclerView.ViewHolder {
        TextView Text_Capitulo, Text_Audio;
        public CapitulosViewHolder(View itemView) {
            super(itemView);
            Text_Capitulo = itemView.findViewById(R.id.Nombre_pelicula);//episodio
            Text_Audio = itemView.findViewById(R.id.tipo);//audio
        }
    }
}
